/*
 * Holds a storage volume's path, total bytes and available bytes, and derives a reserved size from
 * the total. fromExternalStorage measures the primary external storage directory with StatFs. It
 * returns null on an empty path or any exception. Each getter returns the proxied value when
 * SwordSwitches.switches2 is non-null and SwordProxy reports isSupported, and the stored field
 * otherwise.
 */
package com.zaltatro.common.filemanager.job;

import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.zaltatro.common.filemanager.downloadengine.Engine;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.File;

/**
 * 存储卡信息
 */
public class StorageCardInfo implements Engine.CardInfo {
    /** 存储卡路径 */
    private String path;
    /** 存储卡可用大小 */
    private long availableSize;
    /** 存储卡总大小 */
    private long totalSize;

    /**
     * Stores the values as given, without checking them.
     */
    public StorageCardInfo(String path, long totalSize, long availableSize) {
        this.path = path;
        this.totalSize = totalSize;
        this.availableSize = availableSize;
    }

    public static Engine.CardInfo fromExternalStorage() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 139590732631060L);
            if (result.isSupported) {
                return (Engine.CardInfo) result.result;
            }
        }
        try {
            String path = Environment.getExternalStorageDirectory().getPath();
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                StatFs statFs = new StatFs(file.getPath());
                // blockSize is a long, so each int block count is widened before the multiply. For
                // example, 1,000,000 blocks of 4096 bytes give a total of 4,096,000,000 bytes,
                // beyond int range. The available size counts the blocks StatFs reports as
                // available to applications.
                long blockSize = statFs.getBlockSize();

                return new StorageCardInfo(file.getAbsolutePath(), statFs.getBlockCount() * blockSize, blockSize * statFs.getAvailableBlocks());
            }
        } catch (Exception e) {
        }

        return null;
    }

    @Override
    public String getPath() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 139573552761872L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return this.path;
    }

    @Override
    public long getAvailableSize() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 139582142696466L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        return this.availableSize;
    }

    /** 总大小的十分之一，最多 1048576000 字节 */
    @Override
    public long getReservedSize() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 139586437663763L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        // A total of 4,000,000,000 bytes gives 400,000,000, which is returned as is. A total of
        // 64,000,000,000 bytes gives 6,400,000,000, which is capped at 1048576000.
        long totalSize10 = getTotalSize() / 10;
        if (totalSize10 > 1048576000L) {
            return 1048576000L;
        }
        return totalSize10;
    }

    public long getTotalSize() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 139577847729169L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        return this.totalSize;
    }
}
