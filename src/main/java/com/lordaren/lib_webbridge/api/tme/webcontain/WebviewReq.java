package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class WebviewReq extends BridgeBaseReq {
    public WebviewReq() {
    }

    /**
     * Target address for doActionWebview; the default handler only logs it.
     */
    public String url;
}
