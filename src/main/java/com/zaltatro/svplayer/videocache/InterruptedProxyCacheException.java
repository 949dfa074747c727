package com.zaltatro.svplayer.videocache;

/**
 * Thrown when reading a source is interrupted, for example when the proxy is shut down.
 */
public class InterruptedProxyCacheException extends ProxyCacheException {

    /**
     * Extends ProxyCacheException, so a caller that needs to tell interruption apart must catch it
     * first.
     */
    public InterruptedProxyCacheException(String message) {
        super(message);
    }

    public InterruptedProxyCacheException(String message, Throwable cause) {
        super(message, cause);
    }
}
