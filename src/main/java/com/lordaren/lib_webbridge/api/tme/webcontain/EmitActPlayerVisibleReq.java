/*
 * Player visibility event; both flags are Boolean objects, so an unset flag is null, not false.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

// 播放器事件通知
public class EmitActPlayerVisibleReq extends BridgeBaseReq {

    public Boolean showPlayer;
    public Boolean showActivityEntry;
}
