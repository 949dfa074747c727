/*
 * Common get, put and clear contract shared by the disk and memory caches, with values converted
 * through a mapper.
 */
package com.zaltatro.android.cache;

import com.zaltatro.android.cache.mapper.IByteMapper;

interface ICache {
    /**
     * 获取一个数据
     */
    <T> T get(final String key, IByteMapper<T> mapper);

    /**
     * 存储一条数据
     */
    <T> void put(String key, T obj, IByteMapper<T> mapper);

    /**
     * 清除所有
     */
    void clear();
}
