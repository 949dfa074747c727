/*
 * Response type declaring no fields beyond those inherited from BridgeBaseRsp.
 */
package com.lordaren.lib_webbridge.api.tme.common;

import com.lordaren.lib_webbridge.core.BridgeBaseRsp;

public class DefaultResponse extends BridgeBaseRsp {
}
