/*
 * Title bar request with a single string position field.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

// 执行h5 titleBar功能
public class ExecTitleBarActionReq extends BridgeBaseReq {

    public String position;
}
