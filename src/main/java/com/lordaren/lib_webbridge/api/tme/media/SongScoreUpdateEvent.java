/*
 * Event payload with a score, a sentence index and a sentence count, all three set to 0 so none
 * starts null.
 */
package com.lordaren.lib_webbridge.api.tme.media;

import com.lordaren.lib_webbridge.core.BridgeBaseRsp;

/**
 * 更新分数句数事件
 *
 */

public class SongScoreUpdateEvent extends BridgeBaseRsp {
	public Long score;
	public Long index;
	public Long sentencesCount;

	public SongScoreUpdateEvent() {
		this.score = 0L;
		this.index = 0L;
		this.sentencesCount = 0L;
	}
}
