/*
 * Default window proxy that handles resize listening on its own. Register and unregister each pass
 * the resize event name to the bridge context's proxy manager. Each then replies at once with an
 * empty DefaultResponse and returns true. The lifecycle hooks do nothing.
 */
package com.lordaren.lib_webbridge.api.tmebase.ui;

import com.lordaren.lib_webbridge.api.tmebase.common.DefaultRequest;
import com.lordaren.lib_webbridge.api.tmebase.common.DefaultResponse;
import com.lordaren.lib_webbridge.core.BridgeAction;
import com.lordaren.lib_webbridge.core.BridgeContext;
import com.lordaren.lib_webbridge.util.WebLog;

/**
 * tmebase 模块: 窗口 default
 */
@SuppressWarnings("AlibabaClassMustHaveAuthor")
public class TmebaseWindowApiProxyDefault implements TmebaseWindowApiProxy {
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
   * Log tag for both register and unregister.
   */
  private static final String TAG = "tmebaseWindowApiProxyDefault";


  /**
   * 注册监听窗口尺寸变化,event名字 = tmebaseWindowApionWindowResize
   */
  @Override
  public boolean doActionRegistertmebaseWindowApionWindowResize(
      BridgeAction<OnWindowResizeReq, DefaultResponse> action) {
    WebLog.i(TAG, "doActionRegistertmebaseWindowApionWindowResize,req=" + action.req.toString() );
    // The name must equal OnWindowResizeRspEventMsg.EVENT_NAME so that registration matches the
    // resize events sent under that name.
    action.bridgeContext.getProxyManager().setEventRegister(OnWindowResizeRspEventMsg.EVENT_NAME);
    // Replying right away through rspBack completes the action before true is returned; the
    // response carries no data.
    action.rspBack.callback(new DefaultResponse());
    return true;
  }

  /**
   * 取消监听窗口尺寸变化
   */
  @Override
  public boolean doActionUnregistertmebaseWindowApionWindowResize(
      BridgeAction<DefaultRequest, DefaultResponse> action) {
    WebLog.i(TAG, "doActionUnregistertmebaseWindowApionWindowResize,req=" + action.req.toString() );
    // Removes the same event name that registration added, so the pair must use identical names.
    action.bridgeContext.getProxyManager().setEventUnRegister(OnWindowResizeRspEventMsg.EVENT_NAME);
    action.rspBack.callback(new DefaultResponse());
    // Like registration, this always answers once and reports true.
    return true;
  }

}
