/*
 * Listeners must match the exact string in EVENT_NAME, which, unlike the other event names here,
 * has no Event suffix. res starts at 0L.
 */
package com.lordaren.lib_webbridge.api.tme.media;

import com.lordaren.lib_webbridge.core.BridgeBaseEventMsg;

public class CloseMultiMikeWebviewRspEventMsg extends BridgeBaseEventMsg {
    public static final String EVENT_NAME = "CloseMultiMikeWebview";
    public Long res;

    public CloseMultiMikeWebviewRspEventMsg(){
        this.res = 0L;
    }

}
