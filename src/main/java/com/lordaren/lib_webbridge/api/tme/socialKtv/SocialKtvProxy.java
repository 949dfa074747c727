/*
 * Contract for showing the social KTV user dialog: the boolean result tells the plugin whether the
 * action is implemented, while the actual reply travels through the action's callback.
 */
package com.lordaren.lib_webbridge.api.tme.socialKtv;

import com.lordaren.lib_webbridge.api.tme.common.DefaultResponse;
import com.lordaren.lib_webbridge.core.BridgeAction;
import com.lordaren.lib_webbridge.core.BridgeProxyBase;

public interface SocialKtvProxy extends BridgeProxyBase {

    /** 
     * showSocialKtvUserDialog 
     * */
    boolean doActionShowSocialKtvUserDialog(BridgeAction<ShowSoialKtvUserDialogReq, DefaultResponse> action);
}
