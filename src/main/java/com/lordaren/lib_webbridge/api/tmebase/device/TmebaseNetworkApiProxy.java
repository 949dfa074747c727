package com.lordaren.lib_webbridge.api.tmebase.device;

import com.lordaren.lib_webbridge.api.tmebase.common.DefaultRequest;
import com.lordaren.lib_webbridge.core.BridgeAction;
import com.lordaren.lib_webbridge.core.BridgeProxyBase;

/**
 * ##设备模块
 *
 * ### NETWORK，网络（Network）
 * #### 1. 获取网络信息
 * #### 2.获取IP地址
 */
public interface TmebaseNetworkApiProxy extends BridgeProxyBase {

    /**
     * 获取当前网络信息
     *
     * @param bridgeAction the action context
     * @return 方法执行结果，如果返回true，说明已处理callback
     */
    boolean doActionTmebaseNetworkApigetNetworkInfo(BridgeAction<DefaultRequest, GetNetworkInfoRsp> bridgeAction);

    /**
     * 获取本机局域网内的IP地址
     *
     * @param bridgeAction the action context
     * @return 方法执行结果，如果返回true，说明已处理callback
     */
    boolean doActionTmebaseNetworkApigetLocalIPAddress(BridgeAction<DefaultRequest, GetLocalIPAddressRsp> bridgeAction);

}
