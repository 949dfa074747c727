/*
 * Mutable holder pairing a hash string with a source count through getters and setters. Each
 * accessor first offers the call to SwordProxy and returns its result, or skips the assignment,
 * when it reports the call supported.
 */
package com.zaltatro.common.filemanager.downloadengine.entity;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class ResourceInfo {
    /**
     * Starts at 0 and hash at null until the setters run; neither setter checks its input.
     */
    private int sourceCount;
    private String hash;

    public String getHash() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 237438677490714L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        return hash;
    }

    public int getSourceCount() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 237447267425308L);
            if (proxyResult.isSupported) {
                // The proxy's boxed result is cast to Integer and unboxed to match the int return
                // type.
                return ((Integer) proxyResult.result).intValue();
            }
        }
        return sourceCount;
    }

    public void setHash(String hash) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(hash, this, 237442972458011L).isSupported) {
            return;
        }
        this.hash = hash;
    }

    public void setSourceCount(int sourceCount) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(sourceCount, this, 237451562392605L).isSupported) {
            return;
        }
        this.sourceCount = sourceCount;
    }
}
