// Stand-in for XUtil (com.xuexiang:xutil), not served: the app's version.
package com.xuexiang.xutil.app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.xuexiang.xutil.XUtil;

public final class AppUtils {
    private AppUtils() {
    }

    private static PackageInfo info() {
        Context context = XUtil.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Version name. */
    public static String getAppVersionName() {
        return info().versionName;
    }

    /** Version code. */
    public static int getAppVersionCode() {
        return (int) info().getLongVersionCode();
    }
}
