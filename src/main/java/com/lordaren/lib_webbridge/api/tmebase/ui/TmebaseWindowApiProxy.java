package com.lordaren.lib_webbridge.api.tmebase.ui;

import com.lordaren.lib_webbridge.api.tmebase.common.DefaultRequest;
import com.lordaren.lib_webbridge.api.tmebase.common.DefaultResponse;
import com.lordaren.lib_webbridge.core.BridgeAction;
import com.lordaren.lib_webbridge.core.BridgeProxyBase;

/**
 * tmebase 模块: 窗口
 */
@SuppressWarnings("AlibabaClassMustHaveAuthor")
public interface TmebaseWindowApiProxy extends BridgeProxyBase{
  /*
  * 注册监听窗口尺寸变化,event名字 = tmebaseWindowApionWindowResize
  * */
  boolean doActionRegistertmebaseWindowApionWindowResize(BridgeAction<OnWindowResizeReq, DefaultResponse> bridgeAction);
  /*
  * 取消监听窗口尺寸变化
  * */
  boolean doActionUnregistertmebaseWindowApionWindowResize(BridgeAction<DefaultRequest, DefaultResponse> bridgeAction);

}
