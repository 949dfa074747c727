/*
 * Supplies the network settings that a shared HTTP layer asks for: a proxy, a retry strategy, a
 * debug-gated logger, a routed IP for a URL and a routing header. Four static maps shared by every
 * instance describe the routes, and selectHost and getHeaderPair read them while holding the
 * routeIps lock. selectHost picks a route's first IP for a URL, and getHeaderPair maps a chosen IP
 * back to the route host at the same index. Answers that depend on the static dnsConfig fall back
 * to false, 0 or null while it is unset. The per-instance flags and the reverse proxy are changed
 * through setters.
 */
package app.net.proxy;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.util.Pair;

import com.zaltatro.common.network.AbsHttpVars;
import com.zaltatro.common.network.AccountListAdapter;
import com.zaltatro.common.network.elrezo.AckHostConfigEntity;
import com.zaltatro.common.network.networkutils.NetLog;
import com.zaltatro.common.network.protocol.RequestPackage;
import com.zaltatro.common.network.proxy.KGHttpProxy;
import com.zaltatro.common.network.retry.BaseRetryStrategy;
import com.zaltatro.common.network.retry.IRetryStrategy;
import com.zaltatro.common.network.retrystatics.RetryStatics;
import com.zaltatro.fanxing.allinone.base.net.agent.httpdns.IDNSConfig;
import com.zaltatro.fanxing.allinone.base.net.core.IProxy;
import com.zaltatro.fanxing.allinone.base.net.core.IReverseProxy;
import com.zaltatro.fanxing.allinone.base.net.service.domainIP.impl2.DomainIPDispatcher;

import app.proxy.ProxyConfig;
import app.proxy.ProxyConfig2;
import app.retry2.SmartDispatchingRetryStrategy;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.HeaderGroup;

public class RouteHttpVariables extends AbsHttpVars {

    /**
     * Filled lazily with three fixed hosts on the first isValidHost call and guarded by its own
     * monitor, separate from the route maps.
     */
    private static final Set<String> quicHosts = new HashSet<>();
    private static volatile int pendingState = -1;
    private static final Set<String> knownHosts = new HashSet<>();
    /**
     * Volatile, and each reader copies it into a local first, so the null check and the call that
     * follows see the same object.
     */
    private static volatile IDNSConfig dnsConfig;
    /**
     * Maps a route key to its ordered IPs; this map is also the lock for reading all four route
     * maps.
     */
    private static final Map<String, List<String>> routeIps = new HashMap<>();
    /**
     * Maps a URL host to the route key used to look up routeIps.
     */
    private static final Map<String, String> hostRouteKeys = new HashMap<>();
    /**
     * Route host names for a URL host, matched by position to the route's IPs in getHeaderPair.
     */
    private static final Map<String, List<String>> hostRouteNames = new HashMap<>();
    /**
     * Allowed URL paths for a host; a missing or empty set means any path is accepted.
     */
    private static final Map<String, Set<String>> hostPaths = new HashMap<>();
    private IProxy proxyProvider;
    private boolean retryEnabled;
    private IReverseProxy reverseProxy;
    /**
     * Prints only when AccountListAdapter.debug is set. Every e and i variant logs at debug level
     * under one fixed tag and drops the tag it is given, and throwables are discarded.
     */
    private NetLog.ILog logger = new NetLog.ILog() {
        @Override
        public void logThrowable(Throwable paramThrowable) {
        }

        @Override
        public void d(String paramString1, String paramString2) {
            if (AccountListAdapter.debug) {
                Log.d(paramString1, paramString2);
            }
        }

        @Override
        public void e(String paramString) {
            if (AccountListAdapter.debug) {
                Log.d("KGHttpVariables", paramString);
            }
        }

        @Override
        public void e(String paramString1, String paramString2) {
            if (AccountListAdapter.debug) {
                Log.d("KGHttpVariables", paramString2);
            }
        }

        @Override
        public void e(String paramString1, String paramString2, Throwable paramThrowable) {
            if (AccountListAdapter.debug) {
                Log.d("KGHttpVariables", paramString2);
            }
        }

        @Override
        public void i(String paramString1, String paramString2) {
            if (AccountListAdapter.debug) {
                Log.d("KGHttpVariables", paramString2);
            }
        }

        @Override
        public boolean isDebug() {
            return AccountListAdapter.debug;
        }
    };
    private boolean routeEnabled = false;
    private boolean sessionEnabled = false;

    /**
     * paramBoolean decides whether getRetryStrategy returns a strategy. If paramProxy is null,
     * getProxy always returns null.
     */
    public RouteHttpVariables(boolean paramBoolean, int paramInt, IProxy paramProxy) {
        this.retryEnabled = paramBoolean;
        netMode = paramInt;
        proxyProvider = paramProxy;
    }

    private static boolean hasDnsConfig() {
      IDNSConfig ref = dnsConfig;
      return ref != null && ref.isEnabled();
    }

    @Override
    public boolean isResumeSupported() {
      return true;
    }

    @Override
    public boolean isValidHost(String paramString) {
      if (TextUtils.isEmpty(paramString)) {
        return false;
      }
      // Locking keeps two threads from filling or reading the HashSet at the same time during the
      // first calls.
      synchronized (quicHosts) {
        // Nothing here clears the set, so it is filled once; lookups are exact, case-sensitive
        // string matches.
        if (quicHosts.isEmpty()) {
          quicHosts.add("m0.quic-edge.example");
          quicHosts.add("m1.quic-edge.example");
          quicHosts.add("m2.quic-edge.example");
        }
        return quicHosts.contains(paramString);
      }
    }

    @Override
    public boolean isAvailable() {
    return false;
    }

    @Override
    public boolean isAllowedUrl(String paramString) {
      IDNSConfig ref = dnsConfig;
      return ref != null && ref.isAllowed(paramString);
    }

    @Override
    public void reportStatistics(RetryStatics paramRetryStatics) {
    }

    @Override
    public void reset() {
    }

    @Override
    public void setRetryInterval(long paramLong) {
    }

    public void setSessionEnabled(boolean paramBoolean) {
        sessionEnabled = paramBoolean;
    }

    public void setRouteEnabled(boolean paramBoolean) {
        routeEnabled = paramBoolean;
    }

    public void setReverseProxy(IReverseProxy proxy) {
        reverseProxy = proxy;
    }

    @Override
    public KGHttpProxy getProxy(final String paramString) {
        // A proxy is built only when the provider reports a non-empty host for this URL. The
        // anonymous proxy asks the provider again on each call instead of caching its answers.
        if (proxyProvider != null && !TextUtils.isEmpty(proxyProvider.getHost(paramString))) {
            return new KGHttpProxy() {
                @Override
                public boolean isEnabled() {
                    if (proxyProvider != null) {
                        return proxyProvider.isEnabled();
                    }
                    return false;
                }

                @Override
                public boolean isDirect() {
                    return false;
                }

                @Override
                public KGHttpProxy nextProxy(RequestPackage paramAnonymousRequestPackage, HttpResponse paramAnonymousHttpResponse, HttpClient paramAnonymousHttpClient) throws Exception {
                    // Returning null leaves the caller with no further proxy to try after this
                    // one.
                    return null;
                }

                @Override
                public boolean applyHeaders(HttpUriRequest paramAnonymousHttpUriRequest) {
                    if (proxyProvider != null) {
                        // Replaces every header on the request with the set the provider builds
                        // from the URI and the current headers.
                        paramAnonymousHttpUriRequest.setHeaders(proxyProvider.buildHeaders(paramAnonymousHttpUriRequest.getURI(), paramAnonymousHttpUriRequest.getAllHeaders()));
                        return true;
                    }
                    return false;
                }

                @Override
                public ProxyConfig getProxyConfig() {
                    return null;
                }

                @Override
                public HttpHost getHttpHost() {
                    // Host and port are looked up again from the provider for the same URL each
                    // time this is called.
                    return new HttpHost(proxyProvider.getHost(paramString), proxyProvider.getPort(paramString));
                }

                @Override
                public boolean isHttpProxy() {
                    return true;
                }

                @Override
                public ProxyConfig2 getExtraConfig() {
                    return null;
                }

                @Override
                public HeaderGroup getHeaderGroup() {
                    if (proxyProvider != null) {
                        return proxyProvider.getHeaderGroup(paramString);
                    }
                    return null;
                }
            };
        }
        return null;
    }

    @Override
    public NetLog.ILog getLogger() {
        return this.logger;
    }

    // Returns the first routed IP for the URL's host, or null when routing does not apply.
    @Override
    public String selectHost(String url, List<AckHostConfigEntity.UrlHostEntity> entries) {
        // Routing applies only while a DNS config is present and enabled.
        if (TextUtils.isEmpty(url) || !hasDnsConfig()) {
            return null;
        }
        String host = null;
        String path = null;
        // A URL that fails to parse is handled like one with no host.
        try {
            Uri uri = Uri.parse(url);
            if (uri != null) {
                host = uri.getHost();
                path = uri.getPath();
            }
        } catch (Exception e) {
            host = null;
            path = null;
        }
        if (TextUtils.isEmpty(host)) {
            return null;
        }
        synchronized (routeIps) {
            String routed = hostRouteKeys.get(host);
            if (TextUtils.isEmpty(routed)) {
                return null;
            }
            List<String> routeHosts = hostRouteNames.get(host);
            if (routeHosts == null || routeHosts.isEmpty()) {
                return null;
            }
            // Every entry with a non-empty host must be one of this route's hosts. With routeHosts
            // [a, b] and entries a and c, the result is null; a null list skips this check.
            if (entries != null) {
                for (AckHostConfigEntity.UrlHostEntity entity : entries) {
                    if (TextUtils.isEmpty(entity.host)) continue;
                    if (!routeHosts.contains(entity.host)) {
                        return null;
                    }
                }
            }
            List<String> ips = routeIps.get(routed);
            // Only the first IP is returned, and a null or empty IP list means no route.
            String ip = (ips != null && !ips.isEmpty()) ? ips.get(0) : null;
            if (TextUtils.isEmpty(ip)) {
                return null;
            }
            // The path filter is exact. With paths {"/v1/list"}, a URL with path "/v1/list/" gets
            // null, and a host without a path set passes.
            if (path != null && !hostPaths.isEmpty()) {
                Set<String> paths = hostPaths.get(host);
                if (paths != null && !paths.isEmpty()) {
                    if (!paths.contains(path)) {
                        return null;
                    }
                }
            }
            return ip;
        }
    }

    @Override
    public IRetryStrategy getRetryStrategy() {
        if (retryEnabled) {
            // The dispatcher-aware strategy is used only while the domain IP dispatcher is
            // enabled; otherwise the base strategy is used.
            return DomainIPDispatcher.getInstance().isEnabled() ? SmartDispatchingRetryStrategy.getInstance() : BaseRetryStrategy.getInstance();
        }
        return null;
    }

    // Maps the IP's index in the route to the matching route host for the "x-router" header.
    @Override
    public Pair<String, String> getHeaderPair(String host, String ip) {
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(ip)) {
            return null;
        }
        synchronized (routeIps) {
            String routed = hostRouteKeys.get(host);
            if (TextUtils.isEmpty(routed)) {
                return null;
            }
            List<String> routeHosts = hostRouteNames.get(host);
            List<String> ips = routeIps.get(routed);
            if (routeHosts == null || routeHosts.isEmpty() || ips == null || ips.isEmpty()) {
                return null;
            }
            // The IP must be in the route's IP list, and its position picks the route host.
            int idx = ips.indexOf(ip);
            if (idx < 0) {
                return null;
            }
            // With ips [ipA, ipB] and routeHosts [r1], ipA gives r1, but ipB is at index 1, past
            // the end, so the original host is sent instead.
            String routeHost = idx < routeHosts.size() ? routeHosts.get(idx) : host;
            return new Pair<>("x-router", routeHost);
        }
    }

    @Override
    public int getMaxConnections() {
        IDNSConfig ref = dnsConfig;
        // Returns 0 when no DNS config is set.
        return ref == null ? 0 : ref.getMaxConnections();
    }

    @Override
    public boolean isNetworkAvailable() {
        // Reports the flag set by setSessionEnabled; no connectivity check is made.
        return sessionEnabled;
    }

    @Override
    public boolean isDebug2() {
        // False until a DNS config is set.
        IDNSConfig ref = dnsConfig;
        return ref != null && ref.isDebug();
    }
}
