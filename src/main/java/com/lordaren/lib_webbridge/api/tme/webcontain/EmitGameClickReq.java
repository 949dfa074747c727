/*
 * Game click event carrying an untyped queryExt payload of any shape.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class EmitGameClickReq extends BridgeBaseReq {

    public Object queryExt;
}
