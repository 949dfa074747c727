/*
 * Converts dp and sp values to whole pixels with the system display metrics, and tells whether the
 * system build.prop holds the key ro.miui.ui.version.name. build.prop is read at most once, under
 * a lock, and the result is cached in a static field shared by all callers. Every method first
 * hands its call to SwordProxy and returns the proxy's result instead when that result is marked
 * supported.
 */
package com.zaltatro.common.widget.bubbleseekbar;

import android.content.res.Resources;
import android.os.Environment;
import android.util.TypedValue;

import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

class BubbleUtils {
    private static final File buildProp = new File(Environment.getRootDirectory(), "build.prop");
    /**
     * Guards the lazy load of properties, so concurrent first calls parse build.prop only once.
     */
    private static final Object lock = new Object();
    private static Properties properties;

    static int dp2px(int dp) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(Integer.valueOf(dp), null, 81312322059275L);
            if (proxyResult.isSupported) {
                return ((Integer) proxyResult.result).intValue();
            }
        }
        // Unit 1 is COMPLEX_UNIT_DIP, and the cast truncates: 3 dp at density 1.5 gives 4.5 and
        // then 4.
        return (int) TypedValue.applyDimension(1, (float) dp, Resources.getSystem().getDisplayMetrics());
    }

    private static Properties getBuildProp() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 81303732124681L);
            if (proxyResult.isSupported) {
                return (Properties) proxyResult.result;
            }
        }

        synchronized (lock) {
            if (properties == null) {
                Properties properties = new Properties();
                // The field is set before loading, so if load throws, the empty or partly filled
                // Properties stays cached and the file is not read again.
                BubbleUtils.properties = properties;
                try {
                    properties.load(new FileInputStream(buildProp));
                } catch (IOException e) {
                    DebugLog.reportError(e);
                }
            }
            return BubbleUtils.properties;
        }
    }

    static boolean isMiui() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 81308027091978L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        return BubbleUtils.getBuildProp().containsKey("ro.miui.ui.version.name");
    }

    static int sp2px(int sp) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(Integer.valueOf(sp), null, 81316617026572L);
            if (proxyResult.isSupported) {
                return ((Integer) proxyResult.result).intValue();
            }
        }
        // Unit 2 is COMPLEX_UNIT_SP, which scales by the system font scale as well as by density.
        return (int) TypedValue.applyDimension(2, (float) sp, Resources.getSystem().getDisplayMetrics());
    }
}
