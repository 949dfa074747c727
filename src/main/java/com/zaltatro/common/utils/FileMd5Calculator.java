package com.zaltatro.common.utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** The MD5 of a file or of a stream's bytes, as lower-case hex. */
public class FileMd5Calculator {
    private static final FileMd5Calculator INSTANCE = new FileMd5Calculator();

    public static FileMd5Calculator getInstance() {
        return INSTANCE;
    }

    /** "" when the file is missing or unreadable. */
    public String getFileMd5(File file) {
        return EncryptUtils.getFileMd5(file);
    }

    /** Reads the stream to its end and closes it. */
    public String calculate(InputStream in) throws IOException {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                md.update(buffer, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) {
                // Masking to 0..255 and padding to two digits gives exactly two characters per
                // byte, e.g. 0x0a as "0a" and -1 as "ff". The 16-byte digest becomes 32
                // characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this branch is not expected to run.
            return "";
        } finally {
            // The stream is closed even when reading throws, so callers must not reuse it.
            in.close();
        }
    }
}
