package com.zaltatro.common.network.retry;

/**
 * Callbacks that rewrite webview URLs for ack retries and report the outcome.
 */
public interface ILanmeVanRetryStrategy {

    void onAckSuccess(String ackUrl);

    String resolveAckUrl(String host, String url);

    String resolveAckParam(String url, String key);

    void onAckFailure(String ackUrl);

    /** Drops the pending retries of the caller named by the tag (a page that goes away). */
    void cancel(String tag);
}
