/*
 * Request for the audience lyric refresh action: a question id plus a singer uid, which starts at
 * 0L.
 */
package com.lordaren.lib_webbridge.api.tme.media;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class OcrStartAudienceLyricRefreshReq extends BridgeBaseReq {
    /**
     * String
     **/
    public String questionId;
    public Long singerUid = 0L;
}
