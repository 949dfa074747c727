/*
 * Response body returning the text typed into the input box.
 */
package com.lordaren.lib_webbridge.api.tme.device;

import com.lordaren.lib_webbridge.core.BridgeBaseRsp;

public class ShowKeyboardRsp extends BridgeBaseRsp {
    //content 输入框的内容
    public String content;
}
