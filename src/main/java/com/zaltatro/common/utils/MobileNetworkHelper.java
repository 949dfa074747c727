package com.zaltatro.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Facts about the mobile data connection.
 */
public class MobileNetworkHelper {

    /** Whether the active connection is mobile data. */
    @SuppressWarnings("deprecation")
    public static boolean isMobileNetwork(Context context) {
        // A null context or a missing service gives false.
        ConnectivityManager cm = context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A mobile network that is not yet connected counts as not mobile.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }
}
