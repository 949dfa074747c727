package com.lordaren.lib_webbridge.api.tmebase.device;

import com.lordaren.lib_webbridge.api.tmebase.common.DefaultRequest;
import com.lordaren.lib_webbridge.api.tmebase.common.DefaultResponse;
import com.lordaren.lib_webbridge.core.BridgeAction;
import com.lordaren.lib_webbridge.core.BridgeProxyBase;

/**
 * ##设备模块
 *
 * ### CLIPBOARD，剪贴板（Clipboard）
 * #### 1.获取剪贴板数据
 * #### 2.设置剪贴板数据
 */
public interface TmebaseClipboardApiProxy extends BridgeProxyBase {
    /**
     *
     * 获取剪切板的数据
     * @param bridgeAction the action context
     * @return 方法执行结果，如果返回true，说明已处理callback
     */
    boolean doActionTmebaseClipboardApigetClipboardData(BridgeAction<DefaultRequest, GetClipboardDataRsp> bridgeAction);

    /**
     *
     * 设置剪切板的数据
     * @param bridgeAction the action context
     * @return 方法执行结果，如果返回true，说明已处理callback
     */
    boolean doActionTmebaseClipboardApisetClipboardData(BridgeAction<SetClipboardDataReq, DefaultResponse> bridgeAction);


}
