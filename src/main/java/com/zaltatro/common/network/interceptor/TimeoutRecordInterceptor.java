/*
 * Before each request, checks POST bodies with Utils.checkRequestBody, then proceeds. If the call
 * throws SocketTimeoutException, the URL is stored in the static lastTimeoutUrl and the exception
 * is rethrown. The field is shared by all instances and holds only the most recent timeout.
 */
package com.zaltatro.common.network.interceptor;

import com.zaltatro.common.network.Utils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TimeoutRecordInterceptor implements Interceptor {
    /**
     * Empty until the first timeout; each later timeout overwrites it.
     */
    public static String lastTimeoutUrl = "";
    private Interceptor delegate;

    public TimeoutRecordInterceptor() {
        try {
            this.delegate = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // okhttp3.Interceptor
    public Response intercept(Chain chain) throws IOException {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy1Arg(chain, this, 110337709942289L);
            if (proxy.isSupported) {
                return (Response) proxy.result;
            }
        }
        if (this.delegate != null) {
            // Any response from the delegate is discarded, and the chain proceeds below either
            // way.
            this.delegate.intercept(chain);
        }
        Request request = chain.request();
        String urlString = request.url().toString();
        if ("POST".equals(request.method())) {
            Utils.checkRequestBody(request.body(), urlString);
        }
        try {
            return chain.proceed(chain.request());
        } catch (SocketTimeoutException e) {
            lastTimeoutUrl = urlString;
            throw e;
        }
    }
}
