/*
 * Report request; startTime defaults to 0 and reportData is declared Object, so it accepts any
 * shape.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

// 发送数据上报
public class CloseReportDataReq extends BridgeBaseReq {

    public Long startTime = 0L;
    public Object reportData;
}
