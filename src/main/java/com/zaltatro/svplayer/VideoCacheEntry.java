/*
 * Static holder for the application context that the video cache uses, plus a public prepareTime
 * counter and a debug flag taken from SdkConstants.isEnabled(); SVPlayerEntry.init calls init here
 * with its stored context.
 */
package com.zaltatro.svplayer;

import android.content.Context;

import app.sdk.SdkConstants;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class VideoCacheEntry {
    private static final String TAG = "VideoCacheEntry";
    public static Context sAppContext;

    public static long prepareTime = 0;

    /**
     * *使用VCache时必须调用*
     */
    public static void init(Context context) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(context, null, 231069240895519L).isSupported) {
            return;
        }
        // A null context, or one without an application context, leaves any earlier sAppContext
        // unchanged; unlike SVPlayerEntry.init, a later valid call replaces the stored context.
        if (context == null || context.getApplicationContext() == null) {
            return;
        }
        sAppContext = context.getApplicationContext();
    }

    public static boolean isDebug() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult f = SwordProxy.proxy0Arg(null, 231073535863320L);
            if (f.isSupported) {
                return (Boolean) f.result;
            }
        }
        return SdkConstants.isEnabled();
    }
}
