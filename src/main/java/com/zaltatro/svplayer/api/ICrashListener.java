package com.zaltatro.svplayer.api;

/**
 * Where the player hands a crash it caught, to be reported with the app's own crash reports.
 */
public interface ICrashListener {
    /**
     * error is the throwable that was caught; message adds the player's context to it.
     */
    void sendSVCrashToBugTree(Throwable error, String message);
}
