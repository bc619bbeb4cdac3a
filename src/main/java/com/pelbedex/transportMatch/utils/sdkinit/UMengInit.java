/*
 * Initialises the Umeng SDKs in two stages. preInit and push setup always run, with a channel that
 * Walle reads from the APK and github as the fallback. Full analytics init and push registration
 * run only after privacy consent. In the main process push registration runs on a new background
 * thread, while in other processes it runs on the calling thread. init and initFromContext get the
 * Application from a context and do nothing when there is none.
 */
package com.pelbedex.transportMatch.utils.sdkinit;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.meituan.android.walle.WalleChannelReader;
import com.pelbedex.transportMatch.utils.SettingUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;
import com.xuexiang.xui.XUI;

/**
 * @describe 友盟SDK初始化
 */
public final class UMengInit {
    /**
     * Fallback returned by getChannel when the APK carries no Walle channel information.
     */
    private static String defaultChannel = "github";

    private UMengInit() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 获取渠道名
     *
     * @param context
     */
    public static String getChannel(Context context) {
        // Called once each by preInit and initAnalytics, so both report the same channel.
        return WalleChannelReader.getChannel(context, defaultChannel);
    }

    public static void init() {
        initFromContext(XUI.getContext());
    }

    /**
     * 在已正式同意隐私协议后，才进行初始化友盟的相关sdk
     *
     * @param context 上下文
     */
    public static void initSdk(Application context) {
        // 开启日志
        UMConfigure.setLogEnabled(true);
        //友盟预初始化
        UMConfigure.preInit(context, "YOUR_UMENG_APPKEY", UMengInit.getChannel(context));
        // Push setup runs even without consent, right after preInit, so the push app key is set
        // before any later registerPush.
        PushHelper.setupPush(context);
        if (SettingUtils.isPrivacyAgreed()) {
            // 初始化
            initAnalytics(context);
            if (UMUtils.isMainProgress(context)) {
                //主进程中在子线程进行友盟推送初始化操作
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        PushHelper.registerPush(context);
                    }
                }).start();
            } else {
                // Other processes register synchronously on the thread that called initSdk.
                PushHelper.registerPush(context);
            }
        }
    }

    /**
     * 在已正式同意隐私协议后，才进行初始化友盟的相关sdk
     *
     * @param context 上下文
     */
    public static void initFromContext(@NonNull Context context) {
        // initSdk needs an Application, so the application context is checked; if it is not an
        // Application, nothing is initialised and no error is raised.
        Context applicationContext = context.getApplicationContext();
        if (applicationContext instanceof Application) {
            initSdk((Application) applicationContext);
        }
    }

    /**
     * 友盟统计初始化操作
     */
    private static void initAnalytics(Application context) {
        // 初始化common库：上下文、appkey、渠道、设备类型、Push推送业务的secret
        UMConfigure.init(context, "YOUR_UMENG_APPKEY", UMengInit.getChannel(context), UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_MESSAGE_SECRET");
        //统计组件配置
        UMConfigure.setProcessEvent(true);//支持多进程打点
        //页面采集模式设置
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

    }

}
