/*
 * Login screen using phone number and SMS code. When the injected loginType is 1 or 2, it also
 * serves password reset or sign-up, which only changes the button text. The get-code button makes
 * a six-digit number locally, sends it through sendValidateSms and starts a 60-second countdown
 * once the send succeeds. The login button checks the typed code against the stored number before
 * posting a code login. Success follows the same caching, blacklist check and navigation as the
 * password screen.
 */
package com.pelbedex.transportMatch.fragment.other;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.pelbedex.transportMatch.Constant;
import com.pelbedex.transportMatch.R;
import com.pelbedex.transportMatch.activity.MainActivity;
import com.pelbedex.transportMatch.core.BaseFragment;
import com.pelbedex.transportMatch.core.http.api.ApiService;
import com.pelbedex.transportMatch.core.http.callback.TipProgressLoadingCallBack;
import com.pelbedex.transportMatch.databinding.FragmentPhoneloginBinding;
import com.pelbedex.transportMatch.entity.user.UserInfo;
import com.pelbedex.transportMatch.utils.MMKVUtils;
import com.pelbedex.transportMatch.utils.RandomUtils;
import com.pelbedex.transportMatch.utils.RequestUtils;
import com.pelbedex.transportMatch.utils.TimeUtil;
import com.pelbedex.transportMatch.utils.TokenUtils;
import com.pelbedex.transportMatch.utils.Utils;
import com.pelbedex.transportMatch.utils.XToastUtils;
import com.pelbedex.transportMatch.widget.callback.SingleClick;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xrouter.annotation.AutoWired;
import com.xuexiang.xui.utils.CountDownButtonHelper;
import com.xuexiang.xui.utils.ResUtils;
import com.xuexiang.xui.utils.ThemeUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xutil.app.ActivityUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 手机号验证码登录
 */
@Page(name = "手机号验证码登录")
public class PhoneLoginFragment extends BaseFragment<FragmentPhoneloginBinding> implements View.OnClickListener {

    /**
     * Created in initViews and cancelled in onDestroyView. It must exist before sendVerifyCode's
     * success callback calls start.
     */
    private CountDownButtonHelper countDownHelper;
    @AutoWired
    Integer loginType = 0; //1.重设密码 2.注册入驻
    /**
     * Latest generated code, null until the first request. Each request replaces it, so only the
     * newest code is accepted.
     */
    Integer verifyCode;


    private void sendVerifyCode(String phoneNumber) {
        // Drawn between 100000 and 999999, so it always has six digits. Whether 999999 itself can
        // occur depends on RandomUtils.
        verifyCode = RandomUtils.nextIntInRange(100000, 999999);
        request.apiCall(apiService.sendValidateSms(phoneNumber, verifyCode, Constant.tenantId), new TipProgressLoadingCallBack<Boolean>(getProgressLoader()) {
            @Override
            public void onSuccess(Boolean bean) {
                // The countdown starts only after a successful send; a failed request leaves it
                // idle.
                countDownHelper.start();
            }
        });
    }


    private void loginWithCode(String phoneNumber, String code) {
        // Blocks login before any code has been requested.
        if (verifyCode == null) {
            XToastUtils.showInfoToast("请先获取验证码");
            return;
        }
        // Compares the decimal text of the stored number with the typed value; for example, stored
        // 482915 matches "482915" but not "48291".
        if (!verifyCode.toString().equalsIgnoreCase(code)) {
            XToastUtils.showInfoToast("验证码错误，请重新输入");
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("username", phoneNumber);
        // loginType 2 marks code login. No password is sent, and unlike the password screen there
        // is no source field.
        params.put("loginType", 2);
        params.put("code", code);
        params.put("tenantId", Constant.tenantId);
        // Falls back to a single space when no device token is stored.
        params.put("deviceToken", MMKVUtils.getValue("deviceToken", " "));
        request.apiCall(request.create(ApiService.IGetService.class).login(RequestUtils.buildFormBody(params)), new TipProgressLoadingCallBack<UserInfo>(getProgressLoader()) {
            @Override
            public void onSuccess(UserInfo bean) {
                MMKVUtils.putValue("userInfo", JSON.toJSONString(bean));
                MMKVUtils.putValue("driverId", bean.getId());
                // A null status passes. The value 1 shows the alert and returns, by which point
                // the user data is already stored.
                if (bean.getBlacklistStatus() != null && bean.getBlacklistStatus() == 1) {
                    Utils.showAlert(PhoneLoginFragment.this.getContext(), "您已被加入黑名单,请联系客服", sweetAlertDialog -> {

                    });
                    return;
                }
                MMKVUtils.putValue("isOwner", bean.isOwner());
                MMKVUtils.putValue("createTime", TimeUtil.formatTimestamp(bean.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));

                // Unlike the password screen, no push alias is registered before switching to
                // MainActivity.
                if (TokenUtils.handleLoginSuccess(bean.getToken())) {
                    PhoneLoginFragment.this.getHostActivity().finish();
                    ActivityUtils.startActivity(MainActivity.class);
                }
            }
        });
    }


    @Override
    protected void initViews() {
        countDownHelper = new CountDownButtonHelper(binding.verifyCodeButton, 60);
        // The injector always sets loginType from getInt, so it is non-null here and == unboxes to
        // a numeric compare. Any value other than 1 or 2 keeps the layout's text.
        if (loginType == 1) {
            binding.loginButton.setText("重设密码并登录");
        } else if (loginType == 2) {
            binding.loginButton.setText("注册并登录");
        }
        // One listener serves both buttons; onClick tells them apart by view id.
        binding.loginButton.setOnClickListener(this);
        binding.loginText.setOnClickListener(new SingleClick() {
            @Override
            protected void onSingleClick(View v) {
                openPage(LoginFragment.class);
            }
        });
        binding.verifyCodeButton.setOnClickListener(this);

    }


    @Override
    protected TitleBar initTitleBar() {
        TitleBar titleBar = super.createTitleBar(binding.mainLayout);
        titleBar.setTitle("");
        titleBar.setBackgroundColor(Color.TRANSPARENT);
        titleBar.setLeftImageDrawable(ResUtils.getDrawable(R.drawable.ps_ic_black_back));
        titleBar.setActionTextColor(ThemeUtils.resolveColor(getContext(), R.attr.colorAccent));
        return titleBar;
    }


    @NonNull
    @Override
    protected FragmentPhoneloginBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentPhoneloginBinding.inflate(inflater, container, false);
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        // These ids must match the ids that verifyCodeButton and loginButton carry in the layout;
        // otherwise a click matches no branch and does nothing.
        if (id == R.id.btn_get_verify_code) {
            if (binding.phoneNumberInput.validate()) {
                sendVerifyCode(binding.phoneNumberInput.getEditValue());
            }
        } else if (id == R.id.btn_login) {
            // && short-circuits, so the code field is validated only after the phone number
            // passes.
            if (binding.phoneNumberInput.validate() && binding.verifyCodeInput.validate()) {
                loginWithCode(binding.phoneNumberInput.getEditValue(), binding.verifyCodeInput.getEditValue());
            }
        }
    }


    @Override
    public void onDestroyView() {
        // Cancels any running countdown before the view is destroyed. The null check covers a view
        // torn down before initViews ran.
        if (countDownHelper != null) {
            countDownHelper.cancel();
        }
        super.onDestroyView();
    }
}
