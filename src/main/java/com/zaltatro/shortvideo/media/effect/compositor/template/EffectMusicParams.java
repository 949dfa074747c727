/*
 * Plain field bundle handed to EffectTemplateFilter.PrepareMusicInfo; it holds song and author
 * names, cover image and color, and KRC data with its filter window.
 */
package com.zaltatro.shortvideo.media.effect.compositor.template;

import android.graphics.Bitmap;

import com.zaltatro.shortvideo.media.effect.compositor.text.KRCResultInfo;

public class EffectMusicParams {
	public String mSongName;

	public String mAuthorName;

	public long mShowTime;

	public Bitmap mConverImage = null;
	public KRCResultInfo mKRCInfo = null;
	public long mDuration = 0;
	
	
	public String mKrcPath = null;
	public long mKRCFilterBeginTime = 0;
	public long mKRCFilterDuration = 0;
	public boolean mHasKRC = true;
	
	public int mCoverMainColor = 0;
}
