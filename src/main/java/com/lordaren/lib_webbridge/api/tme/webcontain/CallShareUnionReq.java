/*
 * Share request that also lists candidate channels and a forced channel.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

import java.util.ArrayList;

// 调起内容分享
public class CallShareUnionReq extends BridgeBaseReq {

    /**
     * Starts empty rather than null; forceChannel has no default and stays null.
     */
    public ArrayList<Long> channelList = new ArrayList<>();
    public String title;
    public String content;
    public String cover;
    public String link;
    public Long forceChannel;
}
