// Stand-in for XUtil (com.xuexiang:xutil), not served: starts an activity.
package com.xuexiang.xutil.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.xuexiang.xutil.XUtil;

public final class ActivityUtils {
    private ActivityUtils() {
    }

    /** Starts the activity from the top activity, or from the application. */
    public static void startActivity(Class<? extends Activity> cls) {
        Activity top = XUtil.getTopActivity();
        Context context = top != null ? top : XUtil.getContext();
        Intent intent = new Intent(context, cls);
        if (top == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
