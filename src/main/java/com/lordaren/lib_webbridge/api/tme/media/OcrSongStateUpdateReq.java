/*
 * Request for the song-state sync action, pairing a question id with a numeric state.
 */
package com.lordaren.lib_webbridge.api.tme.media;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class OcrSongStateUpdateReq extends BridgeBaseReq {
    /**
     * String
     **/
    public String questionId;
    public Long state;
}
