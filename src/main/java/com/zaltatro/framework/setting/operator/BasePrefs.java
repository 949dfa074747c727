/*
 * Wraps one SharedPreferences file, opened from the application context at construction. Its typed
 * reads return the caller's default when the key is absent, and its writes commit immediately.
 */
package com.zaltatro.framework.setting.operator;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.IntRange;

import app.AppState;

public class BasePrefs {

    protected SharedPreferences preferences;

    public BasePrefs(String prefName) {
        this(prefName, Context.MODE_PRIVATE);
    }

    /**
     * The mode is passed straight to getSharedPreferences; the one-argument constructor supplies
     * MODE_PRIVATE.
     */
    public BasePrefs(String prefName, @IntRange(from = Integer.MIN_VALUE) int mode) {
        preferences = AppState.getContext().getSharedPreferences(prefName, mode);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public int getInt(String key, @IntRange(from = Integer.MIN_VALUE) int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public boolean putBoolean(String key, boolean value) {
        // commit writes synchronously and returns true only if the change was stored, and that
        // result is passed back to the caller.
        return preferences.edit().putBoolean(key, value).commit();
    }

    public boolean putInt(String key, @IntRange(from = Integer.MIN_VALUE) int value) {
        return preferences.edit().putInt(key, value).commit();
    }
}
