package com.lordaren.lib_webbridge.api.tmebase.ui;

import com.lordaren.lib_webbridge.api.tmebase.common.DefaultResponse;
import com.lordaren.lib_webbridge.core.BridgeAction;
import com.lordaren.lib_webbridge.core.BridgeProxyBase;

/**
 * tmebase statusbar用户交互
 */
@SuppressWarnings("AlibabaClassMustHaveAuthor")
public interface TmebaseStatusBarApiProxy extends BridgeProxyBase{
  /*
  * 设置状态栏的背景色或者显示隐藏状态栏
  * */
  boolean doActionTmebaseStatusBarApisetStatusBarStyle(BridgeAction<SetStatusBarStyleReq, DefaultResponse> bridgeAction);

}
