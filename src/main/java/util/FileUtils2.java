package util;

import android.text.TextUtils;

import java.io.File;

/**
 * File helpers of the upload and download code.
 */
public final class FileUtils2 {

    private FileUtils2() {
    }

    /** The file at path; null for an empty path. */
    public static File getFile(String path) {
        // A null or empty path gives null, not a File.
        return TextUtils.isEmpty(path) ? null : new File(path);
    }

    public static File toFile(String path) {
        // The same as getFile.
        return getFile(path);
    }

    public static boolean isFileExist(String path) {
        return com.zaltatro.common.utils.FileUtil.isFileExist(path);
    }

    /** A readable file that is not empty. */
    public static boolean isFileValid(String path) {
        return com.zaltatro.common.utils.FileUtil.isValidFile(path);
    }

    /** Deletes the folder with everything in it. */
    public static boolean deleteDirectory(String path) {
        return com.zaltatro.common.utils.FileUtil.deleteDirectory(path);
    }

    /**
     * Deletes the file at path; false when there is none or it could not be deleted.
     */
    public static boolean delete(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        // A missing file gives false without a delete attempt.
        return file.exists() && file.delete();
    }
}
