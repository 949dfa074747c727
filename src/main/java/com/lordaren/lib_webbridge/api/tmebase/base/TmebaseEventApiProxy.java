/*
 * Contract for the event API proxy. For each of five events (app hide, app show, page hide, page
 * show and theme change), an implementer gets one register action and one unregister action, each
 * with a callback for the reply.
 */
package com.lordaren.lib_webbridge.api.tmebase.base;

import com.lordaren.lib_webbridge.api.tmebase.common.DefaultRequest;
import com.lordaren.lib_webbridge.api.tmebase.common.DefaultResponse;
import com.lordaren.lib_webbridge.core.BridgeAction;
import com.lordaren.lib_webbridge.core.BridgeProxyBase;

public interface TmebaseEventApiProxy extends BridgeProxyBase {
    /**
     * Each register method receives the request class for its own event. Those classes add no
     * fields.
     */
    boolean doActionRegistertmebaseEventApionAppHide(BridgeAction<OnAppHideReq, DefaultResponse> action);
    boolean doActionRegistertmebaseEventApionAppShow(BridgeAction<OnAppShowReq, DefaultResponse> action);
    boolean doActionRegistertmebaseEventApionPageHide(BridgeAction<OnPageHideReq, DefaultResponse> action);
    boolean doActionRegistertmebaseEventApionPageShow(BridgeAction<OnPageShowReq, DefaultResponse> action);
    boolean doActionRegistertmebaseEventApionThemeChange(BridgeAction<OnThemeChangeReq, DefaultResponse> action);
    /**
     * All unregister methods take DefaultRequest, so nothing specific to the event arrives with
     * them.
     */
    boolean doActionUnregistertmebaseEventApionAppHide(BridgeAction<DefaultRequest, DefaultResponse> action);
    boolean doActionUnregistertmebaseEventApionAppShow(BridgeAction<DefaultRequest, DefaultResponse> action);
    boolean doActionUnregistertmebaseEventApionPageHide(BridgeAction<DefaultRequest, DefaultResponse> action);
    boolean doActionUnregistertmebaseEventApionPageShow(BridgeAction<DefaultRequest, DefaultResponse> action);
    boolean doActionUnregistertmebaseEventApionThemeChange(BridgeAction<DefaultRequest, DefaultResponse> action);
}
