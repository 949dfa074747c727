/*
 * Single-flag request. enable is a boxed Boolean, so it is null unless set.
 */
package com.lordaren.lib_webbridge.api.tme.media;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class Enable3DSpatialAudioEffectReq extends BridgeBaseReq {
    public Boolean enable;
}
