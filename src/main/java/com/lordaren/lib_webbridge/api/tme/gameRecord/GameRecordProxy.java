/*
 * Native-side contract for the two game recording actions. Each method receives the BridgeAction
 * built by GameRecordPlugin, and its boolean is returned from onEvent.
 */
package com.lordaren.lib_webbridge.api.tme.gameRecord;

import com.lordaren.lib_webbridge.core.BridgeAction;
import com.lordaren.lib_webbridge.core.BridgeProxyBase;

public interface GameRecordProxy extends BridgeProxyBase {

    //设置录屏方向
    boolean doActionSetOrientation(BridgeAction<SetOrientationReq, SetOrientationRsp> action);

    //设置云录屏接口
    boolean doActionSetTag(BridgeAction<SetTagReq, SetTagRsp> action);

}
