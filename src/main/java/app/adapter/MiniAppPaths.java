/*
 * Builds filesystem paths for mini-app data. Private directories sit under the app's files
 * directory, and two directories sit on external storage. getPath and getPathWithSuffix place
 * files in extract/, creating it on demand, and mark backup copies with a "-1" suffix that
 * hasSuffixedFile checks for.
 */
package app.adapter;

import com.zaltatro.common.constant.GlobalEnv;

import java.io.File;

import app.AppState;

public class MiniAppPaths {
    /**
     * Resolved once when the class loads, so AppState must already have a context before this
     * class is first touched.
     */
    private static final String filesDir = AppState.getContext().getFilesDir().getAbsolutePath();
    private static final String miniappDir = filesDir + "/miniapp/";
    /**
     * Each directory string ends with "/", so a file name can be appended directly.
     */
    public static final String cacheDir = miniappDir + ".cache/";
    public static final String storageDir = miniappDir + "storage/";
    private static final String binDir = miniappDir + "bin/";
    public static final String extractDir = miniappDir + "extract/";
    public static final String jsDir = miniappDir + "js/";
    public static final String tmpDir = jsDir + "tmp/";
    public static final String cameraDir = GlobalEnv.sdcardPath + "/DCIM/Camera/";
    public static final String videoDir = GlobalEnv.sdcardPath + "/kugou/mini/.video/";

    public static String getPath(boolean isBackup, String fileName) {
        return getPathWithSuffix(isBackup, fileName, "");
    }

    public static String getPathWithSuffix(boolean isBackup, String fileName, String extPostfix) {
        // The directory is checked on every call. If it is missing and mkdirs fails, an
        // IllegalStateException is thrown instead of returning a path that cannot be written.
        File dir = new File(extractDir);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IllegalStateException("cannot create dir");
        }
        // For example, isBackup true, fileName "a" and extPostfix ".zip" give extractDir +
        // "a.zip-1". With "" as the suffix, getPath gives extractDir + "a-1".
        String path = extractDir.concat(fileName) + extPostfix;
        if (isBackup) {
            path += "-1";
        }
        return path;
    }

    public static boolean hasSuffixedFile(String path) {
        // Appends "-1" the same way the backup paths above do, so passing a non-backup path checks
        // whether its backup exists.
        return new File(path.concat("-1")).exists();
    }
}
