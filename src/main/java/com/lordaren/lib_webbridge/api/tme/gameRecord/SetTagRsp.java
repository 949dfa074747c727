/*
 * Response type for setTag. It declares no fields of its own, beyond those of BridgeBaseRsp.
 */
package com.lordaren.lib_webbridge.api.tme.gameRecord;

import com.lordaren.lib_webbridge.core.BridgeBaseRsp;

public class SetTagRsp extends BridgeBaseRsp {
}
