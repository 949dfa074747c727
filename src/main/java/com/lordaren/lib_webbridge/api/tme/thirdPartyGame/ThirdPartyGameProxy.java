package com.lordaren.lib_webbridge.api.tme.thirdPartyGame;

import com.lordaren.lib_webbridge.core.BridgeAction;
import com.lordaren.lib_webbridge.core.BridgeProxyBase;

/**
 * 请勿手动修改，该类为自动生成
 * 第三方游戏开放平台
 */
public interface ThirdPartyGameProxy extends BridgeProxyBase {

    /*绿色通道购买*/
    boolean doActionThirdPartyGamePay(BridgeAction<ThirdPartyGamePayReq, ThirdPartyGamePayRsp> action);
}
