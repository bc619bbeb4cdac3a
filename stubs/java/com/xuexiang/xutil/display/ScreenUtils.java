// Stand-in for XUtil (com.xuexiang:xutil), not served: screen size.
package com.xuexiang.xutil.display;

import com.xuexiang.xutil.XUtil;

public final class ScreenUtils {
    private ScreenUtils() {
    }

    /** Width in px. */
    public static int getScreenWidth() {
        return XUtil.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    /** Height in px. */
    public static int getScreenHeight() {
        return XUtil.getContext().getResources().getDisplayMetrics().heightPixels;
    }
}
