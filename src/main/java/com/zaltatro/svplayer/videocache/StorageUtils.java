package com.zaltatro.svplayer.videocache;

import android.content.Context;

import java.io.File;

/**
 * Where the video cache keeps its files: "video-cache" in the app's external cache directory, or in
 * its internal one when there is no external storage.
 */
public final class StorageUtils {

    private static final String INDIVIDUAL_DIR_NAME = "video-cache";

    private StorageUtils() {
    }

    public static File getIndividualCacheDirectory(Context context) {
        // Null when external storage is not available.
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        // Not created here; FileCache creates the directory.
        return new File(cacheDir, INDIVIDUAL_DIR_NAME);
    }
}
