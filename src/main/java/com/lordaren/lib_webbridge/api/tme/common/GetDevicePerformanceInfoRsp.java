/*
 * Device performance response with a model string and a score that defaults to zero.
 */
package com.lordaren.lib_webbridge.api.tme.common;

import com.lordaren.lib_webbridge.core.BridgeBaseRsp;

public class GetDevicePerformanceInfoRsp extends BridgeBaseRsp {
    /** 设备型号 */
    public String model;
    /** 设备性能评分 */
    public Long compositeScore = 0L;
}
