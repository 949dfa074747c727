/*
 * Adds no fields to the base request; it only declares a public no-argument constructor.
 */
package com.lordaren.lib_webbridge.api.tme.widget;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class ChangeWidgetWebviewDisplayReq extends BridgeBaseReq {
    public ChangeWidgetWebviewDisplayReq(){}
}
