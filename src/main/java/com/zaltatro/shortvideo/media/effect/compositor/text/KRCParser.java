package com.zaltatro.shortvideo.media.effect.compositor.text;

import com.zaltatro.framework.lyric.LyricData;
import com.zaltatro.framework.lyric.AccountListAdapter;

import wk.BaseDelegate;

public class KRCParser {
	/**
	 * Returns null when the loader reports failure or yields no lyric data.
	 */
	public static KRCResultInfo LoadFromFile(String filePath) {
		BaseDelegate delegate = new BaseDelegate();
		AccountListAdapter lyric = delegate.load(filePath);
		if (lyric.failed) return null;
		
		return ParseFrom(lyric.data);
	}
	
	/**
	 * Copies array references, not contents; the result shares the arrays held by data.
	 */
	public static KRCResultInfo ParseFrom(LyricData data) {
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
