/*
 * Request type that adds no fields to BridgeBaseReq.
 */
package com.lordaren.lib_webbridge.api.tmebase.common;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class DefaultRequest extends BridgeBaseReq {
}
