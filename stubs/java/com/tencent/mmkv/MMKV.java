// Stand-in for MMKV (com.tencent.mmkv), served only with native code: key-value store kept in SharedPreferences.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import androidx.annotation.Nullable;

import java.util.Map;
import java.util.Set;

/**
 * The default store, written through to the app's "mmkv" SharedPreferences file. Doubles are kept
 * as their long bits, byte arrays and Parcelables as Base64 text.
 */
public class MMKV implements SharedPreferences {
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
        prefs.edit().putInt(key, value).apply();
        return true;
    }

    /** encode(float). */
    public boolean r(String key, float value) {
        prefs.edit().putFloat(key, value).apply();
        return true;
    }

    /** encode(String). */
    public boolean v(String key, String value) {
        prefs.edit().putString(key, value).apply();
        return true;
    }

    /** encode(boolean). */
    public boolean x(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
        return true;
    }

    /** encode(long). */
    public boolean t(String key, long value) {
        prefs.edit().putLong(key, value).apply();
        return true;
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
        prefs.edit().putStringSet(key, value).apply();
        return true;
    }

    /** Removes the key; the change is kept once the returned editor is applied. */
    public Editor remove(String key) {
        return prefs.edit().remove(key);
    }

    @Override
    public Map<String, ?> getAll() {
        return prefs.getAll();
    }

    @Nullable
    @Override
    public String getString(String key, @Nullable String defValue) {
        return prefs.getString(key, defValue);
    }

    @Nullable
    @Override
    public Set<String> getStringSet(String key, @Nullable Set<String> defValues) {
        return prefs.getStringSet(key, defValues);
    }

    @Override
    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    @Override
    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    @Override
    public float getFloat(String key, float defValue) {
        return prefs.getFloat(key, defValue);
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    @Override
    public boolean contains(String key) {
        return prefs.contains(key);
    }

    @Override
    public Editor edit() {
        return prefs.edit();
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        prefs.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        prefs.unregisterOnSharedPreferenceChangeListener(listener);
    }
}
