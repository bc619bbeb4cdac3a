// Stand-in for XUI's DensityUtils (com.xuexiang.xui), not served: dp/sp to pixels.
package com.xuexiang.xui.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public final class DensityUtils {
    private DensityUtils() {
    }

    /** dp to px. */
    public static int dp2px(Context context, float dp) {
        return toPx(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /** sp to px. */
    public static int sp2px(Context context, float sp) {
        return toPx(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    /** dp to px with the system metrics. */
    public static int dp2px(float dp) {
        return toPx(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    private static int toPx(int unit, float value, DisplayMetrics metrics) {
        return (int) (TypedValue.applyDimension(unit, value, metrics) + 0.5f);
    }
}
