/*
 * Event payload holding one timestamp, which defaults to 0 rather than null.
 */
package com.lordaren.lib_webbridge.api.tme.media;

import com.lordaren.lib_webbridge.core.BridgeBaseRsp;

/**
 * 歌曲seek事件
 *
 */

public class SongSeekPositionEvent extends BridgeBaseRsp {
	public Long timestamp;

	public SongSeekPositionEvent() {
		this.timestamp = 0L;
	}
}
