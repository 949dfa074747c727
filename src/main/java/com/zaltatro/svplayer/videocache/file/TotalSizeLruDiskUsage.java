package com.zaltatro.svplayer.videocache.file;

import com.zaltatro.svplayer.VideoCacheEntry;
import com.zaltatro.svplayer.log.PlayerLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.File;

/**
 * Limits total typ. size of cache to particular size in bytes. If cache size exceeds this limit then file with the least usage date are deleted
 * Limit size is calculated as total typ. size of all files in cache.
 *
 */
public class TotalSizeLruDiskUsage extends LruDiskUsage {

    private final long maxSize;

    public TotalSizeLruDiskUsage(long maxSize) {
        super();
        // Zero or a negative limit is rejected, since no cache could fit under it.
        if (maxSize <= 0) {
            throw new IllegalArgumentException("Max size must be positive number!");
        }
        this.maxSize = maxSize;
    }

    @Override
    public boolean accept(File file, long totalSize, int count) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(file, totalSize, count, this, 232817292611102L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        if (totalSize > maxSize && VideoCacheEntry.isDebug())
            PlayerLog.e("FilediskUsage", "not accept:  totalSize:" + totalSize + " maxSize:" + maxSize + " lastModified:" + file.lastModified() + " file:" + file.getName());
        // A total equal to maxSize is still accepted; the file is rejected only once the total is
        // above it.
        return totalSize <= maxSize;
    }
}
