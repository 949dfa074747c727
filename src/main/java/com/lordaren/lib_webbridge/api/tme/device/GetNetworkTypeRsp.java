/*
 * Response body whose status holds the network type as a Long.
 */
package com.lordaren.lib_webbridge.api.tme.device;

import com.lordaren.lib_webbridge.core.BridgeBaseRsp;

public class GetNetworkTypeRsp extends BridgeBaseRsp {
    //网络类型
    public Long status;
}
