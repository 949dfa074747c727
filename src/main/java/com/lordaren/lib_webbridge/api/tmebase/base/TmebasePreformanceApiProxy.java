/*
 * Declares the contract a host implements to answer the performance query from web pages,
 * returning false when it does not handle the call.
 */
package com.lordaren.lib_webbridge.api.tmebase.base;

import com.lordaren.lib_webbridge.api.tmebase.common.DefaultRequest;
import com.lordaren.lib_webbridge.core.BridgeAction;
import com.lordaren.lib_webbridge.core.BridgeProxyBase;

public interface TmebasePreformanceApiProxy extends BridgeProxyBase {

    /**
     * 获取性能信息
     * @return 未处理该事件返回false
     */
    boolean doActionTmebasePreformanceApigetPerformance(BridgeAction<DefaultRequest, GetPerformanceRsp> action);
}
