/*
 * Holds the three text parts of a list's reasons: name, picture and intro.
 * ModCollectListInfo.getReasons hands it out. Each getter checks SwordSwitches.switches1 and
 * prefers a supported SwordProxy result over the field.
 */
package com.zaltatro.pulu.collect.bean;

import com.zaltatro.common.base.INoProguard;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class ModCollectListInfoReason implements INoProguard{

    /**
     * Any of the three strings may be null if it was never filled in; no getter replaces null with
     * an empty string.
     */
    private String name;
    private String pic;
    private String intro;

    /**
     * Returns the field when the proxy is off or reports the call unsupported.
     */
    public String getIntro() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 39801462524938L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return this.intro;
    }

    public String getName() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 39792872590344L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return this.name;
    }

    public String getPic() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 39797167557641L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return this.pic;
    }
}
