package com.zaltatro.qmethod.pandoraex.core.ext.netcap;

import android.util.Log;

import java.util.List;
import java.util.Map;

/**
 * The network capture switch and sink of the privacy monitor: while capture is on, each request
 * that the capture wrappers see is logged with its headers and (text) body, up to a size limit.
 */
public final class NetworkCaptureHelper {

    private static final String TAG = "NetworkCapture";

    /** Bodies are copied up to this many bytes. */
    static final int MAX_BODY_BYTES = 64 * 1024;

    private static volatile boolean captureEnabled = false;

    private NetworkCaptureHelper() {
    }

    public static boolean isCaptureEnabled() {
        return captureEnabled;
    }

    public static void setCaptureEnabled(boolean enabled) {
        captureEnabled = enabled;
    }

    /** Whether a request's body is copied: capture on, a text body, not over the limit. */
    public static boolean shouldCaptureBody(String method, String url, String contentType, long contentLength) {
        if (!captureEnabled || contentType == null || contentLength > MAX_BODY_BYTES) {
            return false;
        }
        String type = contentType.toLowerCase();
        return type.contains("json") || type.contains("text") || type.contains("xml") || type.contains("x-www-form-urlencoded");
    }

    /** Whether a body copy of [size] bytes has reached the limit. */
    public static boolean isBodyLimitReached(int size) {
        return size >= MAX_BODY_BYTES;
    }

    /** Logs one captured request while capture is on. */
    public static void report(String scheme, String url, Map<String, List<String>> headers, byte[] body,
                              long time, String source, String contentType, long contentLength) {
        if (!captureEnabled) {
            return;
        }
        int bodyLength = body == null ? 0 : Math.min(body.length, MAX_BODY_BYTES);
        String bodyText = bodyLength == 0 ? "" : new String(body, 0, bodyLength);
        Log.i(TAG, scheme + " " + url + " from " + source + " at " + time + " type=" + contentType
                + " length=" + contentLength + " headers=" + headers + " body=" + bodyText);
    }
}
