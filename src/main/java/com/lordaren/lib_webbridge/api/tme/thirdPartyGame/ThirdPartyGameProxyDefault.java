/*
 * No-op ThirdPartyGameProxy: the lifecycle hooks are empty and the pay action only logs its
 * request, so this class never invokes the page's callback.
 */
package com.lordaren.lib_webbridge.api.tme.thirdPartyGame;

import com.lordaren.lib_webbridge.core.BridgeAction;
import com.lordaren.lib_webbridge.core.BridgeContext;
import com.lordaren.lib_webbridge.util.WebLog;

/**
 * 请勿手动修改，该类为自动生成
 * 第三方游戏开放平台
 */
public class ThirdPartyGameProxyDefault implements ThirdPartyGameProxy {
    private static final String TAG = "ThirdPartyGameProxyDefault";

    /**
     * There is no state to set up or release.
     */
    @Override
    public void onCreate(BridgeContext webBridgeContext) {
    }

    @Override
    public void onResume(BridgeContext webBridgeContext) {
    }

    @Override
    public void onPause(BridgeContext webBridgeContext) {
    }

    @Override
    public void onDestroy(BridgeContext webBridgeContext) {
    }


    /**
     * Returns false without calling the action's callback, which marks the action as unhandled.
     */
    @Override
    public boolean doActionThirdPartyGamePay(BridgeAction<ThirdPartyGamePayReq, ThirdPartyGamePayRsp> action) {
        WebLog.i(TAG, "doActionThirdPartyGamePay,req="+action.req.toString());
        /*绿色通道购买*/
        return false;
    }
}
