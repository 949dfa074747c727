/*
 * Request body for clearing stored data, scoped by the host field.
 */
package com.lordaren.lib_webbridge.api.tme.device;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class ClearDataReq extends BridgeBaseReq {
    //host 数据源隔离域名
    public String host;
}
