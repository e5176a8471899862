/*
 * Wraps one private preferences file behind a single shared instance. Every read and write goes
 * through prefs(), which sets the file up lazily from the current application. Writes use apply,
 * so they return at once and reach disk later.
 */
package com.allavex.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

/**
 * Local key-value storage in SharedPreferences. init is called once at app start; before it the
 * app's own context is used.
 */
public class LocalSave {
    private static final String PREFS = "local_save";
    private static final LocalSave INSTANCE = new LocalSave();

    private SharedPreferences prefs;
    private Context app;

    public static LocalSave getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Keeping the application context rather than the one passed in avoids holding on to an
        // activity.
        app = context.getApplicationContext();
        prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public boolean isInit() {
        return prefs != null;
    }

    private SharedPreferences prefs() {
        // a new application (as each test starts one) reads its own preferences
        if (prefs == null || app != Utils.getApp()) {
            init(Utils.getApp());
        }
        return prefs;
    }

    public void saveString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public String getString(String key) {
        // A key that was never saved, or was removed, reads as null.
        return prefs().getString(key, null);
    }

    public void saveInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public void saveBool(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public boolean getBool(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public void saveDouble(String key, double value) {
        // The double is kept as its raw 64-bit pattern in a long, so it reads back exactly.
        prefs().edit().putLong(key, Double.doubleToRawLongBits(value)).apply();
    }

    public double getDouble(String key) {
        // A missing key yields the bits 0, which read back as 0.0.
        return Double.longBitsToDouble(prefs().getLong(key, 0L));
    }

    public void remove(String key) {
        prefs().edit().remove(key).apply();
    }
}
