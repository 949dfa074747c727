package com.lordaren.lib_webbridge.api.tme.device;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

/**
 * maxLength defaults to 0 instead of null; style and text fields stay null unless set.
 */
public class ShowKeyboardReq extends BridgeBaseReq {
    //type 键盘类型
    public String type;
    //maxLength 最大输入限制
    public Long maxLength = 0L;
    //placeholder 默认提示语
    public String placeholder;
    //content 默认内容
    public String content;
    //btnColor 按钮文字颜色
    public String btnColor;
    //btnBgColor 按钮背景颜色
    public String btnBgColor;
    //btnText 按钮文案
    public String btnText;
}
