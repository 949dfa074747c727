/*
 * Contract for a retry mode: retry limit, type, extra parameters, exception-to-code mapping,
 * successor mode.
 */
package com.zaltatro.svapm.core.ack.retry;

import app.network.retry.RetryExtraParam;

public interface IHttpRetryMode {
    int getMaxRetry();

    int getType();

    RetryExtraParam getRetryStrategy();

    int resolveRetryCode(Exception exception);

    IHttpRetryMode next();
}
