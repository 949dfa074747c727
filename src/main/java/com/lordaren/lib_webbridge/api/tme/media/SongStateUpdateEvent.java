/*
 * Event payload with a single state value, which starts null.
 */
package com.lordaren.lib_webbridge.api.tme.media;

import com.lordaren.lib_webbridge.core.BridgeBaseRsp;

/**
 * 歌曲状态更新事件
 *
 */

public class SongStateUpdateEvent extends BridgeBaseRsp {
	public Long state;
}
