/*
 * Fallback for the status-bar action. It logs the request and returns false without calling
 * rspBack, so the page gets no reply through the plugin's callback. The lifecycle hooks are empty.
 */
package com.lordaren.lib_webbridge.api.tmebase.ui;

import com.lordaren.lib_webbridge.api.tmebase.common.DefaultResponse;
import com.lordaren.lib_webbridge.core.BridgeAction;
import com.lordaren.lib_webbridge.core.BridgeContext;
import com.lordaren.lib_webbridge.util.WebLog;

/**
 * tmebase statusbar用户交互 default
 */
@SuppressWarnings("AlibabaClassMustHaveAuthor")
public class TmebaseStatusBarApiProxyDefault implements TmebaseStatusBarApiProxy {
  /**
   * The lifecycle hooks are inherited from BridgeProxyBase; this default holds no state for them
   * to manage.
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

  private static final String TAG = "tmebaseStatusBarApiProxyDefault";


  /**
   * 设置状态栏的背景色或者显示隐藏状态栏
   */
  @Override
  public boolean doActionTmebaseStatusBarApisetStatusBarStyle(
      BridgeAction<SetStatusBarStyleReq, DefaultResponse> action) {
    // Only action.req's toString output is logged; mode, bgColor and hide are not applied to any
    // status bar.
    WebLog.i(TAG, "doActionTmebaseStatusBarApisetStatusBarStyle,req=" + action.req.toString() );
    // Returned unchanged through TmebaseStatusBarPlugin.onEvent.
    return false;
  }

}
