/*
 * Request body selecting the mask type, 0L unless the caller sets it.
 */
package com.lordaren.lib_webbridge.api.tme.media;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class SendMediaMaskReq extends BridgeBaseReq {
    public Long type = 0L; //马赛克还是模糊 0-马赛克 1-模糊
}
