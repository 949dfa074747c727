/*
 * Download response in which only progress gets a default of 0, while songMid and state start
 * null.
 */
package com.lordaren.lib_webbridge.api.tme.media;

import com.lordaren.lib_webbridge.core.BridgeBaseRsp;

/**
 * 下载歌曲
 *
 */

public class SongDownloadRsp extends BridgeBaseRsp {
	public String songMid;
	public Long progress;
	public Long state;

	public SongDownloadRsp() {
		this.progress = 0L;
	}
}
