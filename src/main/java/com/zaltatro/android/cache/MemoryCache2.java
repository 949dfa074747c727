/*
 * In-memory cache that keeps each value, keyed by path, as the bytes its mapper encodes, and
 * decodes those bytes again on every get.
 */
package com.zaltatro.android.cache;

import android.util.ArrayMap;

import com.zaltatro.android.cache.mapper.IByteMapper;
import com.zaltatro.common.utils.DebugLog;

/**
 * 内存缓存，以字节数组形式保存数据
 */
class MemoryCache2 implements ICache {
    private ArrayMap<String, byte[]> map = new ArrayMap<>();

    @Override
    public <T> T get(String key, IByteMapper<T> mapper) {
        if (map.containsKey(key)) {
            return mapper.decode(map.get(key));
        } else {
            return null;
        }
    }

    @Override
    public <T> void put(String key, T obj, IByteMapper<T> mapper) {
        try {
            // An encode failure is reported and swallowed, which leaves any earlier bytes for the
            // key in place.
            map.put(key, mapper.encode(obj));
        } catch (Exception e) {
            DebugLog.reportError(e);
        }
    }

    @Override
    public void clear() {
        try {
            map.clear();
        } catch (Exception e) {
            DebugLog.reportError(e);
        }
    }
}
