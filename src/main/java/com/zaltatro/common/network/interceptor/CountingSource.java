/*
 * Wraps an Okio Source so that the bytes of a response body are counted as they are read. The
 * total is reported through RetrofitRequestInterceptor when the source is closed.
 * ResponseBodyWrapper creates it and supplies the interceptor, listener and URL that are passed
 * back on close.
 */
package com.zaltatro.common.network.interceptor;

import app.AppState;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.IOException;

import javax.annotation.Nonnull;

import okio.Buffer;
import okio.Source;
import okio.Timeout;

class CountingSource implements Source {
    /**
     * Running total of the bytes returned by read; starts at 0.
     */
    long bytesRead;
    final Source source;
    final ResponseBodyWrapper wrapper;

    CountingSource(ResponseBodyWrapper responseBodyWrapper, Source source) {
        this.wrapper = responseBodyWrapper;
        this.source = source;
    }

    @Override
    public void close() throws IOException {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy0Arg(this, 110372069681169L).isSupported) {
            this.source.close();
            // The underlying source is closed first. The report is skipped in the second process,
            // and every call to close reports the total at that moment.
            if (!AppState.isSecondProcess()) {
                RetrofitRequestInterceptor.notifyListener(this.wrapper.interceptor, this.wrapper.listener, this.wrapper.url, this.bytesRead);
            }
        }
    }

    @Override
    public long read(@Nonnull Buffer sink, long byteCount) throws IOException {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy2Arg(sink, byteCount, this, 110363479746071L);
            if (proxy.isSupported) {
                return (Long) proxy.result;
            }
        }
        long read = this.source.read(sink, byteCount);
        // Only positive counts are added, so -1 at end of stream and 0 leave the total unchanged.
        // For example, reads of 8192, 1808 and -1 give 10000.
        if (read > 0) {
            this.bytesRead += read;
        }
        return read;
    }

    @Override
    public Timeout timeout() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 110367774713872L);
            if (proxy.isSupported) {
                return (Timeout) proxy.result;
            }
        }
        return this.source.timeout();
    }
}
