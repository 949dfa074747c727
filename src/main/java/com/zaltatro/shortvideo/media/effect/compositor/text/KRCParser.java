/*
 * Turns lyric data into a KRCResultInfo: LoadFromFile loads a file through the shared LyricManager
 * and passes its data to ParseFrom, which sets the row and word timing array references on a new
 * result.
 */
package com.zaltatro.shortvideo.media.effect.compositor.text;

import com.zaltatro.framework.lyric.LyricData;
import com.zaltatro.framework.lyric.LyricLoadResult;
import com.zaltatro.framework.lyric.LyricManager;

public class KRCParser {
	public static KRCResultInfo LoadFromFile(String filePath) {
		LyricLoadResult lyric = LyricManager.getInstance().loadLyricFile(filePath);
		return ParseFrom(lyric.lyricData);
	}
	
	public static KRCResultInfo ParseFrom(LyricData data) {
		// Null data gives a null result rather than an empty one.
		if (data == null) return null;
		
		KRCResultInfo result = new KRCResultInfo();
		result.rowBeginTime = data.getRowBeginTime();
		result.rowDelayTime = data.getRowDelayTime();
		
		result.words = data.getWords();
		result.wordBeginTime = data.getWordBeginTime();
		result.wordDelayTime = data.getWordDelayTime();
		
		return result;
	}
}
