/*
 * Request for registering TownStateEvent; adds no fields beyond BridgeBaseReq.
 */
package com.lordaren.lib_webbridge.api.tme.media;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class TownStateEventReq extends BridgeBaseReq {
}
