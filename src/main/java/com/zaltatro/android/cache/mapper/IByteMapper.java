package com.zaltatro.android.cache.mapper;

/**
 * 不同类的decode方法，不同类的encode方法
 */
public interface IByteMapper<T> {
    /**
     * Decoding bytes to specified types
     */
    T decode(byte[] input);

    /**
     * Encode objects into bytes
     */
    byte[] encode(T input);
}
