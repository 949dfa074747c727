/*
 * Request parsed for showSocialKtvUserDialog, holding uid, roomId, anchorId and showId strings,
 * null when absent from the JSON.
 */
package com.lordaren.lib_webbridge.api.tme.socialKtv;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class ShowSoialKtvUserDialogReq extends BridgeBaseReq {
    public String uid;
    public String roomId;
    public String anchorId;
    public String showId;
}
