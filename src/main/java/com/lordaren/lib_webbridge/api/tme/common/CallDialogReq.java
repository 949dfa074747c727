/*
 * Dialog request carrying a title, content and button labels; buttonArray starts as an empty list
 * rather than null.
 */
package com.lordaren.lib_webbridge.api.tme.common;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

import java.util.ArrayList;

public class CallDialogReq extends BridgeBaseReq {
    /** 标题 */
    public String title;
    /** 内容 */
    public String content;
    /** 按钮列表 */
    public ArrayList<String> buttonArray = new ArrayList<String>();
}
