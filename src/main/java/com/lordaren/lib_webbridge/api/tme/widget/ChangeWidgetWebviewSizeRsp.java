/*
 * Response with a single Long res field that starts at 0.
 */
package com.lordaren.lib_webbridge.api.tme.widget;

import com.lordaren.lib_webbridge.core.BridgeBaseRsp;

public class ChangeWidgetWebviewSizeRsp extends BridgeBaseRsp {
    public Long res = 0L;
}
