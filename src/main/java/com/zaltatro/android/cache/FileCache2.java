/*
 * Disk cache in which each key is itself the full file path; the caller's mapper encodes each
 * value to bytes, which are written to that file. Before each write it evicts the least recently
 * modified files until the file count and total byte size fit their limits. After the write it
 * stamps the current time on the file and on its parent folders up to the cache root. On a read, a
 * file older than the age limit counts as a miss but is not deleted.
 */
package com.zaltatro.android.cache;

import androidx.annotation.IntRange;

import com.zaltatro.android.cache.mapper.IByteMapper;

import java.io.File;
import java.util.List;

import cacheutil.BaseDelegate;
import cacheutil.CollectionUtil2;

/**
 * 磁盘缓存，每个key对应一个文件
 */
class FileCache2 implements ICache {
    private String directory;
    private long maxSize;//字节
    private long maxAge;//毫秒
    private int maxCount;//最大文件数

    protected FileCache2(String directory, long maxSize, int maxCount, long maxAge) {
        // Sizes arrive in MB and ages in days: 100 MB becomes 104,857,600 bytes, and 7 days
        // becomes 604,800,000 ms.
        this.directory = directory;
        // MB转字节
        this.maxSize = maxSize * 1048576L;
        // 天转毫秒
        this.maxAge = maxAge * 86400000L;
        this.maxCount = maxCount;
    }

    private File toFile(String key) {
        return new File(key);
    }

    private void ensureParentDir(File file) {
        File parent = file.getParentFile();
        if (!parent.exists()) {
            parent.mkdirs();
        }
    }

    // 判断缓存的文件数量是否超过设定值，超过则删除最后修改时间距离现在最长的数据
    private void ensureTotalCount() {
        int count = CollectionUtil2.countFiles(new File(directory));
        // The count is decremented after each removal rather than recounted; with a limit of 50
        // and 53 files, the three oldest are removed.
        while (count > 0 && count > maxCount) {
            removeOldestFile(new File(directory));
            count--;
            BaseDelegate.debug("KGCacheManger", "ensureTotalCount count:" + count);
        }
    }

    // 判断缓存空间是否足够，如果不够则删除距现在最长的数据
    private void ensureTotalSpace(byte[] data) {
        int needSize = data.length;
        //当前缓存大小
        long cacheSize = CollectionUtil2.getSize(new File(directory));
        // The cacheSize > 0 guard stops the loop on an empty directory even if one value exceeds
        // the budget. With a 10 MB budget, 9.5 MB used and 1 MB needed, oldest files are removed
        // until the used size plus 1 MB fits.
        while (cacheSize > 0 && cacheSize + needSize > maxSize) {
            cacheSize -= removeOldestFile(new File(directory));
            BaseDelegate.debug("KGCacheManger", "ensureTotalSpace cacheSize:" + cacheSize);
        }
    }

    /**
     * 删除最后修改时间距离现在最长的数据
     */
    private long removeOldestFile(File cacheDir) {
        List<File> files = CollectionUtil2.listFiles(cacheDir);
        if (!files.isEmpty()) {
            // Scans for the smallest last-modified time, keeping the first file on ties. It
            // returns that file's length so ensureTotalSpace can lower its running total, and
            // returns 0 when no files are listed.
            long length = files.get(0).length();
            File lastModifiedFile = files.get(0);
            for (File file : files) {
                if (file.lastModified() < lastModifiedFile.lastModified()) {
                    lastModifiedFile = file;
                    length = file.length();
                }
            }
            BaseDelegate.info("KGCacheManger", "removeLastModifiedFile:" + lastModifiedFile.getName());
            lastModifiedFile.delete();
            return length;
        }
        return 0;
    }

    private void updateLastModified(File file, @IntRange(from = 0) long time) {
        // Recursion stops when the path string equals the cache root, so the root's own time is
        // left alone; because strings are compared, the paths must be spelled the same way.
        if (file.getPath().equals(directory)) {
            return;
        }
        file.setLastModified(time);
        updateLastModified(file.getParentFile(), time);
    }

    @Override
    public <T> T get(String key, IByteMapper<T> mapper) {
        File file = toFile(key);
        if (file.exists()) {
            // Since put stamps the write time, this measures age since the last write; with a
            // 1-day limit, a file written 25 hours ago reads as null.
            if (maxAge > 0 && System.currentTimeMillis() - file.lastModified() > maxAge) {
                return null;
            }
            return mapper.decode(CollectionUtil2.readBytes(file));
        }
        return null;
    }

    @Override
    public <T> void put(String key, T obj, IByteMapper<T> mapper) {
        BaseDelegate.debug("KGCacheManger", "DiskCache put start..." + key);
        // Encoding happens first so the number of bytes needed is known for space eviction.
        byte[] bytes = mapper.encode(obj);
        // A file limit of 0 skips count eviction, while the space eviction below always runs.
        if (maxCount > 0) {
            ensureTotalCount();
        }

        ensureTotalSpace(bytes);

        File file = toFile(key);
        ensureParentDir(file);

        // 写入缓存
        CollectionUtil2.writeBytes(file, bytes);
        // 更新修改时间
        updateLastModified(file, System.currentTimeMillis());

        BaseDelegate.debug("KGCacheManger", "DiskCache put end..." + key);
    }

    @Override
    public void clear() {
        File cacheDir = new File(directory);
        CollectionUtil2.deleteFiles(cacheDir);
    }
}
