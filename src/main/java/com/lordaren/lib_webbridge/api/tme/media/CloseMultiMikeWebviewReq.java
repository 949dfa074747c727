/*
 * Field-less request; everything it carries is inherited from BridgeBaseReq.
 */
package com.lordaren.lib_webbridge.api.tme.media;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class CloseMultiMikeWebviewReq extends BridgeBaseReq {
}
