package com.zaltatro.common.network;

import android.annotation.TargetApi;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.google.net.cronet.okhttptransport.CronetInterceptor;
import com.zaltatro.common.network.intercept.WeakNetworkInterceptor;
import com.zaltatro.common.network.elrezo.AckHostConfigEntity;
import com.zaltatro.common.network.elrezo.AckManager;
import com.zaltatro.common.network.elrezo.HostKeyProtocolEntity;
import com.zaltatro.common.network.proxy.KGHttpProxy;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import cronet.CronetEngineProvider;
import digest.NetUtils;
import app.error2.NetworkConfigException;
import app.proxy.HttpProxyResolver;
import app.proxy.ProxyAuthManager;
import app.network.retry.RetryExtraParam;
import app.wns.NetworkRouteInterceptor;
import app.wns.VerificationInterceptor;
import app.wns.WnsInterceptor;

import java.io.File;
import java.io.IOException;
import java.net.Authenticator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.internal.cache.CacheInterceptor;
import okhttp3.internal.cache.InternalCache;

import org.chromium.net.CronetEngine;

/**
 * Holds two lazily built clients: gateway URLs use a client on the long-lived pool, all other URLs
 * (and null) use one on the short-lived pool.
 */
@TargetApi(16)
public class HttpClientManager {
    private static volatile okhttp3.q_2 primaryClient;
    private static volatile okhttp3.q_2 secondaryClient;
    /**
     * Five idle connections kept for up to three minutes; the long-lived pool keeps them for five.
     */
    public static okhttp3.f_2 shortLivedPool = new okhttp3.f_2(5, 3, TimeUnit.MINUTES);
    public static okhttp3.f_2 longLivedPool = new okhttp3.f_2(5, 5, TimeUnit.MINUTES);
    /**
     * Per-thread request context; each thread sees only the values it set itself.
     */
    public static final ThreadLocal<String> threadUrl = new ThreadLocal<>();
    public static final ThreadLocal<String> threadHost = new ThreadLocal<>();
    static final ThreadLocal<String> threadTag = new ThreadLocal<>();
    private static boolean logEnabled;

    static {
        // Installed once when the class loads, so proxy authentication applies process-wide.
        Authenticator.setDefault(ProxyAuthManager.getInstance());
        logEnabled = false;
    }

    static boolean isLogEnabled() {
        return logEnabled;
    }

    /**
     * Adds a 20 MB (20971520 bytes) cache under "kgNet" in the app cache directory, only when the
     * config provider and its context exist; otherwise the client has no cache.
     */
    private static void applyCache(okhttp3.q_2.b_2 builder) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(builder, null, 202975860930066L).isSupported) {
            AckConfigProvider config = AckManager.getConfigProvider();
            if (config != null && config.getContext() != null) {
                // 20 MB response cache in the app's cache directory
                builder.d(new okhttp3.b_2(new File(config.getContext().getCacheDir(), "kgNet"), 20971520L));
            }
        }
    }

    /**
     * Decides whether a request goes through the WNS chain. Excluded URLs and tunnelled proxy
     * routes stay on the normal chain. A URL not already marked is marked here, with the header
     * value and retry limit, as a side effect.
     */
    private static boolean shouldHandleWithAck(okhttp3.t_2 request, AbsHttpVars httpVars) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(request, httpVars, null, 202988745831957L);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
        }
        if (httpVars == null || UrlExclusionList.getInstance().contains(request.G().toString())) {
            return false;
        }
        if (request.v() && !httpVars.isCompressed()) {
            KGHttpProxy proxy = HttpProxyResolver.resolveProxy(request.G().toString(), httpVars);
            if (proxy != null && proxy.isTunnel()) {
                return false;
            }
        }
        okhttp3.m_2 url = request.G();
        if (url.H()) {
            return true;
        }
        String headerValue = httpVars.getHeaderValue(url.toString());
        if (TextUtils.isEmpty(headerValue)) {
            return false;
        }
        // Marking mutates the request's URL object, so later interceptors see the flag, header
        // value and retry count.
        url.g0(true);
        url.n0(headerValue);
        url.o0(httpVars.getMaxRetryTimes());
        return true;
    }

    /**
     * Routes requests flagged for Cronet through a lazily created Cronet interceptor
     * when an engine is available; everything else proceeds normally.
     */
    @NonNull
    public static Interceptor createCronetInterceptor() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 202980155897363L);
            if (result.isSupported) {
                return (Interceptor) result.result;
            }
        }
        return new Interceptor() {
            private CronetInterceptor cronetInterceptor;

            @Override
            @RequiresApi(api = 19)
            public okhttp3.v_2 intercept(Chain chain) throws IOException {
                if (SwordSwitches.switches2 != null) {
                    SwordProxyResult result = SwordProxy.proxy1Arg(chain, this, 202937206223889L);
                    if (result.isSupported) {
                        return (okhttp3.v_2) result.result;
                    }
                }
                // Only flagged requests use Cronet; without an engine they fall through to the
                // regular chain.
                if (chain.request().w()) {
                    CronetEngine engine = CronetEngineProvider.getInstance().getEngine();
                    if (engine != null) {
                        // Built on first use and reused; the engine is captured once, so a later
                        // engine change is not picked up by this interceptor.
                        if (cronetInterceptor == null) {
                            cronetInterceptor = CronetInterceptor.newBuilder(engine).build();
                        }
                        return cronetInterceptor.intercept(chain);
                    }
                    return chain.c(chain.request());
                }
                return chain.c(chain.request());
            }
        };
    }

    /**
     * Synchronized so the null check and build in selectClient run once per client even under
     * concurrent callers.
     */
    static synchronized okhttp3.q_2 getClient(String url) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy1Arg(url, null, 202958681060374L);
            if (proxy.isSupported) {
                return (okhttp3.q_2) proxy.result;
            }
        }
        return selectClient(url);
    }

    private static okhttp3.q_2 selectClient(String url) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy1Arg(url, null, 202962976027671L);
            if (proxy.isSupported) {
                return (okhttp3.q_2) proxy.result;
            }
        }
        // Null URLs go to the primary client.
        if (url == null || !NetUtils.isGatewayUrl(url)) {
            if (primaryClient == null) {
                buildPrimaryClient();
            }
            return primaryClient;
        }
        if (secondaryClient == null) {
            buildSecondaryClient();
        }
        return secondaryClient;
    }

    /**
     * Sends eligible requests through the WNS interceptor chain and reports network quality.
     * Requests that are not handled, or whose WNS attempt fails, proceed on the regular chain.
     */
    @NonNull
    public static Interceptor createReportingInterceptor(final AbsHttpVars httpVars) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy1Arg(httpVars, null, 202984450864660L);
            if (proxy.isSupported) {
                return (Interceptor) proxy.result;
            }
        }
        return new Interceptor() {
            @Override
            public okhttp3.v_2 intercept(Chain chain) throws IOException {
                if (SwordSwitches.switches2 != null) {
                    SwordProxyResult proxy = SwordProxy.proxy1Arg(chain, this, 202941501191186L);
                    if (proxy.isSupported) {
                        return (okhttp3.v_2) proxy.result;
                    }
                }
                okhttp3.t_2 request = chain.request();
                okhttp3.m_2 url = request.G();
                // Written to a shared static on every request, so the log flag reflects the most
                // recent request on any thread.
                HttpClientManager.logEnabled = httpVars == null ? false : httpVars.isGzipEnabled();
                if (!HttpClientManager.shouldHandleWithAck(request, httpVars)) {
                    return chain.c(chain.request());
                }
                if (HttpClientManager.isLogEnabled()) {
                    Log.i("wnshttpclient", "url:" + url);
                }
                // Flag bits choose optional steps: the second bit adds the client's cache, the
                // first bit passes the client's cookie jar to WNS.
                int flags = url.F();
                Call call = chain.call();
                // Cache and cookies are only available when the call exposes its client; otherwise
                // both are skipped.
                okhttp3.q_2 client = call instanceof okhttp3.s_2 ? ((okhttp3.s_2) call).d() : null;
                List<Interceptor> interceptors = new ArrayList<>();
                // Order matters: verification first, then timing so the duration covers cache and
                // WNS work, then cache, then WNS last.
                interceptors.add(VerificationInterceptor.getInstance());
                TimingInterceptor timingInterceptor = new TimingInterceptor();
                interceptors.add(timingInterceptor);
                if ((WnsInterceptor.FLAG_SECOND & flags) != 0 && client != null) {
                    InternalCache cache = client.s();
                    if (cache != null) {
                        interceptors.add(new CacheInterceptor(client, cache));
                    }
                }
                CookieJar cookieJar = (WnsInterceptor.FLAG_FIRST & flags) != 0 && client != null ? client.k() : null;
                WnsInterceptor wnsInterceptor = new WnsInterceptor(url, httpVars, cookieJar, System.identityHashCode(request), flags, HttpClientManager.isLogEnabled());
                interceptors.add(wnsInterceptor);
                okhttp3.t_2 sentRequest = null;
                boolean success = false;
                Exception exception = null;
                okhttp3.v_2 response = null;
                boolean finished = false;
                try {
                    // Set before the chain is built so a failure before host rewriting still
                    // reports the original request.
                    sentRequest = request;
                    Interceptor.Chain wnsChain = chain.d(interceptors, true);
                    sentRequest = HttpClientManager.applyAckHosts(request, httpVars);
                    response = wnsChain.c(sentRequest);
                    response = HttpClientManager.decompressResponse(sentRequest, response);
                    // Only a response flagged as done ends here; anything else, including null,
                    // falls back to the regular chain after reporting.
                    if (response != null && (response.H() || response.s())) {
                        success = response.H();
                        if (HttpClientManager.isLogEnabled()) {
                            Log.i("wnshttpclient", "chain finish, succ:" + response.H());
                        }
                        finished = true;
                    } else if (HttpClientManager.isLogEnabled()) {
                        Log.i("wnshttpclient", "call next chain");
                    }
                } catch (NetworkConfigException e) {
                    if (HttpClientManager.isLogEnabled()) {
                        Log.i("wnshttpclient", "chain finish, exception:" + e);
                    }
                    exception = e;
                    HttpClientManager.reportNetQuality(request.G().toString(), sentRequest, wnsInterceptor, timingInterceptor.getStartTime(), timingInterceptor.getDurationMillis(), success, response, exception);
                    throw e;
                } catch (Exception e2) {
                    if (HttpClientManager.isLogEnabled()) {
                        Log.i("wnshttpclient", "chain finish, exception:" + e2);
                    }
                    exception = e2;
                } catch (Throwable th) {
                    HttpClientManager.reportNetQuality(request.G().toString(), sentRequest, wnsInterceptor, timingInterceptor.getStartTime(), timingInterceptor.getDurationMillis(), success, response, exception);
                    throw th;
                }
                // Reached on normal completion or a swallowed exception; reporting happens exactly
                // once per path.
                HttpClientManager.reportNetQuality(request.G().toString(), sentRequest, wnsInterceptor, timingInterceptor.getStartTime(), timingInterceptor.getDurationMillis(), success, response, exception);
                if (finished) {
                    return response;
                }
                return chain.c(chain.request());
            }
        };
    }

    private static void buildSecondaryClient() {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy0Arg(null, 202971565962769L).isSupported) {
            okhttp3.q_2.b_2 builder = okhttp3.n_2.c();
            builder.i(FragmentStack.getInstance().build());
            builder.j(JobGroup.getInstance().create());
            // 500 ms timeout set via builder.f.
            builder.f(500L, TimeUnit.MILLISECONDS);
            applyCache(builder);
            secondaryClient = builder.h(longLivedPool).a(new WeakNetworkInterceptor()).a(new NetworkRouteInterceptor()).a(createCronetInterceptor()).c();
        }
    }

    private static void buildPrimaryClient() {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy0Arg(null, 202967270995472L).isSupported) {
            okhttp3.q_2.b_2 builder = okhttp3.n_2.c();
            builder.i(FragmentStack.getInstance().build());
            builder.j(JobGroup.getInstance().create());
            builder.f(500L, TimeUnit.MILLISECONDS);
            applyCache(builder);
            primaryClient = builder.h(shortLivedPool).a(new WeakNetworkInterceptor()).a(new NetworkRouteInterceptor()).a(createCronetInterceptor()).c();
        }
    }

    /**
     * Rewrites scheme and host from the ack config and adds gzip plus configured headers. Host
     * entries with type 2 are skipped; the first other entry decides, with type 1 forcing https.
     * An empty selected host keeps the original host.
     */
    private static okhttp3.t_2 applyAckHosts(okhttp3.t_2 request, AbsHttpVars httpVars) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(request, httpVars, null, 202993040799254L);
            if (result.isSupported) {
                return (okhttp3.t_2) result.result;
            }
        }
        okhttp3.m_2 url = request.G();
        AckConfigProvider provider = AckManager.getConfigProvider();
        if (httpVars == null || provider == null) {
            return request;
        }
        String protocol = url.d0();
        String urlHost = url.G();
        HostKeyProtocolEntity entity = provider.getAckProtocolEntity(url.G());
        List<AckHostConfigEntity.HeaderParam> headers = null;
        if (entity != null) {
            if (!entity.hostEntities.isEmpty()) {
                for (AckHostConfigEntity.UrlHostEntity hostEntity : entity.hostEntities) {
                    int protocolType = hostEntity.protocolType;
                    if (protocolType == 2) {
                        continue;
                    }
                    if (protocolType == 1) {
                        protocol = "https";
                    }
                    urlHost = httpVars.selectHost(url.toString(), entity.hostEntities);
                    if (TextUtils.isEmpty(urlHost)) {
                        urlHost = url.G();
                    }
                    break;
                }
            }
            headers = entity.headerParams;
        }
        okhttp3.m_2.a_2 urlBuilder = url.M().E(urlHost).Q(protocol);
        okhttp3.t_2.a_2 builder = request.z().t(urlBuilder.y());
        // Gzip is requested explicitly, so decompressResponse must unwrap it by hand.
        builder.d("Accept-Encoding", "gzip, deflate");
        if (headers != null) {
            for (AckHostConfigEntity.HeaderParam param : headers) {
                builder.d(param.name, param.value);
            }
        }
        return builder.b();
    }

    private static okhttp3.v_2 decompressResponse(okhttp3.t_2 request, okhttp3.v_2 response) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(request, response, null, 202997335766551L);
            if (result.isSupported) {
                return (okhttp3.v_2) result.result;
            }
        }
        if (request == null || response == null) {
            return response;
        }
        // The response is rebound to the rewritten request whether or not it is decompressed.
        okhttp3.v_2.a_2 builder = response.v().p(request);
        if ("gzip".equalsIgnoreCase(response.m("Content-Encoding")) && s70.d_2.c(response)) {
            okio.h_2 gzipSource = new okio.h_2(response.a().v());
            // Encoding and length are removed because they describe the compressed body; the new
            // body reports length -1 (unknown).
            builder.j(response.r().f().h("Content-Encoding").h("Content-Length").f());
            String type = response.m("Content-Type");
            builder.b(new s70.g_2(type, -1L, okio.j_2.d(gzipSource)));
        }
        return builder.c();
    }

    private static void reportNetQuality(String sourceUrl, okhttp3.t_2 request, WnsInterceptor interceptor, long startTime, long duration, boolean isSucc, okhttp3.v_2 response, Exception exception) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxyALotArgs(new Object[]{sourceUrl, request, interceptor, Long.valueOf(startTime), Long.valueOf(duration), Boolean.valueOf(isSucc), response, exception}, null, 203001630734352L).isSupported) {
            AckConfigProvider provider = AckManager.getConfigProvider();
            if (provider == null) {
                return;
            }
            // A failed response with no exception gets a synthetic error carrying the HTTP status
            // so quality reports record the failure.
            if (!isSucc && response != null && exception == null) {
                exception = new WnsErrorInfo("wns http status error:" + response.g(), 0, response.g());
            }
            if (logEnabled) {
                Log.i("wnshttpclient", "report apm, succ:" + isSucc + ", exception:" + exception);
            }
            RetryExtraParam param = new RetryExtraParam();
            param.actTime = startTime;
            param.duration = duration;
            param.statusCode = 1;
            param.attemptCount = 1;
            // Abs of the hash serves as a session id; Integer.MIN_VALUE stays negative.
            param.reqSession = String.valueOf(Math.abs(request.hashCode()));
            param.url = sourceUrl;
            param.visitUrl = request.G().toString();
            param.statInfo.setHost(request.G().G());
            param.statInfo.setChannel("wns");
            if (response != null) {
                param.statInfo.setResponseHeaders(response.r());
            }
            param.statInfo.setServerIp(interceptor.getServerIp());
            param.statInfo.setViaWns(true);
            HashMap<String, String> headers = interceptor.getHeaders();
            okhttp3.l_2 dns = request.t();
            // Interceptor headers take precedence; DNS info is used only when headers are empty
            // and DNS has entries; otherwise the empty or null headers are still set.
            if (headers != null && !headers.isEmpty()) {
                param.statInfo.setHeaders(headers);
            } else if (dns != null && dns.h() > 0) {
                param.statInfo.setDns(dns);
            } else {
                param.statInfo.setHeaders(headers);
            }
            provider.handleNetQuality(param, exception);
        }
    }

    /**
     * Measures wall-clock time of the rest of the chain; both times stay 0 if it never runs,
     * giving duration 0.
     */
    private static class TimingInterceptor implements Interceptor {
        private long startTime = 0;
        private long endTime = 0;

        public long getDurationMillis() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 202954386093077L);
                if (result.isSupported) {
                    return ((Long) result.result).longValue();
                }
            }
            long end = this.endTime;
            long start = this.startTime;
            // Guards against clock changes or an unfinished call producing a negative duration.
            if (end < start) {
                return 0;
            }
            return end - start;
        }

        public long getStartTime() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 202950091125780L);
                if (result.isSupported) {
                    return ((Long) result.result).longValue();
                }
            }
            return this.startTime;
        }

        @Override
        public okhttp3.v_2 intercept(Chain chain) throws IOException {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(chain, this, 202945796158483L);
                if (result.isSupported) {
                    return (okhttp3.v_2) result.result;
                }
            }
            this.startTime = System.currentTimeMillis();
            try {
                return chain.c(chain.request());
            } finally {
                // In finally so the end time is recorded even when the chain throws.
                this.endTime = System.currentTimeMillis();
            }
        }
    }
}
