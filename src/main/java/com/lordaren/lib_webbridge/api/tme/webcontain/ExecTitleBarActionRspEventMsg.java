/*
 * Event message for the title bar action, identified by the EVENT_NAME constant.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.core.BridgeBaseEventMsg;

// 执行h5 titleBar功能
public class ExecTitleBarActionRspEventMsg extends BridgeBaseEventMsg {

    public final static String EVENT_NAME = "execTitleBarAction";
}
