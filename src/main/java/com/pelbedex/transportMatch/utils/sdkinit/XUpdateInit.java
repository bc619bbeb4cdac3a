package com.pelbedex.transportMatch.utils.sdkinit;

import android.app.Application;
import android.content.Context;

import com.pelbedex.transportMatch.MyApp;
import com.pelbedex.transportMatch.core.http.api.ApiService;
import com.pelbedex.transportMatch.utils.update.CustomUpdateDownloader;
import com.pelbedex.transportMatch.utils.update.CustomUpdateFailureListener;
import com.pelbedex.transportMatch.utils.update.CustomUpdateParser;
import com.pelbedex.transportMatch.utils.update.XHttpUpdateHttpServiceImpl;
import com.xuexiang.xupdate.UpdateManager;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate.utils.UpdateUtils;
import com.xuexiang.xutil.common.StringUtils;

/**
 * @describe APP自动更新的初始化
 */
public final class XUpdateInit {

    private XUpdateInit() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * APP版本更新检查
     */
    private static void startUpdateCheck(Context context, String updateUrl, boolean isFailure) {
        // No builder or listener is created when this returns early.
        if (StringUtils.c(updateUrl)) {
            return;
        }
        UpdateManager.Builder builder = XUpdate.i(context);
        builder.c(updateUrl);
        builder.b();
        // Every check sets a new CustomUpdateFailureListener carrying this call's isFailure.
        XUpdate.b().n(new CustomUpdateFailureListener(isFailure));
    }

    public static void checkUpdate(Context context, boolean isFailure) {
        startUpdateCheck(context, ApiService.appVersionUrl, isFailure);
    }

    /**
     * 自动更新的配置
     */
    public static void configureUpdate(Application application) {
        XUpdate update = XUpdate.b();
        update.a(MyApp.isDebug());
        update.h(false);
        update.g(true);
        update.f(false);
        update.j("versionCode", UpdateUtils.r(application));
        // "appKey" carries the package name, set alongside "versionCode".
        update.j("appKey", application.getPackageName());
        // All settings, including these custom components, are applied before
        // update.e(application).
        update.l(new XHttpUpdateHttpServiceImpl());
        update.k(new CustomUpdateDownloader());
        update.m(new CustomUpdateParser());
        update.e(application);
    }

}
