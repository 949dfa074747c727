/*
 * No-op implementation of the network proxy. Both the local IP action and the network info action
 * log the request and return false, which per the proxy contract means no callback was made. The
 * four lifecycle hooks are empty, so the class holds no state and needs no setup or teardown
 * order.
 */
package com.lordaren.lib_webbridge.api.tmebase.device;

import com.lordaren.lib_webbridge.api.tmebase.common.DefaultRequest;
import com.lordaren.lib_webbridge.core.BridgeAction;
import com.lordaren.lib_webbridge.core.BridgeContext;
import com.lordaren.lib_webbridge.util.WebLog;

/**
 * 默认代理类，处理接口无实现逻辑情况
 */
public class TmebaseNetworkApiProxyDefault implements TmebaseNetworkApiProxy {
    private static final String TAG = "tmebaseNetworkApiProxyDefault";

    @Override
    public boolean doActionTmebaseNetworkApigetLocalIPAddress(BridgeAction<DefaultRequest, GetLocalIPAddressRsp> bridgeAction) {
        WebLog.i(TAG, "doActionTmebaseNetworkApigetLocalIPAddress,req=" + bridgeAction.req.toString());
        // Returning false means no GetLocalIPAddressRsp is produced, so the page gets no address.
        return false;
    }

    @Override
    public boolean doActionTmebaseNetworkApigetNetworkInfo(BridgeAction<DefaultRequest, GetNetworkInfoRsp> bridgeAction) {
        WebLog.i(TAG, "doActionTmebaseNetworkApigetNetworkInfo,req=" + bridgeAction.req.toString());
        // Returning false here likewise leaves the network info request without a reply.
        return false;
    }


    @Override
    public void onCreate(BridgeContext context) {

    }

    @Override
    public void onResume(BridgeContext context) {

    }

    @Override
    public void onPause(BridgeContext context) {

    }

    @Override
    public void onDestroy(BridgeContext context) {

    }
}
