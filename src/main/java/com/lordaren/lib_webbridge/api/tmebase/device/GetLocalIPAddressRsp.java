/*
 * Local address reply holding IP, netmask and error text, all strings left null until a proxy
 * fills them.
 */
package com.lordaren.lib_webbridge.api.tmebase.device;

import com.lordaren.lib_webbridge.core.BridgeBaseRsp;

public class GetLocalIPAddressRsp extends BridgeBaseRsp {
    /**
     * IP地址，例如：192.168.1.1
     */
    public String localip;
    /**
     * 子网掩码
     */
    public String netmask;
    /**
     * 错误信息
     */
    public String errMsg;
}
