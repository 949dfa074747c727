package com.lordaren.lib_webbridge.api.tme.device;

import com.lordaren.lib_webbridge.core.BridgeBaseRsp;

/**
 * Host and key are returned together with the data so the page can match the reply to its request.
 */
public class ReadDataRsp extends BridgeBaseRsp {
    //host 数据源隔离域名
    public String host;
    //key 取值key
    public String key;
    //data 存储的数据
    public String data;
}
