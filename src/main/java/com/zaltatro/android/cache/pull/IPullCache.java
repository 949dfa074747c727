package com.zaltatro.android.cache.pull;

/**
 * Called on a cache miss with the caller's raw key, not its file path.
 */
public interface IPullCache {
    /**
     * @param key      缓存key
     * @param callback 回调
     */
    void pull(String key, IPullCacheCallback callback);
}
