/*
 * Asks for a song's state by songMid, which defaults to null.
 */
package com.lordaren.lib_webbridge.api.tme.media;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class GetSongStateReq extends BridgeBaseReq {
    public String songMid;
}
