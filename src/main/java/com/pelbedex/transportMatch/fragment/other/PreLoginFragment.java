/*
 * Runs the entry screen where a user picks phone login or WeChat login, and asks for privacy
 * consent on first run before starting the analytics, storage and map SDKs. Both login buttons are
 * blocked until the agreement checkbox is ticked. The WeChat button only sends an auth request;
 * the authorization code comes back as a "wx_login" MessageEvent on the EventBus, which the
 * fragment joins in registerEvents and leaves in onDestroyView. That code is exchanged with the
 * server. If the returned user has a mobile phone, the user data is stored and the main activity
 * starts; otherwise a phone-binding dialog collects a number, and a second request finishes the
 * login with the user's union id.
 */
package com.pelbedex.transportMatch.fragment.other;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelbedex.transportMatch.Constant;
import com.pelbedex.transportMatch.R;
import com.pelbedex.transportMatch.activity.MainActivity;
import com.pelbedex.transportMatch.core.BaseFragment;
import com.pelbedex.transportMatch.core.http.api.ApiService;
import com.pelbedex.transportMatch.core.http.callback.TipProgressLoadingCallBack;
import com.pelbedex.transportMatch.databinding.FragmentLoginPreBinding;
import com.pelbedex.transportMatch.dialog.LoginPhoneDialog;
import com.pelbedex.transportMatch.entity.MessageEvent;
import com.pelbedex.transportMatch.entity.user.UserInfo;
import com.pelbedex.transportMatch.utils.MMKVUtils;
import com.pelbedex.transportMatch.utils.RequestUtils;
import com.pelbedex.transportMatch.utils.SettingUtils;
import com.pelbedex.transportMatch.utils.TimeUtil;
import com.pelbedex.transportMatch.utils.TokenUtils;
import com.pelbedex.transportMatch.utils.Utils;
import com.pelbedex.transportMatch.utils.XToastUtils;
import com.pelbedex.transportMatch.utils.sdkinit.BaiduMapInit;
import com.pelbedex.transportMatch.utils.sdkinit.OssInit;
import com.pelbedex.transportMatch.utils.sdkinit.UMengInit;
import com.pelbedex.transportMatch.utils.sdkinit.WeChatInit;
import com.pelbedex.transportMatch.widget.callback.SingleClick;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.utils.StatusBarUtils;
import com.xuexiang.xui.utils.ThemeUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xutil.app.ActivityUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Page(anim = CoreAnim.none)
public class PreLoginFragment extends BaseFragment<FragmentLoginPreBinding> {
    /**
     * Created once in initViews and reused by every showBindPhoneDialog call, so binding cannot be
     * offered before initViews has run.
     */
    LoginPhoneDialog loginPhoneDialog;
    /**
     * One listener serves all four clickable views and branches on view id; a view with any other
     * id does nothing.
     */
    SingleClick clickListener=new SingleClick() {
        @Override
        protected void onSingleClick(View view) {
            if (view.getId()==R.id.btn_login) {
                // Unticked agreement shows a toast and returns, so neither login path can start
                // without consent.
                if (!binding.cbProtocol.isChecked()){
                    XToastUtils.showInfoToast("请先阅读并同意用户协议");
                    return;
                }
                openPage(PhoneLoginFragment.class);
            }else if (view.getId()==R.id.btn_wechat_login){
                if (!binding.cbProtocol.isChecked()){
                    XToastUtils.showInfoToast("请先阅读并同意用户协议");
                    return;
                }
                // Checks for the installed WeChat app first, since the auth request below is
                // handed to that app.
                if (!WeChatInit.wxApi.isWXAppInstalled()){
                    XToastUtils.showInfoToast("您没有按装微信哦，请使用其他方式登录");
                    return;
                }
                // No result comes back from this call; onMessageEvent handles the code when a
                // "wx_login" event arrives.
                SendAuth.Req req = new SendAuth.Req();
                req.scope="snsapi_userinfo";
                req.state = "wechat_sdk_demo_test";
                WeChatInit.wxApi.sendReq(req);

            }else if (view.getId()==R.id.tvPrivacyProtocol){
                Utils.openWebPage(getContext(), ApiService.driverAgreementUrl);
            }else if (view.getId()==R.id.tvUserProtocol){
                Utils.openWebPage(getContext(), ApiService.userAgreementUrl);
            }
        }
    };


    /**
     * The consent flag is stored before the SDKs start, so the dialog is not shown again even if
     * an init call fails.
     */
    private void initSdks() {
        // 标记用户已同意隐私政策
        SettingUtils.setPrivacyAgreed(true);
        UMengInit.init();
        OssInit.init();
        BaiduMapInit.init();
    }
    /**
     * Runs as the dialog's confirm callback: the dialog closes first, then the SDKs start.
     */
    private void onPrivacyAgreed(final MaterialDialog dialog, final DialogAction which) {
        dialog.dismiss();
        initSdks();
    }

    @Override
    protected void initViews() {
        // The dialog appears only while the stored flag is false, so dismissing it without
        // agreeing leaves the SDKs unstarted and brings it back next time.
        if (!SettingUtils.isPrivacyAgreed()){
            Utils.showPrivacyDialog(
                    getContext(),
                    (dialog, which) -> onPrivacyAgreed(dialog, which)
            );
        }
        // 添加按钮状态变化监听器
        binding.cbProtocol.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The checkbox writes the stored flag both ways. Unticking it clears the agreement, so
            // the next initViews shows the privacy dialog again.
            SettingUtils.setPrivacyAgreed(isChecked);
        });
        loginPhoneDialog=new LoginPhoneDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent msg){
        // Events with other tags are ignored; getTag must not return null here.
        if (msg.getTag().equalsIgnoreCase("wx_login")) {
            Map<String, Object> map = new HashMap<>();
            map.put("code", msg.getObj());
            map.put("type",2);
            map.put("msgType",2);
            map.put("deviceToken", MMKVUtils.getValue("deviceToken"," "));
            // Sends the fields as a form body while the progress loader shows, and the result
            // arrives as a raw JSONObject.
            request.apiCall(apiService.getCodeByApp(RequestUtils.buildFormBody(map)),new TipProgressLoadingCallBack<JSONObject>(getProgressLoader()) {
                @Override
                public void onError(ApiException e) {
                    super.onError(e);
                }
                @Override
                public void onSuccess(JSONObject userInfo) {
                    // Converts to UserInfo by serializing and re-parsing, while the raw JSON is
                    // kept for storage under "userInfo".
                    UserInfo user = JSON.parseObject(JSON.toJSONString(userInfo), UserInfo.class);
                    // A missing or null "mobilePhone" sends the user to phone binding instead of
                    // logging in.
                    if (userInfo.get("mobilePhone")!=null){
                        MMKVUtils.putValue("userInfo",JSON.toJSONString(userInfo));
                        MMKVUtils.putValue("driverId",user.getId());
                        MMKVUtils.putValue("createTime", TimeUtil.formatTimestamp(user.getCreateTime(),"yyyy-MM-dd HH:mm:ss"));
                        // Only a true result navigates; on false the user stays here, although the
                        // user data has already been stored.
                        if (TokenUtils.handleLoginSuccess(user.getToken())) {
                            // The host activity is finished before MainActivity starts, so back
                            // does not return to this screen.
                            getHostActivity().finish();
                            ActivityUtils.startActivity(MainActivity.class);
                        }
                    }else {
                        // 未绑定手机号，先绑定手机号再登录
                        showBindPhoneDialog(user.getUnionid());
                    }

                }
            });


        }
    }

    @Override
    protected TitleBar initTitleBar() {
        // Transparent bar with no left view, so this entry screen offers no back arrow.
        TitleBar titleBar = super.createTitleBar(binding.mainLayout);
        titleBar.setTitle("");
        titleBar.disableLeftView();
        titleBar.setBackgroundColor(Color.TRANSPARENT);
        titleBar.setActionTextColor(ThemeUtils.resolveColor(getContext(), R.attr.colorAccent));
        return titleBar;
    }

    @Override
    public void onPageResume() {
        super.onPageResume();
        // Reapplies light status-bar mode on every resume.
        StatusBarUtils.setStatusBarLightMode(getHostActivity());
    }
    /**
     * Each call sets a new listener on the shared dialog, so the confirm handler always holds the
     * latest unionId.
     */
    public void showBindPhoneDialog(String unionId){
        loginPhoneDialog.show(getChildFragmentManager(),"wx");
        loginPhoneDialog.setConfirmListener(new LoginPhoneDialog.Comfirm() {
            @Override
            public void onConfirm(Boolean confirmed, String phone) {
                // A cancel, with confirmed false, sends no request.
                if (confirmed){
                    String deviceToken =MMKVUtils.getString("deviceToken"," ");
                    // The binding login sends phone, union id, tenant and device token as separate
                    // arguments, not as a form map.
                    request.apiCall(apiService.getWtLogByApp(phone, unionId, Constant.tenantId,deviceToken),new TipProgressLoadingCallBack<JSONObject>(getProgressLoader()) {

                        @Override
                        public void onSuccess(JSONObject userInfo) {
                            UserInfo user = JSON.parseObject(JSON.toJSONString(userInfo), UserInfo.class);
                            MMKVUtils.putValue("userInfo",JSON.toJSONString(userInfo));
                            MMKVUtils.putValue("driverId",user.getId());
                            MMKVUtils.putValue("createTime", TimeUtil.formatTimestamp(user.getCreateTime(),"yyyy-MM-dd HH:mm:ss"));
                            if (TokenUtils.handleLoginSuccess(user.getToken())) {
                                // This path pops the page instead of finishing the activity, then
                                // starts MainActivity.
                                popToBack();
                                ActivityUtils.startActivity(MainActivity.class);

                            }
                        }
                    });
                }
            }
        });
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in registerEvents, so a destroyed view no longer receives
        // login events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    @NonNull
    protected FragmentLoginPreBinding createBinding(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return FragmentLoginPreBinding.inflate(inflater, container, false);
    }

    @Override
    protected void registerEvents() {
        super.registerEvents();
        // Events posted before this registration are not delivered to this fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initListeners() {
        binding.btnLogin.setOnClickListener(clickListener);
        binding.btnWechatLogin.setOnClickListener(clickListener);
        binding.tvUserProtocol.setOnClickListener(clickListener);
        binding.tvPrivacyProtocol.setOnClickListener(clickListener);
    }
}
