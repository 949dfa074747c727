/*
 * State update request whose three fields all start null, since no constructor sets defaults.
 */
package com.lordaren.lib_webbridge.api.tme.media;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

/**
 * 更新歌曲状态
 *
 */

public class SongStateUpdateReq extends BridgeBaseReq {
	public Long state;
	public String songMid;
	public String playSongId;
}
