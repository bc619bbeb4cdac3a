// Stand-in for MMKV (com.tencent.mmkv), served only with native code: key-value store kept in SharedPreferences.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import java.util.Set;

/**
 * The default store, written through to the app's "mmkv" SharedPreferences file. Doubles are kept
 * as their long bits, byte arrays and Parcelables as Base64 text.
 */
public class MMKV {
    private static MMKV defaultStore;
    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /** initialize: each call starts over on the given context's storage. */
    public static void z(Context context) {
        defaultStore = new MMKV(context.getApplicationContext().getSharedPreferences("mmkv", Context.MODE_PRIVATE));
    }

    /** defaultMMKV. */
    public static MMKV m() {
        if (defaultStore == null) {
            throw new IllegalStateException("You should Call MMKV.z(context) first.");
        }
        return defaultStore;
    }

    /** containsKey. */
    public boolean b(String key) {
        return prefs.contains(key);
    }

    /** decodeInt. */
    public int h(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    /** decodeFloat. */
    public float g(String key, float defaultValue) {
        return prefs.getFloat(key, defaultValue);
    }

    /** decodeString. */
    public String j(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    /** decodeBool. */
    public boolean c(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    /** decodeLong. */
    public long i(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    /** decodeDouble. */
    public double f(String key, double defaultValue) {
        return Double.longBitsToDouble(prefs.getLong(key, Double.doubleToRawLongBits(defaultValue)));
    }

    /** decodeBytes; null when absent. */
    public byte[] d(String key) {
        String text = prefs.getString(key, null);
        return text == null ? null : Base64.decode(text, Base64.NO_WRAP);
    }

    /** decodeStringSet. */
    public Set<String> k(String key, Set<String> defaultValue) {
        return prefs.getStringSet(key, defaultValue);
    }

    /** encode(int). */
    public boolean s(String key, int value) {
        return prefs.edit().putInt(key, value).commit();
    }

    /** encode(float). */
    public boolean r(String key, float value) {
        return prefs.edit().putFloat(key, value).commit();
    }

    /** encode(String). */
    public boolean v(String key, String value) {
        return prefs.edit().putString(key, value).commit();
    }

    /** encode(boolean). */
    public boolean x(String key, boolean value) {
        return prefs.edit().putBoolean(key, value).commit();
    }

    /** encode(long). */
    public boolean t(String key, long value) {
        return prefs.edit().putLong(key, value).commit();
    }

    /** encode(double). */
    public boolean q(String key, double value) {
        return t(key, Double.doubleToRawLongBits(value));
    }

    /** encode(Parcelable): stored as its marshalled bytes. */
    public boolean u(String key, Parcelable value) {
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            return y(key, parcel.marshall());
        } finally {
            parcel.recycle();
        }
    }

    /** encode(byte[]). */
    public boolean y(String key, byte[] value) {
        return v(key, value == null ? null : Base64.encodeToString(value, Base64.NO_WRAP));
    }

    /** encode(Set). */
    public boolean w(String key, Set<String> value) {
        return prefs.edit().putStringSet(key, value).commit();
    }

    /** Removes the key; the change is kept once the returned editor is applied. */
    public SharedPreferences.Editor remove(String key) {
        return prefs.edit().remove(key);
    }

    public String getString(String key, String defValue) {
        return j(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return h(key, defValue);
    }

    public float getFloat(String key, float defValue) {
        return g(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return c(key, defValue);
    }
}
