/*
 * Login screen using phone number and password. A shared SingleClick listener sends the login
 * button to login once both inputs validate, and sends the two text links to SignUpFragment with
 * type 1 or 2. login posts a form to the login endpoint. On success it caches the user in MMKV and
 * stops with an alert if the user is blacklisted. Otherwise it hands the token to TokenUtils,
 * registers the phone number as a push alias and replaces the host activity with MainActivity.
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
import com.pelbedex.transportMatch.databinding.FragmentLoginBinding;
import com.pelbedex.transportMatch.entity.user.UserInfo;
import com.pelbedex.transportMatch.utils.MMKVUtils;
import com.pelbedex.transportMatch.utils.RequestUtils;
import com.pelbedex.transportMatch.utils.TimeUtil;
import com.pelbedex.transportMatch.utils.TokenUtils;
import com.pelbedex.transportMatch.utils.Utils;
import com.pelbedex.transportMatch.widget.callback.SingleClick;
import com.umeng.message.PushAgent;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.utils.ResUtils;
import com.xuexiang.xui.utils.StatusBarUtils;
import com.xuexiang.xui.utils.ThemeUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xutil.app.ActivityUtils;
import com.xuexiang.xutil.common.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 手机号密码登录
 */
@Page(name = "手机号密码登录")
public class LoginFragment extends BaseFragment<FragmentLoginBinding> {


    /**
     * One listener instance serves all three views and chooses the action by view id.
     */
    SingleClick clickListener = new SingleClick() {
        @Override
        protected void onSingleClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_login) {
                // && short-circuits, so the password is validated only after the phone number
                // passes.
                if (binding.etPhoneNumber.validate() && binding.etPassword.validate()) {
                    login(binding.etPhoneNumber.getEditValue(), binding.etPassword.getEditValue());
                }
            } else if (id == R.id.tv_forget_password) {
                // Both links open the same page and differ only in the "type" argument.
                openPage(SignUpFragment.class, "type", 1);
            } else if (id == R.id.tv_signup) {
                openPage(SignUpFragment.class, "type", 2);
            }
        }
    };


    private void login(String username, String pwd) {
        Map<String, Object> params = new HashMap<>();
        params.put("username", username);
        params.put("password", pwd);
        // loginType 1 sends a password; the code-login screen sends 2 with a code instead.
        params.put("loginType", 1);
        params.put("tenantId", Constant.tenantId);
        params.put("source", 3);
        // Falls back to a single space when no device token is stored, so the form always carries
        // the field.
        params.put("deviceToken", MMKVUtils.getValue("deviceToken", " "));
        request.apiCall(request.create(ApiService.IGetService.class).login(RequestUtils.buildFormBody(params)), new TipProgressLoadingCallBack<UserInfo>(getProgressLoader()) {
            @Override
            public void onSuccess(UserInfo bean) {
                // User data and driverId are written before the blacklist check, so they remain
                // stored even when the login is then refused.
                MMKVUtils.putValue("userInfo", JSON.toJSONString(bean));
                MMKVUtils.putValue("driverId", bean.getId());
                // A null blacklistStatus counts as allowed. Only the value 1 shows the alert and
                // returns, before the token is handled and before any navigation.
                if (bean.getBlacklistStatus() != null && bean.getBlacklistStatus() == 1) {
                    Utils.showAlert(LoginFragment.this.getContext(), "您已被加入黑名单,请联系客服", sweetAlertDialog -> {
                    });
                    return;
                }

                MMKVUtils.putValue("isOwner", bean.isOwner());
                MMKVUtils.putValue("createTime", TimeUtil.formatTimestamp(bean.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
                // Navigation happens only when handleLoginSuccess returns true; otherwise the user
                // stays here with the cached values already written.
                if (TokenUtils.handleLoginSuccess(bean.getToken())) {
                    if (!StringUtils.isEmpty(bean.getMobilePhone())) {
                        String mobilePhone = bean.getMobilePhone();
                        // Registers the phone number as a push alias of type "driver_phone". The
                        // result callback does nothing with success or failure.
                        PushAgent.getInstance(LoginFragment.this.getContext()).addAlias(mobilePhone, "driver_phone", (isSuc, message) -> {
                        });
                    }
                    // The login activity is finished before MainActivity starts, so Back does not
                    // return to it.
                    LoginFragment.this.getHostActivity().finish();
                    ActivityUtils.startActivity(MainActivity.class);
                }

            }
        });
    }


    @Override
    protected void initViews() {
        binding.tvForgetPassword.setOnClickListener(clickListener);
        binding.tvSignup.setOnClickListener(clickListener);
        binding.btnLogin.setOnClickListener(clickListener);
    }


    @Override
    protected TitleBar initTitleBar() {
        // The title bar goes inside binding.main, transparent and untitled, so only the back icon
        // sits over the layout.
        TitleBar titleBar = super.createTitleBar(binding.main);
        titleBar.setTitle("");
        titleBar.setBackgroundColor(Color.TRANSPARENT);
        titleBar.setLeftImageDrawable(ResUtils.getDrawable(R.drawable.ps_ic_black_back));
        titleBar.setActionTextColor(ThemeUtils.resolveColor(getContext(), R.attr.colorAccent));
        return titleBar;
    }


    @Override
    public void onPageResume() {
        super.onPageResume();
        // Applied again on every resume so the status bar keeps light mode even after another page
        // has changed it.
        StatusBarUtils.setStatusBarLightMode(getHostActivity());
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @NonNull
    @Override
    protected FragmentLoginBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentLoginBinding.inflate(inflater, container, false);
    }


}
