package monitor;

import com.zaltatro.common.utils.DebugLog;

import java.io.File;

/** Checks that a file the records call complete is still there, whole, on disk. */
public class FileValidator {
    private static final String TAG = "FileValidator";

    /**
     * True when the file at path is missing or its length differs from the recorded size (a size
     * of 0 or less is not checked). The key, id and scene only go to the log.
     */
    public static boolean checkFileInvalid(String path, long fileSize, String fileKey, long fileId, String scene) {
        File file = path == null ? null : new File(path);
        // A null path, a missing file or a directory is invalid. For example, a recorded 1024 with
        // 1000 on disk is invalid, and a recorded 0 checks only that the file exists.
        boolean invalid = file == null || !file.isFile() || (fileSize > 0 && file.length() != fileSize);
        if (invalid && DebugLog.loggingActive) {
            // A size of -1 in the log means no path was given.
            DebugLog.logDebugWithPrefix(TAG, scene + ": invalid file " + path + " id " + fileId + " key " + fileKey
                    + " size " + (file == null ? -1 : file.length()) + "/" + fileSize);
        }
        return invalid;
    }
}
