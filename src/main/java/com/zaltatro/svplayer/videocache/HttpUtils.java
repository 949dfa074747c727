package com.zaltatro.svplayer.videocache;

/**
 * Small HTTP checks of the video cache: whether a path is a network (http or https) url, and
 * whether a response code is a success (2xx).
 */
public class HttpUtils {
    public static boolean isHTTPSource(String path) {
        if (path == null) {
            return false;
        }
        String lower = path.trim().toLowerCase();
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    public static boolean responseIsOk(int responseCode) {
        // 2xx only; redirects and errors are not ok.
        return responseCode >= 200 && responseCode < 300;
    }
}
