/*
 * Request type for PK broadcast messages; it adds no fields to BridgeBaseReq.
 */
package com.lordaren.lib_webbridge.api.tme.media;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class PKBroadcastMsgReq extends BridgeBaseReq {
}
