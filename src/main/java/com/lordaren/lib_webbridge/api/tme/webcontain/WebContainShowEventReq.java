package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

/**
 * Request for registering the show event; it adds no fields beyond BridgeBaseReq.
 */
public class WebContainShowEventReq extends BridgeBaseReq {
    public WebContainShowEventReq() {
    }
}
