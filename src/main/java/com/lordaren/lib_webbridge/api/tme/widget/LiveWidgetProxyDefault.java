/*
 * Default LiveWidgetProxy. Registering or unregistering adds or removes the
 * ChangeWidgetWebviewDisplay event name in the context's proxy manager, then replies at once with
 * an empty DefaultResponse and returns true. The lifecycle hooks do nothing.
 */
package com.lordaren.lib_webbridge.api.tme.widget;

import com.lordaren.lib_webbridge.api.tme.common.DefaultRequest;
import com.lordaren.lib_webbridge.api.tme.common.DefaultResponse;
import com.lordaren.lib_webbridge.core.BridgeAction;
import com.lordaren.lib_webbridge.core.BridgeContext;
import com.lordaren.lib_webbridge.util.WebLog;

public class LiveWidgetProxyDefault implements LiveWidgetProxy {
    private static final String TAG = "liveWidgetProxyDefault";

    /**
     * 悬浮窗
     * 默认实现--打印请求参数
     */
    @Override
    public boolean doActionRegisterChangeWidgetWebviewDisplay(BridgeAction<ChangeWidgetWebviewDisplayReq, DefaultResponse> action) {
        // action.req must be non-null, since toString is called on it before anything else.
        WebLog.i(TAG, "doActionRegisterChangeWidgetWebviewDisplay,req="+action.req.toString());
        //注册事件
        action.bridgeContext.getProxyManager().setEventRegister("ChangeWidgetWebviewDisplay");
        // The literal event name must stay equal to LiveWidgetEventDefault.LIVEWIDGET_EVENT_1, the
        // name that event is sent under, and to the literal used for unregistering below.
        action.rspBack.callback(new DefaultResponse());
        return true;
    }
    @Override
    public boolean doActionUnregisterChangeWidgetWebviewDisplay(BridgeAction<DefaultRequest, DefaultResponse> action) {
        WebLog.i(TAG, "doActionUnregisterChangeWidgetWebviewDisplay,req="+action.req.toString());
        //反注册事件
        action.bridgeContext.getProxyManager().setEventUnRegister("ChangeWidgetWebviewDisplay");
        action.rspBack.callback(new DefaultResponse());
        return true;
    }

    @Override
    public void onCreate(BridgeContext context) {

    }

    @Override
    public void onResume(BridgeContext context) {

    }

    @Override
    public void onPause(BridgeContext context) {

    }

    @Override
    public void onDestroy(BridgeContext context) {

    }
}
