/*
 * Download request fields; with no constructor, isPreload, songMid and uid all start null.
 */
package com.lordaren.lib_webbridge.api.tme.media;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

/**
 * 下载歌曲
 *
 */

public class SongDownloadReq extends BridgeBaseReq {
	public Boolean isPreload;
	public String songMid;
	public String uid;
}
