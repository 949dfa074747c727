/*
 * Two keep-alive behaviours: stay connected with retries, or stop after failure.
 */
package net;

public enum KeepAliveMode {
    KEEPALIVE_WITH_RETRY,   // 一直在线
    KEEPALIVE_WITHOUT_RETRY // 失败后不重复
}
