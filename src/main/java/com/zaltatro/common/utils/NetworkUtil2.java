package com.zaltatro.common.utils;

import android.content.Context;

/**
 * The active network as a number: 0 wifi, 1 2G, 2 3G, 3 4G or newer, -1 none or unknown.
 */
public final class NetworkUtil2 {

    private NetworkUtil2() {
    }

    public static int getNetworkType(Context context) {
        // Checked here, or SystemUtils would fall back to the application context.
        if (context == null) {
            return -1;
        }
        switch (SystemUtils.getNetworkType(context)) {
            case "wifi":
                return 0;
            case "2G":
                return 1;
            case "3G":
                return 2;
            case "4G":
            // 5G shares 3 with 4G; "nonet" and "unknown" both fall through to -1.
            case "5G":
                return 3;
            default:
                return -1;
        }
    }
}
