/*
 * Describes an HTTP proxy: its kind, address, extra headers and ProxyConfig, whether it tunnels or
 * is secure, and whether it is available and enabled. shouldProxy decides for each Apache request,
 * and proxyRequest takes a request, a response and a client and returns a KGHttpProxy.
 */
package com.zaltatro.common.network.proxy;

import com.zaltatro.common.network.protocol.RequestPackage;

import app.proxy.ProxyConfig;
import app.proxy.ProxyConfig2;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.HeaderGroup;

public interface KGHttpProxy {

    boolean isTunnel();

    boolean isSecure();

    ProxyConfig2 getProxyType();

    HeaderGroup getProxyHeaders();

    String getProxyAddress();

    @Deprecated
    HttpHost getProxyHost();

    ProxyConfig getProxyConfig();

    boolean shouldProxy(HttpUriRequest request);

    boolean isAvailable();

    boolean isEnabled();

    KGHttpProxy proxyRequest(RequestPackage requestPackage, HttpResponse res, HttpClient client) throws Exception;
}
