/*
 * Danmaku game start event with descriptive strings and two numeric ids, game_id and app_id, both
 * 0 by default.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class EmitNativeDanmakuGameStartReq extends BridgeBaseReq {

    public String note;
    public String application_version_id;
    public String project_id;
    public String application_id;
    public String desc;
    public String logo;
    public String name;
    public Long game_id = 0L;
    public Long app_id = 0L;
}
