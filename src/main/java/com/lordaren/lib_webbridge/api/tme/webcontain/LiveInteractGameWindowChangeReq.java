/*
 * Empty request body for registering liveInteractGameWindowChange; adds no fields to
 * BridgeBaseReq.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class LiveInteractGameWindowChangeReq extends BridgeBaseReq {
}
