/*
 * Holds the settings for one named cache. The context, name and pull implementation are required.
 * The disk directory is derived from the app's external files area, and the limits are set by
 * chainable setters. CacheManager reads this object when it creates a manager. It passes the
 * directory and limits to the disk cache and uses the name as its registry key, so the settings
 * must be complete before that call.
 */
package com.zaltatro.android.cache;

import android.content.Context;

import androidx.annotation.IntRange;

import com.zaltatro.android.cache.pull.IPullCache;

import java.io.File;

import cacheutil.AppLog;
import cacheutil.BaseDelegate;

public class CacheConfig {
    //context
    private Context context;

    //磁盘缓存路径
    private String cacheDir;

    //文件夹名
    private String folderName;

    //缓存名
    private String cacheName;

    //磁盘缓存的最大文件数
    private int maxSize;
    //最大时间
    private int maxAge = Integer.MAX_VALUE;
    //磁盘缓存的最大容量，单位MB
    private int maxCount = 100;

    //启动内存缓存
    private boolean memoryCacheEnabled = false;

    //缓存缺失时使用的拉取实现
    private IPullCache pullCache;

    public CacheConfig(Context context, String cacheName, IPullCache pullCache) {
        AppLog.checkNotNull(context);
        AppLog.checkNotNull(cacheName);
        AppLog.checkNotNull(pullCache);

        this.context = context;
        this.cacheName = cacheName;
        this.pullCache = pullCache;

        BaseDelegate.debug("KGCacheManger", "externalFilesDir: " + context.getExternalFilesDir("kugou"));
        // The directory is the external files subfolder, then newCache, then the cache name; for
        // example a cache named lyrics ends in newCache/lyrics. setFolderName may extend it.
        cacheDir = context.getExternalFilesDir("kugou") + File.separator + "newCache" + File.separator + cacheName;
    }

    public String getCacheDir() {
        return cacheDir;
    }

    public String getCacheName() {
        return cacheName;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public int getMaxAge() {
        return maxAge;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public IPullCache getPullCache() {
        return pullCache;
    }

    public boolean isMemoryCacheEnabled() {
        return memoryCacheEnabled;
    }

    /**
     * 开启内存缓存，在清除前所有文件都缓存在内存中
     */
    public CacheConfig setMemoryCacheEnabled(boolean memoryCacheEnabled) {
        this.memoryCacheEnabled = memoryCacheEnabled;
        return this;
    }

    /**
     * 设置缓存文件夹名
     */
    public void setFolderName(final String folderName) {
        this.folderName = folderName;
        AppLog.checkValid(folderName, "setFolderName");
        // Each call appends another segment to the current directory. Call this before
        // CacheManager.create: the disk cache copies the directory at that point, while keyToPath
        // reads it on every call.
        this.cacheDir = this.cacheDir + File.separator + folderName;
    }

    /**
     * 设置磁盘缓存的最大文件数
     */
    public CacheConfig setMaxSize(@IntRange(from = 0) final int maxSize) {
        // CacheManager hands this value to the disk cache as its file-count limit; the default 0
        // turns count eviction off there.
        this.maxSize = maxSize;
        return this;
    }

    /**
     * 设置最大缓存时长
     */
    public CacheConfig setMaxAge(@IntRange(from = 0) final int maxAge) {
        // The disk cache reads this as days and turns it into milliseconds, and 0 disables expiry
        // there. The default Integer.MAX_VALUE stays in range because the product is computed as a
        // long.
        this.maxAge = maxAge;
        return this;
    }

    /**
     * 设置磁盘缓存的最大容量，单位MB
     */
    public CacheConfig setMaxCount(@IntRange(from = 0) final int maxCount) {
        // CacheManager hands this value to the disk cache as its size budget in MB, so the default
        // 100 becomes 104,857,600 bytes.
        this.maxCount = maxCount;
        return this;
    }
}
