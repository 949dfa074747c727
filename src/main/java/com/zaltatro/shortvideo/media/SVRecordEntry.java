/*
 * Stores the given application Context in a static field for later use, then loads the native
 * libraries and returns whether that succeeded.
 */
package com.zaltatro.shortvideo.media;

import android.content.Context;

import com.zaltatro.shortvideo.media.api.record.utils.JniUtils;

public class SVRecordEntry {

    private static final String TAG = "SVRecordEntry";
    public static Context sAppContext = null;

    public static boolean init(Context appContext){
        sAppContext = appContext;
        return JniUtils.loadLibrarys();
    }
}
