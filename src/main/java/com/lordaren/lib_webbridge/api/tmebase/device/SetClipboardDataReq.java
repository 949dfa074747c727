package com.lordaren.lib_webbridge.api.tmebase.device;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

/**
 * 2.设置剪贴板数据
 */
public class SetClipboardDataReq extends BridgeBaseReq {
    /**
     * 需要设置的剪切板的数据
     */
    public String data;

}
