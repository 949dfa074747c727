/*
 * Declares the handlers for a response status and for a throwable raised while handling it.
 */
package com.zaltatro.fanxing.allinone.base.net.service.interceptor;

import netchain.ChainStatus;

public interface IResponseProcessor {
    <T> void handleResponse(ChainStatus<T> status);

    <T> void handleResponseError(ChainStatus<T> status, Throwable th);
}
