package com.lordaren.lib_webbridge.api.tmebase.ui;

import com.lordaren.lib_webbridge.api.tmebase.common.DefaultRequest;
import com.lordaren.lib_webbridge.api.tmebase.common.DefaultResponse;
import com.lordaren.lib_webbridge.core.BridgeAction;
import com.lordaren.lib_webbridge.core.BridgeProxyBase;

/**
 * tmebase 互动交互
 */
@SuppressWarnings("AlibabaClassMustHaveAuthor")
public interface TmebaseInteractApiProxy extends BridgeProxyBase{
  /*
  * 显示提示框
  * */
  boolean doActionTmebaseInteractApishowToast(BridgeAction<ShowToastReq, DefaultResponse> bridgeAction);
  /*
  * 隐藏提示框
  * */
  boolean doActionTmebaseInteractApihideToast(BridgeAction<DefaultRequest, DefaultResponse> bridgeAction);
  /*
  * 显示加载提示框
  * */
  boolean doActionTmebaseInteractApishowLoading(BridgeAction<ShowLoadingReq, DefaultResponse> bridgeAction);
  /*
  * 隐藏加载提示框
  * */
  boolean doActionTmebaseInteractApihideLoading(BridgeAction<DefaultRequest, DefaultResponse> bridgeAction);
  /*
  * 显示对话框
  * */
  boolean doActionTmebaseInteractApishowModal(BridgeAction<ShowModalReq, ShowModalRsp> bridgeAction);

}
