/*
 * No-op implementation of the clipboard proxy. Both the get action and the set action only log the
 * request and return false, which the proxy contract reads as the callback not having been
 * handled. The lifecycle hooks are empty, so the class keeps no clipboard state of its own.
 */
package com.lordaren.lib_webbridge.api.tmebase.device;

import com.lordaren.lib_webbridge.api.tmebase.common.DefaultRequest;
import com.lordaren.lib_webbridge.api.tmebase.common.DefaultResponse;
import com.lordaren.lib_webbridge.core.BridgeAction;
import com.lordaren.lib_webbridge.core.BridgeContext;
import com.lordaren.lib_webbridge.util.WebLog;

/**
 * 默认代理类，处理接口无实现逻辑情况
 */
public class TmebaseClipboardApiProxyDefault implements TmebaseClipboardApiProxy {
    private static final String TAG = "tmebaseClipboardApiProxyDefault";

    @Override
    public boolean doActionTmebaseClipboardApigetClipboardData(BridgeAction<DefaultRequest, GetClipboardDataRsp> bridgeAction) {
        WebLog.i(TAG, "doActionTmebaseClipboardApigetClipboardData,req=" + bridgeAction.req.toString());
        // With false returned, no reply is sent, so the page receives no clipboard data.
        return false;
    }

    @Override
    public boolean doActionTmebaseClipboardApisetClipboardData(BridgeAction<SetClipboardDataReq, DefaultResponse> bridgeAction) {
        WebLog.i(TAG, "doActionTmebaseClipboardApisetClipboardData,req=" + bridgeAction.req.toString());
        // The data field of the set request is logged only through toString; nothing is written to
        // the clipboard.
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
