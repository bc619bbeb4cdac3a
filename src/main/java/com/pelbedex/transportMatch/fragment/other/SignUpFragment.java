/*
 * Registers a phone number or resets its password using an SMS code, chosen by the injected type.
 * onClick validates fields before acting. The code button sends an SMS and starts a 60 countdown
 * only after the send succeeds. The login button posts a form whose loginType follows type, then
 * stores the user data and opens the main activity once the token is accepted.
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
import com.pelbedex.transportMatch.databinding.FragmentSignupBinding;
import com.pelbedex.transportMatch.entity.user.UserInfo;
import com.pelbedex.transportMatch.utils.MMKVUtils;
import com.pelbedex.transportMatch.utils.RandomUtils;
import com.pelbedex.transportMatch.utils.RequestUtils;
import com.pelbedex.transportMatch.utils.TimeUtil;
import com.pelbedex.transportMatch.utils.TokenUtils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xrouter.annotation.AutoWired;
import com.xuexiang.xui.utils.CountDownButtonHelper;
import com.xuexiang.xui.utils.ResUtils;
import com.xuexiang.xui.utils.ThemeUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xutil.app.ActivityUtils;

import java.util.HashMap;
import java.util.Map;

@Page(name = "手机号验证码注册登录")
public class SignUpFragment extends BaseFragment<FragmentSignupBinding> implements View.OnClickListener {
    /**
     * Built in initViews, started only after a successful SMS request, and cancelled in
     * onDestroyView.
     */
    private CountDownButtonHelper mCountDownHelper;
    /**
     * Set by the generated injector. Any value other than 1 or 2 leaves the button label unchanged
     * and sends no loginType.
     */
    @AutoWired
    Integer type=0;

    /**
     * 发送短信验证码
     */
    private void sendVerifyCode(String phoneNo) {
        // Sends a random number between 100000 and 999999 from RandomUtils with the phone; a
        // failed send leaves the countdown idle, so the user can retry at once.
        request.apiCall(apiService.sendValidateSms(phoneNo, RandomUtils.nextIntInRange(100000, 999999), Constant.tenantId), new TipProgressLoadingCallBack<Boolean>(getProgressLoader()) {
            @Override
            public void onSuccess(Boolean bean) {
                mCountDownHelper.start();
            }
        });
    }




    /**
     * 登录
     */
    private void signUpAndLogin(String phoneNo, String password,String passwordCheck, String verifyCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("username", phoneNo);
        map.put("password", password);
        map.put("passwordCheck", passwordCheck);
        // 1：重设密码，2：注册
        if (type == 1) {
            // type 1 maps to loginType 3 and type 2 to loginType 4; for example, a registration
            // page with type 2 sends loginType 4.
            map.put("loginType",3);
        }else if (type == 2) {
            map.put("loginType",4);
        }
        if (type == 1) {
            binding.btnLogin.setText("重设密码并登录");
        }else if (type == 2) {
            binding.btnLogin.setText("注册并登录");
        }

        // Values are sent by argument position: onClick passes the verify-code field as verifyCode,
        // so it goes out under "code", and the check-password field goes out as "password".
        map.put("code", verifyCode);
        map.put("tenantId", Constant.tenantId);
        // Builds a fresh IGetService from request instead of using apiService, and the reply is
        // parsed straight into UserInfo.
        request.apiCall(request.create(ApiService.IGetService.class).login(RequestUtils.buildFormBody(map)),new TipProgressLoadingCallBack<UserInfo>(getProgressLoader()) {
            @Override
            public void onSuccess(UserInfo userInfo) {
                MMKVUtils.putValue("userInfo",JSON.toJSONString(userInfo));
                MMKVUtils.putValue("driverId",userInfo.getId());
                MMKVUtils.putValue("createTime", TimeUtil.formatTimestamp(userInfo.getCreateTime(),"yyyy-MM-dd HH:mm:ss"));
                // When the token handler returns false, the data stays stored but the user remains
                // on this page.
                if (TokenUtils.handleLoginSuccess(userInfo.getToken())) {
                    popToBack();
                    ActivityUtils.startActivity(MainActivity.class);
                }
            }
        });
    }

    @Override
    protected void initViews() {
        // Ties the countdown, with a count of 60, to the verify-code button.
        mCountDownHelper = new CountDownButtonHelper(binding.btnGetVerifyCode, 60);
        if (type == 1) {
            binding.btnLogin.setText("重设密码并登录");
        }else if (type == 2) {
            binding.btnLogin.setText("注册并登录");
        }
        binding.btnLogin.setOnClickListener(this);
        binding.btnGetVerifyCode.setOnClickListener(this);
    }

    @Override
    protected TitleBar initTitleBar() {
        TitleBar titleBar = super.createTitleBar(binding.main);
        titleBar.setTitle("");
        titleBar.setBackgroundColor(Color.TRANSPARENT);
        // Unlike the pre-login screen, this page keeps a left view with a black back icon.
        titleBar.setLeftImageDrawable(ResUtils.getDrawable(R.drawable.ps_ic_black_back));
        titleBar.setActionTextColor(ThemeUtils.resolveColor(getContext(), R.attr.colorAccent));

        return titleBar;
    }

    @NonNull
    @Override
    protected FragmentSignupBinding createBinding(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return FragmentSignupBinding.inflate(inflater, container, false);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_get_verify_code) {
            // Sending a code needs only a valid phone number.
            if (binding.etPhoneNumber.validate()) {
                sendVerifyCode(binding.etPhoneNumber.getEditValue());
            }
        } else if (id == R.id.btn_login) {
            // && stops at the first invalid field, so later fields are not validated and no
            // request is sent.
            if (binding.etPhoneNumber.validate() && binding.etVerifyCode.validate() && binding.etCheckPassword.validate()) {
                signUpAndLogin(binding.etPhoneNumber.getEditValue(), binding.etCheckPassword.getEditValue(),binding.etNewPassword.getEditValue(), binding.etVerifyCode.getEditValue());
            }
        }
    }

    @Override
    public void onDestroyView() {
        // The helper is null if initViews never ran, for example when the view is destroyed early.
        if (mCountDownHelper != null) {
            mCountDownHelper.cancel();
        }
        super.onDestroyView();
    }
}
