/*
 * Creates the shared WeChat IWXAPI and registers the app id with it. It also registers a broadcast
 * receiver that registers the app id again whenever WeChat sends its refresh action.
 */
package com.pelbedex.transportMatch.utils.sdkinit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * @describe 微信SDK初始化
 */
public final class WeChatInit {

    /**
     * Null until init runs; each init call replaces it and registers one more receiver.
     */
    public static IWXAPI wxApi;

    private WeChatInit() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static void init(Context context) {
        // The true argument makes the SDK check WeChat's app signature before talking to it.
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        // The receiver is registered on the context passed to init and reads the static wxApi, so
        // it always uses the latest instance.
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // 将该app注册到微信
                wxApi.registerApp("YOUR_WECHAT_APP_ID");
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }


}
