/*
 * Fallback implementation of the five interact actions. Each method only logs the parsed request
 * and returns false. None calls the action's rspBack, so the plugin's ProxyCallback never fires
 * and the page receives no reply from this class. The lifecycle hooks keep no state and do
 * nothing.
 */
package com.lordaren.lib_webbridge.api.tmebase.ui;

import com.lordaren.lib_webbridge.api.tmebase.common.DefaultRequest;
import com.lordaren.lib_webbridge.api.tmebase.common.DefaultResponse;
import com.lordaren.lib_webbridge.core.BridgeAction;
import com.lordaren.lib_webbridge.core.BridgeContext;
import com.lordaren.lib_webbridge.util.WebLog;

/**
 * tmebase 互动交互 default
 */
@SuppressWarnings("AlibabaClassMustHaveAuthor")
public class TmebaseInteractApiProxyDefault implements TmebaseInteractApiProxy {
  /**
   * Lifecycle hooks come from BridgeProxyBase; this default has nothing to set up or release in
   * any of them.
   */
  @Override
  public void onCreate(BridgeContext bridgeContext) {

  }

  @Override
  public void onResume(BridgeContext bridgeContext) {

  }

  @Override
  public void onPause(BridgeContext bridgeContext) {

  }

  @Override
  public void onDestroy(BridgeContext bridgeContext) {

  }

  /**
   * Log tag shared by every action method below.
   */
  private static final String TAG = "tmebaseInteractApiProxyDefault";


  /**
   * 显示提示框
   */
  @Override
  public boolean doActionTmebaseInteractApishowToast(
      BridgeAction<ShowToastReq, DefaultResponse> action) {
    // action.req is the request the plugin already parsed from JSON; its toString output is all
    // that reaches the log.
    WebLog.i(TAG, "doActionTmebaseInteractApishowToast,req=" + action.req.toString() );
    // This false is returned unchanged from TmebaseInteractPlugin.onEvent, and no response is ever
    // passed to rspBack.
    return false;
  }

  /**
   * 隐藏提示框
   */
  @Override
  public boolean doActionTmebaseInteractApihideToast(
      BridgeAction<DefaultRequest, DefaultResponse> action) {
    WebLog.i(TAG, "doActionTmebaseInteractApihideToast,req=" + action.req.toString() );
    // Returned through the plugin as is; no reply is produced for the hide request.
    return false;
  }

  /**
   * 显示加载提示框
   */
  @Override
  public boolean doActionTmebaseInteractApishowLoading(
      BridgeAction<ShowLoadingReq, DefaultResponse> action) {
    WebLog.i(TAG, "doActionTmebaseInteractApishowLoading,req=" + action.req.toString() );
    // The title and mask fields are logged but not acted on.
    return false;
  }

  /**
   * 隐藏加载提示框
   */
  @Override
  public boolean doActionTmebaseInteractApihideLoading(
      BridgeAction<DefaultRequest, DefaultResponse> action) {
    WebLog.i(TAG, "doActionTmebaseInteractApihideLoading,req=" + action.req.toString() );
    return false;
  }

  /**
   * 显示对话框
   */
  @Override
  public boolean doActionTmebaseInteractApishowModal(
      BridgeAction<ShowModalReq, ShowModalRsp> action) {
    // No ShowModalRsp is built here, so the page never receives a status value of Confirm or
    // Cancel.
    WebLog.i(TAG, "doActionTmebaseInteractApishowModal,req=" + action.req.toString() );
    return false;
  }

}
