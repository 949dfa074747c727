/*
 * Event message carrying a window's width and height, under the event name that the window proxy
 * registers and unregisters.
 */
package com.lordaren.lib_webbridge.api.tmebase.ui;

import com.lordaren.lib_webbridge.core.BridgeBaseEventMsg;

@SuppressWarnings("AlibabaClassMustHaveAuthor")
public class OnWindowResizeRspEventMsg extends BridgeBaseEventMsg {
  public static final String EVENT_NAME = "tmebaseWindowApionWindowResize";//event名字,return窗口的宽度,return窗口的高度
  /**
   * Both sizes start at 0.
   */
  public Long windowWidth = 0L;
  public Long windowHeight = 0L;
}
