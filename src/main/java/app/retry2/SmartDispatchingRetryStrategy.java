/*
 * Chooses retry modes for an HTTP request. When the first URL's host is marked for smart dispatch,
 * the domain-IP dispatcher is enabled and no proxy applies, it asks the dispatcher for candidate
 * nodes and turns each into a retry mode. Otherwise it falls back to the base strategy. request,
 * requestStream and createRetryStatics only put the proxy check in front of the base behaviour,
 * and a single instance comes from getInstance.
 */
package app.retry2;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.zaltatro.common.network.AbsHttpClient;
import com.zaltatro.common.network.AbsHttpVars;
import com.zaltatro.common.network.AckConfigProvider;
import com.zaltatro.common.network.elrezo.AckManager;
import com.zaltatro.common.network.elrezo.HostKeyProtocolEntity;
import com.zaltatro.common.network.protocol.RequestPackage;
import com.zaltatro.common.network.protocol.ResponsePackage;
import com.zaltatro.common.network.retry.BaseRetryStrategy;
import com.zaltatro.common.network.retry.IHttpRetryMode;
import com.zaltatro.common.network.retrystatics.RetryStatics;
import com.zaltatro.fanxing.allinone.base.net.agent.httpdns.IDNSConfig;
import com.zaltatro.fanxing.allinone.base.net.service.domainIP.impl2.DomainIPDispatcher;

import app.net3.DomainIpNode;
import app.proxy.HttpProxyResolver;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SmartDispatchingRetryStrategy extends BaseRetryStrategy {

    /**
     * Read once into a local in resolveDomainEntries; null is passed on to the dispatcher as
     * disabled.
     */
    private volatile IDNSConfig dnsConfig;
    /**
     * Paths must match exactly as Uri.getPath returns them, without the query. Reads are done
     * while holding the set's own monitor.
     */
    private final Set<String> allowedPaths = new HashSet<>();

    @Override
    public RetryStatics createRetryStatics(Context context) {
        // When the switch field is set and the proxy call reports support, the proxy's result
        // replaces the method body; every method below opens with the same check.
        if (com.tencent.qqmusic.sword.SwordSwitches.switches3 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult result = com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(context, this, 261310106077720L);
            if (result.isSupported) return (RetryStatics) result.result;
        }
        return super.createRetryStatics(context);
    }

    @Override
    public void request(RequestPackage requestPackage, ResponsePackage<Object> response, AbsHttpClient client) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches3 != null && com.tencent.qqmusic.sword.SwordProxy.proxy3Arg(requestPackage, response, client, this, 261314401045017L).isSupported) {
            return;
        }
        super.request(requestPackage, response, client);
    }

    @Override
    public void requestStream(RequestPackage requestPackage, AbsHttpClient.IStreamHandler streamHandler, AbsHttpClient client) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches3 != null && com.tencent.qqmusic.sword.SwordProxy.proxy3Arg(requestPackage, streamHandler, client, this, 261318696012314L).isSupported) {
            return;
        }
        super.requestStream(requestPackage, streamHandler, client);
    }

    @Override
    public List<IHttpRetryMode> getRetryModes(List<String> urls, boolean hasProxy, AbsHttpVars vars) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches3 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult result = com.tencent.qqmusic.sword.SwordProxy.proxy3Arg(urls, hasProxy, vars, this, 261322990979611L);
            if (result.isSupported) return (List<IHttpRetryMode>) result.result;
        }
        // Only the first URL decides dispatch. A null or empty list leaves url null, and the base
        // strategy handles the request.
        String url = (urls != null && !urls.isEmpty()) ? urls.get(0) : null;
        List<DomainIpNode> domainInfos = null;
        if (!TextUtils.isEmpty(url)) {
            String host = extractHost(url);
            // Every condition must hold: vars present, a parsed host that vars marks for smart
            // dispatch, the dispatcher enabled, and either no proxy or no proxy resolved for this
            // url. With hasProxy true and a proxy resolved, dispatch is skipped.
            if (vars != null && !TextUtils.isEmpty(host) && vars.isSmartDispatchHost(host)
                    && DomainIPDispatcher.getInstance().isEnabled()
                    && (!hasProxy || HttpProxyResolver.resolve(url, vars) == null)) {
                domainInfos = resolveDomainEntries(url);
            }
        }

        // An empty node list is treated like null, so the base strategy handles the request.
        if (domainInfos != null && !domainInfos.isEmpty()) {

            // Whatever the helper returns is used as is, without falling back to the base modes.
            return buildRetryModes(url, domainInfos);
        }
        return super.getRetryModes(urls, hasProxy, vars);
    }

    private List<IHttpRetryMode> buildRetryModes(String url, List<DomainIpNode> domainInfos) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches3 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult result = com.tencent.qqmusic.sword.SwordProxy.proxy2Arg(url, domainInfos, this, 261331580914205L);
            if (result.isSupported) return (List<IHttpRetryMode>) result.result;
        }
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // Passes null as next, so the built modes have no follow-on mode.
        return SmartDispatchingRetryMode.buildRetryModes(url, null, domainInfos);
    }

    private String extractHost(String url) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches3 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult result = com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(url, this, 261335875881502L);
            if (result.isSupported) return (String) result.result;
        }
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // Unlike the static helper in the mode class, this one checks the parsed Uri for null; any
        // throw leaves host null.
        String host = null;
        try {
            Uri uri = Uri.parse(url);
            if (uri != null) {
                host = uri.getHost();
            }
        } catch (Throwable ignored) {
        }
        return host;
    }

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialization guarantees exactly one.
     */
    private static class SingletonHolder {
        static final SmartDispatchingRetryStrategy INSTANCE = new SmartDispatchingRetryStrategy();
    }

    public static SmartDispatchingRetryStrategy getInstance() {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches3 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult result = com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(null, 261301516142622L);
            if (result.isSupported) return (SmartDispatchingRetryStrategy) result.result;
        }
        return SingletonHolder.INSTANCE;
    }

    private List<DomainIpNode> resolveDomainEntries(String url) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches3 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult result = com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(url, this, 261327285946908L);
            if (result.isSupported) return (List<DomainIpNode>) result.result;
        }
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String hostname = null;
        String path = null;
        try {
            Uri uri = Uri.parse(url);
            hostname = uri.getHost();
            path = uri.getPath();
        } catch (Throwable ignored) {
        }
        // Without a host, no node can be selected.
        if (TextUtils.isEmpty(hostname)) {
            return null;
        }
        // The provider may be absent or know nothing of the host; then null protocols go to the
        // dispatcher.
        AckConfigProvider provider = AckManager.getConfigProvider();
        HostKeyProtocolEntity protocolEntity = (provider == null) ? null : provider.getAckProtocolEntity(hostname);
        boolean pathAllowed;
        // 路径集合为空时所有路径都允许
        synchronized (allowedPaths) {
            pathAllowed = allowedPaths.isEmpty()
                    || (!TextUtils.isEmpty(path) && allowedPaths.contains(path));
        }
        if (!pathAllowed) {
            return null;
        }
        // Local copy, so the null check and isEnabled act on the same object even if the volatile
        // field changes in between.
        IDNSConfig config = dnsConfig;
        // The third argument is true only when a DNS config exists and reports itself enabled.
        return DomainIPDispatcher.getInstance().selectHosts(
                hostname,
                protocolEntity != null ? protocolEntity.protocols : null,
                config != null && config.isEnabled()
        );
    }

}
