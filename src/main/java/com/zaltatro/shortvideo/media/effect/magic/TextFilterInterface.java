package com.zaltatro.shortvideo.media.effect.magic;

/**
 * What the editor may change on the magic-text lyric while it plays: size, font, position,
 * karaoke colour and scaling, and whether the lyric shows.
 */
public interface TextFilterInterface {
	/**
	 * Only the vertical position can be changed through this interface.
	 */
	void setAnchorY(float anchorY);

	void setIsKtvScale(boolean isKtvScale);

	void setIsLyricShow(boolean isLyricShow);

	void setKtvRgb(float ktvR, float ktvG, float ktvB);

	void setLyricSize(float lyricSize);

	void setTypefaceFilePath(String lyricTypefaceFilePath);
}
