package com.zaltatro.shortvideo.media.effect.lyric.edit;

/**
 * Told when the editable lyric's resources have loaded.
 */
public interface OnEditLyricLoadResourceiListener {
	/**
	 * This interface has no call for a failed load.
	 */
	void LoadResourceSuceess();
}
