/*
 * Binds a bank card to the logged-in user. Scan picks a photo with request code 1, and
 * onActivityResult uploads its compressed file under a generated name. recognizeBankCard then asks
 * the server to recognise that image and fills in the bank name and card number. Submit requires a
 * card number and checks it against the cached user's id-card number and real name. Only when that
 * check does not report "fail" is the account added, after which "refreshCard" is posted and the
 * page closes.
 */
package com.pelbedex.transportMatch.fragment.user;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.pelbedex.transportMatch.core.BaseFragment;
import com.pelbedex.transportMatch.core.http.api.ApiService;
import com.pelbedex.transportMatch.core.http.callback.TipCallBack;
import com.pelbedex.transportMatch.core.http.callback.TipProgressLoadingCallBack;
import com.pelbedex.transportMatch.databinding.FragmentAddBankcardBinding;
import com.pelbedex.transportMatch.entity.MessageEvent;
import com.pelbedex.transportMatch.entity.user.UserInfo;
import com.pelbedex.transportMatch.utils.MMKVUtils;
import com.pelbedex.transportMatch.utils.PictureSelectorUtils;
import com.pelbedex.transportMatch.utils.RequestUtils;
import com.pelbedex.transportMatch.utils.ScanUtils;
import com.pelbedex.transportMatch.utils.UploadUtils;
import com.pelbedex.transportMatch.utils.Utils;
import com.pelbedex.transportMatch.utils.XToastUtils;
import com.pelbedex.transportMatch.widget.callback.SingleClick;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.dialog.LoadingDialog;
import com.xuexiang.xutil.common.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 包 名: com.pelbedex.transportMatch.fragment.user
 * 描 述: 绑定银行卡
 */
@Page(name = "绑定银行卡")
public class BankCardAddFragment extends BaseFragment<FragmentAddBankcardBinding> {
    /**
     * Shown when an upload starts and dismissed on every outcome of recognition: failed upload,
     * recognition error or success.
     */
    LoadingDialog loadingDialog;

    /**
     * Set only after a successful recognition, to the uploaded file's unique name; it is sent as
     * "bankImg" only when present.
     */
    String bankImageUrl;
    Boolean recognized;

    @Override
    protected void initViews() {
        loadingDialog = new LoadingDialog(getContext());
        // The label is built from HTML so that the asterisk marking a required field is shown in
        // red.
        binding.cardNumber.setLeftString(Html.fromHtml("卡号<font color = \"#ff0000\">*</font>"));
    }

    @Override
    protected TitleBar initTitleBar() {
        TitleBar titleBar = super.initTitleBar();
        titleBar.setTitle("绑定银行卡");
        return titleBar;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // 1 matches the request code passed to showImagePickerSheet by the scan button.
            if (requestCode == 1) {
                ArrayList<LocalMedia> result = PictureSelector.obtainSelectorList(data);
                loadingDialog.show();
                // Only the first selected item's compressed path is used, for both its extension
                // and the upload.
                String extension = Utils.getFileExtension(result.get(0).getCompressPath());
                String uniqueName = Utils.generateUniqueName(extension);
                // Uploaded under ScanUtils.idCardType plus "/" plus the unique name, and the same
                // type and name are passed to analysisImg so the server can locate the file.
                UploadUtils.uploadFile(result.get(0).getCompressPath(), ScanUtils.idCardType + "/" + uniqueName, success -> {
                    recognizeBankCard(uniqueName, success);
                });
            }
        }
    }

    private void recognizeBankCard(String uniqueName, Boolean success) {
        // A failed upload only closes the dialog, leaving the form fields unchanged.
        if (success) {
            request.apiCall(request.create(ApiService.IGetService.class).analysisImg(ScanUtils.idCardType, uniqueName, ScanUtils.bankCardType), new TipCallBack<JSONObject>() {
                @Override
                public void onError(ApiException error) {
                    loadingDialog.dismiss();
                    // The dialog is dismissed before the default error handling, and a warning
                    // toast follows it.
                    super.onError(error);
                    XToastUtils.showWarningToast("识别失败");
                }

                @Override
                public void onSuccess(JSONObject data) {
                    loadingDialog.dismiss();
                    bankImageUrl = uniqueName;
                    JSONObject analysisData = data.getJSONObject("analysisData");
                    binding.bankName.setCenterEditString(analysisData.getString("bank_name"));
                    String cardNumber = analysisData.getString("bank_card_number");
                    // The recognised card number is trimmed before display; inner spaces are kept
                    // here and removed on submit.
                    binding.cardNumber.setCenterEditString(cardNumber.trim());
                    recognized = true;
                }
            });
        } else {
            loadingDialog.dismiss();
        }
    }

    @NonNull
    @Override
    protected FragmentAddBankcardBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentAddBankcardBinding.inflate(inflater, container, false);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        binding.btnScan.setOnClickListener(new SingleClick() {
            @Override
            protected void onSingleClick(View v) {
                PictureSelectorUtils.showImagePickerSheet(fragment, 1, 1);
            }
        });
        binding.btnSubmit.setOnClickListener(new SingleClick() {
            @Override
            protected void onSingleClick(View v) {
                Map params = new HashMap();
                // Only the card number is required, and the bank name is sent as "cardType" even
                // when empty.
                String bankNo = binding.cardNumber.getCenterEditValue().trim();
                if (StringUtils.isEmpty(bankNo)) {
                    XToastUtils.showWarningToast("请检查银行卡号");
                    return;
                }
                params.put("cardType", binding.bankName.getCenterEditValue().trim());
                // Spaces are removed before sending, so "1234 5678" becomes "12345678" both for
                // the legality check and for the new account.
                String accountNo = binding.cardNumber.getCenterEditValue().trim().replace(" ", "");
                params.put("accountNo", accountNo);
                if (!StringUtils.isEmpty(bankImageUrl)) {
                    params.put("bankImg", bankImageUrl);
                }
                // The identity comes from the user info cached under "userInfo", so the card is
                // checked against the logged-in user's id number and real name.
                UserInfo userInfo = JSON.parseObject(MMKVUtils.getString("userInfo", ""), UserInfo.class);
                Map<String, Object> data = new HashMap<>();
                data.put("idCardNum", userInfo.getIdCardNo());
                data.put("bankCardNo", accountNo);
                data.put("name", userInfo.getRealname());
                // Runs in two steps: the legality check runs first, and the account is added only
                // from its success callback.
                request.apiCall(apiService.checkBankCardLegal(RequestUtils.buildFormBody(data)), new TipProgressLoadingCallBack<JSONObject>(getProgressLoader()) {
                    @Override
                    public void onError(ApiException error) {
                        super.onError(error);
                    }

                    @Override
                    public void onSuccess(JSONObject data) {
                        String respMessage = data.getString("respMessage");
                        // The comparison ignores case, and any status other than "fail" goes on to
                        // add the account.
                        if (data.getString("status").equalsIgnoreCase("fail")) {
                            XToastUtils.showWarningToast(respMessage);
                        } else {
                            request.apiCall(request.create(ApiService.IGetService.class).addBankAccount(RequestUtils.buildFormBody(params)), new TipProgressLoadingCallBack<Boolean>(getProgressLoader()) {
                                @Override
                                public void onSuccess(Boolean data) {
                                    if (data) {
                                        // Listeners for the "refreshCard" tag can reload their
                                        // card list before this page is popped.
                                        EventBus.getDefault().post(new MessageEvent("refreshCard", ""));
                                        popToBack();
                                    }
                                }
                            });

                        }

                    }
                });


            }
        });


    }
}
