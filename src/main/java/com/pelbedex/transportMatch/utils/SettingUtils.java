/*
 * Reads and writes the privacy-consent flag in MMKV under one key; it reads false until
 * setPrivacyAgreed has stored a value.
 */
package com.pelbedex.transportMatch.utils;

public final class SettingUtils {

    private SettingUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }


    public static boolean isPrivacyAgreed() {
        return MMKVUtils.getBoolean("is_agree_privacy_key", false);
    }

    public static void setPrivacyAgreed(boolean isAgree) {
        MMKVUtils.putValue("is_agree_privacy_key", isAgree);
    }
}
