/*
 * Request for doActionRegisterliveGameSwitchListener; it adds no fields to BridgeBaseReq.
 */
package com.lordaren.lib_webbridge.api.tme.live;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class LiveGameSwitchListenerReq extends BridgeBaseReq {
    
    public LiveGameSwitchListenerReq() {
    
    }
    
}
