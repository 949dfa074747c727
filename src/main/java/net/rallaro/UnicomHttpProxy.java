/*
 * Carrier proxy adapter behind the KGHttpProxy interface. The static createProxyFor builds one
 * only when UnicomEnv.canUseUnicomProxy allows it and the URL is non-empty, passing the network's
 * proxy state and the URL's https flag to UnicomEnv.createHttpProxy. In use, shouldProxy decorates
 * outgoing requests with proxy headers and a carrier tag on the User-Agent. proxyRequest
 * interprets status codes returned after connecting and may hand back an HttpProxyImpl instead,
 * while getProxyConfig and getProxyHost expose the host that proxyRequest can set. netAgentHost is
 * static, so its cached value is shared by all instances.
 */
package net.rallaro;

import android.text.TextUtils;

import app.AppState;
import app.network.TrafficMonthlyUtil;
import app.proxy.HttpProxyImpl;
import app.proxy.ProxyConfig;
import app.proxy.ProxyConfig2;

import com.zaltatro.common.config.CommonConfigKeys;
import http.HttpStatusException;
import com.zaltatro.common.network.NetModeControler;
import com.zaltatro.common.network.protocol.RequestPackage;
import com.zaltatro.common.network.proxy.KGHttpProxy;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.NetworkUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import config3.ConfigManager2;

import java.net.Proxy;
import java.net.URI;
import java.net.URISyntaxException;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.message.HeaderGroup;
import org.apache.http.params.HttpParams;

public class UnicomHttpProxy implements KGHttpProxy {
    private ProxyConfig2 proxyConfig;
    /**
     * isChinaMobile is true exactly when this equals 3, which picks the header-borrowing path and
     * the -CHN tag in shouldProxy.
     */
    private int proxyType;
    /**
     * Toggled on each isAvailable call.
     */
    private boolean flipped;
    private boolean proxyOn;
    private HeaderGroup proxyHeaders;
    /**
     * Set by proxyRequest on the cmwap path of statuses 984 and 985; read by getProxyConfig and
     * getProxyHost.
     */
    private HttpHost httpProxyHost;
    private static String netAgentHost;
    /**
     * Selects the ProxyConfig shape in getProxyConfig: 1 for SOCKS with socksAuth, 2 for a
     * disabled HTTP entry, and any other value for none.
     */
    private int socksType;
    private ProxyConfig.ProxyCredentials socksAuth;

    public static KGHttpProxy createProxyFor(String url) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(url, null, 165317587117586L);
            if (proxyResult.isSupported) {
                return (KGHttpProxy) proxyResult.result;
            }
        }

        UnicomHttpProxy proxy = null;
        // Both checks short-circuit: a disallowed proxy or an empty URL returns null without
        // calling createHttpProxy.
        if (UnicomEnv.canUseUnicomProxy() && !TextUtils.isEmpty(url)) {
            boolean https = isHttpsUrl(url);
            proxy = UnicomEnv.createHttpProxy(NetworkUtils.isProxyNetwork(), https, url);
        }
        return proxy;
    }

    public static boolean isHttpsUrl(String url) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(url, null, 165416371366929L);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
        }

        // Null or empty URLs count as not https and are not parsed.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        boolean https = false;
        try {
            URI uri = new URI(url);
            String urlScheme = uri.getScheme();
            https = "https".equalsIgnoreCase(urlScheme);
        } catch (URISyntaxException e) {
            DebugLog.reportError(e);
        }
        return https;
    }

    @Override
    public boolean isEnabled() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 165390601562643L);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
        }

        return proxyOn;
    }

    @Override
    public boolean isAvailable() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 165347651889169L);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
        }

        // Flips the stored flag and returns the new value, so successive calls alternate true,
        // false, true, starting from the initial false.
        return flipped ^= true;
    }

    @Override
    public KGHttpProxy proxyRequest(RequestPackage pack, HttpResponse res, HttpClient client) throws Exception {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy3Arg(pack, res, client, this, 165403486464534L);
            if (proxyResult.isSupported) {
                return (KGHttpProxy) proxyResult.result;
            }
        }

        // Runs after a connection produced a response; the status decides whether the caller gets
        // a replacement proxy, null or an exception.
        int statusCode = res.getStatusLine().getStatusCode();
        String statusDetail = res.getStatusLine().getReasonPhrase();

        if (DebugLog.loggingActive) {
            DebugLog.logErrorToFile("unicom", "onProxyFailAfterConnected status:" + statusCode + "statusDetail:" + statusDetail);
        }

        // Status codes answered by the proxy server
        switch (statusCode) {
            case 985:
            case 984:
                // Only a temp code of 3 replaces this proxy. On a cmwap network the client's
                // default route is pointed at NetModeControler.PROXY_HOST on port 80 and kept in
                // httpProxyHost; otherwise the default proxy is removed. The change is made on the
                // client's own params, so later requests through that client keep it.
                if (UnicomEnv.getInvalidTempCode(statusCode) == 3) {
                    HttpParams params = client.getParams();
                    if (NetworkUtils.isCmwapProxy(AppState.getContext())) {
                        httpProxyHost = new HttpHost(NetModeControler.PROXY_HOST, 80, "http");
                        params.setParameter(ConnRoutePNames.DEFAULT_PROXY, httpProxyHost);
                    } else {
                        params.removeParameter(ConnRoutePNames.DEFAULT_PROXY);
                    }

                    return HttpProxyImpl.create(AppState.getContext());
                }
                break;

            case 801:
            case 802:
            case 803:
            case 804:
            case 805:
            case 806:
            case 901:
                // These statuses clear the stored invalid-temp state for this request's URL, then
                // return null.
                TrafficMonthlyUtil.clearProxyInvalidTemp(statusCode, pack.getUrl());

                break;
            case 987:
                // Outside debug builds 987 is tolerated and returns null.
                if (DebugLog.isDebugEnabled()) {
                    throw new IllegalAccessException("illegal header in unicom ");
                }
                break;

            default:
                // Any code not listed, such as 200 or 404, surfaces as HttpStatusException
                // carrying the code and reason phrase.
                throw new HttpStatusException(statusCode, statusDetail);
        }

        return null;
    }

    @Override
    public boolean shouldProxy(HttpUriRequest request) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(request, this, 165386306595346L);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
        }

        // Headers and the User-Agent tag are added only when isTunnel, which defers to
        // UnicomEnv.canUseUnicomProxy. Either way the method returns true, so the request is
        // always proxied.
        if (isTunnel()) {
            Header[] headers = null;
            // On the isChinaMobile path a fresh proxy is built for this request's own URL and
            // scheme, and only its headers are borrowed; if creation returns null, no headers are
            // added.
            if (isChinaMobile()) {
                UnicomHttpProxy uniProxy = UnicomEnv.createHttpProxy(NetworkUtils.isProxyNetwork(), "https".equals(request.getURI().getScheme()),
                        request.getURI().toString());
                if (uniProxy != null) {
                    headers = uniProxy.getProxyHeaders().getAllHeaders();
                }
            } else {
                headers = getProxyHeaders().getAllHeaders();
            }
            if (headers != null) {
                for (Header hdr : headers) {
                    request.addHeader(hdr);
                }
            }

            // Tag the user agent with the carrier suffix
            Header ua = request.getFirstHeader("User-Agent");
            if (ua != null && !TextUtils.isEmpty(ua.getValue())) {
                // A User-Agent of app/1.0 becomes app/1.0-CHN or app/1.0-UNI; a missing or empty
                // value is left untouched.
                request.setHeader("User-Agent", isChinaMobile() ? ua.getValue() + "-CHN" : ua.getValue() + "-UNI");
            }
        }
        return true;
    }

    @Override
    public ProxyConfig getProxyConfig() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 165330472019477L);
            if (proxyResult.isSupported) {
                return (ProxyConfig) proxyResult.result;
            }
        }

        // Without a host no config is produced. With one, socksType 2 yields an HTTP entry marked
        // disabled, 1 an enabled SOCKS entry carrying socksAuth, and any other value returns null.
        if (httpProxyHost != null) {
            ProxyConfig pc = new ProxyConfig();
            pc.setHost(httpProxyHost);
            if (socksType == 2) {
                pc.setType(Proxy.Type.HTTP);
                pc.setEnabled(false);
            } else if (socksType == 1) {
                pc.setType(Proxy.Type.SOCKS);
                pc.setEnabled(true);
                pc.setAuth(socksAuth);
            } else {
                return null;
            }
            return pc;
        }
        return null;
    }

    @Override
    public HttpHost getProxyHost() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 165334766986774L);
            if (proxyResult.isSupported) {
                return (HttpHost) proxyResult.result;
            }
        }
        return httpProxyHost;
    }

    @Override
    public boolean isTunnel() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 165382011628049L);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
        }
        return UnicomEnv.canUseUnicomProxy();
    }

    @Override
    public ProxyConfig2 getProxyType() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 165339061954071L);
            if (proxyResult.isSupported) {
                return (ProxyConfig2) proxyResult.result;
            }
        }
        return proxyConfig;
    }

    @Override
    public HeaderGroup getProxyHeaders() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 165343356921872L);
            if (proxyResult.isSupported) {
                return (HeaderGroup) proxyResult.result;
            }
        }
        return proxyHeaders;
    }

    @Override
    public String getProxyAddress() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 165399191497237L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        // Resolved lazily from the kcardNetAgentUrl config and kept in the static field. Because
        // the fallback is non-empty, the first result sticks for all instances and later config
        // changes are not read.
        if (TextUtils.isEmpty(netAgentHost)) {
            String host = ConfigManager2.getInstance().getString(CommonConfigKeys.kcardNetAgentUrl);
            netAgentHost = TextUtils.isEmpty(host) ? "netagent.example" : host;
        }
        return netAgentHost;
    }

    @Override
    public boolean isSecure() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 165394896529940L);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
        }
        // Unhooked, this proxy never reports itself as secure.
        return false;
    }

    public boolean isChinaMobile() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 165377716660752L);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
        }
        return proxyType == 3;
    }
}
