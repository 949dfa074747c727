/*
 * Declares a two-way interceptor whose hooks receive the status plus a handle that passes it on to
 * the neighbouring interceptor.
 */
package com.zaltatro.fanxing.allinone.base.net.service.interceptor;

import netchain.ChainStatus;

public interface IInterceptor {
    void onRequest(INextInterceptor next, ChainStatus status);

    void onResponse(INextInterceptor next, ChainStatus status);

    interface INextInterceptor {
        void proceedRequest(ChainStatus status);

        void proceedResponse(ChainStatus status);
    }
}
