package com.zaltatro.common.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * The encrypted copies of databases that an earlier version of the app left in its data directory
 * (DatabaseRestoreHelper restores from them). That version's cipher and key are not in this app,
 * so no such copy can be read here: a file that is no plain SQLite database counts as encrypted,
 * and decrypting it fails, which leaves the database to be created anew.
 */
public class FileCryptUtil {

    /**
     * The 16 bytes every SQLite 3 database file begins with, including the trailing NUL.
     */
    private static final byte[] SQLITE_HEADER = "SQLite format 3\0".getBytes(StandardCharsets.US_ASCII);

    /** Whether the file exists and does not start with a plain SQLite database's header. */
    public static boolean isEncrypted(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            // A missing path or a directory is reported as not encrypted.
            return false;
        }
        byte[] header = new byte[SQLITE_HEADER.length];
        try (InputStream in = new FileInputStream(file)) {
            int read = in.read(header);
            // A file shorter than the header counts as encrypted, even an empty one.
            return read < header.length || !Arrays.equals(header, SQLITE_HEADER);
        } catch (Exception e) {
            // A file that can't be opened or read counts as not encrypted.
            return false;
        }
    }

    /** Writes the decrypted file to target; false, since the earlier version's cipher is not here. */
    public static boolean decrypt(String source, String target) {
        return false;
    }
}
