/*
 * Builds and hands out two shared OkHttp clients plus the interceptors that send some requests
 * through Cronet or through a WNS channel. getClient picks a client by whether NetUtils calls the
 * URL's host a gateway host. Each client is built on first use with the shared proxy, DNS and 20
 * MB cache, its own connection pool, and an interceptor stack that ends with the Cronet
 * interceptor. The reporting interceptor uses shouldHandleWithAck to decide, per request, whether
 * to run a private chain of verification, timing, optional cache and WNS interceptors. That chain
 * rewrites host, scheme and headers with applyAckHosts, unzips gzip, reports timing and outcome to
 * the AckConfigProvider, and falls back to the regular chain when the attempt does not finish.
 * Where a method first consults SwordProxy, a supported result from the hook is returned in place
 * of the method body.
 */
package com.zaltatro.common.network;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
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
import okhttp3.Cache;
import okhttp3.ClientInternals;
import okhttp3.ConnectionPool;
import okhttp3.Connection;
import okhttp3.Dns;
import okhttp3.HttpUrl;
import okhttp3.HttpUrlExtras;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestSettings;
import okhttp3.Response;
import okhttp3.internal.http.HttpHeaders;
import okhttp3.internal.http.RealResponseBody;
import okio.GzipSource;
import okio.Okio;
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
 * Holds only static state: the two lazily built clients, their connection pools, one cache, and a
 * log flag that every thread shares and that the reporting interceptor rewrites on each request.
 */
@TargetApi(16)
public class HttpClientManager {
    private static volatile OkHttpClient primaryClient;
    private static volatile OkHttpClient secondaryClient;
    /**
     * Pool for the primary client: at most five idle connections, each evicted after three minutes
     * unused.
     */
    public static ConnectionPool shortLivedPool = new ConnectionPool(5, 3, TimeUnit.MINUTES);
    /**
     * Pool for the gateway-host client: the same five-connection limit, but idle connections are
     * kept for five minutes.
     */
    public static ConnectionPool longLivedPool = new ConnectionPool(5, 5, TimeUnit.MINUTES);
    public static final ThreadLocal<String> threadUrl = new ThreadLocal<>();
    public static final ThreadLocal<String> threadHost = new ThreadLocal<>();
    static final ThreadLocal<String> threadTag = new ThreadLocal<>();
    /**
     * Set from httpVars.isGzipEnabled() on every run of the reporting interceptor, so with
     * concurrent requests the last writer decides whether all of them log.
     */
    private static boolean logEnabled;

    static {
        // Runs once when the class loads and installs the proxy auth manager as the JVM-wide
        // default Authenticator, which java.net consults on authentication challenges.
        Authenticator.setDefault(ProxyAuthManager.getInstance());
        logEnabled = false;
    }

    static boolean isLogEnabled() {
        return logEnabled;
    }

    private static void applyCache(OkHttpClient.Builder builder) {
        // The cache is added only when AckManager has a config provider with a context; otherwise
        // the client is built without a response cache.
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(builder, null, 202975860930066L).isSupported) {
            AckConfigProvider config = AckManager.getConfigProvider();
            if (config != null && config.getContext() != null) {
                builder.cache(getCache(config.getContext()));
            }
        }
    }

    private static Cache cache;

    /**
     * The one 20 MB response cache in the app's cache directory that every shared client (these
     * and retrofit2's) uses: OkHttp allows one Cache per directory.
     */
    public static synchronized Cache getCache(Context context) {
        // Created once under the class lock; later calls return the same instance even when a
        // different Context is passed.
        if (cache == null) {
            cache = new Cache(new File(context.getCacheDir(), "kgNet"), 20971520L);
        }
        return cache;
    }

    /**
     * Returns false when there is no httpVars, when the URL is in UrlExclusionList, or for an
     * uncompressed HTTPS request whose resolved proxy is a tunnel. A URL that is already marked is
     * taken at once; otherwise httpVars must supply a non-empty header value for it.
     */
    private static boolean shouldHandleWithAck(Request request, AbsHttpVars httpVars) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(request, httpVars, null, 202988745831957L);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
        }
        if (httpVars == null || UrlExclusionList.getInstance().contains(request.url().toString())) {
            return false;
        }
        if (request.isHttps() && !httpVars.isCompressed()) {
            KGHttpProxy proxy = HttpProxyResolver.resolveProxy(request.url().toString(), httpVars);
            if (proxy != null && proxy.isTunnel()) {
                return false;
            }
        }
        HttpUrl url = request.url();
        HttpUrlExtras marks = HttpUrlExtras.of(url);
        // A URL marked on an earlier pass skips the header lookup, so its stored command and retry
        // count stay as they were first set.
        if (marks.marked) {
            return true;
        }
        String headerValue = httpVars.getHeaderValue(url.toString());
        if (TextUtils.isEmpty(headerValue)) {
            return false;
        }
        // Marking the request's URL lets later interceptors see the flag, header value and retry
        // count.
        marks.marked = true;
        marks.command = headerValue;
        marks.maxRetries = httpVars.getMaxRetryTimes();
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
            public Response intercept(Chain chain) throws IOException {
                if (SwordSwitches.switches2 != null) {
                    SwordProxyResult result = SwordProxy.proxy1Arg(chain, this, 202937206223889L);
                    if (result.isSupported) {
                        return (Response) result.result;
                    }
                }
                // Only requests whose settings carry the cronet flag are candidates; when
                // CronetEngineProvider has no engine yet, they go down the normal chain instead of
                // failing.
                if (RequestSettings.of(chain.request()).cronet) {
                    CronetEngine engine = CronetEngineProvider.getInstance().getEngine();
                    if (engine != null) {
                        // Built on the first flagged request that finds an engine and reused
                        // afterwards, so it stays bound to that first engine.
                        if (cronetInterceptor == null) {
                            cronetInterceptor = CronetInterceptor.newBuilder(engine).build();
                        }
                        return cronetInterceptor.intercept(chain);
                    }
                    return chain.proceed(chain.request());
                }
                return chain.proceed(chain.request());
            }
        };
    }

    /**
     * Synchronized so the check-then-build in selectClient cannot run on two threads at once and
     * produce two clients of one kind.
     */
    static synchronized OkHttpClient getClient(String url) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy1Arg(url, null, 202958681060374L);
            if (proxy.isSupported) {
                return (OkHttpClient) proxy.result;
            }
        }
        return selectClient(url);
    }

    private static OkHttpClient selectClient(String url) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy1Arg(url, null, 202962976027671L);
            if (proxy.isSupported) {
                return (OkHttpClient) proxy.result;
            }
        }
        // A null URL, and any host NetUtils.isGatewayHost rejects, gets the primary client. A URL
        // without a host makes Uri return null, which String.valueOf turns into the text "null"
        // before the check.
        if (url == null || !NetUtils.isGatewayHost(String.valueOf(Uri.parse(url).getHost()))) {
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
            public Response intercept(Chain chain) throws IOException {
                if (SwordSwitches.switches2 != null) {
                    SwordProxyResult proxy = SwordProxy.proxy1Arg(chain, this, 202941501191186L);
                    if (proxy.isSupported) {
                        return (Response) proxy.result;
                    }
                }
                Request request = chain.request();
                HttpUrl url = request.url();
                // Overwrites the shared static flag before the take-over decision, so logging
                // follows whichever httpVars was seen last.
                HttpClientManager.logEnabled = httpVars == null ? false : httpVars.isGzipEnabled();
                if (!HttpClientManager.shouldHandleWithAck(request, httpVars)) {
                    return chain.proceed(chain.request());
                }
                if (HttpClientManager.isLogEnabled()) {
                    Log.i("wnshttpclient", "url:" + url);
                }
                // Flags stored on the URL choose the optional steps: FLAG_SECOND adds the calling
                // client's cache, and FLAG_FIRST hands the WNS interceptor that client's cookie
                // jar.
                int flags = HttpUrlExtras.of(url).flags;
                Call call = chain.call();
                OkHttpClient client = ClientInternals.client(call);
                // The private chain runs verification, timing, the optional cache, then WNS.
                // Timing sits second, so its duration covers everything after verification; if
                // verification never proceeds, start and duration stay 0.
                List<Interceptor> interceptors = new ArrayList<>();
                interceptors.add(VerificationInterceptor.getInstance());
                TimingInterceptor timingInterceptor = new TimingInterceptor();
                interceptors.add(timingInterceptor);
                if ((WnsInterceptor.FLAG_SECOND & flags) != 0 && client != null) {
                    InternalCache cache = ClientInternals.internalCache(client);
                    if (cache != null) {
                        interceptors.add(new CacheInterceptor(cache));
                    }
                }
                CookieJar cookieJar = (WnsInterceptor.FLAG_FIRST & flags) != 0 && client != null ? client.cookieJar() : null;
                // The WNS interceptor gets the original URL rather than the rewritten one, along
                // with an identity hash of the original request.
                WnsInterceptor wnsInterceptor = new WnsInterceptor(url, httpVars, cookieJar, System.identityHashCode(request), flags, HttpClientManager.isLogEnabled());
                interceptors.add(wnsInterceptor);
                Request sentRequest = null;
                boolean success = false;
                Exception exception = null;
                Response response = null;
                boolean finished = false;
                try {
                    // sentRequest starts as the original request so that a failure inside
                    // applyAckHosts still reports with a non-null request; it becomes the
                    // rewritten request before the chain runs.
                    sentRequest = request;
                    // The chain is built around the original request, but proceed is called with
                    // the rewritten one, and InterceptorListChain passes that argument on, so
                    // every listed interceptor sees the rewritten URL and headers.
                    Interceptor.Chain wnsChain = new InterceptorListChain(chain, interceptors, 0, request);
                    sentRequest = HttpClientManager.applyAckHosts(request, httpVars);
                    response = wnsChain.proceed(sentRequest);
                    response = HttpClientManager.decompressResponse(sentRequest, response);
                    // Only a successful or redirect response ends here; anything else, including null,
                    // falls back to the regular chain after reporting.
                    if (response != null && (response.isSuccessful() || response.isRedirect())) {
                        // A redirect ends the call but counts as unsuccessful. For example, a 302
                        // is returned to the caller and reported as "wns http status error:302".
                        success = response.isSuccessful();
                        if (HttpClientManager.isLogEnabled()) {
                            Log.i("wnshttpclient", "chain finish, succ:" + response.isSuccessful());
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
                    HttpClientManager.reportNetQuality(request.url().toString(), sentRequest, wnsInterceptor, timingInterceptor.getStartTime(), timingInterceptor.getDurationMillis(), success, response, exception);
                    throw e;
                } catch (Exception e2) {
                    if (HttpClientManager.isLogEnabled()) {
                        Log.i("wnshttpclient", "chain finish, exception:" + e2);
                    }
                    exception = e2;
                } catch (Throwable th) {
                    HttpClientManager.reportNetQuality(request.url().toString(), sentRequest, wnsInterceptor, timingInterceptor.getStartTime(), timingInterceptor.getDurationMillis(), success, response, exception);
                    throw th;
                }
                HttpClientManager.reportNetQuality(request.url().toString(), sentRequest, wnsInterceptor, timingInterceptor.getStartTime(), timingInterceptor.getDurationMillis(), success, response, exception);
                if (finished) {
                    return response;
                }
                // Unfinished attempts (a non-success, non-redirect response, a null response, or a
                // caught exception) rerun the original, unrewritten request on the regular chain.
                return chain.proceed(chain.request());
            }
        };
    }

    /**
     * Client for gateway hosts: the same setup as the primary client, but on longLivedPool.
     */
    private static void buildSecondaryClient() {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy0Arg(null, 202971565962769L).isSupported) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            applyProxyAndDns(builder);
            applyCache(builder);
            // Application interceptors run in the order they are added, so the Cronet interceptor
            // sees the request last, after weak-network and route handling.
            secondaryClient = builder.connectionPool(longLivedPool).addInterceptor(new WeakNetworkInterceptor()).addInterceptor(new NetworkRouteInterceptor()).addInterceptor(createCronetInterceptor()).build();
        }
    }

    /**
     * Client for every non-gateway URL, on shortLivedPool.
     */
    private static void buildPrimaryClient() {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy0Arg(null, 202967270995472L).isSupported) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            applyProxyAndDns(builder);
            applyCache(builder);
            primaryClient = builder.connectionPool(shortLivedPool).addInterceptor(new WeakNetworkInterceptor()).addInterceptor(new NetworkRouteInterceptor()).addInterceptor(createCronetInterceptor()).build();
        }
    }

    /**
     * Returns the request unchanged when httpVars or the config provider is missing; otherwise it
     * rebuilds the request with a host, scheme and headers taken from the provider's entry for the
     * URL's host.
     */
    private static Request applyAckHosts(Request request, AbsHttpVars httpVars) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(request, httpVars, null, 202993040799254L);
            if (result.isSupported) {
                return (Request) result.result;
            }
        }
        HttpUrl url = request.url();
        AckConfigProvider provider = AckManager.getConfigProvider();
        if (httpVars == null || provider == null) {
            return request;
        }
        String protocol = url.scheme();
        String urlHost = url.host();
        HostKeyProtocolEntity entity = provider.getAckProtocolEntity(url.host());
        List<AckHostConfigEntity.HeaderParam> headers = null;
        if (entity != null) {
            if (!entity.urlHosts.isEmpty()) {
                // Only the first entry whose protocolType is not 2 is used. Type 1 forces https
                // and any other type keeps the scheme. The host comes from httpVars.selectHost
                // over the whole list, falling back to the original host when that is empty.
                // Example: types [2, 1] skip the first entry and switch to https.
                for (AckHostConfigEntity.UrlHostEntity hostEntity : entity.urlHosts) {
                    int protocolType = hostEntity.protocolType;
                    if (protocolType == 2) {
                        continue;
                    }
                    if (protocolType == 1) {
                        protocol = "https";
                    }
                    urlHost = httpVars.selectHost(url.toString(), entity.urlHosts);
                    if (TextUtils.isEmpty(urlHost)) {
                        urlHost = url.host();
                    }
                    break;
                }
            }
            // Header params apply even when no usable host entry was found.
            headers = entity.headerParams;
        }
        // With no entity the URL is rebuilt unchanged, so the only change is the Accept-Encoding
        // header.
        HttpUrl.Builder urlBuilder = url.newBuilder().host(urlHost).scheme(protocol);
        Request.Builder builder = request.newBuilder().url(urlBuilder.build());
        // OkHttp only unzips transparently when it set Accept-Encoding itself, so
        // decompressResponse handles gzip. Entity headers below use header(), which replaces
        // values, so an entity can override this one.
        builder.header("Accept-Encoding", "gzip, deflate");
        if (headers != null) {
            for (AckHostConfigEntity.HeaderParam param : headers) {
                builder.header(param.name, param.value);
            }
        }
        return builder.build();
    }

    private static Response decompressResponse(Request request, Response response) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(request, response, null, 202997335766551L);
            if (result.isSupported) {
                return (Response) result.result;
            }
        }
        // A null request or null response is passed through untouched.
        if (request == null || response == null) {
            return response;
        }
        // Every response, gzip or not, is rebuilt to carry the request that was actually sent.
        Response.Builder builder = response.newBuilder().request(request);
        if ("gzip".equalsIgnoreCase(response.header("Content-Encoding")) && HttpHeaders.hasBody(response)) {
            GzipSource gzipSource = new GzipSource(response.body().source());
            // Content-Length is removed together with Content-Encoding because it described the
            // compressed bytes; the new body reports length -1, meaning unknown.
            builder.headers(response.headers().newBuilder().removeAll("Content-Encoding").removeAll("Content-Length").build());
            String type = response.header("Content-Type");
            builder.body(new RealResponseBody(type, -1L, Okio.buffer(gzipSource)));
        }
        return builder.build();
    }

    /**
     * Does nothing without a config provider; otherwise it hands the provider one RetryExtraParam
     * describing the WNS attempt, together with its exception.
     */
    private static void reportNetQuality(String sourceUrl, Request request, WnsInterceptor interceptor, long startTime, long duration, boolean isSucc, Response response, Exception exception) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxyALotArgs(new Object[]{sourceUrl, request, interceptor, Long.valueOf(startTime), Long.valueOf(duration), Boolean.valueOf(isSucc), response, exception}, null, 203001630734352L).isSupported) {
            AckConfigProvider provider = AckManager.getConfigProvider();
            if (provider == null) {
                return;
            }
            // A non-success response with no recorded exception is turned into a WnsErrorInfo
            // carrying the status code; for example, a 503 yields "wns http status error:503".
            if (!isSucc && response != null && exception == null) {
                exception = new WnsErrorInfo("wns http status error:" + response.code(), 0, response.code());
            }
            if (logEnabled) {
                Log.i("wnshttpclient", "report apm, succ:" + isSucc + ", exception:" + exception);
            }
            // Each report describes a single attempt: statusCode and attemptCount are both fixed
            // at 1, and the times are TimingInterceptor's millisecond values.
            RetryExtraParam param = new RetryExtraParam();
            param.actTime = startTime;
            param.duration = duration;
            param.statusCode = 1;
            param.attemptCount = 1;
            param.reqSession = String.valueOf(Math.abs(request.hashCode()));
            // url keeps the caller's original URL, while visitUrl and host come from the rewritten
            // request that was sent.
            param.url = sourceUrl;
            param.visitUrl = request.url().toString();
            param.statInfo.setHost(request.url().host());
            param.statInfo.setChannel("wns");
            if (response != null) {
                param.statInfo.setResponseHeaders(response.headers());
            }
            // The server IP and headers are read from the WNS interceptor after its exchange, so
            // they are empty or null when it never ran.
            param.statInfo.setServerIp(interceptor.getServerIp());
            param.statInfo.setViaWns(true);
            HashMap<String, String> headers = interceptor.getHeaders();
            // The served OkHttp keeps no DNS record on the request, so the interceptor's headers
            // are set, empty or null as they are.
            param.statInfo.setHeaders(headers);
            provider.handleNetQuality(param, exception);
        }
    }

    /**
     * A new instance is made per request, so its start and end times belong to one exchange only.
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
            // Returns 0 when the interceptor never ran (both times 0) or when the wall clock moved
            // backwards; for example, start 1000 and end 1250 give 250.
            long end = this.endTime;
            long start = this.startTime;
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
        public Response intercept(Chain chain) throws IOException {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(chain, this, 202945796158483L);
                if (result.isSupported) {
                    return (Response) result.result;
                }
            }
            // Wall-clock milliseconds; the end time is set in finally, so failed exchanges still
            // get a duration.
            this.startTime = System.currentTimeMillis();
            try {
                return chain.proceed(chain.request());
            } finally {
                this.endTime = System.currentTimeMillis();
            }
        }
    }
    /**
     * The proxy and DNS of the two clients, as the retrofit clients take them: ProxyManager's proxy,
     * and NetworkClient's DNS where one is set.
     */
    private static void applyProxyAndDns(OkHttpClient.Builder builder) {
        builder.proxy(ProxyManager.getInstance().getProxy());
        // Without a DNS from NetworkClient, the builder keeps OkHttp's system DNS.
        Dns dns = NetworkClient.getInstance().getDns();
        if (dns != null) {
            builder.dns(dns);
        }
    }

    /**
     * Runs a request through the given interceptors in order; past the last one it goes on along
     * the outer chain.
     */
    private static final class InterceptorListChain implements Interceptor.Chain {
        private final Interceptor.Chain outer;
        private final List<Interceptor> interceptors;
        /**
         * Position of the next interceptor. Each proceed builds a new chain one step further
         * instead of changing this one, so a chain can be proceeded again from the same point.
         */
        private final int index;
        private final Request request;

        InterceptorListChain(Interceptor.Chain outer, List<Interceptor> interceptors, int index, Request request) {
            this.outer = outer;
            this.interceptors = interceptors;
            this.index = index;
            this.request = request;
        }

        @Override
        public Request request() {
            return request;
        }

        @Override
        public Response proceed(Request request) throws IOException {
            // With three interceptors, indexes 0 to 2 run them in turn, and index 3 hands the
            // request to the outer chain, meaning the rest of the client's own chain.
            if (index >= interceptors.size()) {
                return outer.proceed(request);
            }
            // The request argument, not the stored one, is passed on, so any changes an
            // interceptor makes carry forward.
            return interceptors.get(index).intercept(new InterceptorListChain(outer, interceptors, index + 1, request));
        }

        @Override
        public Connection connection() {
            return outer.connection();
        }

        @Override
        public Call call() {
            return outer.call();
        }

        @Override
        public int connectTimeoutMillis() {
            return outer.connectTimeoutMillis();
        }

        @Override
        public Interceptor.Chain withConnectTimeout(int timeout, TimeUnit unit) {
            // Timeout changes wrap the outer chain but keep the list and index, so they take
            // effect once the request reaches the outer chain.
            return new InterceptorListChain(outer.withConnectTimeout(timeout, unit), interceptors, index, request);
        }

        @Override
        public int readTimeoutMillis() {
            return outer.readTimeoutMillis();
        }

        @Override
        public Interceptor.Chain withReadTimeout(int timeout, TimeUnit unit) {
            return new InterceptorListChain(outer.withReadTimeout(timeout, unit), interceptors, index, request);
        }

        @Override
        public int writeTimeoutMillis() {
            return outer.writeTimeoutMillis();
        }

        @Override
        public Interceptor.Chain withWriteTimeout(int timeout, TimeUnit unit) {
            return new InterceptorListChain(outer.withWriteTimeout(timeout, unit), interceptors, index, request);
        }
    }
}
