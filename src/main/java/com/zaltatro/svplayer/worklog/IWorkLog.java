package com.zaltatro.svplayer.worklog;

/**
 * The host's work log, registered through WorkLog.registerLogger: receives the media request
 * lines that WorkLog formats.
 */
public interface IWorkLog {

    /**
     * Takes error lines; i takes info lines. Each is tagged with a label.
     */
    void e(String label, String msg);

    void i(String label, String msg);
}
