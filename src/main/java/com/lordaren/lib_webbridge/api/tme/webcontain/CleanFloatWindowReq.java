/*
 * Lists the float window types to clear; the list starts empty, not null.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

import java.util.ArrayList;

// 清除悬浮窗
public class CleanFloatWindowReq extends BridgeBaseReq {

    public ArrayList<Long> floatWindowType = new ArrayList<>();
}
