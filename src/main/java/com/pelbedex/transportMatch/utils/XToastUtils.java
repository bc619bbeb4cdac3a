package com.pelbedex.transportMatch.utils;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.xuexiang.xui.XUI;
import com.xuexiang.xui.widget.toast.XToast;

/**
 * @describe Toast提示的工具类
 */
public final class XToastUtils {

    static {
        // 初始化Toast配置
        XToast.Config config = XToast.Config.k();
        // This block runs once, when the class is first used, so every toast below shares this
        // configuration.
        config.l(200);
        config.j(false);
    }

    private XToastUtils() {
        // Throwing here also blocks instantiation through reflection.
        throw new UnsupportedOperationException("u can't instantiate me...");
    }


    /**
     * Every method here must be called from the UI thread.
     */
    @MainThread
    public static void showToast(@NonNull CharSequence message) {
        XToast.d(XUI.b(), message).show();
    }

    @MainThread
    public static void showThrowableToast(@NonNull Throwable throwable){
        // Only the message is shown; a throwable without a message passes null on.
        XToast.d(XUI.b(),throwable.getMessage()).show();
    }

    @MainThread
    public static void showLongToast(@NonNull CharSequence message) {
        XToast.f(XUI.b(), message).show();
    }
    @MainThread
    public static void showSuccessToast(@NonNull CharSequence message) {
        XToast.k(XUI.b(), message).show();
    }
    @MainThread
    public static void showWarningToast(@NonNull CharSequence message) {
        XToast.h(XUI.b(), message).show();
    }
    @MainThread
    public static void showToastWithDuration(@NonNull CharSequence message,int duration) {
        XToast.i(XUI.b(), message,duration).show();
    }
    @MainThread
    public static void showInfoToast(@NonNull CharSequence message) {
        XToast.m(XUI.b(), message).show();
    }


}
