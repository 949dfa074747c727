/*
 * Volume update request whose single volume field defaults to 0 rather than null.
 */
package com.lordaren.lib_webbridge.api.tme.media;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

/**
 * 更新歌曲音量
 *
 */

public class SongVolumeUpdateReq extends BridgeBaseReq {
	public Long volume;

	public SongVolumeUpdateReq() {
		this.volume = 0L;
	}
}
