/*
 * Request body for deleting one stored entry, identified by host and key together.
 */
package com.lordaren.lib_webbridge.api.tme.device;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class DeleteDataReq extends BridgeBaseReq {
    //host 数据源隔离域名
    public String host;
    //key 删除数据的key
    public String key;
}
