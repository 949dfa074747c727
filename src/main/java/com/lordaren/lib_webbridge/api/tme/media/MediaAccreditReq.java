/*
 * Request carrying one type code, set to 0L by the constructor.
 */
package com.lordaren.lib_webbridge.api.tme.media;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class MediaAccreditReq extends BridgeBaseReq {
    public Long type;

    public MediaAccreditReq(){
        this.type = 0L;
    }
}
