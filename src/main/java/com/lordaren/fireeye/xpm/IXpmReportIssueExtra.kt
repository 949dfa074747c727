/*
 * Lets callers add string fields to each reported smoothness issue; returning null adds nothing.
 */
package com.lordaren.fireeye.xpm

import frame.monitor.FrameStats

interface IXpmReportIssueExtra {
    /**
     * 获取需要额外配置得报文信息
     */
    fun getExtraPrams(params: FrameStats): Map<String, String>?
}
