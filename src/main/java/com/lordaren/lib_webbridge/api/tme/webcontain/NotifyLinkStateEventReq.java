/*
 * Empty request type; it adds no fields to BridgeBaseReq.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class NotifyLinkStateEventReq extends BridgeBaseReq {
}
