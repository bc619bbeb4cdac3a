// Stand-in for XUI's ThemeUtils (com.xuexiang.xui), not served: resolves theme attributes.
package com.xuexiang.xui.utils;

import android.content.Context;
import android.util.TypedValue;

public final class ThemeUtils {
    private ThemeUtils() {
    }

    /** The colour a theme attribute points at; 0 when the theme lacks it. */
    public static int resolveColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true)) {
            return 0;
        }
        return value.resourceId != 0 ? context.getColor(value.resourceId) : value.data;
    }
}
