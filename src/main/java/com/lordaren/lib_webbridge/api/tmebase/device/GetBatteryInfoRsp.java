/*
 * Battery reply; level starts at 0 so it is never null, while both Boolean flags stay null unless
 * set.
 */
package com.lordaren.lib_webbridge.api.tmebase.device;

import com.lordaren.lib_webbridge.core.BridgeBaseRsp;

public class GetBatteryInfoRsp extends BridgeBaseRsp {
    /**
     * 剩余电量，0-100
     */
    public Long level = 0L;

    /**
     * 是否正在充电中
     */
    public Boolean isCharging;

    /**
     * 是否处于低电量
     */
    public Boolean isLowPowerModeEnabled;

}
