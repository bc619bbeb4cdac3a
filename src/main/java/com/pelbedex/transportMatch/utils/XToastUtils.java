/*
 * Static helpers that show XToast messages in several styles, using the application context from
 * XUI. A static initializer sets the shared XToast configuration once, when the class is first
 * used and before any toast is shown: an alpha of 200 and queuing turned off.
 */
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
        XToast.Config config = XToast.Config.get();
        config.setAlpha(200);
        config.allowQueue(false);
    }

    /**
     * Throwing here blocks instantiation even through reflection, so the class is only used
     * through its static methods.
     */
    private XToastUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }


    /**
     * Every helper reads XUI.getContext, so XUI must be initialised before any toast is shown.
     */
    @MainThread
    public static void showToast(@NonNull CharSequence message) {
        XToast.normal(XUI.getContext(), message).show();
    }

    @MainThread
    public static void showThrowableToast(@NonNull Throwable throwable){
        // Shows only getMessage, not the exception type or cause.
        XToast.normal(XUI.getContext(),throwable.getMessage()).show();
    }

    @MainThread
    public static void showLongToast(@NonNull CharSequence message) {
        XToast.normalLong(XUI.getContext(), message).show();
    }
    @MainThread
    public static void showSuccessToast(@NonNull CharSequence message) {
        XToast.success(XUI.getContext(), message).show();
    }
    @MainThread
    public static void showWarningToast(@NonNull CharSequence message) {
        XToast.warning(XUI.getContext(), message).show();
    }
    @MainThread
    public static void showToastWithDuration(@NonNull CharSequence message,int duration) {
        // duration is passed straight to XToast, so its units and allowed values are the ones
        // XToast accepts.
        XToast.normal(XUI.getContext(), message,duration).show();
    }
    @MainThread
    public static void showInfoToast(@NonNull CharSequence message) {
        XToast.info(XUI.getContext(), message).show();
    }


}
