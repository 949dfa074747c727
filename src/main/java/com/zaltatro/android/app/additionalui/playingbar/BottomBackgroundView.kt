/*
 * Draws a backdrop behind the bottom bar from two stacked full-size children: a colour layer with
 * a clickable scrim on top. refreshLayout sizes the view to the bottom bar height, pins it to the
 * bottom and picks the colour again from the current tab type. The visibility setters can force
 * the view hidden. Each public method first asks the Sword proxy and returns at once when the
 * proxy reports the call supported.
 */
package com.zaltatro.android.app.additionalui.playingbar

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.IntRange
import app.util.DisplayUtils
import com.zaltatro.common.base.AbsFrameworkFragment
import com.zaltatro.common.base.AgreementPageLauncher
import com.zaltatro.common.utils.BarHeights
import com.zaltatro.common.utils.ColorUtils
import com.zaltatro.uilib.widget.layout.framelayout.KGUIFrameLayout
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordProxyResult
import com.tencent.qqmusic.sword.SwordSwitches
import rx.functions.Func0

/**
 * curTabType is called on each colour update, so the colour follows whatever tab the supplier
 * reports at that moment.
 */
class BottomBackgroundView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        private val curTabType: Func0<String>
) : KGUIFrameLayout(context, attrs, defStyleAttr) {

    private val colorView: View = View(context)
    private val scrimView: View = View(context)

    init {
        addView(colorView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        addView(scrimView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // A clickable view consumes touches in its bounds, so taps on the backdrop do not reach
        // views beneath it.
        scrimView.isClickable = true
        updateOverlayColor()
    }

    private fun updateOverlayColor() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 833223667721L).isSupported) {
            return
        }
        // Large devices get 0, a fully transparent colour. Otherwise the "video" tab gets black
        // passed through applyAlpha with alpha 1.0, and every other tab gets white.
        val color = if (DisplayUtils.isLargeDevice()) 0 else if ("video" == curTabType.call()) ColorUtils.applyAlpha(Color.BLACK, 1.0f) else Color.WHITE
        colorView.setBackgroundColor(color)
    }

    fun refreshLayout() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 837518635018L).isSupported) {
            return
        }
        val height = BarHeights.getBottomBarDebugHeight()
        if (getLayoutParams() == null) {
            val lp = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
            // Pins the backdrop to the parent's bottom edge.
            lp.gravity = Gravity.BOTTOM
            layoutParams = lp
        } else {
            // Existing params keep their width and gravity; only the height is replaced.
            getLayoutParams().height = height
        }
        updateOverlayColor()
        colorView.alpha = 1.0f
        scrimView.alpha = 1.0f
    }

    fun getCurTabType(): Func0<String> {
        if (SwordSwitches.switches1 != null) {
            val p: SwordProxyResult = SwordProxy.proxy0Arg(this, 828928700424L)
            if (p.isSupported) {
                return p.result as Func0<String>
            }
        }
        return curTabType
    }

    fun setBackgroundVisibility(visibility: Int) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(visibility, this, 846108569612L).isSupported) {
            return
        }
        val fragment: AbsFrameworkFragment? = AgreementPageLauncher.getCurrentFragment()
        // 8 is View.GONE. The view hides when GONE is requested, or when the current fragment
        // turns the bottom background off, whatever visibility was passed.
        val hide = visibility == 8 || (fragment != null && !fragment.enableBottomBg())
        setVisibility(if (hide) 8 else visibility)
    }

    fun setCoverColor(@IntRange(from = Long.MIN_VALUE) color: Int) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(color, this, 841813602315L).isSupported) {
            return
        }
    }

    override fun setVisibility(visibility: Int) {
        // A request for VISIBLE (0) becomes GONE on a layout-exempt landscape pad, so no caller
        // can show the backdrop there.
        super.setVisibility(if (visibility == 0 && DisplayUtils.isLayoutExempt() && DisplayUtils.isLandscapePad()) 8 else visibility)
    }
}
