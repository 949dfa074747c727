package com.zaltatro.shortvideo.media.effect.magic;

import com.zaltatro.shortvideo.media.common.TextureInfo;

/**
 * One lyric row drawn into a texture, with the width of each word in it (lenghs), which the native
 * text filter uses to colour the row word by word.
 */
public class LyricTextureInfo extends TextureInfo {
	/**
	 * The array is null until the word widths are set, with one entry per word of the row.
	 */
	public float[] lenghs = null;
}
