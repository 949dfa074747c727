/*
 * Reply to the current environment info query: a flat set of page, room, song, game and user
 * fields filled in by a proxy implementation.
 */
package com.lordaren.lib_webbridge.api.tme.info;

import com.lordaren.lib_webbridge.core.BridgeBaseRsp;

public class EnvInfoRsp extends BridgeBaseRsp {
    public String roomId;
    public String anchorId;
    public String ugcId;
    public String ugcUid;
    public String algorithmId;
    public String showId;

    public String traceId;
    public String algorithmType;
    public String gameType;
    public String subGameType;
    public Long gameId;//默认值 0
    public String emDisplayType;
    public String sourceType;
    public String ktvGameId;
    public String songMid;

    public String songName;
    public String albumId;
    public String roomType;
    public String showType;
    public String pageSource;

    public String ktvFromRoute;
    public String nickName;
    public String userRole;
    public String roleType;
    public String userLevel;
    public String itemType;

    public EnvInfoRsp() {
        // gameId starts at 0 while every other field starts as null, so a game id that is never
        // set goes out as 0 rather than null.
        gameId = 0L;
    }
}
