/*
 * Event payload for the environment change event. EVENT_NAME is the key that InfoApiProxyDefault
 * registers and unregisters.
 */
package com.lordaren.lib_webbridge.api.tme.info;

import com.lordaren.lib_webbridge.core.BridgeBaseEventMsg;

public class CurrentEnvInfoChangeEventRspEventMsg extends BridgeBaseEventMsg {
    public static final String EVENT_NAME = "currentEnvInfoChangeEvent";
    public Object extra; //额外的数据
}
