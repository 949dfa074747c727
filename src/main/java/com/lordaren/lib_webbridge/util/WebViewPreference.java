package com.lordaren.lib_webbridge.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A page's local storage: one preferences file per host, so a page reads and clears only what its
 * own host wrote.
 */
public class WebViewPreference {
    private static final String PREFIX = "web_storage_";

    private WebViewPreference() {
    }

    private static SharedPreferences prefs(Context context, String host) {
        // One file per host: host "h" uses the file "web_storage_h".
        return context.getSharedPreferences(PREFIX + host, Context.MODE_PRIVATE);
    }

    public static boolean hasKey(Context context, String host, String key) {
        return prefs(context, host).contains(key);
    }

    public static String readData(Context context, String host, String key) {
        // A missing key reads as an empty string; use hasKey to tell the two apart.
        return prefs(context, host).getString(key, "");
    }

    public static boolean writeData(Context context, String host, String key, String content) {
        // commit writes synchronously and returns whether the write reached disk.
        return prefs(context, host).edit().putString(key, content).commit();
    }

    public static boolean deleteData(Context context, String host, String key) {
        return prefs(context, host).edit().remove(key).commit();
    }

    /**
     * Clears only this host's file; other hosts' data is untouched.
     */
    public static boolean clearDataByHost(Context context, String host) {
        return prefs(context, host).edit().clear().commit();
    }
}
