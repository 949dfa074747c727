package com.zaltatro.svplayer.videocache;

/**
 * Indicates any error in the work of the proxy cache: reading a source, writing or reading the
 * cache, or serving a request.
 */
public class ProxyCacheException extends Exception {

    public ProxyCacheException(String message) {
        super(message);
    }

    public ProxyCacheException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * The message becomes cause.toString().
     */
    public ProxyCacheException(Throwable cause) {
        super(cause);
    }
}
