/*
 * Event payload named onGameToolMaxSizeChange with width and height Longs defaulting to 0, the
 * same fields that OnGameToolMaxSizeChange holds.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.core.BridgeBaseEventMsg;

/*
*
* 交互游戏收缩区最大宽高
*
* */
public class OnGameToolMaxSizeRspEventMsg extends BridgeBaseEventMsg {

    public static final String EVENT_NAME = "onGameToolMaxSizeChange";
    public Long width = 0L;
    public Long height = 0L;
}
