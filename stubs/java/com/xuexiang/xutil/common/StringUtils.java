// Stand-in for XUtil (com.xuexiang:xutil), not served: string checks.
package com.xuexiang.xutil.common;

public final class StringUtils {
    private StringUtils() {
    }

    /** Null or empty. */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /** A number: digits with an optional sign and decimal part. */
    public static boolean isNumber(String s) {
        return s != null && s.matches("[-+]?\\d+(\\.\\d+)?");
    }
}
