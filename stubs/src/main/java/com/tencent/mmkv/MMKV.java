/*
 * Stand-in for Tencent MMKV (com.tencent:mmkv). The served library's native code is built for Android only and does not
 * load on the JVM that Robolectric runs on, so this keeps the members the app calls, backed by Android's
 * SharedPreferences.
 */
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

public class MMKV {
    private static Context context;
    private final SharedPreferences preferences;

    private MMKV(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static String initialize(Context context) {
        MMKV.context = context.getApplicationContext();
        return context.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    public static MMKV defaultMMKV() {
        if (context == null) throw new IllegalStateException("You should Call MMKV.initialize() first.");
        return new MMKV(context.getSharedPreferences("mmkv.default", Context.MODE_PRIVATE));
    }

    public long getLong(String key, long defaultValue) { return preferences.getLong(key, defaultValue); }
    public String getString(String key, String defaultValue) { return preferences.getString(key, defaultValue); }
    public int getInt(String key, int defaultValue) { return preferences.getInt(key, defaultValue); }
    public boolean getBoolean(String key, boolean defaultValue) { return preferences.getBoolean(key, defaultValue); }
    public float getFloat(String key, float defaultValue) { return preferences.getFloat(key, defaultValue); }

    public MMKV putLong(String key, long value) { preferences.edit().putLong(key, value).apply(); return this; }
    public MMKV putString(String key, String value) { preferences.edit().putString(key, value).apply(); return this; }
    public MMKV putInt(String key, int value) { preferences.edit().putInt(key, value).apply(); return this; }
    public MMKV putBoolean(String key, boolean value) { preferences.edit().putBoolean(key, value).apply(); return this; }
    public MMKV putFloat(String key, float value) { preferences.edit().putFloat(key, value).apply(); return this; }

    /** Writes are applied as they are made; kept for callers that end an edit with apply(). */
    public void apply() { }

    public void clearAll() { preferences.edit().clear().apply(); }
}
