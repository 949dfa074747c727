package util;

import android.text.TextUtils;

import java.io.File;

/**
 * File helpers of the upload and download code.
 */
public final class FileUtils2 {

    private FileUtils2() {
    }

    /**
     * Deletes the file at path; false when there is none or it could not be deleted.
     */
    public static boolean delete(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.exists() && file.delete();
    }
}
