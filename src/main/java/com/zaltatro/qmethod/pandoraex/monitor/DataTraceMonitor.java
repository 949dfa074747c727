/*
 * Keeps a shared map from the MD5 hex of each cipher output to the input that produced it, so a
 * result can be traced back to its earliest recorded input. cipherDoFinal records a pair only
 * while network capture is enabled, and getSourceData follows the map backward.
 */
package com.zaltatro.qmethod.pandoraex.monitor;

import com.zaltatro.qmethod.pandoraex.core.ext.netcap.NetworkCaptureHelper;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;

/**
 * 记录加解密前后数据的对应关系，用于追溯原始数据
 */
public class DataTraceMonitor {

    /**
     * Keyed by the MD5 hex of the output bytes, so equal outputs share one entry.
     */
    private static ConcurrentHashMap<String, byte[]> sourceTrace = new ConcurrentHashMap<>();

    public static byte[] cipherDoFinal(Cipher cipher, byte[] input) throws IllegalBlockSizeException, BadPaddingException {
        // The cipher runs first because its output is the key under which the input is stored.
        byte[] result = cipher.doFinal(input);

        if (NetworkCaptureHelper.isCaptureEnabled()) {
            record(result, input);
        }
        return result;
    }


    public static String getMD5(byte[] input) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(input);
            StringBuilder hexString = new StringBuilder();
            for (byte b : digest) {
                // Two lowercase hex digits per byte give a 32-character key.
                hexString.append(String.format("%02x", b));
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("MD5 algorithm is not available", e);
        }
    }


    /**
     * Returns null when dest has no recorded entry; if A produced B and B produced C, starting
     * from C yields B, then A, and returns A.
     */
    public static byte[] getSourceData(byte[] dest) {
        byte[] source = null;
        // 防止加密后再解密形成的循环链导致死循环
        Set<String> visited = new HashSet<>();

        while (dest != null) {
            String key = getMD5(dest);
            // A repeated key means a loop, so the walk stops with the last source found.
            if (!visited.add(key)) {
                break;
            }
            dest = sourceTrace.get(key);

            if (dest != null) {
                source = dest;
            }
        }

        return source;
    }

    public static void record(byte[] desc, byte[] source) {
        // A later output with the same hash replaces the earlier source.
        sourceTrace.put(getMD5(desc), source);
    }
}
