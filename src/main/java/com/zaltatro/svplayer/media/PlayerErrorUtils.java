package com.zaltatro.svplayer.media;

/**
 * Which player errors only warn and leave the playback running instead of stopping it
 * (SVPlayerView's and KuPlayerView's error handling). The tree marks no error that way, so every
 * error stops the playback.
 */
public final class PlayerErrorUtils {
    private PlayerErrorUtils() {
    }

    /** errorType: the kind of error report (5 for the player's onError); what: its error code. */
    public static boolean errorNotStop(int errorType, int what) {
        // Both arguments are ignored; the result is the same for every error.
        return false;
    }
}
