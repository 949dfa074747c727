/*
 * Caches one SharedPreferences wrapper per file name in a static map and maps null or
 * whitespace-only names to "spUtils". getInstance creates the wrapper on the first request for a
 * name and returns the same object afterwards. The wrapper offers typed getters with defaults and
 * setters that write through apply.
 */
package com.zaltatro.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import app.AppState;

import java.util.HashMap;
import java.util.Map;

public class SpHelper {
    private static Map<String, SpHelper> instances = new HashMap<>();
    private SharedPreferences prefs;

    private SpHelper(String name) {
        this.prefs = AppState.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SpHelper getDefault() {
        return getInstance("");
    }

    public static SpHelper getInstance(String prefName) {
        // getDefault passes the empty string, which counts as blank here, so it shares the
        // "spUtils" instance; null and "  " resolve to that same instance.
        if (isBlankName(prefName)) {
            prefName = "spUtils";
        }

        SpHelper instance = instances.get(prefName);
        if (instance == null) {
            instance = new SpHelper(prefName);
            instances.put(prefName, instance);
        }

        return instance;
    }

    /**
     * True for null, for empty, or when every char is whitespace; for example "\t " is blank but "
     * a" is not.
     */
    private static boolean isBlankName(String name) {
        if (name == null) {
            return true;
        } else {
            int len = name.length();

            for(int i = 0; i < len; ++i) {
                if (!Character.isWhitespace(name.charAt(i))) {
                    return false;
                }
            }

            return true;
        }
    }

    public boolean getBoolean(@NonNull String key) {
        return this.getBooleanWithDefault(key, false);
    }

    public boolean getBooleanWithDefault(@NonNull String key, boolean defaultValue) {
        return this.prefs.getBoolean(key, defaultValue);
    }

    public int getInt(@NonNull String key, int defaultValue) {
        return this.prefs.getInt(key, defaultValue);
    }

    public String getString(@NonNull String key) {
        return this.getStringWithDefault(key, "");
    }

    public String getStringWithDefault(@NonNull String key, @NonNull String defaultValue) {
        return this.prefs.getString(key, defaultValue);
    }

    public void putInt(@NonNull String key, int value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value.
        this.prefs.edit().putInt(key, value).apply();
    }

    public void putLong(@NonNull String key, long value) {
        this.prefs.edit().putLong(key, value).apply();
    }

    public void putString(@NonNull String key, @NonNull String value) {
        this.prefs.edit().putString(key, value).apply();
    }

    public void putBoolean(@NonNull String key, boolean value) {
        this.prefs.edit().putBoolean(key, value).apply();
    }


}
