/*
 * Request body for writing a log entry; data is an untyped Object.
 */
package com.lordaren.lib_webbridge.api.tme.device;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class WriteLogReq extends BridgeBaseReq {
    public Object data;
}
