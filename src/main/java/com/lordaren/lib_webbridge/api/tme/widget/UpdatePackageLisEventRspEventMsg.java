/*
 * Event message for package-list updates; EVENT_NAME is the name LiveGiftBagProxyDefault registers
 * and unregisters for this event.
 */
package com.lordaren.lib_webbridge.api.tme.widget;

import com.lordaren.lib_webbridge.core.BridgeBaseEventMsg;

public class UpdatePackageLisEventRspEventMsg extends BridgeBaseEventMsg {
    public static final String EVENT_NAME = "UpdatePackageLisEvent";
    /**
     * 礼包列表更新时间cache控制字段
     */
    public Long cacheTime = 0L;

}
