package utils;

import android.text.TextUtils;

import java.io.File;

/**
 * File helpers of the lyric video effect code.
 */
public final class FileUtils2 {

    private FileUtils2() {
    }

    /**
     * Creates the folder at path with its parents; true when it is there afterwards.
     */
    public static boolean makeDirs(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File dir = new File(path);
        // A folder that already exists counts as success; mkdirs alone would return false for it.
        return dir.isDirectory() || dir.mkdirs();
    }
}
