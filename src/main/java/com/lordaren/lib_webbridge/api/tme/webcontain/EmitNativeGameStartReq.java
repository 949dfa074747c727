/*
 * Native game start event; the ids and clickStartTime are strings, while openIdToUid is untyped
 * and accepts any shape.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class EmitNativeGameStartReq extends BridgeBaseReq {

    public String code;
    public String openId;
    public Object openIdToUid;
    public String roomId;
    public String gameId;
    public String clickStartTime;
    public String accountPanelUrl;
}
