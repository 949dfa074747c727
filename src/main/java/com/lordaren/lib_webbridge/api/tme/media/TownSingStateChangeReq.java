/*
 * Request type that adds no fields to those inherited from BridgeBaseReq.
 */
package com.lordaren.lib_webbridge.api.tme.media;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class TownSingStateChangeReq extends BridgeBaseReq {
}
