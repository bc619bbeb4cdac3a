/*
 * Collects a driver's details for a team and submits them. The form is seeded from an injected
 * UserInfo. The user then picks a driving-licence photo and a qualification-certificate photo, and
 * each is uploaded under a unique name. The licence photo is then sent to an image-analysis call
 * whose result fills the licence number, class, validity dates and issuing body. On submit, the
 * form is copied back into userInfo, required fields are checked, and the object is posted as JSON
 * to addTeamDrivers. userInfo is shared mutable state written by the views, the upload callbacks
 * and the submit step. loadingDialog is created in initViews, so initViews must run before any
 * picker result arrives.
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

@Page(name = "添加司机2")
public class CertificationDriverFragment2 extends BaseFragment<FragmentCertification2Binding> {

    /**
     * Set from the "userInfo" argument by the companion injector; every method here dereferences
     * it, so it must be non-null before initViews runs.
     */
    @AutoWired
    UserInfo userInfo;
    /**
     * Shown in onActivityResult when an upload starts and dismissed by the upload callbacks.
     */
    LoadingDialog loadingDialog;


    private void recognizeDrivingLicense(String fileName, Boolean success) {
        // success is the upload result passed in from onActivityResult. Every path must dismiss
        // the loading dialog shown there.
        if (success) {
            // The photo name is stored before recognition, so the photo counts as uploaded even if
            // analysis fails; the photo check in submitDriverInfo looks only at this field.
            userInfo.setDrivingLicensePhoto(fileName);
            // Analysis is asked for the file just uploaded, identified by the same folder type and
            // fileName used for the upload.
            request.apiCall(request.create(ApiService.IGetService.class).analysisImg(ScanUtils.idCardType, fileName, ScanUtils.drivingLicenceType), new TipCallBack<JSONObject>() {
                @Override
                public void onError(ApiException e) {
                    super.onError(e);
                    loadingDialog.dismiss();
                    XToastUtils.showWarningToast("识别失败，请重新上传");
                }

                @Override
                public void onSuccess(JSONObject response) {
                    loadingDialog.dismiss();
                    JSONObject analysisData = response.getJSONObject("analysisData");
                    // A missing name is compared as an empty string. The alert only warns: the
                    // fields below are filled whether or not the name matches.
                    if (!Objects.toString(analysisData.getString("name"), "").equalsIgnoreCase(userInfo.getRealname())) {
                        Utils.showAlert(getContext(), "请核实驾驶证是否所属该司机！", (confirmed) -> {
                        });
                    }
                    binding.stvDirverLicenseNo.setCenterEditString(analysisData.getString("num"));
                    binding.stvDirverLicenseType.setCenterEditString(Objects.toString(analysisData.getString("driveType"), "").trim());
                    //有效期
                    userInfo.setDrivingStartUseDate(Utils.formatDate(analysisData.getString("validateDate")));
                    userInfo.setDrivingEndUseDate(Utils.formatDate(analysisData.getString("expire")));
                    try {
                        // 有效期为年限时，按 yyyyMMdd 数值在起始日期上加对应年数
                        if ("10年".equalsIgnoreCase(analysisData.getString("expire"))) {
                            // Worked example: validateDate "20150301" plus 10 * 10000 = 100000
                            // gives 20250301, which adds ten to the year part of a yyyyMMdd
                            // number. A non-numeric validateDate throws NumberFormatException,
                            // which is swallowed and keeps the value set above.
                            BigDecimal endDate = new BigDecimal(analysisData.getString("validateDate")).add(new BigDecimal(10 * 10000));
                            userInfo.setDrivingEndUseDate(Utils.formatDate(endDate.toString()));
                        } else if ("6年".equalsIgnoreCase(analysisData.getString("expire"))) {
                            BigDecimal endDate = new BigDecimal(analysisData.getString("validateDate")).add(new BigDecimal(6 * 10000));
                            userInfo.setDrivingEndUseDate(Utils.formatDate(endDate.toString()));
                        }
                    } catch (Exception ignored) {
                    }
                    // Labels change only for non-empty dates, so an empty result keeps whatever
                    // date was shown before.
                    if (!StringUtils.isEmpty(userInfo.getDrivingStartUseDate())) {
                        binding.stvDriverStartTime.setRightString(userInfo.getDrivingStartUseDate());
                    }
                    if (!StringUtils.isEmpty(userInfo.getDrivingEndUseDate())) {
                        binding.stvDriverEndTime.setRightString(userInfo.getDrivingEndUseDate());
                    }
                    // The issuing body has no field on this form; it travels only on userInfo into
                    // the submit request.
                    userInfo.setIssuingOrganizations(analysisData.getString("signGroup"));
                }

            });
        } else {
            // Failed upload: no photo name is stored and recognition is skipped.
            loadingDialog.dismiss();
        }
    }

    /**
     * Upload callback for the qualification certificate; there is no recognition step, and on
     * success only the file name is stored on userInfo.
     */
    private void onQualificationCertChosen(String fileName, Boolean success) {
        loadingDialog.dismiss();
        if (success) {
            userInfo.setQualificationCertPhoto(fileName);
        } else {
            loadingDialog.dismiss();
        }
    }


    /**
     * @param type 1：有效期起 2：有效期止
     */
    private void showTimePicker(int type) {
        // The picker is bounded to a fixed window of dates parsed from constant strings, running
        // from the end of 1999 to the end of 2099.
        Calendar startDate = Calendar.getInstance();
        startDate.setTime(TimeUtil.parseDate("1999-12-30 24:24:24", "yyyy-MM-dd HH:mm:ss"));
        Calendar endDate = Calendar.getInstance();
        endDate.setTime(TimeUtil.parseDate("2099-12-30 24:24:24", "yyyy-MM-dd HH:mm:ss"));
        TimePickerBuilder builder = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelected(Date date, View v) {
                // A picked date only changes the label; userInfo reads it back from getRightString
                // in submitDriverInfo.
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
        });
        builder.setTitleText("日期选择");
        builder.setRangeDate(startDate, endDate);
        // Shows only the year, month and day columns and hides hour, minute and second.
        builder.setType(true, true, true, false, false, false);
        builder.build().show();
    }

    @Override
    protected void initViews() {
        loadingDialog = new LoadingDialog(getContext());
        // Html.fromHtml renders the trailing asterisk in red to mark the field as required.
        binding.stvRealName.setLeftString(Html.fromHtml("真实姓名<font color = \"#ff0000\">*</font>"));
        binding.stvPhone.setLeftString(Html.fromHtml("手机号<font color = \"#ff0000\">*</font>"));
        Utils.setEditDirection(binding.stvRealName, 5);
        Utils.setEditDirection(binding.stvPhone, 5);
        Utils.setEditDirection(binding.stvDirverLicenseNo, 5);
        Utils.setEditDirection(binding.stvDirverLicenseType, 5);
        // Prefilled only when non-empty, so blank fields keep their layout defaults.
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

        // Both stored photo names are loaded under the same folder type used when uploading them.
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
        // Request codes 1 and 2 match the showImagePickerSheet calls in initListeners. Only the
        // first selected item is used.
        if (requestCode != 0 && data != null) {
            //驾驶证正面
            if (1 == requestCode) {
                loadingDialog.show();
                // Only the first selected item is used, and its compressed path serves the
                // preview, the file extension and the upload.
                List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
                ImageLoader.get().loadImage(binding.ivCardDrive, selectList.get(0).getCompressPath());
                // The generated name keeps the picked file's extension and is uploaded under the
                // key ScanUtils.idCardType + "/" + fileName.
                String fileName = Utils.generateUniqueName(Utils.getFileExtension(selectList.get(0).getCompressPath()));
                // Recognition starts only from the upload callback, so analysis always refers to a
                // file that the upload reported on.
                UploadUtils.uploadFile(selectList.get(0).getCompressPath(), ScanUtils.idCardType + "/" + fileName, (success) -> this.recognizeDrivingLicense(fileName, success));
            }
            //资格证
            else if (2 == requestCode) {
                loadingDialog.show();
                List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
                ImageLoader.get().loadImage(binding.ivCertificate, selectList.get(0).getCompressPath());
                String fileName = Utils.generateUniqueName(Utils.getFileExtension(selectList.get(0).getCompressPath()));
                UploadUtils.uploadFile(selectList.get(0).getCompressPath(), ScanUtils.idCardType + "/" + fileName, (success) -> this.onQualificationCertChosen(fileName, success));
            }
        }
    }

    /**
     * @param hasDrivingLicense 是否需要校验驾驶证信息
     * @description 提交司机信息
     */
    public void submitDriverInfo(Boolean hasDrivingLicense) {
        // Form values are written into userInfo before validation, so they stay there even when a
        // check below fails and returns.
        userInfo.setRealname(binding.stvRealName.getCenterEditValue());
        //准驾车型
        userInfo.setDriverType(binding.stvDirverLicenseType.getCenterEditValue());
        //驾驶证号
        String licenseNo = binding.stvDirverLicenseNo.getCenterEditValue();
        userInfo.setMobilePhone(binding.stvPhone.getCenterEditValue());
        userInfo.setDrivingStartUseDate(binding.stvDriverStartTime.getRightString());
        userInfo.setDrivingEndUseDate(binding.stvDriverEndTime.getRightString());

        // With false (the skip path), the photo, number and class checks are bypassed; the phone
        // check below applies in both cases.
        if (hasDrivingLicense) {
            if (StringUtils.isEmpty(userInfo.getDrivingLicensePhoto())) {
                XToastUtils.showWarningToast("请上传驾驶证正页面");
                return;
            }
            if (StringUtils.isEmpty(licenseNo)) {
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
        // userInfo is converted to a fastjson JSONObject and wrapped as the request body; the
        // callback drives the page's progress loader.
        request.apiCall(request.create(ApiService.IGetService.class).addTeamDrivers(RequestUtils.buildJsonBody((JSONObject) JSON.toJSON(userInfo))), new TipProgressLoadingCallBack<Boolean>(getProgressLoader()) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
            }

            @Override
            public void onSuccess(Boolean response) {
                // A false response leaves the page open with no toast.
                if (response) {
                    XToastUtils.showSuccessToast("修改成功");
                    // The "driver_refresh" event is posted on the default EventBus before the page
                    // is popped.
                    EventBus.getDefault().post(new MessageEvent("driver_refresh", ""));
                    popToBack();
                }
            }
        });
    }

    @Override
    protected void initListeners() {
        super.initListeners();


        // The skip link is hidden; when clicked, its handler asks for confirmation and then
        // submits without the licence checks.
        binding.tvJump.setVisibility(View.GONE);
        binding.tvJump.setOnClickListener(new SingleClick() {
            @Override
            protected void onSingleClick(View v) {
                Utils.showConfirm(getContext(), "只有车主才可跳过驾驶证上传", (confirmed) -> {

                    if (confirmed) {
                        submitDriverInfo(false);
                    }

                });
            }
        });
        binding.btnNext.setOnClickListener(new SingleClick() {
            @Override
            protected void onSingleClick(View v) {
                submitDriverInfo(true);
            }
        });

        binding.ivCardDrive.setOnClickListener(new SingleClick() {
            @Override
            protected void onSingleClick(View v) {
                // Request codes 1 and 2 route each picker result to its branch in
                // onActivityResult.
                PictureSelectorUtils.showImagePickerSheet(fragment, 1, 1);
            }
        });
        binding.ivCertificate.setOnClickListener(new SingleClick() {
            @Override
            protected void onSingleClick(View v) {
                PictureSelectorUtils.showImagePickerSheet(fragment, 2, 1);
            }
        });
        //驾驶证有效日期-起
        binding.stvDriverStartTime.setOnClickListener(new SingleClick() {
            @Override
            protected void onSingleClick(View v) {
                showTimePicker(1);
            }
        });
        //驾驶证有效日期-止
        binding.stvDriverEndTime.setOnClickListener(new SingleClick() {
            @Override
            protected void onSingleClick(View v) {
                showTimePicker(2);
            }
        });
    }

    @NonNull
    @Override
    protected FragmentCertification2Binding createBinding(LayoutInflater inflater, ViewGroup container) {
        // attachToParent is false; the inflated root is returned for the base class to attach.
        return FragmentCertification2Binding.inflate(inflater, container, false);
    }


}
