/*
 * Request listing comment keywords in a list initialised empty, plus a Long pattern left null.
 */
package com.lordaren.lib_webbridge.api.tme.live;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

import java.util.ArrayList;

public class RegisterCommentKeywordsReq extends BridgeBaseReq {
    public ArrayList<String> keyword = new ArrayList<>();
    public Long pattern; //模式
}
