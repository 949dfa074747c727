package com.zaltatro.common.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as 32-character lower-case hex, of strings and of whole files; the names are the ones
 * the callers use. A null string or an unreadable file gives an empty string.
 */
public class EncryptUtils {

    public static String md5(String s) {
        return ImageUrlUtils.toMd5(s);
    }

    public static String hash(String s) {
        return md5(s);
    }

    public static String hashString(String s) {
        return md5(s);
    }

    public static String digest(String s) {
        return md5(s);
    }

    public static String encrypt(String s) {
        return md5(s);
    }

    /**
     * Unlike the others this is an instance method, so callers need an EncryptUtils object.
     */
    public String hashKey(String s) {
        return md5(s);
    }

    /** The digest of the string's bytes in the given charset; "" for a null string or charset. */
    public static String md5(String s, String charset) {
        if (s == null || charset == null) {
            return "";
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest(s.getBytes(charset))) {
                // b & 0xff reads the byte as unsigned and %02x pads it, so a byte of 5 gives "05"
                // and the result is always 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            return "";
        }
    }

    public static String md5(File file) {
        // A directory or a missing file gives "".
        if (file == null || !file.isFile()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // Reads in 8 KB chunks, so a large file is never held in memory whole.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                md.update(buffer, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            return "";
        }
    }

    public static String getFileMd5(File file) {
        return md5(file);
    }

    public static String getFileHash(File file) {
        return md5(file);
    }
}
