package com.zaltatro.common.utils;

import android.content.Context;

import app.AppState;

/** Facts about the running app that are read from its package. */
public class AppInfoUtils {

    /** The app's label as the manifest gives it, "" before the app has a context. */
    public static String getAppName() {
        Context context = AppState.getContext();
        if (context == null) {
            return "";
        }
        // loadLabel falls back to the package name when the manifest gives no label.
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }
}
