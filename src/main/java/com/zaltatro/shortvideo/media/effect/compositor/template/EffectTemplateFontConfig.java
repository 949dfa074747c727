/*
 * Font choice for a template: typeface, name, file path and size.
 */
package com.zaltatro.shortvideo.media.effect.compositor.template;

import android.graphics.Typeface;

public class EffectTemplateFontConfig {
	public Typeface mTypeFace = null;

	public String mFontName = null;

	public String mFontFilePath = null;

	public int mFontSize;
}
