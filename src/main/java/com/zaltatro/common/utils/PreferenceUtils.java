package com.zaltatro.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Single values in the app's default shared preferences. A read with no context gives the default;
 * a write with no context is dropped.
 */
public final class PreferenceUtils {

    private PreferenceUtils() {
    }

    private static SharedPreferences prefs(Context context) {
        // A null context gives null here, which every getter and setter takes as "no store".
        return context == null ? null : PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        SharedPreferences p = prefs(context);
        // A key stored under another type throws ClassCastException.
        return p == null ? defValue : p.getBoolean(key, defValue);
    }

    public static int getInt(Context context, String key, int defValue) {
        SharedPreferences p = prefs(context);
        return p == null ? defValue : p.getInt(key, defValue);
    }

    public static String getString(Context context, String key, String defValue) {
        SharedPreferences p = prefs(context);
        return p == null ? defValue : p.getString(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences p = prefs(context);
        if (p != null) {
            // apply() updates memory at once and writes to disk later, so a read right after sees
            // the new value.
            p.edit().putBoolean(key, value).apply();
        }
    }

    public static void putInt(Context context, String key, int value) {
        SharedPreferences p = prefs(context);
        if (p != null) {
            p.edit().putInt(key, value).apply();
        }
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences p = prefs(context);
        if (p != null) {
            p.edit().putString(key, value).apply();
        }
    }
}
