/*
 * Empty request type that adds no fields to BridgeBaseReq.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class NotifySpeakingStateEventReq extends BridgeBaseReq {
}
