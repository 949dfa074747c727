package com.zaltatro.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A small persistent string cache: values kept in their own preferences file, each optionally
 * with an expiry after which get() drops it and answers null.
 */
public class KeyValueCache {
    /**
     * Each value's expiry is a second entry, the key with this suffix, holding a wall-clock time
     * in ms.
     */
    private static final String EXPIRY_SUFFIX = "#expiry";
    private final SharedPreferences prefs;

    private KeyValueCache(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static KeyValueCache of(Context context) {
        return new KeyValueCache(context.getSharedPreferences("key_value_cache", Context.MODE_PRIVATE));
    }

    public void put(String key, String value) {
        // Dropping any old expiry keeps a plain put from inheriting a deadline set earlier.
        prefs.edit().putString(key, value).remove(key + EXPIRY_SUFFIX).apply();
    }

    public void putWithExpiry(String key, String value, int seconds) {
        // 1000L makes the product a long: 3,000,000 seconds in ms would overflow an int.
        prefs.edit().putString(key, value)
                .putLong(key + EXPIRY_SUFFIX, System.currentTimeMillis() + seconds * 1000L).apply();
    }

    public String get(String key) {
        // 0 means no expiry. An expired pair is removed only when it is read.
        long expiry = prefs.getLong(key + EXPIRY_SUFFIX, 0L);
        if (expiry > 0L && System.currentTimeMillis() > expiry) {
            prefs.edit().remove(key).remove(key + EXPIRY_SUFFIX).apply();
            return null;
        }
        return prefs.getString(key, null);
    }
}
