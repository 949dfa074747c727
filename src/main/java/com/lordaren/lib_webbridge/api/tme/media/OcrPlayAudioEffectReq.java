/*
 * Request body for the play-audio-effect action, carrying one numeric effect type.
 */
package com.lordaren.lib_webbridge.api.tme.media;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class OcrPlayAudioEffectReq extends BridgeBaseReq {
    public Long audioEffectType;
}
