/*
 * Declares the contract a host implements to handle dev report calls from web pages, returning
 * false when it leaves the call unhandled.
 */
package com.lordaren.lib_webbridge.api.tmebase.base;

import com.lordaren.lib_webbridge.api.tmebase.common.DefaultResponse;
import com.lordaren.lib_webbridge.core.BridgeAction;
import com.lordaren.lib_webbridge.core.BridgeProxyBase;

public interface TmebaseReportApiProxy extends BridgeProxyBase {

    /**
     * dev事件上报
     * @return 未处理该事件返回false
     */
    boolean doActionTmebaseReportApidevReport(BridgeAction<DevReportReq, DefaultResponse> action);
}
