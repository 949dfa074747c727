/*
 * Fallback game record proxy that only logs each request and returns false, never calling the
 * action's callback. Its lifecycle hooks are empty.
 */
package com.lordaren.lib_webbridge.api.tme.gameRecord;

import com.lordaren.lib_webbridge.core.BridgeAction;
import com.lordaren.lib_webbridge.core.BridgeContext;
import com.lordaren.lib_webbridge.util.WebLog;

public class GameRecordProxyDefault implements GameRecordProxy {
    private static final String TAG = "GameRecordProxyDefault";

    /**
     * Logs the request's toString and returns false. Because rspBack is never invoked, the page
     * gets no reply for this call.
     */
    public boolean doActionSetOrientation(BridgeAction<SetOrientationReq, SetOrientationRsp> action) {
        WebLog.i(TAG, "doActionSetOrientation,req=" + action.req.toString());
        return false;
    }

    public boolean doActionSetTag(BridgeAction<SetTagReq, SetTagRsp> action) {
        WebLog.i(TAG, "doActionSetTag,req=" + action.req.toString());
        return false;
    }

    /**
     * The lifecycle hooks keep no state and do nothing.
     */
    @Override
    public void onCreate(BridgeContext bridgeContext) {

    }

    @Override
    public void onDestroy(BridgeContext bridgeContext) {

    }

    @Override
    public void onPause(BridgeContext bridgeContext) {

    }

    @Override
    public void onResume(BridgeContext bridgeContext) {

    }
}
