/*
 * Declares the two actions a live-widget proxy must handle. Each receives the parsed request plus
 * an rspBack for the reply, and its boolean result is returned by LiveWidgetPlugin.onEvent.
 */
package com.lordaren.lib_webbridge.api.tme.widget;

import com.lordaren.lib_webbridge.api.tme.common.DefaultRequest;
import com.lordaren.lib_webbridge.api.tme.common.DefaultResponse;
import com.lordaren.lib_webbridge.core.BridgeAction;
import com.lordaren.lib_webbridge.core.BridgeProxyBase;

/**
 * js可见流式悬浮窗
 */
public interface LiveWidgetProxy extends BridgeProxyBase {
    boolean doActionRegisterChangeWidgetWebviewDisplay(BridgeAction<ChangeWidgetWebviewDisplayReq, DefaultResponse> action);

    boolean doActionUnregisterChangeWidgetWebviewDisplay(BridgeAction<DefaultRequest, DefaultResponse> action);

}
