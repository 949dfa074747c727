/*
 * Request parameters with a single Long mode, null until set.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class SwitchLiveInteractGameDisplayModeReq extends BridgeBaseReq {
    
    public Long mode; 
}
