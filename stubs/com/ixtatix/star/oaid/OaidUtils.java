/*
 * Stand-in for the Ostar device-id SDK's OAID helpers (the SDK is not served): the package name a
 * supplier asks the maker's id provider for.
 */
package com.ixtatix.star.oaid;

import android.content.Context;

public final class OaidUtils {
    private OaidUtils() {
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
