/*
 * Declares a chain that pushes a response status through interceptors, each held in a named entry.
 */
package com.zaltatro.fanxing.allinone.base.net.service.interceptor;

import netchain.ChainStatus;

public interface IInterceptorChain {
    void processResponse(ChainStatus status);

    interface Entry {
        String getName();

        IInterceptor getInterceptor();
    }
}
