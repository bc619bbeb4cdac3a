/*
 * Runs the first step of adding a driver. The user picks photos of the ID card's front and back,
 * and each photo is uploaded and then analysed by the server; the results fill the shared
 * userInfo. After a successful front scan, the driver is looked up by ID number. If the server
 * already has a record, that record replaces userInfo and the flow moves on to
 * CertificationDriverFragment2; otherwise the manual name and ID fields and the next button are
 * shown. The loading dialog opens when a picked image arrives and closes on each upload or
 * analysis outcome.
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
import com.pelbedex.transportMatch.utils.PictureSelectorUtils;
import com.pelbedex.transportMatch.utils.ScanUtils;
import com.pelbedex.transportMatch.utils.TimeUtil;
import com.pelbedex.transportMatch.utils.UploadUtils;
import com.pelbedex.transportMatch.utils.Utils;
import com.pelbedex.transportMatch.utils.XToastUtils;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xrouter.annotation.AutoWired;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.dialog.LoadingDialog;
import com.xuexiang.xui.widget.imageview.ImageLoader;
import com.xuexiang.xutil.common.StringUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Page(name = "添加司机1")
public class CertificationDriverFragment1 extends BaseFragment<FragmentCertification1Binding> {
    /**
     * Set from the "userInfo" argument by the router injector. If it is still null, initViews
     * replaces it with an empty UserInfo.
     */
    @AutoWired
    UserInfo userInfo;
    /**
     * Created in initViews, so onActivityResult and the upload callbacks depend on initViews
     * having run first.
     */
    LoadingDialog loadingDialog;
    
    @Override
    protected void initViews() {
        // Html.fromHtml shows the trailing asterisk in red to mark the field as required.
        binding.stvName.setLeftString(Html.fromHtml("真实姓名<font color = \"#ff0000\">*</font>"));
        binding.stvIdNum.setLeftString(Html.fromHtml("身份证号<font color = \"#ff0000\">*</font>"));
        Utils.setEditDirection(binding.stvName, 5);
        Utils.setEditDirection(binding.stvIdNum, 5);

        loadingDialog = new LoadingDialog(getContext());
        if (userInfo == null) {
            userInfo = new UserInfo();
        }
        // A stored front image is treated as an existing record, so both images and the name and
        // ID fields are prefilled. Otherwise the back-image row, the text fields and the next
        // button stay hidden until the front analysis or the driver lookup fails.
        if (userInfo.getIdCardNoFront() != null) {
            ImageLoaderUtils.loadImage(binding.ivCardInfo, ScanUtils.idCardType, userInfo.getIdCardNoFront());
            ImageLoaderUtils.loadImage(binding.ivCardNation, ScanUtils.idCardType, userInfo.getIdCardNoBack());
            binding.stvIdNum.setCenterEditString(userInfo.getIdCardNo());
            binding.stvName.setCenterEditString(userInfo.getRealname());
        } else {
            binding.llCardNation.setVisibility(View.GONE);
            binding.stvName.setVisibility(View.GONE);
            binding.stvIdNum.setVisibility(View.GONE);
            binding.btnNext.setVisibility(View.GONE);
        }
        // The null check must come first, because comparing 3 with a null Integer would unbox it
        // and throw.
        if (userInfo.getCheckFlag() != null && 3 == userInfo.getCheckFlag()) {
            // 审核不通过
            binding.llError.setVisibility(View.VISIBLE);
            binding.tvError.setText(" 审核不通过：" + userInfo.getCheckLog());
            binding.errorView.setVisibility(View.VISIBLE);
        }
        // Converts the stored date strings to yyyy-MM-dd so the next page receives them in that
        // form.
        formatDateFields();
    }
    
    @NonNull
    @Override
    protected FragmentCertification1Binding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentCertification1Binding.inflate(inflater, container, false);
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // Only the "driver_refresh" tag triggers a reload; other tags are ignored.
        if (messageEvent.getTag().equalsIgnoreCase("driver_refresh")) {
            loadData();
        }
    }

    @Override
    protected TitleBar initTitleBar() {
        TitleBar titleBar = super.initTitleBar();
        titleBar.setTitle("身份信息");
        return titleBar;
    }

    /**
     * Request code 1 marks a front-image pick, and onActivityResult routes the result by this
     * code. The back picker below uses code 2.
     */
    private void pickFrontImage(View v) {
        PictureSelectorUtils.showImagePickerSheet(this, 1, 1);
    }

    private void pickBackImage(View v) {
        PictureSelectorUtils.showImagePickerSheet(this, 2, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 and a null intent both return before the loading dialog is shown, so
        // userInfo stays unchanged.
        if (requestCode == 0) {
            return;
        }
        if (data == null) {
            return;
        }

        if (1 == requestCode) {
            loadingDialog.show();
            // Only the first selected item is used. Its compressed file is shown locally at once
            // and uploaded as idCardType + "/" + a unique name that keeps the file's extension.
            List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
            ImageLoader.get().loadImage(binding.ivCardInfo, selectList.get(0).getCompressPath());
            String fileName = Utils.generateUniqueName(Utils.getFileExtension(selectList.get(0).getCompressPath()));

            // The callback receives the remote file name, not the local path, so userInfo ends up
            // holding the server-side name.
            UploadUtils.uploadFile(selectList.get(0).getCompressPath(), ScanUtils.idCardType + "/" + fileName, (isSuccess) -> onFrontImageUploaded(fileName, isSuccess));
            
        } else if (2 == requestCode) {
            loadingDialog.show();
            List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);

            ImageLoader.get().loadImage(binding.ivCardNation, selectList.get(0).getCompressPath());
            String fileName = Utils.generateUniqueName(Utils.getFileExtension(selectList.get(0).getCompressPath()));

            UploadUtils.uploadFile(selectList.get(0).getCompressPath(), ScanUtils.idCardType + "/" + fileName, (isSuccess) -> onBackImageUploaded(fileName, isSuccess));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * On a successful upload, records the front file name and asks the server to analyse it as a
     * card front. If analysis fails, the manual entry fields appear. If it succeeds, the card
     * number, name, address, sex and birth date are copied into userInfo and the driver is looked
     * up by card number. Sex becomes 1 only when the returned value equals "男"; any other value,
     * including null, gives 0.
     */
    private void onFrontImageUploaded(String fileName, Boolean isSuccess) {
        if (isSuccess) {
            userInfo.setIdCardNoFront(fileName);
            // 上传成功，继续后续操作
            request.apiCall(request.create(ApiService.IGetService.class).analysisImg(ScanUtils.idCardType, fileName, ScanUtils.idCardFrontType), new TipCallBack<JSONObject>() {
                @Override
                public void onError(ApiException e) {
                    super.onError(e);
                    loadingDialog.dismiss();
                    XToastUtils.showInfoToast("请补充身份证信息");
                    binding.llCardNation.setVisibility(View.VISIBLE);
                    binding.stvName.setVisibility(View.VISIBLE);
                    binding.stvIdNum.setVisibility(View.VISIBLE);
                    binding.btnNext.setVisibility(View.VISIBLE);
                }

                @Override
                public void onSuccess(JSONObject res) {
                    loadingDialog.dismiss();
                    JSONObject analysisData = res.getJSONObject("analysisData");
                    userInfo.setIdCardNo(analysisData.getString("card"));
                    userInfo.setRealname(analysisData.getString("name"));
                    userInfo.setAddress(analysisData.getString("addr"));
                    if ("男".equalsIgnoreCase(analysisData.getString("sex"))) {
                        userInfo.setSex(1);
                    } else {
                        userInfo.setSex(0);
                    }
                    userInfo.setBirthDate(Utils.formatDate(analysisData.getString("birthday")));
                    fetchDriverInfo(userInfo.getIdCardNo());
                }
            });
        } else {
            // 上传失败，处理错误
            loadingDialog.dismiss();
        }
    }

    /**
     * Works like the front handler, but a successful analysis fills the card's validity start and
     * end dates. The back file name is stored as soon as the request is queued, before any result
     * arrives, so onSubmitClick's back-image check passes even if the analysis later fails.
     */
    private void onBackImageUploaded(String fileName, Boolean isSuccess) {
        if (isSuccess) {
            // 上传成功，继续后续操作
            request.apiCall(request.create(ApiService.IGetService.class).analysisImg(ScanUtils.idCardType, fileName, ScanUtils.idCardBackType), new TipCallBack<JSONObject>() {
                @Override
                public void onError(ApiException e) {
                    super.onError(e);
                    loadingDialog.dismiss();
                    XToastUtils.showWarningToast("身份证国徽面识别失败");
                }

                @Override
                public void onSuccess(JSONObject res) {
                    loadingDialog.dismiss();
                    JSONObject analysisData = res.getJSONObject("analysisData");
                    userInfo.setStartUseDate(Utils.formatDate(analysisData.getString("signDate")));
                    userInfo.setEndUseDate(Utils.formatDate(analysisData.getString("expire")));
                }
            });
            userInfo.setIdCardNoBack(fileName);
        } else {
            // 上传失败，处理错误
            loadingDialog.dismiss();
        }
    }

    /**
     * Rewrites each non-empty date field through TimeUtil.formatTimestamp as yyyy-MM-dd. Any
     * exception is swallowed, so a field that fails stops the later ones from being converted,
     * while the earlier ones stay reformatted.
     */
    public void formatDateFields() {
        try {
            if (!StringUtils.isEmpty(userInfo.getBirthDate())) {
                userInfo.setBirthDate(TimeUtil.formatTimestamp(userInfo.getBirthDate(), "yyyy-MM-dd"));
            }
            if (!StringUtils.isEmpty(userInfo.getStartUseDate())) {
                userInfo.setStartUseDate(TimeUtil.formatTimestamp(userInfo.getStartUseDate(), "yyyy-MM-dd"));
            }
            if (!StringUtils.isEmpty(userInfo.getEndUseDate())) {
                userInfo.setEndUseDate(TimeUtil.formatTimestamp(userInfo.getEndUseDate(), "yyyy-MM-dd"));
            }
            if (!StringUtils.isEmpty(userInfo.getDrivingStartUseDate())) {
                userInfo.setDrivingStartUseDate(TimeUtil.formatTimestamp(userInfo.getDrivingStartUseDate(), "yyyy-MM-dd"));
            }
            if (!StringUtils.isEmpty(userInfo.getDrivingEndUseDate())) {
                userInfo.setDrivingEndUseDate(TimeUtil.formatTimestamp(userInfo.getDrivingEndUseDate(), "yyyy-MM-dd"));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Copies the typed name and ID number into userInfo before validating, so manual edits replace
     * the scanned values. The checks run in this order: name, ID number, back image. The first
     * empty one shows a warning and stops the submit.
     */
    private void onSubmitClick(View view) {
        userInfo.setRealname(binding.stvName.getCenterEditValue());
        userInfo.setIdCardNo(binding.stvIdNum.getCenterEditValue());
        if (StringUtils.isEmpty(userInfo.getRealname())) {
            XToastUtils.showWarningToast("请填写真实姓名");
            return;
        }
        if (StringUtils.isEmpty(userInfo.getIdCardNo())) {
            XToastUtils.showWarningToast("请填写身份证号");
            return;
        }
        if (StringUtils.isEmpty(userInfo.getIdCardNoBack())) {
            XToastUtils.showWarningToast("请上传身份证国徽面");
            return;
        }
        goToNextStep();
    }

    /**
     * Looks up an existing driver by ID number while a progress loader is shown. On error, the
     * manual fields appear, prefilled with the scanned name and number so the user can correct
     * them. On success, the server's "driver" JSON replaces userInfo entirely, so any scanned
     * values or image names missing from that JSON are lost.
     */
    public void fetchDriverInfo(String idCardNo) {
        request.apiCall(request.create(ApiService.IGetService.class).getAddCardList(idCardNo), new TipProgressLoadingCallBack<JSONObject>(getProgressLoader()) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                XToastUtils.showInfoToast("请补充身份证信息");
                binding.llCardNation.setVisibility(View.VISIBLE);
                binding.stvName.setVisibility(View.VISIBLE);
                binding.stvIdNum.setVisibility(View.VISIBLE);
                binding.btnNext.setVisibility(View.VISIBLE);
                binding.stvName.setCenterEditString(userInfo.getRealname());
                binding.stvIdNum.setCenterEditString(userInfo.getIdCardNo());
            }

            @Override
            public void onSuccess(JSONObject res) {
                userInfo = JSON.parseObject(res.getString("driver"), UserInfo.class);
                formatDateFields();
                goToNextStep();
                XToastUtils.showInfoToast("身份证信息已审核通过，请继续上传驾驶证");
            }
        });
    }

    /**
     * Passes userInfo on under the "userInfo" key, the same key this fragment reads its own
     * userInfo from.
     */
    public void goToNextStep() {
        openPage(CertificationDriverFragment2.class, "userInfo", userInfo);
    }
    
    @Override
    protected void registerEvents() {
        super.registerEvents();
        // Paired with the unregister call in onDestroyView, so onMessageEvent receives events only
        // while the view exists.
        EventBus.getDefault().register(this);
    }
    
    @Override
    protected void initListeners() {
        super.initListeners();
        // Tapping an image opens the picker with request code 1 or 2. The next button runs the
        // validation in onSubmitClick.
        binding.btnNext.setOnClickListener(this::onSubmitClick);
        binding.ivCardInfo.setOnClickListener(this::pickFrontImage);
        binding.ivCardNation.setOnClickListener(this::pickBackImage);
    }
}
