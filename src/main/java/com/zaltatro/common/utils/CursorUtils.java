package com.zaltatro.common.utils;

import android.database.Cursor;

import java.io.Closeable;
import java.util.zip.ZipFile;

/** Closes cursors, streams and zip files after use, ignoring null and a failing close. */
public class CursorUtils {
    /**
     * Any exception from close is swallowed, not only IOException; a null argument does nothing.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }

    public static void close(Cursor cursor) {
        closeQuietly(cursor);
    }

    public static void closeZip(ZipFile zipFile) {
        closeQuietly(zipFile);
    }
}
