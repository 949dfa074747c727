/*
 * Loads the native libraries listed in LIBRARY_ARRAYS through System.loadLibrary and keeps the
 * outcome in a static status field shared by both methods. loadLibrarys is the entry point: it
 * returns true at once after an earlier success, and otherwise calls tryLoadLocalLibs to walk the
 * whole list again and record SUCCESS or FAIL.
 */
package com.zaltatro.shortvideo.media.api.record.utils;

import com.zaltatro.shortvideo.media.log.SVLog;

/**
 * JNI加载工具类
 *
 */
public class JniUtils {

    public static final String TAG = "JniUtils";

    //状态加载失败
    private static final int LOAD_LIBRARY_STATUS_FAIL = -1;

    //状态没有加载
    private static final int LOAD_LIBRARY_STATUS_NONE = 0;

    //状态加载成功
    private static final int LOAD_LIBRARY_STATUS_SUCCESS = 1;

    //依赖库名
    static final String[] LIBRARY_ARRAYS = new String[]{
            "shine",
            "x264",
            "fdk-aac",
            "rtmp",
            "opencore-amrnb",
            "ffmpeg",
            "yuv",
            "svrecord"
    };

    //加载状态
    private static int loadLibraryStatus = LOAD_LIBRARY_STATUS_NONE;

    /**
     * 载入所有的库
     *
     * @return
     */
    public static boolean loadLibrarys() {
        // Both FAIL and NONE lead to a fresh attempt, so a failed load is retried on the next
        // call.
        if (loadLibraryStatus != LOAD_LIBRARY_STATUS_SUCCESS) {
            if (tryLoadLocalLibs()) {
                return true;
            }
            return false;
        }

        return true;
    }

    /**
     * 从APK中加载本地库
     *
     * @return
     */
    private static boolean tryLoadLocalLibs() {
        try {
            // Libraries load in array order; the first UnsatisfiedLinkError stops the loop, leaves
            // the libraries before it loaded and sets the status to FAIL.
            for (String librariy: LIBRARY_ARRAYS) {
                System.loadLibrary(librariy);
            }
            loadLibraryStatus = LOAD_LIBRARY_STATUS_SUCCESS;
        } catch (UnsatisfiedLinkError e) {
            SVLog.e(TAG, "tryLoadLocalLibs error:" + e.getMessage());
            loadLibraryStatus = LOAD_LIBRARY_STATUS_FAIL;
        }

        SVLog.i(TAG, "SVRecord " + "JniUtils loadLibraryStatus: " + loadLibraryStatus);
        return loadLibraryStatus == LOAD_LIBRARY_STATUS_SUCCESS;
    }

}
