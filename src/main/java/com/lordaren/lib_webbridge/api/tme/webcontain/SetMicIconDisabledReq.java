/*
 * Request parameters with one Boolean, disabled, which stays null unless set.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class SetMicIconDisabledReq extends BridgeBaseReq {
    
    public Boolean disabled; 
}
