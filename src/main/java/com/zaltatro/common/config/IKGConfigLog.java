/*
 * Logging hook with debug and error methods, each taking a tag and message.
 */
package com.zaltatro.common.config;

public interface IKGConfigLog {
    void d(String tag, String msg);

    void e(String tag, String msg);
}
