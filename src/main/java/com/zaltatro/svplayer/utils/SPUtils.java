package com.zaltatro.svplayer.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The player's own small settings store (one SharedPreferences file). Values are read and written
 * by the type of the given value: String, Integer, Boolean, Float or Long.
 */
public class SPUtils {
    private static final String FILE_NAME = "svplayer_share_data";

    /**
     * Private mode: only this app can read the file.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Any value that is not Integer, Boolean, Float or Long is stored as a string via toString(),
     * so a Double comes back only through a non-numeric default.
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply writes to disk in the background; get sees the new value at once.
        editor.apply();
    }

    /** The stored value of the default's type, or the default when none is stored. */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = prefs(context);
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        return sp.getString(key, defaultObject == null ? null : defaultObject.toString());
    }
}
