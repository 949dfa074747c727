/*
 * Wraps the response to a list modification: the updated list details in ModCollectListInfo, the
 * list count, the total version after and before the change, and the user id. Each getter checks
 * SwordSwitches.switches1 and returns the SwordProxy result when it is supported, otherwise the
 * field.
 */
package com.zaltatro.pulu.collect.bean;

import com.zaltatro.common.base.INoProguard;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class ModCollectList implements INoProguard {

    private ModCollectListInfo info;
    private int list_count;
    private long total_ver;
    /**
     * pre_total_ver is paired with total_ver to give the total version before and after the
     * change; for example 12 and 13 mean one step.
     */
    private long pre_total_ver;
    private long userid;

    /**
     * May return null if the info object was never filled in.
     */
    public ModCollectListInfo getInfo() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 39668318536715L);
            if (result.isSupported) {
                return (ModCollectListInfo) result.result;
            }
        }
        return this.info;
    }

    /**
     * The underscore in this getter's name differs from the camel-case getters, so callers must
     * use it exactly.
     */
    public int getList_count() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 39664023569418L);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
        }
        return this.list_count;
    }

    public long getPreTotalVer() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 39659728602121L);
            if (result.isSupported) {
                return ((Long) result.result).longValue();
            }
        }
        return this.pre_total_ver;
    }

    public long getTotalVer() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 39655433634824L);
            if (result.isSupported) {
                return ((Long) result.result).longValue();
            }
        }
        return this.total_ver;
    }

    public long getUserid() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 39651138667023L);
            if (result.isSupported) {
                return ((Long) result.result).longValue();
            }
        }
        return this.userid;
    }
}
