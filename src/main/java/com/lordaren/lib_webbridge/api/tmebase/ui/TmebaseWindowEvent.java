package com.lordaren.lib_webbridge.api.tmebase.ui;

/**
 * tmebase 模块: 窗口
 */
@SuppressWarnings("AlibabaClassMustHaveAuthor")
public interface TmebaseWindowEvent{
  /*
  * 发送窗口尺寸变化事件,event名字 = tmebaseWindowApionWindowResize
  * */
  void sendtmebaseWindowApionWindowResize(OnWindowResizeRspEventMsg eventMsg);


}
