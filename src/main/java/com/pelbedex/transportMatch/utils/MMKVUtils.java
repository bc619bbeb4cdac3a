/*
 * Static helpers over the process-wide default MMKV store, used as a typed key-value cache. init
 * must run first so MMKV is initialized; after that getMmkv hands out the one cached instance.
 * getValue and putValue pick the MMKV call from the runtime type of the value or the default,
 * while the typed getters catch errors and fall back to the caller's default.
 */
package com.pelbedex.transportMatch.utils;

import android.content.Context;
import android.os.Parcelable;

import com.tencent.mmkv.MMKV;

import java.util.Set;

/**
 *
 * MMKV的缓存利用
 */

public final class MMKVUtils {
    private static MMKV mmkv;
    /**
     * Throwing here blocks even reflective construction, so the class can only be used through its
     * static methods.
     */
    private MMKVUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }
    public static MMKV getMmkv() {
        // MMKV.initialize must still have been called before this, or defaultMMKV fails.
        if(mmkv==null){
            mmkv=MMKV.defaultMMKV();
        }
        return mmkv;
    }

    public static void init(Context context) {
        MMKV.initialize(context.getApplicationContext());
        mmkv=MMKV.defaultMMKV();
    }

    public static boolean containsKey(String key) {
        return getMmkv().containsKey(key);
    }

    /**
     * The default's type chooses the decoder and is returned when the key is absent; for example
     * getValue("lat", 0d) decodes a double. A null or unlisted default returns null.
     */
    public static Object getValue(String key, Object defaultValue) {
        if (defaultValue instanceof Integer) {
            return getMmkv().decodeInt(key, (Integer)defaultValue);
        }
        if (defaultValue instanceof Float) {
            return getMmkv().decodeFloat(key, (Float)defaultValue);
        }
        if (defaultValue instanceof String) {
            return getMmkv().decodeString(key, (String)defaultValue);
        }
        if (defaultValue instanceof Boolean) {
            return getMmkv().decodeBool(key, (Boolean)defaultValue);
        }
        if (defaultValue instanceof Long) {
            return getMmkv().decodeLong(key, (Long)defaultValue);
        }
        if (defaultValue instanceof Double) {
            return getMmkv().decodeDouble(key, (Double) defaultValue);
        }
        if (defaultValue instanceof byte[]) {
            // For byte arrays the default only picks this branch; the result is whatever
            // decodeBytes gives for the key.
            return getMmkv().decodeBytes(key);
        }
        if (defaultValue instanceof Set) {
            return getMmkv().decodeStringSet(key, (Set<String>) defaultValue);
        }
        return null;
    }

    /**
     * Returns MMKV's success flag, or false when the value is null or of an unlisted type, and
     * then nothing is stored.
     */
    public static boolean putValue(String key, Object value) {
        if (value instanceof Integer) {
            return  getMmkv().encode(key, (Integer) value);
        }
        if (value instanceof Float) {
            return getMmkv().encode(key, (Float) value);
        }
        if (value instanceof String) {
            return getMmkv().encode(key, (String) value);
        }
        if (value instanceof Boolean) {
            return getMmkv().encode(key, (Boolean) value);
        }
        if (value instanceof Long) {
            return getMmkv().encode(key, (Long) value);
        }
        if (value instanceof Double) {
            return getMmkv().encode(key, (Double) value);
        }
        // Parcelable is accepted here but has no matching branch in getValue.
        if (value instanceof Parcelable) {
            return getMmkv().encode(key, (Parcelable) value);
        }
        if (value instanceof byte[]) {
            return getMmkv().encode(key, (byte[]) value);
        }
        if (value instanceof Set) {
            return getMmkv().encode(key, (Set<String>) value);
        }
        return false;
    }

    public static void remove(String key) {
        getMmkv().remove(key).apply();
    }

    /**
     * The typed getters use MMKV's SharedPreferences-style methods and return the default when
     * reading throws, after printing the stack trace.
     */
    public static int getInt(String key, int defaultValue) {
        try {
            return getMmkv().getInt(key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    public static float getFloat(String key, float defaultValue) {
        try {
            return getMmkv().getFloat(key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    /**
     * Unlike its neighbours this uses decodeDouble, since SharedPreferences has no double getter.
     */
    public static double getDouble(String key, double defaultValue) {
        try {
            return getMmkv().decodeDouble(key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    public static String getString(String key, String defaultValue) {
        try {
            return getMmkv().getString(key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        try {
            return getMmkv().getBoolean(key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }
}
