package com.zaltatro.alog.writer;

/**
 * A log file's writer: lines of one module go through it unless the module is limited.
 */
public interface IALogWriter {

    /**
     * true means lines for this key are not written.
     */
    boolean isLimited(String key);

    void write(int level, String tag, String msg);

    void flush();

    void release();
}
