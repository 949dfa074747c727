/*
 * Loads the native libraries once per process and remembers whether that worked, so loadLibrarys
 * returns true at once after one full success and retries the whole list otherwise.
 */
package com.zaltatro.shortvideo.media.base.ffmpeg.utils;

import com.zaltatro.shortvideo.media.log.SVLog;

public class JniUtils {
    public static final String TAG = "JniUtils";
    private static final int LOAD_LIBRARY_STATUS_FAIL = -1;
    private static final int LOAD_LIBRARY_STATUS_NONE = 0;
    private static final int LOAD_LIBRARY_STATUS_SUCCESS = 1;
    /**
     * Loaded in this array order, and loading stops at the first library that fails.
     */
    static final String[] LIBRARY_ARRAYS = {"shine", "x264", "fdk-aac","rtmp", "opencore-amrnb","ffmpeg","yuv","mediabase"};
    private static int loadLibraryStatus = LOAD_LIBRARY_STATUS_NONE;

    public static boolean loadLibrarys() {
        if (loadLibraryStatus != LOAD_LIBRARY_STATUS_SUCCESS) {
            return tryLoadLocalLibs();
        }

        return true;
    }

    /**
     * A failure leaves the libraries loaded before it in place and sets the status to FAIL, which
     * lets the next loadLibrarys call try again; only UnsatisfiedLinkError is caught.
     */
    private static boolean tryLoadLocalLibs(){
        boolean result = false;
        try {
            for (String library : LIBRARY_ARRAYS) {
                System.loadLibrary(library);
            }
            result = true;
            loadLibraryStatus = LOAD_LIBRARY_STATUS_SUCCESS;
        } catch (UnsatisfiedLinkError e) {
            SVLog.e(TAG, "MediaBase tryLoadLocalLibs error:" + e.getMessage());
            loadLibraryStatus = LOAD_LIBRARY_STATUS_FAIL;
        }

        SVLog.i(TAG, "MediaBase JniUtils loadLibraryStatus: " + loadLibraryStatus);
        return result;
    }
}
