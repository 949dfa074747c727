package util;

import android.content.Context;

import java.io.File;

/**
 * Where the short video module keeps its downloads: a folder of the app's external cache, or of
 * its internal cache on a device without external storage.
 */
public final class StoragePaths {

    private StoragePaths() {
    }

    public static File getCacheDir(Context context) {
        File root = context.getExternalCacheDir();
        // Null when external storage is not available.
        if (root == null) {
            root = context.getCacheDir();
        }
        File dir = new File(root, "sv_download");
        if (!dir.exists()) {
            // Created on first use with any missing parents.
            dir.mkdirs();
        }
        return dir;
    }
}
