package com.zaltatro.common.network.retry;

/**
 * Builds a fresh retry strategy, for the test mode that wants one per request.
 */
public class RetryStrategyFactory {

    public static IRetryStrategy create() {
        // A new instance on every call, unlike the shared one from BaseRetryStrategy.getDefault.
        return new BaseRetryStrategy();
    }
}
