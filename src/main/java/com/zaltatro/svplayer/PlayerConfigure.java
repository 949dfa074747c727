/*
 * Static player flags: two compile-time tracing constants, a debug query that returns false unless
 * SwordProxy supplies a value, and a mutable soft-decode test switch.
 */
package com.zaltatro.svplayer;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class PlayerConfigure {

    /**
     * 打印下载进度的标记
     */
    public static final boolean showDownloadProgress = false;

    public static final boolean trackPlayProcess = false;

    public static boolean isDebug() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult f = SwordProxy.proxy0Arg(null, 224051264229405L);
            if (f.isSupported) {
                return (Boolean) f.result;
            }
        }
        return false;
    }

    /**
     * Public and unsynchronized; it can be written through setTestSoftDecode or assigned directly.
     */
    public static boolean testSoftDecode = false;

    public static void setTestSoftDecode(boolean soft) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(soft, null, 224046969262108L).isSupported) {
            return;
        }
        testSoftDecode = soft;
    }
}
