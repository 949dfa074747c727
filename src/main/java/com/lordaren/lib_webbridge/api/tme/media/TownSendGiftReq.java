/*
 * Request for the town send-gift action, holding only a resourceId string.
 */
package com.lordaren.lib_webbridge.api.tme.media;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class TownSendGiftReq extends BridgeBaseReq {
    public String resourceId;
}
