package com.zaltatro.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the last face verification status of each user, as the web page's verification module
 * reports it.
 */
public class FaceVerifyRecorder {

    private static volatile FaceVerifyRecorder instance;

    private final SharedPreferences prefs;

    private FaceVerifyRecorder(Context context) {
        // Holds the application context, not the caller's, so an Activity passed in is not kept
        // alive by the singleton.
        prefs = context.getApplicationContext().getSharedPreferences("face_verify_status", Context.MODE_PRIVATE);
    }

    public static FaceVerifyRecorder getInstance(Context context) {
        // Double-checked locking. volatile makes the constructed instance visible to other
        // threads, and only the first caller's context is ever used.
        if (instance == null) {
            synchronized (FaceVerifyRecorder.class) {
                if (instance == null) {
                    instance = new FaceVerifyRecorder(context);
                }
            }
        }
        return instance;
    }

    public void saveStatus(String userId, int status) {
        // The user id is the key, so a new status replaces the old one; apply writes to disk
        // asynchronously.
        prefs.edit().putInt(userId, status).apply();
    }
}
