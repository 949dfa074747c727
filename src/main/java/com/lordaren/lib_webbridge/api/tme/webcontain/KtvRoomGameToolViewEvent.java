/*
 * Contract for sending a game tool max size change event over the bridge.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

public interface KtvRoomGameToolViewEvent {

    /**
* 游戏工具最大尺寸变化回调
*/
    public void sendonGameToolMaxSizeChange(OnGameToolMaxSizeRspEventMsg onGameToolMaxSizeRspEventMsg);

}
