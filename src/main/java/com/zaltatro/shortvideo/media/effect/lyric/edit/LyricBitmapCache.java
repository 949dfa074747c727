package com.zaltatro.shortvideo.media.effect.lyric.edit;

import android.graphics.Bitmap;

/**
 * The rendered lyric area of the editor: its bitmap, where it sits on the surface (left, right,
 * top, down in pixels from the top-left corner), and the mode, font and line layout it was drawn with.
 */
public class LyricBitmapCache {
	public Bitmap bitmap;
	/**
	 * Four values, in the order left, right, top, down.
	 */
	public float[] lyricRectPosition;
	public int lyricShowMode;
	public String lyricTypefaceFilePath;
	public int lyricMultiLineMode;
}
