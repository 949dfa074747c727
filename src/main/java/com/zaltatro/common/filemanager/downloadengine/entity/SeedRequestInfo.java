/*
 * Exposes a seed resource type and a space size in megabytes through getters, each first routed
 * through SwordProxy, whose supported result replaces the field value.
 */
package com.zaltatro.common.filemanager.downloadengine.entity;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class SeedRequestInfo {
    /**
     * The annotation is retained at runtime but declares no values, so any int is accepted here.
     */
    @SeedResourceType
    private int resourceType;
    /**
     * Space is counted in whole megabytes; defaults to 0.
     */
    private int spaceMB;

    public int getResourceType() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 237515986903068L);
            if (proxyResult.isSupported) {
                return ((Integer) proxyResult.result).intValue();
            }
        }
        return resourceType;
    }

    public int getSpaceMB() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 237524576837662L);
            if (proxyResult.isSupported) {
                return ((Integer) proxyResult.result).intValue();
            }
        }
        return spaceMB;
    }
}
