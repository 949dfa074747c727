/*
 * A SourceInfoStorage that keeps nothing: get returns null for every URL, and put and release do
 * nothing. The exception is when SwordProxy reports a supported result, which get then returns
 * instead. Callers receive null from every lookup and must handle a missing SourceInfo.
 */
package com.zaltatro.svplayer.videocache.sourcestorage;

import com.zaltatro.svplayer.videocache.SourceInfo;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class NoSourceInfoStorage implements SourceInfoStorage {
    @Override
    public SourceInfo get(String url) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(url, this, 233242494380057L);
            if (proxyResult.isSupported)
                return (SourceInfo) proxyResult.result;
        }

        // Null tells the caller that no stored info exists for the URL.
        return null;
    }

    @Override
    public void put(String url, SourceInfo sourceInfo) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(url, sourceInfo, this, 233246789347354L);
            if (proxyResult.isSupported)
                return;
        }

    }

    @Override
    public void release() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 233251084314651L);
            if (proxyResult.isSupported)
                return;
        }

    }
}
