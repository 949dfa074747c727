/*
 * Applies no cache size limit; touch does nothing unless SwordSwitches.switches3 is non-null and
 * SwordProxy takes the call, in which case it returns right after.
 */
package com.zaltatro.svplayer.videocache.file;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.File;
import java.io.IOException;

/**
 * {@link DiskUsage} implementation for usage without cache limitation.
 *
 */
public class UnlimitedDiskUsage implements DiskUsage {

    @Override
    public void touch(File file) throws IOException {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(file, this, 232821587578399L);
            if (result.isSupported) {
                return;
            }
        }
    }
}
