/*
 * No-op TownRechargeProxy: the lifecycle hooks do nothing and the recharge action only logs its
 * request, so this class never calls the page's callback.
 */
package com.lordaren.lib_webbridge.api.tme.town;

import com.lordaren.lib_webbridge.core.BridgeAction;
import com.lordaren.lib_webbridge.core.BridgeContext;
import com.lordaren.lib_webbridge.util.WebLog;

/**
 * 请勿手动修改，该类为自动生成
 * 测试H5充值
 */
public class TownRechargeProxyDefault implements TownRechargeProxy {
    private static final String TAG = "TownRechargeProxyDefault";

    /**
     * This class keeps no state, so the hooks stay empty.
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
     * Returns false without calling back, which marks the action as unhandled.
     */
    @Override
    public boolean doActionTownRecharge(BridgeAction<TownRechargeReq, TownRechargeRsp> action) {
        WebLog.i(TAG, "doActionTownRecharge,req="+action.req.toString());
        /*绿色购买通道*/
        return false;
    }
}
