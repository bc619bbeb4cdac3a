/*
 * Collects a driver's certification data into the injected userInfo and submits it. That data is
 * name, phone, licence number and type, licence validity dates, and two photos. A picked photo
 * comes back through onActivityResult, which previews it, uploads it under a unique name and
 * passes the outcome to an upload callback. The licence callback also asks the server to recognise
 * the photo and fills form fields from the reply. The date pickers write only to the views.
 * saveDriverInfo copies the form values back into userInfo before it validates and posts them.
 */
package com.pelbedex.transportMatch.fragment.other.certification;

import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.pelbedex.transportMatch.core.BaseFragment;
import com.pelbedex.transportMatch.core.http.api.ApiService;
import com.pelbedex.transportMatch.core.http.callback.TipCallBack;
import com.pelbedex.transportMatch.core.http.callback.TipProgressLoadingCallBack;
import com.pelbedex.transportMatch.databinding.FragmentCertification2Binding;
import com.pelbedex.transportMatch.entity.MessageEvent;
import com.pelbedex.transportMatch.entity.user.UserInfo;
import com.pelbedex.transportMatch.utils.ImageLoaderUtils;
import com.pelbedex.transportMatch.utils.PictureSelectorUtils;
import com.pelbedex.transportMatch.utils.RequestUtils;
import com.pelbedex.transportMatch.utils.ScanUtils;
import com.pelbedex.transportMatch.utils.TimeUtil;
import com.pelbedex.transportMatch.utils.UploadUtils;
import com.pelbedex.transportMatch.utils.Utils;
import com.pelbedex.transportMatch.utils.XToastUtils;
import com.pelbedex.transportMatch.widget.callback.SingleClick;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xrouter.annotation.AutoWired;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.dialog.LoadingDialog;
import com.xuexiang.xui.widget.imageview.ImageLoader;
import com.xuexiang.xui.widget.picker.widget.builder.TimePickerBuilder;
import com.xuexiang.xui.widget.picker.widget.listener.OnTimeSelectChangeListener;
import com.xuexiang.xui.widget.picker.widget.listener.OnTimeSelectListener;
import com.xuexiang.xutil.common.StringUtils;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

@Page(name = "实名认证2")
public class CertificationFragment2 extends BaseFragment<FragmentCertification2Binding> {
    /**
     * Set by the generated injector from the "userInfo" argument. initViews dereferences it
     * directly, so it must be injected before the views are set up.
     */
    @AutoWired
    UserInfo userInfo;

    /**
     * Created in initViews and shared by both photo uploads. It is shown when a picked photo comes
     * back and dismissed on each upload or recognition outcome.
     */
    LoadingDialog loadingDialog;

    /**
     * Runs after the driving licence upload. On success the stored file name is kept and sent for
     * recognition, and the dialog stays up until recognition answers.
     */
    private void onDrivingLicenseUploaded(String fileName, Boolean success) {
        // On failure only the dialog is dismissed and the stored licence photo name stays
        // unchanged.
        if (success) {
            userInfo.setDrivingLicensePhoto(fileName);
            // Recognition gets the bare file name together with the idCardType folder and the
            // drivingLicenceType kind, matching the path used by the upload.
            request.apiCall(
                    request.create(ApiService.IGetService.class)
                            .analysisImg(ScanUtils.idCardType, fileName, ScanUtils.drivingLicenceType),
                    new TipCallBack<JSONObject>() {
                        @Override
                        public void onError(ApiException e) {
                            super.onError(e);
                            loadingDialog.dismiss();
                            XToastUtils.showWarningToast("识别失败，请重新上传");
                        }

                        @Override
                        public void onSuccess(JSONObject result) {
                            loadingDialog.dismiss();
                            // The fields read from analysisData are name, num, driveType,
                            // validateDate, expire and signGroup.
                            JSONObject analysisData = result.getJSONObject("analysisData");
                            // A missing name becomes "" and the comparison ignores case. A
                            // mismatch only raises an alert, and the fields below are filled in
                            // anyway.
                            if (!Objects.toString(analysisData.getString("name"), "").equalsIgnoreCase(userInfo.getRealname())) {
                                Utils.showAlert(getContext(), "请核实驾驶证是否所属该司机！", agreed -> {
                                });
                            }
                            binding.stvDirverLicenseNo.setCenterEditString(analysisData.getString("num"));
                            binding.stvDirverLicenseType.setCenterEditString(Objects.toString(analysisData.getString("driveType"), "").trim());
                            // The end date is first taken from expire as returned, then
                            // overwritten below for the two textual periods.
                            userInfo.setDrivingStartUseDate(
                                    Utils.formatDate(analysisData.getString("validateDate")));
                            userInfo.setDrivingEndUseDate(Utils.formatDate(analysisData.getString("expire")));
                            try {
                                // When expire is "10年" or "6年", the end date is computed by adding
                                // to validateDate as a number. For example, 20200315 + 100000 =
                                // 20300315 and 20200315 + 60000 = 20260315, so an eight-digit
                                // year-month-day value advances by ten or six years. Any parse
                                // exception is caught and leaves the end date set above.
                                if ("10年".equalsIgnoreCase(analysisData.getString("expire"))) {
                                    BigDecimal driversYear = new BigDecimal(analysisData.getString("validateDate")).add(new BigDecimal(100000));
                                    userInfo.setDrivingEndUseDate(
                                            Utils.formatDate(driversYear.toString()));
                                } else if ("6年".equalsIgnoreCase(analysisData.getString("expire"))) {
                                    BigDecimal driversYear = new BigDecimal(analysisData.getString("validateDate")).add(new BigDecimal(60000));
                                    userInfo.setDrivingEndUseDate(
                                            Utils.formatDate(driversYear.toString()));
                                }
                            } catch (Exception e) {
                            }
                            // Only non-empty dates replace the view text, so a failed recognition
                            // keeps the earlier values shown.
                            if (!StringUtils.isEmpty(userInfo.getDrivingStartUseDate())) {
                                binding.stvDriverStartTime.setRightString(userInfo.getDrivingStartUseDate());
                            }
                            if (!StringUtils.isEmpty(userInfo.getDrivingEndUseDate())) {
                                binding.stvDriverEndTime.setRightString(userInfo.getDrivingEndUseDate());
                            }
                            // The issuing organisation is stored on userInfo only and is not shown
                            // anywhere on this page.
                            userInfo.setIssuingOrganizations(analysisData.getString("signGroup"));
                        }
                    }
            );
        } else {
            loadingDialog.dismiss();
        }
    }

    /**
     * The qualification photo needs no recognition, so the dialog closes as soon as the upload
     * reports back. On success the file name is kept for submission.
     */
    private void onQualificationUploaded(String fileName, Boolean success) {
        loadingDialog.dismiss();
        if (success) {
            userInfo.setQualificationCertPhoto(fileName);
        } else {
            loadingDialog.dismiss();
        }
    }

    //type 1 开始时间  2 结束时间
    private void showDatePicker(int type) {
        // The picker is limited to roughly the years 1999 through 2099.
        Calendar startDate = Calendar.getInstance();
        startDate.setTime(TimeUtil.parseDate("1999-12-30 24:24:24", "yyyy-MM-dd HH:mm:ss"));
        Calendar endDate = Calendar.getInstance();
        endDate.setTime(TimeUtil.parseDate("2099-12-30 24:24:24", "yyyy-MM-dd HH:mm:ss"));

        TimePickerBuilder builder = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelected(Date date, View v) {
                // The chosen date is written to the view as yyyy-MM-dd. saveDriverInfo later reads
                // it back into userInfo.
                if (type == 1) {
                    binding.stvDriverStartTime.setRightString(TimeUtil.formatDate(date, "yyyy-MM-dd"));
                } else if (type == 2) {
                    binding.stvDriverEndTime.setRightString(TimeUtil.formatDate(date, "yyyy-MM-dd"));
                }
            }
        });
        builder.setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
            }
        })
                .setTitleText("日期选择")
                .setRangeDate(startDate, endDate)
                .setType(true, true, true, false, false, false)
                .build()
                .show();
    }


    /**
     * Prefills the form from the injected userInfo, so reopening the page shows the values passed
     * in. Both photos are loaded from ScanUtils.idCardType by their stored file names.
     */
    @Override
    protected void initViews() {
        // The dialog must exist before any picker result arrives, because onActivityResult and
        // both upload callbacks use it.
        loadingDialog = new LoadingDialog(getContext());
        // The red asterisk marks these two rows as required. This matches the phone check in
        // saveDriverInfo.
        binding.stvRealName.setLeftString(Html.fromHtml("真实姓名<font color = \"#ff0000\">*</font>"));
        binding.stvPhone.setLeftString(Html.fromHtml("手机号<font color = \"#ff0000\">*</font>"));
        Utils.setEditDirection(binding.stvRealName, 5);
        Utils.setEditDirection(binding.stvPhone, 5);
        Utils.setEditDirection(binding.stvDirverLicenseNo, 5);
        Utils.setEditDirection(binding.stvDirverLicenseType, 5);
        // Only non-empty values are prefilled, so the layout's defaults remain otherwise.
        if (!StringUtils.isEmpty(userInfo.getDriverType())) {
            binding.stvDirverLicenseType.setCenterEditString(userInfo.getDriverType());
        }
        if (!StringUtils.isEmpty(userInfo.getRealname())) {
            binding.stvRealName.setCenterEditString(userInfo.getRealname());
        }
        if (!StringUtils.isEmpty(userInfo.getDrivingStartUseDate())) {
            binding.stvDriverStartTime.setRightString(userInfo.getDrivingStartUseDate());
        }
        if (!StringUtils.isEmpty(userInfo.getDrivingEndUseDate())) {
            binding.stvDriverEndTime.setRightString(userInfo.getDrivingEndUseDate());
        }
        binding.stvDirverLicenseNo.setCenterEditString(userInfo.getIdCardNo());
        binding.stvPhone.setCenterEditString(userInfo.getMobilePhone());
        // Photos load by their stored names from the idCardType folder, which is the same folder
        // the uploads write to.
        ImageLoaderUtils.loadImage(binding.ivCardDrive, ScanUtils.idCardType, userInfo.getDrivingLicensePhoto());
        ImageLoaderUtils.loadImage(binding.ivCertificate, ScanUtils.idCardType, userInfo.getQualificationCertPhoto());
    }

    @Override
    protected TitleBar initTitleBar() {
        TitleBar titleBar = super.initTitleBar();
        titleBar.setTitle("身份信息");
        return titleBar;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 and a null result are ignored. Code 1 is the licence photo and code 2 the
        // qualification photo, matching the codes given to showImagePickerSheet in initListeners.
        if (requestCode == 0) {
            return;
        }
        if (data == null) {
            return;
        }

        if (1 == requestCode) {
            //照片选完了
            loadingDialog.show();
            // Only the first selected item is used. Its compressed path is both previewed and
            // uploaded.
            List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
            ImageLoader.get().loadImage(binding.ivCardDrive, selectList.get(0).getCompressPath());
            // The unique name keeps the original extension. The file goes to idCardType/fileName,
            // while userInfo stores only fileName.
            String fileName = Utils.generateUniqueName(Utils.getFileExtension(selectList.get(0).getCompressPath()));
            UploadUtils.uploadFile(selectList.get(0).getCompressPath(), ScanUtils.idCardType + "/" + fileName, success -> {
                onDrivingLicenseUploaded(fileName, success);
            });
        } else if (2 == requestCode) {
            //照片选完了
            loadingDialog.show();
            List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
            ImageLoader.get().loadImage(binding.ivCertificate, selectList.get(0).getCompressPath());
            String fileName = Utils.generateUniqueName(Utils.getFileExtension(selectList.get(0).getCompressPath()));
            // The same folder and naming are used as for the licence, but the result is routed to
            // onQualificationUploaded.
            UploadUtils.uploadFile(selectList.get(0).getCompressPath(), ScanUtils.idCardType + "/" + fileName, success -> {
                onQualificationUploaded(fileName, success);
            });
        }
    }

    /**
     * isCheck is true from the Next button and false from the confirmed skip.
     */
    public void saveDriverInfo(Boolean isCheck) {
        //补充身份信息
        userInfo.setRealname(binding.stvRealName.getCenterEditValue());
        userInfo.setDriverType(binding.stvDirverLicenseType.getCenterEditValue());
        // The licence number is read only for the emptiness check below.
        String number = binding.stvDirverLicenseNo.getCenterEditValue();
        userInfo.setMobilePhone(binding.stvPhone.getCenterEditValue());
        userInfo.setDrivingStartUseDate(binding.stvDriverStartTime.getRightString());
        userInfo.setDrivingEndUseDate(binding.stvDriverEndTime.getRightString());
        // The skip path bypasses the photo, number and licence type checks. The phone number is
        // checked in both paths.
        if (isCheck) {
            if (StringUtils.isEmpty(userInfo.getDrivingLicensePhoto())) {
                XToastUtils.showWarningToast("请上传驾驶证正页面");
                return;
            }

            if (StringUtils.isEmpty(number)) {
                XToastUtils.showWarningToast("请填写驾驶证号");
                return;
            }

            if (StringUtils.isEmpty(userInfo.getDriverType())) {
                XToastUtils.showWarningToast("请填写准驾车型");
                return;
            }
        }
        if (StringUtils.isEmpty(userInfo.getMobilePhone())) {
            XToastUtils.showWarningToast("请填写手机号");
            return;
        }
        // The whole userInfo is converted to a fastjson object and sent as the request body.
        request.apiCall(
                request.create(ApiService.IGetService.class)
                        .updateDrivers(RequestUtils.buildJsonBody((JSONObject) JSON.toJSON(userInfo))),
                new TipProgressLoadingCallBack<Boolean>(getProgressLoader()) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                    }

                    @Override
                    public void onSuccess(Boolean result) {
                        // Only a true result shows the toast, posts the "updateDriver" event for
                        // subscribers and pops the page. A false result leaves the page open.
                        if (result) {
                            XToastUtils.showSuccessToast("修改成功");
                            EventBus.getDefault().post(new MessageEvent("updateDriver", ""));
                            popToBack();
                        }
                    }
                });
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        // Skipping requires confirmation first. Only when the user agrees is the save run without
        // the licence checks.
        binding.tvJump.setOnClickListener(new SingleClick() {
            private void confirmSkip(Boolean isSkip) {
                if (isSkip) {
                    saveDriverInfo(false);
                }
            }

            @Override
            protected void onSingleClick(View v) {
                Utils.showConfirm(getContext(), "只有车主才可跳过驾驶证上传", agreed -> {
                    confirmSkip(agreed);
                });
            }
        });
        binding.btnNext.setOnClickListener(new SingleClick() {
            @Override
            protected void onSingleClick(View v) {
                saveDriverInfo(true);
            }
        });
        binding.ivCardDrive.setOnClickListener(new SingleClick() {
            @Override
            protected void onSingleClick(View v) {
                // Request code 1 routes the picked photo to the licence branch of
                // onActivityResult.
                PictureSelectorUtils.showImagePickerSheet(fragment, 1, 1);
            }
        });
        binding.ivCertificate.setOnClickListener(new SingleClick() {
            @Override
            protected void onSingleClick(View v) {
                // Request code 2 routes the picked photo to the qualification branch of
                // onActivityResult.
                PictureSelectorUtils.showImagePickerSheet(fragment, 2, 1);
            }
        });

        binding.stvDriverStartTime.setOnClickListener(new SingleClick() {
            @Override
            protected void onSingleClick(View v) {
                // Type 1 writes the start-date row and type 2 the end-date row.
                showDatePicker(1);
            }
        });
        binding.stvDriverEndTime.setOnClickListener(new SingleClick() {
            @Override
            protected void onSingleClick(View v) {
                showDatePicker(2);
            }
        });
    }

    @NonNull
    @Override
    protected FragmentCertification2Binding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentCertification2Binding.inflate(inflater, container, false);
    }
}
