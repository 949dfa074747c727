/*
 * Request body with one Boolean isMute, left null unless assigned.
 */
package com.lordaren.lib_webbridge.api.tme.media;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class SetMuteSongReq extends BridgeBaseReq {

    public Boolean isMute;

}
