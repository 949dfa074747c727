/*
 * Image access by URI, size, preload and main-color lookup; instances are handed to
 * EffectTemplateFilter.SetImageHander.
 */
package com.zaltatro.shortvideo.media.effect.compositor.template;

import android.graphics.Bitmap;

import com.zaltatro.shortvideo.media.effect.compositor.util.Size;

public interface EffectImageHandler {
	Bitmap GetImage(String uri);
	Size<Integer> GetImageSize(String uri);
	void Preload(String uri);
	int GetImageMainColor(Bitmap img);
}
