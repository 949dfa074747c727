/*
 * Bundles one bridge call for a proxy: the context, the action name, the parsed request, and the
 * ProxyCallback the proxy completes to reply. bridgeCallBack is the only mutable field, and it
 * stays null when the four-argument constructor is used.
 */
package com.lordaren.lib_webbridge.core;

public class BridgeAction<T, K> {
    public final BridgeContext bridgeContext;
    public final String action;
    public final T req;
    public final ProxyCallback<K> rspBack;
    public BridgeCallback bridgeCallBack;

    public BridgeAction(BridgeContext bridgeContext, String action, T req, ProxyCallback<K> rspBack) {
        this.bridgeContext = bridgeContext;
        this.action = action;
        this.req = req;
        this.rspBack = rspBack;
    }

    public BridgeAction(BridgeContext bridgeContext, String action, T req, ProxyCallback<K> rspBack, BridgeCallback bridgeCallBack) {
        this.bridgeContext = bridgeContext;
        this.action = action;
        this.req = req;
        this.rspBack = rspBack;
        this.bridgeCallBack = bridgeCallBack;
    }
}
