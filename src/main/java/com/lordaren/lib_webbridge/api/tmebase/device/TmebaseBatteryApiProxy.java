package com.lordaren.lib_webbridge.api.tmebase.device;

import com.lordaren.lib_webbridge.api.tmebase.common.DefaultRequest;
import com.lordaren.lib_webbridge.core.BridgeAction;
import com.lordaren.lib_webbridge.core.BridgeProxyBase;

/**
 * ##设备模块
 *
 * ### BATTERY，电量（Battery）
 * #### 1. 获取电池信息
 */
public interface TmebaseBatteryApiProxy extends BridgeProxyBase {
    /**
     *获取当前电池信息（电池电量，是否处于充电状态等）
     * @param bridgeAction the action context
     * @return 方法执行结果，如果返回true，说明已处理callback
     */
    boolean doActionTmebaseBatteryApigetBatteryInfo(BridgeAction<DefaultRequest, GetBatteryInfoRsp> bridgeAction);

}
