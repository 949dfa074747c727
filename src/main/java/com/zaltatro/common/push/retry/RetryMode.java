/*
 * Describes a retryable request. It supplies the target, meaning URL, headers, type and retry
 * count. Its hooks are told when an attempt fails or errors with the delay before the next try,
 * when the whole run finishes, when a status code arrives, and when network or connect events
 * occur.
 */
package com.zaltatro.common.push.retry;

import push.ConnectedCmdParams;

import java.util.Map;

public interface RetryMode {
    int getRetryCount();

    int getType();

    String getUrl();

    void onNetworkStateChanged(boolean connected);

    void onRequestFailed(int retryCount, String errorMessage, boolean willRetry, Exception exception, long delay);

    Map<String, String> getHeaders();

    void onRequestDone(int totalCount, String message, boolean success);

    void onRequestError(int retryCount, String errorMessage, Exception exception, long delay);

    void onConnectEvent(ConnectedCmdParams connectedCmdParams);

    void onRequestResult(int statusCode, boolean success);
}
