package com.zaltatro.svplayer.api;

/**
 * Where the player hands an error message for the app's error-rate monitoring.
 */
public interface IERMReportListener {
    /**
     * message is the whole report and carries no separate error code.
     */
    void report(String message);
}
