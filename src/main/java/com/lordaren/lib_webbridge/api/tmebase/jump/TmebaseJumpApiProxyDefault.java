/*
 * Fallback navigation handler. The four lifecycle hooks do nothing, and each action method only
 * logs its request and returns false without ever invoking the BridgeAction's callback, so this
 * class sends no reply to the page.
 */
package com.lordaren.lib_webbridge.api.tmebase.jump;

import com.lordaren.lib_webbridge.api.tmebase.common.DefaultRequest;
import com.lordaren.lib_webbridge.api.tmebase.common.DefaultResponse;
import com.lordaren.lib_webbridge.core.BridgeAction;
import com.lordaren.lib_webbridge.core.BridgeContext;
import com.lordaren.lib_webbridge.util.WebLog;

/**
 * 全局最后一道防线的默认实现。
 */
public class TmebaseJumpApiProxyDefault implements TmebaseJumpApiProxy  {

    /**
     * Log tag shared by all three action methods.
     */
    private static final String TAG = "tmebaseJumpApiProxyDefault";

    @Override
    public void onCreate(BridgeContext bridgeContext) {

    }

    @Override
    public void onDestroy(BridgeContext bridgeContext) {

    }

    @Override
    public void onResume(BridgeContext bridgeContext) {

    }

    @Override
    public void onPause(BridgeContext bridgeContext) {

    }
        @Override
        public boolean doActionTmebaseJumpApiopenPage(BridgeAction<OpenPageReq, DefaultResponse> bridgeAction) {
            // Logs the parsed request through its toString, then reports false; close and reload
            // below repeat the same log-and-false pattern.
            WebLog.i(TAG, "doActionTmebaseJumpApiopenPage,req=" + bridgeAction.req.toString());
            return false;
        }

        @Override
        public boolean doActionTmebaseJumpApiclosePage(BridgeAction<ClosePageReq, DefaultResponse> bridgeAction) {
            WebLog.i(TAG, "doActionTmebaseJumpApiclosePage,req=" + bridgeAction.req.toString());
            return false;
        }

        @Override
        public boolean doActionTmebaseJumpApireloadPage(BridgeAction<DefaultRequest, DefaultResponse> bridgeAction) {
            WebLog.i(TAG, "doActionTmebaseJumpApireloadPage,req=" + bridgeAction.req.toString());
            return false;
        }


}
