/*
 * Static debug flag for the video cache, true by default; setDebug stores the new value and
 * returns it, unless SwordProxy supports the call and supplies its own return value.
 */
package com.zaltatro.svplayer;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class VideoCacheConfigure {
    private static boolean isDebug = true;

    public static boolean isDebug() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult f = SwordProxy.proxy0Arg(null, 231060650960925L);
            if (f.isSupported) {
                return (Boolean) f.result;
            }
        }
        return isDebug;
    }

    public static boolean setDebug(boolean debug) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult f = SwordProxy.proxy1Arg(debug, null, 231064945928222L);
            if (f.isSupported) {
                return (Boolean) f.result;
            }
        }
        isDebug = debug;
        return debug;
    }
}
