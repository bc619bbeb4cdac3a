// Stand-in for XUI's ResUtils (com.xuexiang.xui), not served: reads app resources.
package com.xuexiang.xui.utils;

import android.graphics.drawable.Drawable;

import com.xuexiang.xui.XUI;

public final class ResUtils {
    private ResUtils() {
    }

    /** String resource. */
    public static String getString(int resId) {
        return XUI.getContext().getString(resId);
    }

    /** Drawable resource. */
    public static Drawable getDrawable(int resId) {
        return XUI.getContext().getDrawable(resId);
    }
}
