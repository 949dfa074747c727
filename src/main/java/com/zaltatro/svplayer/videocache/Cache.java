package com.zaltatro.svplayer.videocache;

/**
 * Responsible for caching data from {@link Source} to {@link File}.
 */
public interface Cache {
    /**
     * This method blocks while reading cache.
     * @param buffer the buffer to read the data into
     * @param offset the start offset in the source at which the data is read
     * @param length the maximum number of bytes to read
     * @return the total number of bytes read into the buffer
     * @throws ProxyCacheException if error occurs while saving data to cache
     */
    int read(byte[] buffer, long offset, int length) throws ProxyCacheException;

    int readCache(byte[] buffer, long offset, int length) throws ProxyCacheException;

    void append(byte[] buffer, int length) throws ProxyCacheException;

    void append(long offset, byte[] buffer, int length) throws ProxyCacheException;

    void cache(long offset, byte[] buffer, int length) throws ProxyCacheException;

    /**
     * Completes caching.
     */
    void complete() throws ProxyCacheException;

    /**
     * Release all resource
     * @throws ProxyCacheException
     */
    void close() throws ProxyCacheException;


    /**
     * Unlike the read and write methods, length() declares no ProxyCacheException, so it can be
     * called, for example while logging, without handling one.
     */
    long length();

    boolean isOpened();

    boolean isCompleted();

    /**
     * Can throw ProxyCacheException, so a cache query can fail the same way a read can.
     */
    boolean hasCached(long position, long availableLength) throws ProxyCacheException;

}
