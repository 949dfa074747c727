package com.zaltatro.svapm.core.ack.retry;

import strategy.RetryStrategy;

/**
 * A retry mode whose next() gives the mode to try after this one.
 */
public interface IHttpRetryMode {
    int getMaxRetry();

    int getType();

    RetryStrategy getRetryStrategy();

    int resolveRetryCode(Exception exception);

    IHttpRetryMode next();
}
