package com.zaltatro.common.datacollect.util;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;

/**
 * 64-bit hashes of view and page paths: events send the hash in place of the path, so one path
 * always gives the same number, in every process and run (FNV-1a over the UTF-8 bytes).
 */
public class PathUtils {

    /**
     * The standard 64-bit FNV-1a offset basis and prime.
     */
    private static final long FNV_OFFSET = 0xcbf29ce484222325L;
    private static final long FNV_PRIME = 0x100000001b3L;

    /**
     * A null text throws NullPointerException; "" returns FNV_OFFSET.
     */
    public static long hash(String text) {
        long h = FNV_OFFSET;
        for (byte b : text.getBytes(StandardCharsets.UTF_8)) {
            // The mask keeps the byte in 0 to 255, so a negative Java byte does not sign-extend
            // into the hash.
            h ^= (b & 0xff);
            // The multiplication wraps modulo 2^64, which is how FNV works.
            h *= FNV_PRIME;
        }
        return h;
    }

    public static long hashPath(String path) {
        return hash(path);
    }

    /** 0 for a missing parent path. */
    public static long getPathHash(String path) {
        return TextUtils.isEmpty(path) ? 0 : hash(path);
    }
}
