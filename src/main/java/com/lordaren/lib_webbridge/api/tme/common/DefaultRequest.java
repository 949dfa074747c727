/*
 * Request type declaring no fields beyond those inherited from BridgeBaseReq.
 */
package com.lordaren.lib_webbridge.api.tme.common;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class DefaultRequest extends BridgeBaseReq {
}
