package com.lordaren.lib_webbridge.api.tmebase.base;

/**
 * Native side of the bridge events; each method pushes one event to the web page under the
 * matching name in TmebaseEventEventDefault.
 */
public interface TmebaseEventEvent {

    /**
    * 发送tmebaseEventApionAppShow事件
    * @param msg 请求返回数据
    */
    void sendtmebaseEventApionAppShow(OnAppShowRspEventMsg msg);
    /**
    * 发送tmebaseEventApionAppHide事件
    * @param msg 请求返回数据
    */
    void sendtmebaseEventApionAppHide(OnAppHideRspEventMsg msg);
    /**
    * 发送tmebaseEventApionPageShow事件
    * @param msg 请求返回数据
    */
    void sendtmebaseEventApionPageShow(OnPageShowRspEventMsg msg);
    /**
    * 发送tmebaseEventApionPageHide事件
    * @param msg 请求返回数据
    */
    void sendtmebaseEventApionPageHide(OnPageHideRspEventMsg msg);
    /**
    * 发送tmebaseEventApionThemeChange事件
    * @param msg 请求返回数据
    */
    void sendtmebaseEventApionThemeChange(OnThemeChangeRspEventMsg msg);

}
