/*
 * Keeps the login token in a static field mirrored in MMKV under "token": init loads it at start,
 * handleLoginSuccess and clearToken change field and storage together, and getToken and isLogin
 * read only the field.
 */
package com.pelbedex.transportMatch.utils;

import android.app.Application;

import com.xuexiang.xutil.common.StringUtils;

/**
 * The login token, kept through MMKVUtils.
 */
public final class TokenUtils {

    private static final String KEY_TOKEN = "token";
    private static String token;

    private TokenUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static void init(Application application) {
        token = MMKVUtils.getString(KEY_TOKEN, "");
    }

    /**
     * Null until init runs; an empty string when nothing is stored or after clearToken.
     */
    public static String getToken() {
        return token;
    }

    /**
     * Whether a token is stored.
     */
    public static boolean isLogin() {
        return !StringUtils.isEmpty(token);
    }

    /**
     * Stores the token of a login; false, and nothing stored, when it is empty.
     */
    public static boolean handleLoginSuccess(String newToken) {
        if (StringUtils.isEmpty(newToken)) {
            return false;
        }
        token = newToken;
        MMKVUtils.putValue(KEY_TOKEN, newToken);
        return true;
    }

    /**
     * Forgets the token (log out).
     */
    public static void clearToken() {
        token = "";
        MMKVUtils.remove(KEY_TOKEN);
    }
}
