/*
 * Pay-done request declaring no fields beyond those inherited from BridgeBaseReq.
 */
package com.lordaren.lib_webbridge.api.tme.common;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class PayDoneEventReq extends BridgeBaseReq {
}
