/*
 * Single-method hook for loading libraries; an implementation may throw any Exception.
 */
package com.zaltatro.alog.config;

public interface IALogSoLoader {
    void loadLibraries() throws Exception;
}
