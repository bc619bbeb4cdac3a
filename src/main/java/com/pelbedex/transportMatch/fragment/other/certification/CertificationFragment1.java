/*
 * Handles the identity step of certification: the user picks front and back ID card photos, each
 * photo is uploaded and sent to the server for recognition, and then either an editable name/ID
 * form is shown or the flow moves straight to CertificationFragment2. initViews parses the cached
 * "userInfo" into one shared UserInfo object, which the recognition callbacks and the form fill
 * in, and which is then submitted or passed to the next page. Request codes 1 and 2 link the
 * picker opened from each image view to the front or back branch of onActivityResult. An
 * "updateDriver" EventBus event closes the page.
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
import com.pelbedex.transportMatch.databinding.FragmentCertification1Binding;
import com.pelbedex.transportMatch.entity.MessageEvent;
import com.pelbedex.transportMatch.entity.user.UserInfo;
import com.pelbedex.transportMatch.utils.ImageLoaderUtils;
import com.pelbedex.transportMatch.utils.MMKVUtils;
import com.pelbedex.transportMatch.utils.PictureSelectorUtils;
import com.pelbedex.transportMatch.utils.RequestUtils;
import com.pelbedex.transportMatch.utils.ScanUtils;
import com.pelbedex.transportMatch.utils.TimeUtil;
import com.pelbedex.transportMatch.utils.UploadUtils;
import com.pelbedex.transportMatch.utils.Utils;
import com.pelbedex.transportMatch.utils.XToastUtils;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.dialog.LoadingDialog;
import com.xuexiang.xui.widget.imageview.ImageLoader;
import com.xuexiang.xutil.common.StringUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Page(name = "实名认证1")
public class CertificationFragment1 extends BaseFragment<FragmentCertification1Binding> {

    /**
     * Shared, mutable state for the whole page. It is first set in initViews, and every handler
     * below dereferences it, so initViews must run before any of them.
     */
    UserInfo userInfo;

    LoadingDialog loadingDialog;

    @Override
    protected void initViews() {
        // The red asterisk, rendered through Html.fromHtml, marks both fields as required.
        // submitCertification enforces this.
        binding.stvName.setLeftString(Html.fromHtml("真实姓名" + "<font color = \"#ff0000\">*</font>"));
        binding.stvIdNum.setLeftString(Html.fromHtml("身份证号" + "<font color = \"#ff0000\">*</font>"));
        Utils.setEditDirection(binding.stvName, 5);
        Utils.setEditDirection(binding.stvIdNum, 5);
        loadingDialog = new LoadingDialog(getContext());
        // The cached JSON must parse to an object, because the lines that follow dereference the
        // result without a null check.
        userInfo = JSON.parseObject(MMKVUtils.getString("userInfo", ""), UserInfo.class);
        // A stored front image means the card was already captured, so both images and the saved
        // name and number are shown again. Otherwise the back image, the fields and the submit
        // button stay hidden until front recognition reveals them.
        if (userInfo.getIdCardNoFront() != null) {
            //正面
            ImageLoaderUtils.loadImage(binding.ivCardInfo, ScanUtils.idCardType, userInfo.getIdCardNoFront());
            ImageLoaderUtils.loadImage(binding.ivCardNation, ScanUtils.idCardType, userInfo.getIdCardNoBack());
            //回显数据
            binding.stvIdNum.setCenterEditString(userInfo.getIdCardNo());
            binding.stvName.setCenterEditString(userInfo.getRealname());
        } else {
            binding.llCardNation.setVisibility(View.GONE);
            binding.stvName.setVisibility(View.GONE);
            binding.stvIdNum.setVisibility(View.GONE);
            binding.btnNext.setVisibility(View.GONE);
        }
        // The null check comes first so that comparing with 3 never unboxes a null flag. Flag 3
        // shows the rejection banner with the server's check log.
        if (userInfo.getCheckFlag() != null) {
            if (3 == userInfo.getCheckFlag()) {
                binding.llError.setVisibility(View.VISIBLE);
                binding.tvError.setText(" 审核不通过：" + userInfo.getCheckLog());
                binding.errorView.setVisibility(View.VISIBLE);
            }
        }
        // Rewrites any stored timestamps as yyyy-MM-dd strings before the object is edited or
        // submitted.
        formatDates();
    }

    @NonNull
    @Override
    protected FragmentCertification1Binding createBinding(LayoutInflater inflater, ViewGroup parent) {
        return FragmentCertification1Binding.inflate(inflater, parent, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // The tag is matched case-insensitively, and any other tag is ignored.
        if (event.getTag().equalsIgnoreCase("updateDriver")) {
            popToBack();
        }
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
        // Request code 0 is ignored. A null intent, as when the picker is cancelled, returns
        // before the loading dialog is shown, so no dismiss is needed.
        if (requestCode != 0) {
            if (null == data) {
                return;
            }
            if (1 == requestCode) {
                loadingDialog.show();
                List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
                // The compressed path of the first selection is both previewed and uploaded. The
                // upload key is ScanUtils.idCardType + "/" + the generated name, but only the bare name is
                // stored and sent for recognition.
                ImageLoader.get().loadImage(binding.ivCardInfo, selectList.get(0).getCompressPath());
                // The name keeps the extension of the compressed file, and this same name is later
                // sent to analysisImg and stored on userInfo.
                String fileName = Utils.generateUniqueName(Utils.getFileExtension(selectList.get(0).getCompressPath()));
                UploadUtils.uploadFile(selectList.get(0).getCompressPath(), ScanUtils.idCardType + "/" + fileName,result -> recognizeFrontIdCard(fileName,result));
            } else if (2 == requestCode) {
                loadingDialog.show();
                List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
                ImageLoader.get().loadImage(binding.ivCardNation, selectList.get(0).getCompressPath());
                String fileName = Utils.generateUniqueName(Utils.getFileExtension(selectList.get(0).getCompressPath()));
                UploadUtils.uploadFile(selectList.get(0).getCompressPath(), ScanUtils.idCardType + "/" + fileName,result -> recognizeBackIdCard(fileName,result));
            }
        }
    }

    //识别正面
    private void recognizeFrontIdCard(String fileName,Boolean result) {
        // If the upload failed, only the dialog is dismissed, and userInfo keeps its previous
        // front image name.
        if(result){
            // The name is stored before recognition starts, so the front image counts as uploaded
            // even if recognition then fails.
            userInfo.setIdCardNoFront(fileName);
            request.apiCall(request.create(ApiService.IGetService.class).analysisImg(ScanUtils.idCardType, fileName, ScanUtils.idCardFrontType), new TipCallBack<JSONObject>() {
                @Override
                public void onError(ApiException e) {
                    // If recognition fails, the manual form is revealed so the user can type the
                    // name and ID number.
                    super.onError(e);
                    loadingDialog.dismiss();
                    XToastUtils.showInfoToast("请补充身份证信息");
                    binding.llCardNation.setVisibility(View.VISIBLE);
                    binding.stvName.setVisibility(View.VISIBLE);
                    binding.stvIdNum.setVisibility(View.VISIBLE);
                    binding.btnNext.setVisibility(View.VISIBLE);
                }

                @Override
                public void onSuccess(JSONObject data) {
                    loadingDialog.dismiss();
                    JSONObject analysisData = data.getJSONObject("analysisData");
                    userInfo.setIdCardNo(analysisData.getString("card"));
                    userInfo.setRealname(analysisData.getString("name"));
                    userInfo.setAddress(analysisData.getString("addr"));
                    // Only the exact text "男" maps to 1. Any other value, including a missing
                    // field, maps to 0.
                    if ("男".equalsIgnoreCase(analysisData.getString("sex"))) {
                        userInfo.setSex(1);
                    } else {
                        userInfo.setSex(0);
                    }
                    // Unlike the back side, formatDates is not called after this, so the birth
                    // date keeps the form formatDate returns until the next initViews.
                    userInfo.setBirthDate(Utils.formatDate(analysisData.getString("birthday")));
                    // The recognized number decides, through the server, whether the form is shown
                    // or the step is skipped.
                    checkIdCardInfo(userInfo.getIdCardNo());

                }
            });
        }else {
            loadingDialog.dismiss();
        }
    }

    //识别反面
    private void recognizeBackIdCard(String fileName,Boolean result) {
        // A failed upload dismisses the dialog and leaves the stored back image name unchanged.
        if(result){
            request.apiCall(request.create(ApiService.IGetService.class).analysisImg(ScanUtils.idCardType, fileName, ScanUtils.idCardBackType), new TipCallBack<JSONObject>() {
                @Override
                public void onError(ApiException e) {
                    super.onError(e);
                    loadingDialog.dismiss();
                    XToastUtils.showWarningToast("身份证国徽面识别失败");
                }

                @Override
                public void onSuccess(JSONObject data) {
                    loadingDialog.dismiss();
                    JSONObject analysisData = data.getJSONObject("analysisData");
                    // The issue date and expiry are read from signDate and expire, then normalized
                    // at once by formatDates.
                    userInfo.setStartUseDate(Utils.formatDate(analysisData.getString("signDate")));
                    userInfo.setEndUseDate(Utils.formatDate(analysisData.getString("expire")));
                    formatDates();
                }
            });
            // This runs right after the request is issued, not inside its callbacks. So the back
            // image passes the submitCertification check even if recognition later fails.
            userInfo.setIdCardNoBack(fileName);
        }else {
            loadingDialog.dismiss();
        }
    }

    //格式化日期
    public void formatDates() {
        // The fields are converted in order inside one try block. If converting the birth date
        // throws, the start, end and both driving dates stay unconverted, because the exception is
        // swallowed without retrying.
        try {
            if (!StringUtils.isEmpty(userInfo.getBirthDate())) {
                userInfo.setBirthDate(TimeUtil.formatTimestamp(userInfo.getBirthDate(), "yyyy-MM-dd"));
            }
            if (!StringUtils.isEmpty(userInfo.getStartUseDate())) {
                userInfo.setStartUseDate(TimeUtil.formatTimestamp(userInfo.getStartUseDate(), "yyyy-MM-dd"));
            } if (!StringUtils.isEmpty(userInfo.getEndUseDate())) {
                userInfo.setEndUseDate(TimeUtil.formatTimestamp(userInfo.getEndUseDate(), "yyyy-MM-dd"));
            } if (!StringUtils.isEmpty(userInfo.getDrivingStartUseDate())) {
                userInfo.setDrivingStartUseDate(TimeUtil.formatTimestamp(userInfo.getDrivingStartUseDate(), "yyyy-MM-dd"));
            } if (!StringUtils.isEmpty(userInfo.getDrivingEndUseDate())) {
                userInfo.setDrivingEndUseDate(TimeUtil.formatTimestamp(userInfo.getDrivingEndUseDate(), "yyyy-MM-dd"));
            }
        }catch (Exception  e){
        }

    }

    /**
     * The typed values overwrite userInfo before validation. The checks run in order (name, then
     * ID number, then back image), and only the first failing one is reported. The front image is
     * not rechecked, because the button becomes visible only after a front image name exists.
     */
    private void submitCertification(View v) {
        userInfo.setRealname(binding.stvName.getCenterEditValue());
        userInfo.setIdCardNo(binding.stvIdNum.getCenterEditValue());
        if (StringUtils.isEmpty(userInfo.getRealname())) {
            XToastUtils.showWarningToast("请填写真实姓名");
            return;
        } if (StringUtils.isEmpty(userInfo.getIdCardNo())) {
            XToastUtils.showWarningToast("请填写身份证号");
            return;
        } if (StringUtils.isEmpty(userInfo.getIdCardNoBack())) {
            XToastUtils.showWarningToast("请上传身份证国徽面");
            return;
        }
        // The whole userInfo object is sent as the JSON body, including the date fields
        // formatDates may have rewritten. The flow advances only when the server returns true.
        request.apiCall(apiService.updateDriversIdCard(RequestUtils.buildJsonBody((JSONObject) JSON.toJSON(userInfo))), new TipProgressLoadingCallBack<Boolean>(getProgressLoader()) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
            }

            @Override
            public void onSuccess(Boolean data) {
                if (data) {
                    gotoNextStep();
                }
            }
        });
    }

    //校验身份证是否已经识别流程
    public void checkIdCardInfo(String idCardNo) {
        // A true result reveals the form, prefilled with the recognized name and number for the
        // user to confirm and to add the back side. A false result shows a toast and goes straight
        // to the next page without collecting the back image here.
        request.apiCall(request.create(ApiService.IGetService.class).getCardList(idCardNo), new TipProgressLoadingCallBack<Boolean>(getProgressLoader()) {
            @Override
            public void onSuccess(Boolean data) {
                if (data) {
                    XToastUtils.showInfoToast("请补充身份证信息");
                    binding.llCardNation.setVisibility(View.VISIBLE);
                    binding.stvName.setVisibility(View.VISIBLE);
                    binding.stvIdNum.setVisibility(View.VISIBLE);
                    binding.btnNext.setVisibility(View.VISIBLE);
                    binding.stvName.setCenterEditString(userInfo.getRealname());
                    binding.stvIdNum.setCenterEditString(userInfo.getIdCardNo());
                } else {
                    XToastUtils.showInfoToast("已有身份证信息，请继续上传驾驶证");
                    gotoNextStep();
                }
            }
        });
    }

    public void gotoNextStep() {
        // The shared userInfo is handed on under the key "userInfo", so the next page continues
        // with the same collected data.
        openPage(CertificationFragment2.class, "userInfo", userInfo);
    }

    @Override
    protected void registerEvents() {
        super.registerEvents();
        // Registration here is paired with unregistering in onDestroyView, so the fragment
        // receives events only while its view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering after super.onDestroyView stops later "updateDriver" events from reaching
        // a page whose view is gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        binding.btnNext.setOnClickListener(this::submitCertification);
        // Each image view opens the picker with its own request code, 1 for the front and 2 for
        // the back, matching the branches in onActivityResult.
        binding.ivCardInfo.setOnClickListener(this::pickFrontImage);
        binding.ivCardNation.setOnClickListener(this::pickBackImage);
    }

    private void pickFrontImage(View v) {
        // Request code 1 sends the chosen photo to the front branch of onActivityResult.
        PictureSelectorUtils.showImagePickerSheet(this, 1, 1);
    }


    private void pickBackImage(View v) {
        // Request code 2 sends the chosen photo to the back branch, which stores it as the
        // national-emblem side.
        PictureSelectorUtils.showImagePickerSheet(this, 2, 1);
    }
}
