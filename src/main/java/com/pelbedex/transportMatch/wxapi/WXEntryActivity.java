/*
 * Receives WeChat's callbacks in a short-lived activity. Each delivered intent, whether the first
 * or a later one reaching the existing instance, is handed to the shared WeChatInit.wxApi, which
 * calls back onReq or onResp, and the activity then finishes at once. Only a successful SendAuth
 * response is acted on: its code is posted on the default EventBus for a subscriber elsewhere.
 */
package com.pelbedex.transportMatch.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pelbedex.transportMatch.entity.MessageEvent;
import com.pelbedex.transportMatch.utils.sdkinit.WeChatInit;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat hands the result of the login request here; an approved login is posted as "wx_login"
 * with its code, which PreLoginFragment exchanges for the session.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same handling in onNewIntent covers a callback that arrives while this activity
        // already exists.
        WeChatInit.wxApi.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        WeChatInit.wxApi.handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Cancelled or denied logins, and every other response type, are dropped without posting
        // anything.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(new MessageEvent("wx_login", ((SendAuth.Resp) resp).code));
        }
    }
}
