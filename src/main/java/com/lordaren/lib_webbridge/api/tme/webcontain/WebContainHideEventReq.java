/*
 * Request for the register-hide-event action; it adds no fields to BridgeBaseReq.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class WebContainHideEventReq extends BridgeBaseReq {
    
    
}
