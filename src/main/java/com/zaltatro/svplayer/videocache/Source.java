package com.zaltatro.svplayer.videocache;

import java.net.HttpURLConnection;

/**
 * Source of data for the proxy cache: a url read from an offset.
 */
public interface Source {

    /**
     * Opens the source for reading from offset up to endOffset (-1: to the end).
     * @return false when the source can't serve that range
     */
    boolean open(long offset, long endOffset, String requestTag) throws OutOfCountException, ProxyCacheException;

    /**
     * @return the length of the source in bytes, or a negative value when it is not known
     */
    long length() throws ProxyCacheException;

    /**
     * @return the number of bytes read into buffer, -1 at the end of the source
     */
    int read(byte[] buffer) throws ProxyCacheException;

    /**
     * Releases what open() acquired.
     */
    void close() throws ProxyCacheException;

    /**
     * May be null when the mime is unknown.
     */
    String getMime() throws ProxyCacheException;

    /**
     * The url this source reads.
     */
    String getUrl();

    /**
     * May be null; HttpUrlSource always returns null.
     */
    String getP2PUrl();

    /**
     * The connection of the current open(), for its headers; may be null.
     */
    HttpURLConnection getHttpURLConnection();
}
