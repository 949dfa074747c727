/*
 * Classifies a path as GIF or WebP by its extension alone, without opening the file; SwordProxy
 * can answer first and replace the result.
 */
package com.zaltatro.android.app.uiloader.core.gif;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class ImageFormatUtils {

    public static boolean isGifFile(String path) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyOneArg = SwordProxy.proxy1Arg(path, null, 74530568598024L);
            if (proxyOneArg.isSupported) {
                return (Boolean) proxyOneArg.result;
            }
        }
        // Null gives false; case and outer spaces are ignored, so " Photo.GIF " matches, but
        // "image.gif?x=1" does not.
        return path != null && path.toLowerCase().trim().endsWith(".gif");
    }

    public static boolean isWebpFile(String path) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyOneArg = SwordProxy.proxy1Arg(path, null, 74534863565321L);
            if (proxyOneArg.isSupported) {
                return (Boolean) proxyOneArg.result;
            }
        }
        // The same rule as the GIF check, but with the ".webp" suffix.
        return path != null && path.toLowerCase().trim().endsWith(".webp");
    }
}
