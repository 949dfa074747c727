/*
 * Request payload that holds a page instance id, which starts at 0 until it is set.
 */
package com.lordaren.lib_webbridge.api.tmebase.base;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class DevReportReq extends BridgeBaseReq {
    /**
     * 页面instanceId
     */
    public Long instanceId = 0L;
}
