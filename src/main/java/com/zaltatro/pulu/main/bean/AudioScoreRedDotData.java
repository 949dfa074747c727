/*
 * Holds a red-dot flag and its time, filled from the JSON keys has_reddot and time through Gson's
 * SerializedName mapping. Each getter first checks SwordSwitches.switches1. If it is set and
 * SwordProxy reports support, the getter returns the proxy's result; otherwise it returns the
 * stored field.
 */
package com.zaltatro.pulu.main.bean;

import com.google.gson.annotations.SerializedName;
import com.zaltatro.common.base.INoProguard;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class AudioScoreRedDotData implements INoProguard {

    @SerializedName("has_reddot")
    private int hasRedDot;

    @SerializedName("time")
    private long redDotTime;

    public boolean hasRedDot() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35940286867983L);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
        }
        // Only the exact value 1 counts as set, so 0, 2 or a missing key, which leaves the int at
        // 0, all give false.
        return hasRedDot == 1;
    }

    public long getRedDotTime() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35944581835784L);
            if (result.isSupported) {
                return ((Long) result.result).longValue();
            }
        }
        return redDotTime;
    }
}
