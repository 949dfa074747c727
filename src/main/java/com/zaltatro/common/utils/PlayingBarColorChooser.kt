/*
 * Logs a debug line on each call and returns null whatever bitmap is passed. ChosenColor's color
 * is always null.
 */
package com.zaltatro.common.utils

import android.graphics.Bitmap

object PlayingBarColorChooser {

	fun obtainPlayingBarColor(bitmap: Bitmap?): ChosenColor? {
		KGLog.logDebugWithPrefix("cleancode", "PlayingBarColorChooser#obtainPlayingBarColorByCurrentSkin")
		return null
	}

	class ChosenColor {
		val color: Int? = null
	}
}
