/*
 * Request type for registering the environment change event. It adds no fields to BridgeBaseReq.
 */
package com.lordaren.lib_webbridge.api.tme.info;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class CurrentEnvInfoChangeEventReq extends BridgeBaseReq {
}
