/*
 * Requested placement and size for the widget webview, each field 0 unless the request sets it.
 */
package com.lordaren.lib_webbridge.api.tme.widget;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class SetWidgetWebviewDisplayReq extends BridgeBaseReq {
    public Long right = 0L;

    public Long bottom = 0L;

    public Long width = 0L;

    public Long height = 0L;
}
