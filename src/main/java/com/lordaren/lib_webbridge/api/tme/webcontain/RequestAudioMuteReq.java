/*
 * Request naming target uin strings in a list that starts empty, plus a mute string.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

import java.util.ArrayList;

public class RequestAudioMuteReq extends  BridgeBaseReq {
    public ArrayList<String> targetUin = new ArrayList<>();
    public String mute;
}
