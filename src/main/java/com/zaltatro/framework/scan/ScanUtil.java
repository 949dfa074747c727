package com.zaltatro.framework.scan;

import java.nio.charset.StandardCharsets;

/** Text helpers of the media scan: MediaProbe turns the raw UTF-8 tag bytes into strings here. */
public class ScanUtil {
    public static String decodeUtf8Text(byte[] bytes) {
        // Null bytes give null, not an empty string.
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }
}
