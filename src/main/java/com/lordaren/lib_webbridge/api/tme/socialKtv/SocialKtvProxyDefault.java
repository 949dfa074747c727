/*
 * Fallback social KTV proxy: its four lifecycle hooks do nothing, and its single action logs the
 * request and returns false without calling the action's callback, so SocialKtvPlugin.onEvent
 * reports the action as not handled.
 */
package com.lordaren.lib_webbridge.api.tme.socialKtv;

import com.lordaren.lib_webbridge.api.tme.common.DefaultResponse;
import com.lordaren.lib_webbridge.core.BridgeAction;
import com.lordaren.lib_webbridge.core.BridgeContext;
import com.lordaren.lib_webbridge.util.WebLog;

public class SocialKtvProxyDefault implements SocialKtvProxy {

    private static final String TAG = "SocialKtvProxyDefault";

    @Override
    public void onCreate(BridgeContext context) {

    }

    @Override
    public void onPause(BridgeContext context) {

    }

    @Override
    public void onResume(BridgeContext context) {

    }

    @Override
    public void onDestroy(BridgeContext context) {

    }

    //说明：
    //对外接口返回值固定为bool，业务端需要根据返回值来判断对应接口是否已经实现
    //接口具体返回值，通过callback参数的形式传递

    /** 
     * showSocialKtvUserDialog 
     * */
    @Override
    public boolean doActionShowSocialKtvUserDialog(BridgeAction<ShowSoialKtvUserDialogReq, DefaultResponse> action) {
        WebLog.i(TAG, "doActionShowSocialKtvUserDialog,req=" + action.req.toString());
        // Since rspBack is never called here, an override that handles the dialog has to reply
        // through the action's callback and return true.
        return false;
    }
}
