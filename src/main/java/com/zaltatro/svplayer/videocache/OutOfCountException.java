package com.zaltatro.svplayer.videocache;

/**
 * Thrown when a url has been requested more often than RequestCountCheck/SpRequestCountCheck allow.
 */
public class OutOfCountException extends Exception {

    /**
     * Checked and unrelated to ProxyCacheException, so callers must handle it on its own.
     */
    public OutOfCountException(String message) {
        super(message);
    }
}
