/*
 * Declares the handlers for a request status and for a throwable raised while handling it.
 */
package com.zaltatro.fanxing.allinone.base.net.service.interceptor;

import netchain.ChainStatus;

public interface IRequestProcessor {
    <T> void handleRequest(ChainStatus<T> status);

    <T> void handleRequestError(ChainStatus<T> status, Throwable th);
}
