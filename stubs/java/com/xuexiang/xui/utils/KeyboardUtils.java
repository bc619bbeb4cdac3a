// Stand-in for XUI (com.xuexiang:xui), not served: key filter.
package com.xuexiang.xui.utils;

import android.view.KeyEvent;

public final class KeyboardUtils {
    private KeyboardUtils() {
    }

    /** Whether the key may act; the back key may not. */
    public static boolean onDisableBackKeyDown(int keyCode) {
        return keyCode != KeyEvent.KEYCODE_BACK;
    }
}
