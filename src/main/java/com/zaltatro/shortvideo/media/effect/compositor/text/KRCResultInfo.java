/*
 * Row and per-word timing arrays filled by KRCParser.ParseFrom and carried in
 * EffectMusicParams.mKRCInfo.
 */
package com.zaltatro.shortvideo.media.effect.compositor.text;

public class KRCResultInfo {
	public long[] rowBeginTime; // 行起始时间
    public long[] rowDelayTime; // 行持续时间
	public String[][] words;	// 逐字文本
    public long[][] wordBeginTime; // 逐字起始时间
    public long[][] wordDelayTime; // 逐字持续时间
}
