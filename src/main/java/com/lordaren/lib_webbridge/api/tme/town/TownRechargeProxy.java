package com.lordaren.lib_webbridge.api.tme.town;

import com.lordaren.lib_webbridge.core.BridgeAction;
import com.lordaren.lib_webbridge.core.BridgeProxyBase;

/**
 * 请勿手动修改，该类为自动生成
 * 测试H5充值
 */
public interface TownRechargeProxy extends BridgeProxyBase {

    /*绿色购买通道*/
    boolean doActionTownRecharge(BridgeAction<TownRechargeReq, TownRechargeRsp> action);
}
