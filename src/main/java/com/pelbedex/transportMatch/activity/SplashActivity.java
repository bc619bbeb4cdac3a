/*
 * Shows a splash image for 500 ms, then opens MainActivity when TokenUtils reports a login and
 * LoginActivity otherwise. It finishes itself so back does not return to the splash. Implementing
 * CancelAdapt opts this activity out of AutoSize's screen adaptation.
 */
package com.pelbedex.transportMatch.activity;

import android.view.KeyEvent;

import com.pelbedex.transportMatch.R;
import com.pelbedex.transportMatch.utils.TokenUtils;
import com.xuexiang.xui.utils.KeyboardUtils;
import com.xuexiang.xui.widget.activity.BaseSplashActivity;
import com.xuexiang.xutil.app.ActivityUtils;

import me.jessyan.autosize.internal.CancelAdapt;

public class SplashActivity extends BaseSplashActivity implements CancelAdapt {
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //仅处理KeyboardUtils放行的按键
        return KeyboardUtils.onDisableBackKeyDown(keyCode) && super.onKeyDown(keyCode, event);
    }

    @Override
    protected long getSplashDurationMillis() {
        // Duration in milliseconds before onSplashFinished is called.
        return 500;
    }

    @Override
    protected void onCreateActivity() {
        initSplashView(R.drawable.xui_config_bg_splash);
        startSplash(false);
    }

    @Override
    protected void onSplashFinished() {
        navigateNext();
    }


    /**
     * 登录跳转
     */
    private void navigateNext() {
        if (TokenUtils.isLogin()) {
            ActivityUtils.startActivity(MainActivity.class);

        } else {
            ActivityUtils.startActivity(LoginActivity.class);
        }
        // Finishing after the start call removes the splash from the back stack.
        finish();
    }

}
