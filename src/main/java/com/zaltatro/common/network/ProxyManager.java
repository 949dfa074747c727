package com.zaltatro.common.network;

import android.content.Context;

import com.zaltatro.common.network.elrezo.AckManager;
import com.zaltatro.common.network.proxy.KGHttpProxy;

import java.net.InetSocketAddress;
import java.net.Proxy;

import org.apache.http.HttpHost;

import app.proxy.HttpProxyImpl;

/**
 * The proxy the app's shared OkHttp clients are built with: the carrier's WAP gateway where the
 * network is one (HttpProxyImpl), else none, which leaves OkHttp's ProxySelector in charge.
 */
public class ProxyManager {

    private static final ProxyManager INSTANCE = new ProxyManager();

    public static ProxyManager getInstance() {
        return INSTANCE;
    }

    public Proxy getProxy() {
        Context context = AckManager.getInstance().getContext();
        // With no provider registered yet there is no context to read the network from, so no
        // proxy is used.
        KGHttpProxy proxy = context == null ? null : HttpProxyImpl.create(context);
        HttpHost host = proxy == null ? null : proxy.getProxyHost();
        // Null means no proxy of its own, and OkHttp falls back to its ProxySelector.
        if (host == null) {
            return null;
        }
        // An unresolved address means no DNS lookup happens here; the gateway name is resolved
        // when a connection is made.
        return new Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved(host.getHostName(), host.getPort()));
    }
}
