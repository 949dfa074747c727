/*
 * Request parameters with a single Boolean isDisable, null until set.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class SwitchBlockUserMessageReq extends BridgeBaseReq {
    
    public Boolean isDisable;
}
