/*
 * Dynamic template config carrying fonts, scales, a default image and output size; mMode holds
 * ModeKeyWord or ModeKRC.
 */
package com.zaltatro.shortvideo.media.effect.compositor.template;

import android.graphics.Bitmap;
import android.graphics.Rect;

public class EffectTemplateAIPromotConfig extends
		EffectTemplateDynamicConfig {
	public static int ModeKeyWord = 0;
	public static int ModeKRC = 1;

	public int mMode = ModeKeyWord;

	public EffectTemplateFontConfig[] mFonts;

	public float mFontScale = 1.0f;

	public float mEnglishFontScale = 1.0f;

	public Bitmap mDefaultImage;
	
	public boolean mRenderBackground = true;
	/**
	 * Defaults to an inset of 50 on every side.
	 */
	public Rect mContentInset = new Rect(50, 50, 50, 50);
	
	public String mConfigPath;
	
	public int mOutputSizeWidth;
	public int mOutputSizeHeight;
}
