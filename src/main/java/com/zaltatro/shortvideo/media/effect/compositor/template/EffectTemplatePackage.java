/*
 * Template name and size, returned by EffectTemplateFilter.GetTemplatePackage.
 */
package com.zaltatro.shortvideo.media.effect.compositor.template;

public class EffectTemplatePackage {
	public String mName;

	public int mWidth;

	public int mHeight;
}
