/*
 * Create-game request; costNum, needCreateShow and onlySave arrive as strings, not as numbers or
 * booleans.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

import java.util.ArrayList;

// 创建游戏
public class CreateGameReq extends BridgeBaseReq {

    public String gameName;
    public String subTitle;
    public String imageUrl;
    public String costNum;
    public String needCreateShow;
    public String onlySave;
    /**
     * Declared Object so these maps accept any JSON shape; gameTags starts empty.
     */
    public Object gameParamsMap;
    public Object createParamsMap;
    public String gameModeID;
    public String gameAppID;
    public ArrayList<String> gameTags = new ArrayList<>();
    public Object ext;
}
