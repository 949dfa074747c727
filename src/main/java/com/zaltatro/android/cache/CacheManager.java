/*
 * Maps string keys to file paths under a config's directory and stores values through a disk cache
 * and an optional in-memory cache, converting objects with an IByteMapper. Managers are registered
 * by cache name, and create rebuilds the registered manager from a new config. Reads check memory,
 * then disk, and copy disk hits into memory; a miss in both starts a pull through the config's
 * IPullCache. Writes go to disk first, then memory, inside a Runnable handed to
 * AccountListAdapter.execute. The typed helpers wrap get and put with fixed mappers.
 */
package com.zaltatro.android.cache;

import android.graphics.Bitmap;

import com.zaltatro.android.cache.mapper.IByteMapper;
import com.zaltatro.android.cache.pull.IPullCacheCallback;

import java.io.File;
import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

import cachemapper.BitmapMapper;
import mapper.ByteIdentityMapper;
import mapper.SerializableMapper;
import cacheutil.AccountListAdapter;
import cacheutil.AppLog;
import cacheutil.BaseDelegate;

public class CacheManager implements ICache {
    //所有实例列表
    private static final Map<String, CacheManager> instances = new ConcurrentHashMap<String, CacheManager>();

    //每一个CacheManager包含了一个磁盘缓存，有可能有一个内存缓存
    private ICache diskCache;
    /**
     * This is null when memory caching is off, and every method that uses it checks for null
     * first.
     */
    private ICache memoryCache;

    //每一份CacheManager都有一个配置
    private CacheConfig config;

    private CacheManager() {
    }

    //缓存缺失时通过拉取实现获取数据
    private <T> void requestPull(final String key, IByteMapper<T> mapper) {
        AppLog.checkNotNull(config.getPullCache());
        // The callback type declares no methods, so nothing from the pull reaches this call, and
        // get still returns null for the miss.
        config.getPullCache().pull(key, new IPullCacheCallback<T>() {
        });

    }

    /**
     * Instances are looked up by cache name, so two configs with the same name share one manager;
     * the later create call overwrites its config and disk cache.
     */
    private static CacheManager getOrCreateInstance(CacheConfig config) {
        CacheManager instance = instances.get(config.getCacheName());
        if (instance == null) {
            instance = new CacheManager();
            instances.put(config.getCacheName(), instance);
        }
        return instance;
    }

    public static CacheManager create(CacheConfig config) {
        if (config == null) {
            // A null config yields a fresh manager that is not registered and has no config or
            // caches.
            return new CacheManager();
        }
        AppLog.checkNotNull(config);
        CacheManager instance = getOrCreateInstance(config);
        instance.config = config;

        // The config's maxCount fills FileCache2's second parameter, its MB budget, and maxSize
        // fills the third, its file-count limit.
        instance.diskCache = new FileCache2(config.getCacheDir(), config.getMaxCount(), config.getMaxSize(), config.getMaxAge());
        // A reused manager keeps its existing memory cache, emptied, whatever the new config's
        // memory flag says. A new memory cache is created only when none exists and the flag is
        // on.
        if (instance.memoryCache != null) {
            instance.memoryCache.clear();
        } else {
            if (config.isMemoryCacheEnabled()) {
                instance.memoryCache = new MemoryCache2();
            }
        }
        BaseDelegate.debug("KGCacheManger", "init end...");
        return instance;
    }

    @Override
    public <T> T get(final String key, IByteMapper<T> mapper) {
        String path = keyToPath(key);
        if (memoryCache == null) {
            // Without a memory cache, a disk miss starts a pull and the null result is still
            // returned.
            T t = diskCache.get(path, mapper);
            if (t == null) {
                requestPull(key, mapper);
            }
            return t;
        }
        //先内存
        T t = memoryCache.get(path, mapper);
        if (t == null) {
            //后磁盘
            t = diskCache.get(path, mapper);
            if (t == null) {
                requestPull(key, mapper);
                return null;
            }
            // A disk hit is re-encoded into memory under the same path, so the next get skips the
            // file read.
            memoryCache.put(path, t, mapper);
        }
        return t;
    }

    @Override
    public <T> void put(final String key, final T obj, final IByteMapper<T> mapper) {
        AppLog.requireNonNull(key, "key is null !!!");
        AppLog.requireNonNull(obj, "obj is null !!!");

        // Both caches are written inside one Runnable given to AccountListAdapter.execute, and the
        // key is turned into a path inside it.
        AccountListAdapter.execute(new Runnable() {
            @Override
            public void run() {
                String path = keyToPath(key);
                diskCache.put(path, obj, mapper);
                if (memoryCache != null) {
                    memoryCache.put(path, obj, mapper);
                }
            }
        });
    }

    @Override
    public synchronized void clear() {
        diskCache.clear();
        if (memoryCache != null) {
            memoryCache.clear();
        }
    }

    /**
     * key转化为path
     */
    public String keyToPath(final String key) {
        BaseDelegate.debug("KGCacheManger", "convertKeyToPath key:" + key);
        AppLog.checkValid(key, "convertKeyToPath");
        // For the config dir /x/newCache/img and the key a/b.png, the path is
        // /x/newCache/img/a/b.png; keys containing separators create subfolders on disk.
        return config.getCacheDir() + File.separator + key;
    }

    //取byte,图片转化为bitmap再存储
    public Bitmap getBitmap(final String key) {
        return get(key, new BitmapMapper());
    }

    public byte[] getBytes(final String key) {
        return get(key, new ByteIdentityMapper());
    }

    public JSONObject getJson(final String key) {
        try {
            // This reads the string that putJson stored, and any cast or parse failure is caught
            // and gives null.
            return new JSONObject((String) getSerializable(key));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public <T extends Serializable> T getSerializable(final String key) {
        // The cast is unchecked, so a stored value of another type fails only where the caller
        // uses it as T.
        return (T) get(key, new SerializableMapper());
    }

    public void putBitmap(final String key, final Bitmap obj) {
        put(key, obj, new BitmapMapper());
    }

    public void putBytes(final String key, final byte[] obj) {
        put(key, obj, new ByteIdentityMapper());
    }

    public void putJson(final String key, final JSONObject obj) {
        // The value is stored as its JSON text string, which getJson parses back.
        putSerializable(key, obj.toString());
    }

    public <T extends Serializable> void putSerializable(final String key, final T obj) {
        put(key, obj, new SerializableMapper());
    }
}
