/*
 * Configures and runs app update checks with XUpdate. configureUpdate must run once first: it sets
 * GET requests carrying versionCode and appKey parameters, allows checks on any network, turns off
 * auto mode, and installs the custom HTTP service, downloader and parser. checkUpdate then starts
 * a check against ApiService.appVersionUrl.
 */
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
    private static void startUpdateCheck(Context context, String updateUrl, boolean showErrorToast) {
        // An empty URL returns before any request is made, so no failure listener is set either.
        if (StringUtils.isEmpty(updateUrl)) {
            return;
        }
        UpdateManager.Builder builder = XUpdate.newBuild(context);
        builder.updateUrl(updateUrl);
        builder.update();
        // Every check sets a new CustomUpdateFailureListener carrying this call's showErrorToast.
        XUpdate.get().setOnUpdateFailureListener(new CustomUpdateFailureListener(showErrorToast));
    }

    /**
     * showErrorToast only reaches the CustomUpdateFailureListener set for this check.
     */
    public static void checkUpdate(Context context, boolean showErrorToast) {
        startUpdateCheck(context, ApiService.appVersionUrl, showErrorToast);
    }

    /**
     * 自动更新的配置
     */
    public static void configureUpdate(Application application) {
        XUpdate update = XUpdate.get();
        update.debug(MyApp.isDebug());
        // Checks are allowed on mobile data as well as Wi-Fi.
        update.isWifiOnly(false);
        // Requests use GET, and the params below go with every check.
        update.isGet(true);
        update.isAutoMode(false);
        // versionCode is read from the installed package, and the package name is sent as appKey.
        update.param("versionCode", UpdateUtils.getVersionCode(application));
        update.param("appKey", application.getPackageName());
        // All settings, including these custom components, are applied before
        // update.init(application).
        update.setIUpdateHttpService(new XHttpUpdateHttpServiceImpl());
        update.setIUpdateDownloader(new CustomUpdateDownloader());
        update.setIUpdateParser(new CustomUpdateParser());
        update.init(application);
    }

}
