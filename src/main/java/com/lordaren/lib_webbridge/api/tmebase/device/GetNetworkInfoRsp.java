/*
 * Network reply; signalStrength defaults to 0, while type and hasSystemProxy stay null unless a
 * proxy sets them.
 */
package com.lordaren.lib_webbridge.api.tmebase.device;

import com.lordaren.lib_webbridge.core.BridgeBaseRsp;

/**
 * 获取网络信息，所有API的Request与Response均继承自BridgeBaseReq与BridgeBaseRsp
 */
public class GetNetworkInfoRsp extends BridgeBaseRsp {
    public String type;
    public Long signalStrength = 0L;
    public Boolean hasSystemProxy;
}
