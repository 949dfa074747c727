/*
 * Adds an optional pass that marks image views whose height scales with the screen when the device
 * rotates. In portrait, onLayout records the height of each ImageView or ImageSlideshow in the
 * view tree. On a landscape layout, updateForegrounds compares each view's current height with the
 * ratio of the two content widths. Views that match and are large enough get a ProxyDrawable
 * foreground, and the rest have it cleared. onSizeChanged sets the size thresholds, and every step
 * is skipped unless the pad view detection preference is on.
 */
package com.zaltatro.common.base.uiframe

import android.content.Context
import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.util.DisplayUtils
import com.zaltatro.common.preferences.SharedPreferencesForeProcess
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches
import drawable2.ProxyDrawable
import kotlin.math.abs

abstract class FragmentViewBasePage(context: Context) :
	FragmentTransparentViewBasePage(context) {
	/**
	 * Maps each view to its portrait height. The map is cleared when a layout returns to portrait
	 * from another orientation, so all entries come from one portrait stretch.
	 */
	private val viewHeights = HashMap<View, Int>()
	private var portraitHeight = 0
	private var landscapeHeight = 0
	private var minWidth = 0
	private var minHeight = 0
	private var lastOrientation = 0
	private fun isEffectEnabled(): Boolean {
		if (SwordSwitches.switches1 != null) {
			val swordProxyResult = SwordProxy.proxy0Arg(
				this,
				56977036997641L
			)
			if (swordProxyResult.isSupported) {
				return swordProxyResult.result as Boolean
			}
		}
		return SharedPreferencesForeProcess.isEnablePadViewDetect()
	}

	// Marks the collected views whose height scaled with the same ratio as the page
	private fun updateForegrounds() {
		if (SwordSwitches.switches1 != null) {
			val swordProxyResult = SwordProxy.proxy0Arg(
				this,
				56972742030344L
			)
			if (swordProxyResult.isSupported) {
				return
			}
		}
		// For example, a portrait width of 1080 and a landscape width of 1920 give a ratio of
		// about 1.78, so a view recorded at 300 px matches only near 533 px. If no portrait layout
		// has run, the ratio is infinite and no view matches.
		val ratio = landscapeHeight.toFloat() / portraitHeight
		for ((key, value) in viewHeights) {
			if (abs(key.height.toFloat() / value - ratio) < 0.01 && key.width > minWidth && key.height > minHeight) {
				if (key.foreground == null) {
					key.foreground = ProxyDrawable()
				}
			} else {
				key.foreground = null
			}
		}
	}

	private fun collectImageViews(v: View) {
		if (SwordSwitches.switches1 != null) {
			val swordProxyResult =
				SwordProxy.proxy1Arg(v, this, 56968447062543L)
			if (swordProxyResult.isSupported) {
				return
			}
		}
		// Only views with a laid-out height are stored. A ViewGroup that matches as ImageSlideshow
		// is stored itself, and its children are not searched.
		if ((v is ImageView || v.javaClass.simpleName == "ImageSlideshow") && v.height > 0) {
			viewHeights[v] = v.height
		} else if (v is ViewGroup) {
			for (i in 0 until v.childCount) {
				collectImageViews(v.getChildAt(i))
			}
		}
	}

	override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
		super.onLayout(changed, left, top, right, bottom)
		if (!isEffectEnabled()) {
			return
		}
		val orientation = resources.configuration.orientation
		when (orientation) {
			Configuration.ORIENTATION_PORTRAIT -> {
				// The content width is stored in the height field, and only the ratio of the two
				// values is used.
				portraitHeight = DisplayUtils.getContentWidth()
				if (lastOrientation != Configuration.ORIENTATION_PORTRAIT) {
					viewHeights.clear()
				}
				collectImageViews(this)
			}

			Configuration.ORIENTATION_LANDSCAPE -> {
				landscapeHeight = DisplayUtils.getContentWidth()
				updateForegrounds()
			}
		}
		lastOrientation = orientation
	}

	override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
		super.onSizeChanged(w, h, oldw, oldh)
		if (!isEffectEnabled()) {
			return
		}
		// For example, a 1200x800 size sets thresholds of 200 for width and 160 for height.
		val minSize = minOf(w, h)
		minWidth = minSize / 4
		minHeight = minSize / 5
	}
}
