/*
 * Holds the bottom tab buttons in a row and styles the bar. On large devices, tabs keep their own
 * width and are centred vertically over a pad drawable with an 8dp shadow. Elsewhere, tabs share
 * the width equally and the background is left alone. Selection works by matching each tab's tag
 * against a tab type string.
 */
package com.zaltatro.android.app.additionalui.playingbar

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewOutlineProvider
import android.widget.LinearLayout
import app.util.DisplayUtils
import com.zaltatro.android.R
import com.zaltatro.common.base.bar.BottomTabItemView
import com.zaltatro.common.utils.SystemUtils
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches

class BottomMainTabLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private fun applyBackground() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 850403536909L).isSupported) {
            return
        }
        if (DisplayUtils.isLargeDevice()) {
            setBackgroundResource(R.drawable.pulu_pad_bottom_tab_bar_bg)
            gravity = Gravity.CENTER_VERTICAL
            // Elevation with a background outline makes the shadow follow the drawable's shape.
            elevation = SystemUtils.dip2px(8.0f).toFloat()
            outlineProvider = ViewOutlineProvider.BACKGROUND
        }
    }

    fun addTab(view: BottomTabItemView) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(view, this, 858993471503L).isSupported) {
            return
        }
        val lp: LayoutParams
        if (DisplayUtils.isLargeDevice()) {
            lp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            lp.gravity = Gravity.CENTER_VERTICAL
        } else {
            // Zero width with weight 1 gives each tab an equal share of the row's width.
            lp = LayoutParams(0, LayoutParams.WRAP_CONTENT)
            lp.weight = 1.0f
        }
        addView(view, lp)
    }

    fun clearTabs() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 863288439304L).isSupported) {
            return
        }
        removeAllViews()
    }

    fun setBackgroundForType(tabType: String) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(tabType, this, 854698504206L).isSupported) {
            return
        }
        // On other devices the type has no effect on the background.
        if (DisplayUtils.isLargeDevice()) {
            if (tabType == "video") {
                setBackgroundResource(R.drawable.pulu_pad_bottom_tab_bar_bg_video)
            } else {
                setBackgroundResource(R.drawable.pulu_pad_bottom_tab_bar_bg)
            }
        }
    }

    /** Marks the tab whose type (its tag) is tabType as selected, and the others as not. */
    fun setSelectedTab(tabType: String) {
        for (i in 0 until childCount) {
            val tab = getChildAt(i) as? BottomTabItemView ?: continue
            // Children that are not BottomTabItemView are skipped by the cast above. The last
            // argument tells each tab whether the video tab is the selected one.
            tab.updateSelectState(tabType == tab.tag, false, tabType == "video")
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Each attach resets a large device's bar to the non-video drawable, so
        // setBackgroundForType must run after attaching to keep the video variant.
        applyBackground()
    }
}
