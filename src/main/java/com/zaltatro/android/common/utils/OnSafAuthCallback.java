package com.zaltatro.android.common.utils;

import android.net.Uri;

/**
 * The answer to a storage access (SAF) folder request: the folder granted, with its tree uri, or
 * the request refused.
 */
public interface OnSafAuthCallback {
    void onAuthGranted(Uri uri);

    void onAuthDenied();
}
