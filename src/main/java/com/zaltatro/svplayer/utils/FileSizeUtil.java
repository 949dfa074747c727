package com.zaltatro.svplayer.utils;

import android.os.Environment;
import android.os.StatFs;

/**
 * Whether the external storage still has room for the video cache.
 */
public class FileSizeUtil {
    /** The free space below which the player refuses to start, 50 MB. */
    private static final long MIN_AVAILABLE_BYTES = 50L * 1024 * 1024;

    public static boolean isExternalMemorySizeAvailable() {
        try {
            // StatFs throws IllegalArgumentException for a path it cannot stat, which the catch
            // below handles.
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            // Exactly 50 MB free still counts as room.
            return stat.getAvailableBytes() >= MIN_AVAILABLE_BYTES;
        } catch (RuntimeException e) {
            // Storage that cannot be read is not taken as full.
            return true;
        }
    }
}
