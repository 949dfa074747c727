/*
 * Request that holds width and height as Long values, both starting at 0 rather than null.
 */
package com.lordaren.lib_webbridge.api.tme.widget;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class ChangeWidgetWebviewSizeReq extends BridgeBaseReq {
    public ChangeWidgetWebviewSizeReq(){}
    public Long width = 0L;
    public Long height = 0L;
}
