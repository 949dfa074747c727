/*
 * Forwards requests and responses unchanged to the neighbouring interceptor, so a subclass
 * overrides only the direction it handles, as the head and tail of InterceptorChain do.
 */
package com.zaltatro.fanxing.allinone.base.net.service.interceptor;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import netchain.ChainStatus;

public class PassThroughInterceptor implements IInterceptor{
    @Override
    public void onRequest(INextInterceptor nextInterceptor, ChainStatus status) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(nextInterceptor, status, this, 261786847454239L).isSupported) {
            return;
        }
        // Without this call the pass stops here, and neither later interceptors nor the request
        // processor see the status.
        nextInterceptor.proceedRequest(status);
    }

    @Override
    public void onResponse(INextInterceptor nextInterceptor, ChainStatus status) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(nextInterceptor, status, this, 261791142422040L).isSupported) {
            return;
        }
        nextInterceptor.proceedResponse(status);
    }
}
