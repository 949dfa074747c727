/*
 * Declares a callback that receives a request's error code and its duration in milliseconds.
 */
package com.zaltatro.common.app.monitor.network;

public interface RequestListener {
    void onRequestFinished(int errorCode, long timeMs);
}
