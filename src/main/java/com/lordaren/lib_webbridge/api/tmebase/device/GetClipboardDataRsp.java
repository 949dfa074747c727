package com.lordaren.lib_webbridge.api.tmebase.device;

import com.lordaren.lib_webbridge.core.BridgeBaseRsp;

/**
 * 1.获取剪贴板数据
 */
public class GetClipboardDataRsp extends BridgeBaseRsp {
    /**
     * 返回剪切板的数据
     */
    public String data;

}
