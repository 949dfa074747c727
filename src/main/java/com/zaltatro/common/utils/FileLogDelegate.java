package com.zaltatro.common.utils;

import android.content.Context;

import java.io.File;

/**
 * KGLog's log file: one FileLogWriter on dir + name, opened by init and rotated by rotateLogFile.
 */
public class FileLogDelegate {

    public static volatile boolean initialized;
    private static volatile FileLogWriter writer;
    private static String filePath;

    public static synchronized void init(Context context, String dir, String name) {
        // The previous writer is destroyed first, so a repeated init leaves only one writer on the
        // file.
        if (writer != null) {
            writer.destroy();
        }
        // This is plain concatenation, so dir must end with a separator. rotateLogFile uses
        // File(dir, name), which adds one.
        filePath = dir + name;
        writer = new FileLogWriter(dir, name, new FileLogWriter.ErrorListener());
        // This is recomputed on every init, so a failed re-init turns it false.
        initialized = writer.getState() == 2;
    }

    /** Moves dir + name aside to name + ".bak" once it has reached maxSize bytes. */
    public static synchronized void rotateLogFile(String dir, String name, long maxSize) {
        File file = new File(dir, name);
        // A missing file has length 0, so it is rotated only when maxSize is 0 or less.
        if (file.length() >= maxSize) {
            File bak = new File(dir, name + ".bak");
            // Only one backup is kept: the previous .bak is dropped before the move.
            bak.delete();
            file.renameTo(bak);
        }
    }

    public static void logError(String tag, String msg) {
        log("E", tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        log("I", tag, msg);
    }

    private static void log(String level, String tag, String msg) {
        // The writer is read once, so the null check and the call use the same writer even if init
        // swaps it meanwhile.
        FileLogWriter w = writer;
        if (w != null) {
            // Level, tag and message are joined by tabs, e.g. "E\tNet\ttimeout".
            w.log(level + "\t" + tag + "\t" + msg);
        }
    }

    public static String getDebugInfo() {
        FileLogWriter w = writer;
        return "file " + filePath + ", state " + (w == null ? 0 : w.getState());
    }

    /** The log file and its rotated copy, or null before init. */
    public static String[] getLogFilePaths() {
        // These paths match rotateLogFile's only when it is called with the same dir and name as
        // init.
        return filePath == null ? null : new String[]{filePath, filePath + ".bak"};
    }
}
