// Stand-in for XUI's StatusBarUtils (com.xuexiang.xui), not served: status-bar icon mode.
package com.xuexiang.xui.utils;

import android.app.Activity;
import android.view.View;

public final class StatusBarUtils {
    private StatusBarUtils() {
    }

    /** Light mode: dark icons on a light status bar. */
    public static void setStatusBarLightMode(Activity activity) {
        setLight(activity, true);
    }

    /** Dark mode: light icons. */
    public static void setStatusBarDarkMode(Activity activity) {
        setLight(activity, false);
    }

    private static void setLight(Activity activity, boolean light) {
        if (activity == null) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
