/*
 * Request parameters holding a Long whitelist, a string list and a mute value that starts at 0.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

import java.util.ArrayList;

public class SetAudioListReq extends BridgeBaseReq {
    
    public ArrayList<Long> whiteList = new ArrayList<>();
    public ArrayList<String> list = new ArrayList<>(); 
    public Long mute = 0L; 
}
