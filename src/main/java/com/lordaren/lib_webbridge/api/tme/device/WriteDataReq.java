package com.lordaren.lib_webbridge.api.tme.device;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

/**
 * Writing to an existing host and key replaces the stored data.
 */
public class WriteDataReq extends BridgeBaseReq {
    //host 数据源隔离域名
    public String host;
    //key 新增/修改数据的key
    public String key;
    //data 需要新增/修改的数据
    public String data;
}
