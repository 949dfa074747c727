package vd;

import android.content.Context;
import android.content.SharedPreferences;

import app.AppState;

/**
 * The skin store shared by every process: the name of the skin in use and the custom skin, kept
 * in one preferences file.
 */
public class SkinSettings {
    /**
     * Volatile so that double-checked locking never hands out a half-built instance.
     */
    private static volatile SkinSettings instance;

    private final SharedPreferences preferences;

    private SkinSettings() {
        preferences = AppState.getContext().getSharedPreferences("skin_settings", Context.MODE_PRIVATE);
    }

    public static SkinSettings getInstance() {
        // The first check skips the lock once the store exists. The second, under the lock, keeps
        // it to one instance.
        if (instance == null) {
            synchronized (SkinSettings.class) {
                if (instance == null) {
                    instance = new SkinSettings();
                }
            }
        }
        return instance;
    }

    public void putString(String key, String value) {
        // apply writes to disk later, but reads in this process see the new value at once.
        preferences.edit().putString(key, value).apply();
    }

    /** null when the key was never written. */
    public String getString(String key) {
        // null when the key was never written.
        return preferences.getString(key, null);
    }

    int getInt(String key, int defaultValue) {
        // defaultValue when the key was never written.
        return preferences.getInt(key, defaultValue);
    }
}
