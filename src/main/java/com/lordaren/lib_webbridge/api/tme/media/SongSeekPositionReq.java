/*
 * Seek request naming a song and a target timestamp; timestamp defaults to 0, while songMid starts
 * null.
 */
package com.lordaren.lib_webbridge.api.tme.media;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

/**
 * 歌曲seek to指定的时间点
 *
 */

public class SongSeekPositionReq extends BridgeBaseReq {
	public Long timestamp;
	public String songMid;

	public SongSeekPositionReq() {
		this.timestamp = 0L;
	}
}
