/*
 * Response type that adds no fields to BridgeBaseRsp, used where a reply has no payload.
 */
package com.lordaren.lib_webbridge.api.tmebase.common;

import com.lordaren.lib_webbridge.core.BridgeBaseRsp;

public class DefaultResponse extends BridgeBaseRsp {
}
