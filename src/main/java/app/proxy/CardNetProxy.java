/*
 * Presents a fixed HTTP proxy endpoint through the KGHttpProxy interface. The static factory
 * `create` checks the scheme of a target URL and, if it is http or https, wraps the given host and
 * port in an HttpHost; the private constructor is reached only from there. Every method except the
 * constructor first consults SwordProxy whenever `SwordSwitches.switches2` is non-null and returns
 * its result if the call is marked supported. Otherwise the methods return fixed answers or the
 * stored fields: the boolean checks report false, except `isTunnel`, which reports true.
 */
package app.proxy;

import android.text.TextUtils;

import com.zaltatro.common.network.protocol.RequestPackage;
import com.zaltatro.common.network.proxy.KGHttpProxy;
import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.HeaderGroup;

public class CardNetProxy implements KGHttpProxy {
    /**
     * Proxy endpoint built by `create`; `getProxyHost` returns it and `getProxyConfig` copies it
     * into each config it builds.
     */
    private HttpHost host;
    /**
     * Headers are only ever stored as null, because `create` is the sole caller of the private
     * constructor and passes null.
     */
    private HeaderGroup headers;

    public static KGHttpProxy create(String url, String host, int port) {
        // When the switch table is present and SwordProxy marks this call as supported, its result
        // replaces the code below. Every other method here follows the same pattern.
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy3Arg = SwordProxy.proxy3Arg(url, host, port, null, 109770774250517L);
            if (proxy3Arg.isSupported) {
                return (KGHttpProxy) proxy3Arg.result;
            }
        }
        try {
            // An empty or null URL returns null before parsing, so no exception is reported for
            // it.
            if (TextUtils.isEmpty(url)) {
                return null;
            }
            // A string with no known protocol, such as "abc", throws MalformedURLException here
            // and ends in the catch block.
            URL parsedUrl = new URL(url);
            if ("http".equals(parsedUrl.getProtocol()) || "https".equals(parsedUrl.getProtocol())) {
                return new CardNetProxy(new HttpHost(host, port, "http"), null);
            }
            return null;
        } catch (MalformedURLException e) {
            // A parse failure is reported and turned into a null return, so callers must handle
            // null rather than an exception.
            DebugLog.reportError(e);
            return null;
        }
    }

    private CardNetProxy(HttpHost httpHost, HeaderGroup headerGroup) {
        this.host = httpHost;
        this.headers = headerGroup;
    }

    @Override // com.zaltatro.common.network.proxy.KGHttpProxy
    public boolean isEnabled() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 109805133989397L);
            if (proxy0Arg.isSupported) {
                return ((Boolean) proxy0Arg.result).booleanValue();
            }
        }
        // Without an override, the proxy always reports itself as disabled.
        return false;
    }

    @Override // com.zaltatro.common.network.proxy.KGHttpProxy
    public boolean isAvailable() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 109792249087506L);
            if (proxy0Arg.isSupported) {
                return ((Boolean) proxy0Arg.result).booleanValue();
            }
        }
        return false;
    }

    @Override // com.zaltatro.common.network.proxy.KGHttpProxy
    public KGHttpProxy proxyRequest(RequestPackage requestPackage, HttpResponse httpResponse, HttpClient httpClient) throws Exception {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy3Arg = SwordProxy.proxy3Arg(requestPackage, httpResponse, httpClient, this, 109818018891792L);
            if (proxy3Arg.isSupported) {
                return (KGHttpProxy) proxy3Arg.result;
            }
        }
        // With no override, no follow-up proxy is returned for the request.
        return null;
    }

    @Override // com.zaltatro.common.network.proxy.KGHttpProxy
    public boolean shouldProxy(HttpUriRequest httpUriRequest) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy1Arg = SwordProxy.proxy1Arg(httpUriRequest, this, 109800839022100L);
            if (proxy1Arg.isSupported) {
                return ((Boolean) proxy1Arg.result).booleanValue();
            }
        }
        // Without an override, no request is routed through this proxy.
        return false;
    }

    @Override // com.zaltatro.common.network.proxy.KGHttpProxy
    public ProxyConfig getProxyConfig() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 109775069217814L);
            if (proxy0Arg.isSupported) {
                return (ProxyConfig) proxy0Arg.result;
            }
        }
        // A new ProxyConfig is built on each call, so callers never share an instance. It carries
        // type HTTP, the stored host and the enabled flag set to false.
        if (this.host != null) {
            ProxyConfig proxyConfig = new ProxyConfig();
            proxyConfig.setType(Proxy.Type.HTTP);
            proxyConfig.setHost(this.host);
            proxyConfig.setEnabled(false);
            return proxyConfig;
        }
        return null;
    }

    @Override // com.zaltatro.common.network.proxy.KGHttpProxy
    public HttpHost getProxyHost() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 109779364185111L);
            if (proxy0Arg.isSupported) {
                return (HttpHost) proxy0Arg.result;
            }
        }
        return this.host;
    }

    @Override // com.zaltatro.common.network.proxy.KGHttpProxy
    public boolean isTunnel() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 109796544054803L);
            if (proxy0Arg.isSupported) {
                return ((Boolean) proxy0Arg.result).booleanValue();
            }
        }
        // The only default that answers true; a tunnelled connection is assumed unless an override
        // says otherwise.
        return true;
    }

    @Override // com.zaltatro.common.network.proxy.KGHttpProxy
    public ProxyConfig2 getProxyType() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 109783659152912L);
            if (proxy0Arg.isSupported) {
                return (ProxyConfig2) proxy0Arg.result;
            }
        }
        // No ProxyConfig2 is supplied by default, so callers get null here.
        return null;
    }

    @Override // com.zaltatro.common.network.proxy.KGHttpProxy
    public HeaderGroup getProxyHeaders() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 109787954120209L);
            if (proxy0Arg.isSupported) {
                return (HeaderGroup) proxy0Arg.result;
            }
        }
        return this.headers;
    }

    @Override // com.zaltatro.common.network.proxy.KGHttpProxy
    public String getProxyAddress() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 109813723923991L);
            if (proxy0Arg.isSupported) {
                return (String) proxy0Arg.result;
            }
        }
        // Returns a fixed host name literal rather than anything derived from `host`.
        return "proxy-agent.example";
    }

    @Override // com.zaltatro.common.network.proxy.KGHttpProxy
    public boolean isSecure() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 109809428956694L);
            if (proxy0Arg.isSupported) {
                return ((Boolean) proxy0Arg.result).booleanValue();
            }
        }
        return false;
    }
}
