package com.zaltatro.svplayer.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.text.TextUtils;

import com.zaltatro.svplayer.VideoCacheEntry;

/**
 * The network state as the player sees it, through the context the player was set up with.
 */
public class NetWorkUtils {

    /**
     * Null before VideoCacheEntry.sAppContext is set or without a ConnectivityManager; both
     * callers then report no connection.
     */
    private static NetworkInfo activeNetwork() {
        Context context = VideoCacheEntry.sAppContext;
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetWorkAvailable() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    /** "wifi", "mobile", another type's name in lower case, or "none" without a connection. */
    public static String getNetworkType() {
        NetworkInfo info = activeNetwork();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return "mobile";
        }
        // Other types keep the platform's type name, lower-cased in the default locale.
        return info.getTypeName() == null ? "unknown" : info.getTypeName().toLowerCase();
    }

    /** Whether traffic goes through an HTTP proxy that the system or the user set. */
    public static boolean isProxy(Context context) {
        // The JVM property wins; the system proxy of the context is asked only when the property
        // is empty.
        String host = System.getProperty("http.proxyHost");
        if (TextUtils.isEmpty(host) && context != null) {
            host = Proxy.getHost(context);
        }
        return !TextUtils.isEmpty(host);
    }
}
