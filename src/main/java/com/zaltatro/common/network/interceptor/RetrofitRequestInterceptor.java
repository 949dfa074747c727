/*
 * Wraps each OkHttp request with monitoring. It builds a result listener, which may reject
 * non-core URLs, and queues a loading item in the foreground process. It may then abort in offline
 * mode, and it adds peer-address headers when a connection is known. After proceeding, it wraps
 * the response body so the byte count is reported to MonitorReporter when the body is closed; when
 * there is no body it reports 0 at once. It then records POST and GET requests, passes any failure
 * to ErrorCodeMapper before rethrowing, and always ends the loading item.
 */
package com.zaltatro.common.network.interceptor;

import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.zaltatro.common.network.CoreRequestFilter;
import com.zaltatro.common.network.KGHttpVariables;
import com.zaltatro.common.network.RequestFoManager;
import com.zaltatro.common.network.RequestRecorder;
import com.zaltatro.common.utils.NetworkUtils;
import com.zaltatro.common.widget.loading.RedLoadingRequestQueueManager;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import errorcode.ErrorCodeMapper;

import java.io.IOException;

import javax.annotation.Nonnull;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

import app.AppState;

import app.support.UrlResolver;

import app.monitor4.DebugUrlChecker;
import app.monitor4.MonitorReporter;

public class RetrofitRequestInterceptor implements Interceptor {
    public RetrofitRequestInterceptor() {
    }

    // Lets the response body wrappers reach the private dispatchResult
    static void notifyListener(RetrofitRequestInterceptor interceptor, RequestListener requestListener, String requestId, long totalLength) {
        interceptor.dispatchResult(requestListener, requestId, totalLength);
    }

    /**
     * Returns a POST body as UTF-8 text for RequestRecorder by building a copy of the request,
     * writing its body into an Okio Buffer and reading the buffer out. A null request, or an
     * IOException while writing, gives an empty string.
     */
    private String readBody(Request request) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy1Arg(request, this, 110320530072597L);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
        }
        String body = "";
        if (request == null) {
            return "";
        }
        try {
            Request copy = request.newBuilder().build();
            Buffer buffer = new Buffer();
            copy.body().writeTo(buffer);
            return buffer.readUtf8();
        } catch (IOException e) {
            return body;
        }
    }

    private ResponseBody wrapResponseBody(RequestListener requestListener, String requestId, ResponseBody responseBody) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy3Arg(requestListener, requestId, responseBody, this, 110324825039894L);
            if (proxy.isSupported) {
                return (ResponseBody) proxy.result;
            }
        }
        return new ResponseBodyWrapper(this, responseBody, requestListener, requestId);
    }

    @Nullable
    private RequestListener createRequestListener(final String requestId) throws IOException {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy1Arg(requestId, this, 110333414974992L);
            if (proxy.isSupported) {
                return (RequestListener) proxy.result;
            }
        }
        if (requestId == null) {
            return null;
        }
        final long startTime = SystemClock.elapsedRealtime();
        final String key = UrlResolver.stripQuery(requestId);
        final CoreRequestFilter filter = CoreRequestFilter.getInstance();
        if (filter.isEnabled() && !filter.isCoreUrl(key)) {
            throw new IOException("is not core request");
        }
        return new RequestListener() {
            @Override
            public void onResult(int errorCode, long length, String message) {
                if (SwordSwitches.switches2 == null || !SwordProxy.proxy3Arg(errorCode, length, message, this, 110342004909586L).isSupported) {
                    // Elapsed milliseconds are cast to int for the report; for example, a start at
                    // 10000 and a report at 10450 give 450.
                    MonitorReporter.create().report(key, errorCode, (int) (SystemClock.elapsedRealtime() - startTime), length, "", "", message);
                }
            }
        };
    }

    private void dispatchResult(RequestListener requestListener, String requestId, long totalLength) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(requestListener, requestId, totalLength, this, 110329120007191L).isSupported) {
            return;
        }
        // A null listener, which comes from a null request id, is skipped. Listener exceptions are
        // swallowed, so reporting cannot break reading or closing the body. The error code here is
        // always 0.
        if (requestListener != null) {
            try {
                requestListener.onResult(0, totalLength, requestId);
            } catch (Exception e) {
            }
        }
    }

    @Override // okhttp3.Interceptor
    @Nonnull
    public Response intercept(Chain chain) throws IOException {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy1Arg(chain, this, 110316235105300L);
            if (proxy.isSupported) {
                return (Response) proxy.result;
            }
        }
        Request $request = chain.request();
        String requestId = $request.url().toString();
        RedLoadingRequestQueueManager.Item requestItem = null;
        try {
            try {
                RequestListener requestListener = createRequestListener(requestId);
                // The loading queue item exists only in the foreground process; finally marks its
                // end whether the request succeeds or throws.
                if (AppState.isForeProcess()) {
                    requestItem = new RedLoadingRequestQueueManager.Item(requestId);
                    RedLoadingRequestQueueManager.getInstance().enqueue(requestItem.markStart());
                }
                if (!KGHttpVariables.getInstance().isResumeSupported() && RequestFoManager.INSTANCE.shouldCheckOnline(requestId) && NetworkUtils.isNetworkConnectedSafe(AppState.getContext())) {
                    throw new IOException("network is offline-mode");
                }
                // chain.connection() is null for application interceptors, which leaves
                // remoteAddress null and skips the header block below.
                String remoteAddress = chain.connection() != null ? chain.connection().route().socketAddress().getAddress().getHostAddress() : null;
                boolean isDebug = DebugUrlChecker.isDebugUrl(requestId);
                // KG-THash and KG-Rec are added only for non-debug URLs with a known peer address;
                // KG-THash only when isMobile() is true, and KG-Rec only when the connection type
                // is below 3.
                if (!isDebug && !TextUtils.isEmpty(remoteAddress)) {
                    Headers.Builder builder = $request.headers().newBuilder();
                    if (KGHttpVariables.getInstance().isMobile()) {
                        builder.add("KG-THash", remoteAddress);
                    }
                    if (KGHttpVariables.getInstance().getConnectionType() < 3) {
                        builder.add("KG-Rec", String.valueOf(KGHttpVariables.getInstance().getConnectionType()));
                    }
                    $request = $request.newBuilder().headers(builder.build()).build();
                }
                Response $resp = chain.proceed($request);
                ResponseBody body = $resp.body();
                // With a body, the report happens when the body's source is closed; without one,
                // it is sent immediately with length 0.
                if (body != null) {
                    $resp = $resp.newBuilder().body(wrapResponseBody(requestListener, remoteAddress, body)).build();
                } else {
                    dispatchResult(requestListener, remoteAddress, (long) 0);
                }
                // POST requests are recorded with their body text and GET requests with an empty
                // body; other methods are not recorded.
                if (RequestRecorder.isEnabled()) {
                    if ("POST".equals($request.method())) {
                        RequestRecorder.record(requestId, "", readBody($request));
                    } else if ("GET".equals($request.method())) {
                        RequestRecorder.record(requestId, "", "");
                    }
                }
                return $resp;
            } catch (Exception e) {
                ErrorCodeMapper.handle(e);
                throw e;
            }
        } finally {
            if (requestItem != null) {
                requestItem.markEnd();
            }
        }
    }

    /**
     * Receives one result per request: an error code, a byte length and an identifier.
     */
    interface RequestListener {
        void onResult(int errorCode, long length, String message);
    }
}
