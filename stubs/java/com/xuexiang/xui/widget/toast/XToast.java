// Stand-in for XUI's XToast (com.xuexiang.xui), not served: makes plain system toasts.
package com.xuexiang.xui.widget.toast;

import android.content.Context;
import android.widget.Toast;

public final class XToast {
    private static Toast last;

    private XToast() {
    }

    /** Normal toast. */
    public static Toast normal(Context context, CharSequence text) {
        return normal(context, text, Toast.LENGTH_SHORT);
    }

    /** Long toast. */
    public static Toast normalLong(Context context, CharSequence text) {
        return normal(context, text, Toast.LENGTH_LONG);
    }

    /** Success toast. */
    public static Toast success(Context context, CharSequence text) {
        // Success, warning and info all give the same plain system toast in this stub, unlike XUI,
        // where each kind has its own tint and icon.
        return normal(context, text);
    }

    /** Warning toast. */
    public static Toast warning(Context context, CharSequence text) {
        return normal(context, text);
    }

    /** Info toast. */
    public static Toast info(Context context, CharSequence text) {
        return normal(context, text);
    }

    /** Toast with a duration; without queueing a new toast replaces the previous one. */
    public static Toast normal(Context context, CharSequence text, int duration) {
        if (!Config.INSTANCE.allowQueue && last != null) {
            last.cancel();
        }
        // A null text (e.g. an exception without a message) shows as empty.
        last = Toast.makeText(context, text == null ? "" : text, duration);
        return last;
    }

    public static final class Config {
        private static final Config INSTANCE = new Config();
        private boolean allowQueue = true;

        public static Config get() {
            return INSTANCE;
        }

        /** Background alpha; text toasts are drawn by the system (API 30+), so there is nothing to fade. */
        public Config setAlpha(int alpha) {
            return this;
        }

        /** Whether toasts wait in line (true) or replace the one showing (false). */
        public Config allowQueue(boolean allowQueue) {
            this.allowQueue = allowQueue;
            return this;
        }
    }
}
