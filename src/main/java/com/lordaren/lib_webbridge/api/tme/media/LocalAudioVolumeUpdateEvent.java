/*
 * Extends BridgeBaseRsp rather than the event base class. players starts as an empty list, so it
 * is non-null after construction.
 */
package com.lordaren.lib_webbridge.api.tme.media;

import com.lordaren.lib_webbridge.core.BridgeBaseRsp;

import java.util.ArrayList;

public class LocalAudioVolumeUpdateEvent extends BridgeBaseRsp {
    public ArrayList<PlayerAudioVolume> players;

    public LocalAudioVolumeUpdateEvent(){
        super();
        this.players = new ArrayList<>();
    }
}
