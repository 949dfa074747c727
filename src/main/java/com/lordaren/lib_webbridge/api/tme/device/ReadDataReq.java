/*
 * Request body naming one stored entry to read, by host and key.
 */
package com.lordaren.lib_webbridge.api.tme.device;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class ReadDataReq extends BridgeBaseReq {
    //host 数据源隔离域名
    public String host;
    //key 取值key
    public String key;
}
