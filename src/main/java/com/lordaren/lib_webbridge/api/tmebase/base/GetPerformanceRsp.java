/*
 * Response payload that reports a composite performance score, the model, and CPU and memory
 * usage.
 */
package com.lordaren.lib_webbridge.api.tmebase.base;

import com.lordaren.lib_webbridge.core.BridgeBaseRsp;

/**
 * Only the composite score defaults to 0. The usage figures are strings, so their format depends
 * on whoever fills them.
 */
public class GetPerformanceRsp extends BridgeBaseRsp {
    /**
     * 综合性能评分
     */
    public Long compositeScore = 0L;
    /**
     * 平台型号
     */
    public String model;
    /**
     * app cpu占用率
     */
    public String appCpu;
    /**
     * SysCpu占用率
     */
    public String sysCpu;
    /**
     * 已使用的内存信息
     */
    public String usedMemory;
    /**
     * 可使用的内存信息
     */
    public String freeMemory;
}
