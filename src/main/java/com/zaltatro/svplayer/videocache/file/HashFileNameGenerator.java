/*
 * Builds cache file names from urls. A name is a 32-character hash followed by the url's short
 * extension. The hash is the one passed in, a piece taken from the url, or the url's MD5. Both
 * generate methods and the one-argument static overload lead into getNameWithPostfix(url, hash),
 * which calls getExtension. Every method first checks SwordSwitches.switches3, and when SwordProxy
 * reports the call supported, returns its result instead of running its own body.
 */
package com.zaltatro.svplayer.videocache.file;

import android.text.TextUtils;
import android.util.Log;

import com.zaltatro.svplayer.VideoCacheEntry;
import com.zaltatro.svplayer.log.PlayerLog;
import com.zaltatro.svplayer.videocache.ProxyCacheUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * {@link FileNameGenerator} that calculate filename as "hash-of-url.extension".
 * For example: aa47f54719umt771.mp4
 */
public class HashFileNameGenerator implements FileNameGenerator {

    private static final String TAG = "HashFileNameGenerator";
    /**
     * Longest extension, in characters after the dot, that getExtension accepts.
     */
    private static final int MAX_EXTENSION_LENGTH = 4;

    /**
     * Passes a null hash, so the name always comes from the url's own hash piece or its MD5.
     */
    public static String getNameWithPostfix(String url) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(url, null, 232671263720988L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return getNameWithPostfix(url, null);
    }

    @Override
    public String generate(String url) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(url, this, 232662673786394L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return getNameWithPostfix(url);
    }

    /**
     * Uses the given hash when it is valid; otherwise it derives the hash from the url.
     */
    public static String getNameWithPostfix(String url, String hash) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(url, hash, null, 232675558688285L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        String extension = getExtension(url);
        String s;
        String nameWithPostfix;
        // The hash is taken as given only when it has exactly 32 characters. For example, a
        // 32-character hash with ".../clip.mp4" gives "<hash>.mp4".
        if (!TextUtils.isEmpty(hash) && hash.length() == 32) {
            // "mp4" is used only when url is null; a non-null url keeps whatever getExtension
            // returned.
            nameWithPostfix = hash + "." + (!TextUtils.isEmpty(extension) || url != null
                    ? extension : "mp4");
            PlayerLog.i(TAG, "getNameWithPostfix url:" + url + " hash:" + hash + " extension:" + extension + " nameWithPostfix:" + nameWithPostfix);
            return nameWithPostfix;
        } else {
            String split = ProxyCacheUtils.splitHashFromUrl(url);
            // A 32-character piece from the url is used as it is; any other piece, empty included,
            // falls back to the MD5 of the url.
            if (TextUtils.isEmpty(split) || split.length() != 32) {
                // With a null url no MD5 is computed, so split stays as splitHashFromUrl returned
                // it.
                if (url != null) {
                    // The url carries no 32-character hash, so fall back to the MD5 of the url
                    split = ProxyCacheUtils.computeMD5(url);
                    if (VideoCacheEntry.isDebug()) {
                        Log.e(TAG, "getNameWithPostfix url is not hash:" + url + " name:" + split + " extension:" + extension);
                    }
                }
            }

            // No dot is added when the extension is null or empty.
            if (TextUtils.isEmpty(extension)) {
                s = split;
            } else {
                s = split + "." + extension;
            }
            PlayerLog.i(TAG, "getNameWithPostfix url:" + url + " hash:" + hash + " name:" + split + " extension:" + extension + " nameWithPostfix:" + s);
            return s;
        }
    }

    @Override
    public String generate(String url, String hash) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(url, hash, this, 232666968753691L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return getNameWithPostfix(url, hash);
    }

    /**
     * Returns null for a null url and "" when there is no usable extension.
     */
    private static String getExtension(String url) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(url, null, 232679853655582L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        if (url == null) {
            if (VideoCacheEntry.isDebug()) {
                Log.e(TAG, "Error getExtension url is null;");
            }
            return null;
        }
        int dotIndex = url.lastIndexOf('.');
        int slashIndex = url.lastIndexOf('/');

        // The dot must follow the last slash and leave at most 4 characters. "a.com/clip.mp4"
        // gives "mp4". "a.com/clip" gives "" because its dot comes before the slash.
        // "clip.mp4?t=1" gives "" because 7 characters follow the dot.
        return dotIndex != -1 && dotIndex > slashIndex && dotIndex + 2 + MAX_EXTENSION_LENGTH > url.length() ?
                url.substring(dotIndex + 1, url.length()) : "";
    }
}
