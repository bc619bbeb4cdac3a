// Stand-in for the UMeng common SDK (com.umeng.commonsdk), not served: process helper.
package com.umeng.commonsdk.utils;

import android.app.Application;
import android.content.Context;

public class UMUtils {

    /** Whether this is the app's main process (the one named after the package). */
    public static boolean isMainProgress(Context context) {
        return context.getPackageName().equals(Application.getProcessName());
    }
}
