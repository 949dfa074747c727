package com.zaltatro.shortvideo.media.effect.lyric.edit;

/**
 * Receives the lyric area each time the editable lyric is drawn.
 */
public interface OnEditLyricGetBitmapiListener {
	/**
	 * Called on every draw, not only when the lyric changes.
	 */
	void lyricRectBitmapArrived(LyricBitmapCache lyricBitmapCache);
}
