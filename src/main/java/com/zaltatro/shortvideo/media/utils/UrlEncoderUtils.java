package com.zaltatro.shortvideo.media.utils;

import android.net.Uri;

/**
 * Makes a media path safe for Uri.parse: characters that a URI would read as its own syntax
 * ('#', '?', '%', spaces and the like) are percent-encoded; path separators, a scheme's colon and
 * a query's own characters of a web address stay.
 */
public final class UrlEncoderUtils {
    private UrlEncoderUtils() {
    }

    public static String encode(String path) {
        if (path == null) {
            // A null path stays null instead of failing.
            return null;
        }
        if (path.startsWith("http://") || path.startsWith("https://")) {
            // '%' is kept, so escapes already in a web address are not encoded twice. '#' is still
            // encoded.
            return Uri.encode(path, ":/?&=@%+,;");
        }
        // For a local path, "/sdcard/my clip#1.mp4" becomes "/sdcard/my%20clip%231.mp4".
        return Uri.encode(path, "/:");
    }
}
