/*
 * Adds no fields to BridgeBaseReq, so only the shared request fields are parsed.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class KtvWindowChangeReq extends BridgeBaseReq {

}
