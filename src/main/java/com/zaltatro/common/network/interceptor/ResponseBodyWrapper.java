/*
 * A response body that passes contentLength and contentType through to the original body but hands
 * out a buffered, counting view of its source. Reading through source() feeds a CountingSource,
 * and closing that source reports the bytes read through the interceptor and listener held here.
 * The url field is the identifier sent with that report.
 */
package com.zaltatro.common.network.interceptor;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;
import okio.Source;

class ResponseBodyWrapper extends ResponseBody {
    /**
     * Created lazily by wrapSource; null until source() is first called.
     */
    private BufferedSource bufferedSource;
    final RetrofitRequestInterceptor interceptor;
    final RetrofitRequestInterceptor.RequestListener listener;
    final ResponseBody response;
    /**
     * Passed to the listener as its request identifier; the interceptor chooses the value.
     */
    final String url;

    ResponseBodyWrapper(RetrofitRequestInterceptor retrofitRequestInterceptor, ResponseBody responseBody, RetrofitRequestInterceptor.RequestListener requestListener, String str) {
        this.interceptor = retrofitRequestInterceptor;
        this.response = responseBody;
        this.listener = requestListener;
        this.url = str;
    }

    private BufferedSource wrapSource(Source source) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy1Arg(source, this, 110359184778774L);
            if (proxy.isSupported) {
                return (BufferedSource) proxy.result;
            }
        }
        // The source is wrapped once and cached, so repeated source() calls share one counter and one
        // buffer.
        if (this.bufferedSource == null) {
            this.bufferedSource = Okio.buffer(new CountingSource(this, source));
        }
        return this.bufferedSource;
    }

    @Override // okhttp3.ResponseBody
    public long contentLength() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 110350594844180L);
            if (proxy.isSupported) {
                return (Long) proxy.result;
            }
        }
        // This is the original body's declared length, not the count of bytes actually read.
        return this.response.contentLength();
    }

    @Override // okhttp3.ResponseBody
    @Nullable
    public MediaType contentType() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 110346299876883L);
            if (proxy.isSupported) {
                return (MediaType) proxy.result;
            }
        }
        return this.response.contentType();
    }

    @Override // okhttp3.ResponseBody
    @Nonnull
    public BufferedSource source() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 110354889811477L);
            if (proxy.isSupported) {
                return (BufferedSource) proxy.result;
            }
        }
        // Each call fetches the original source again, but only the first one is wrapped. Later
        // calls return the cached buffer and ignore the newly fetched source.
        return wrapSource(this.response.source());
    }
}
