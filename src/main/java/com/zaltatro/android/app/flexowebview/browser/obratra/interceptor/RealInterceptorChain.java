/*
 * Walks a fixed interceptor list by index: a chain at index i runs interceptor i and hands it a
 * new chain at i+1, so each interceptor continues by calling proceed on the chain it receives.
 */
package com.zaltatro.android.app.flexowebview.browser.obratra.interceptor;

import androidx.annotation.IntRange;

import com.zaltatro.common.utils.KGLog;

import java.util.List;

import app.obratra.ObraTraRequest;
import response.BundleResponse;

public class RealInterceptorChain implements Interceptor.Chain {

    private final List<Interceptor> interceptors;
    private final ObraTraRequest request;
    private final int index;

    public RealInterceptorChain(List<Interceptor> interceptors, int index,
                                ObraTraRequest request){
        this.interceptors = interceptors;
        this.index = index;
        this.request = request;
    }

    @Override
    public ObraTraRequest request() {
        return request;
    }

    @Override
    public BundleResponse proceed(ObraTraRequest request, @IntRange(from = Integer.MIN_VALUE) int delta) {
        // Past the end the result is null; e.g. the last interceptor's chain has index equal to
        // the size.
        if (index + delta >= interceptors.size()) {
            if (KGLog.DEBUG) {
                KGLog.logError("RealInterceptorChain index = " + index + "interceptors size = " + interceptors.size());
            }
            return null;
        }

        // Delta skips that many following interceptors for the next step, while the one run now is
        // still the one at index.
        Interceptor.Chain next = new RealInterceptorChain(interceptors,index + 1 + delta,request);

        Interceptor interceptor  = interceptors.get(index);
        BundleResponse response = interceptor.intercept(next);

        return response;
    }
}
