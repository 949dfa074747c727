package com.zaltatro.svplayer.videocache;

/**
 * Argument checks of the proxy cache.
 */
public final class Preconditions {

    private Preconditions() {
    }

    /**
     * Returns reference so that a check and an assignment fit in one expression.
     */
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
