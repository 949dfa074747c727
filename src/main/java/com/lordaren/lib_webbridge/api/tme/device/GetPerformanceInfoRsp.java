package com.lordaren.lib_webbridge.api.tme.device;

import com.lordaren.lib_webbridge.core.BridgeBaseRsp;

/**
 * All CPU and memory figures are strings, so the page must parse any numbers.
 */
public class GetPerformanceInfoRsp extends BridgeBaseRsp {
    //sysCpu 总cpu
    public String sysCpu;
    //appCpu 当前应用cpu
    public String appCpu;
    //freeMemory 剩余内存
    public String freeMemory;
    //usedMemory 已使用内存
    public String usedMemory;
}
