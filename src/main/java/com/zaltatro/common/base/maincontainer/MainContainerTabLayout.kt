/*
 * Builds a vertical side tab strip whose first child is a fixed 40dp icon, with a background that
 * follows the current skin. applyTabBackground picks between two stacked gradients for light skins
 * and a flat translucent colour for dark skins. updateSkin, called through ISkinViewUpdate, simply
 * rebuilds that background, and the constructor never sets one, so the strip has no skin
 * background until one of those two is called. Touches that start on the strip ask the parent
 * chain not to intercept the rest of the gesture.
 */
package com.zaltatro.common.base.maincontainer

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import display.DensityUtils
import com.zaltatro.common.skinpro.widget.ISkinViewUpdate
import skin.ColorUtil
import skin.SkinManager
import app.ui.config.SkinColorKey
import vd.SkinStateChecker

class MainContainerTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs), ISkinViewUpdate {

    init {
        orientation = VERTICAL
        // Because orientation is vertical, anything added later stacks below this icon.
        addView(ImageView(context).apply {
            setImageResource(com.zaltatro.common.R.drawable.icon)
        }, generateDefaultLayoutParams().apply {
            gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            // With 30dp above, a 40dp icon and 65dp below, the next child starts 135dp below the
            // top padding.
            topMargin = DensityUtils.dp(30)
            bottomMargin = DensityUtils.dp(65)
            width = DensityUtils.dp(40)
            height = DensityUtils.dp(40)
        })
    }

    /**
     * requestDisallowInterceptTouchEvent is passed up through every ancestor ViewGroup, not just
     * the direct parent.
     */
    private fun requestParentNoIntercept(disallowIntercept: Boolean) {
        parent?.requestDisallowInterceptTouchEvent(disallowIntercept)
    }

    /**
     *  给Tab设置背景
     */
    fun applyTabBackground() {
        if (!SkinStateChecker.isDarkSkin()) {
            val mainStartColor = SkinManager.getInstance().getColor(SkinColorKey.LINE)
            val mainEndColor = mainStartColor
            // On Q and later the colour holds its first value over the top 13%, fades until 60% of
            // the height, then holds the end value; below Q the fade spans the full height evenly.
            val mainPositions = floatArrayOf(0.13f, 0.6f)
            // Both stops use the same LINE colour, so only the alpha factor given to ColorUtil
            // (0.1 then 0) varies down the gradient.
            val colors = intArrayOf(
                ColorUtil.getReplacedAlphaColor(mainStartColor, 0.1f),
                ColorUtil.getReplacedAlphaColor(mainEndColor, 0f)
            )
            val mDrawable1 = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                mDrawable1.setColors(colors, mainPositions)
            }

            val deputyStartColor = SkinManager.getInstance().getColor(SkinColorKey.COMMON_WIDGET)
            val deputyEndColor = deputyStartColor
            val deputyPositions = floatArrayOf(0.13f, 0.6f)
            val deputyColors = intArrayOf(
                ColorUtil.getReplacedAlphaColor(deputyStartColor, 0.35f),
                ColorUtil.getReplacedAlphaColor(deputyEndColor, 0.08f)
            )
            val mDrawable2 = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, deputyColors)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                mDrawable2.setColors(deputyColors, deputyPositions)
            }
            // LayerDrawable draws the first element first, so the LINE gradient paints over the
            // COMMON_WIDGET gradient.
            val layers = arrayOf(mDrawable2, mDrawable1)
            ViewCompat.setBackground(this, LayerDrawable(layers))
        } else {
            setBackgroundColor(ColorUtil.getReplacedAlphaColor(SkinManager.getInstance().getColor(SkinColorKey.COMMON_WIDGET), 0.2f))
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Super runs first so normal press and click handling and its return value are kept.
        val flag = super.onTouchEvent(event)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                requestParentNoIntercept(true)
            }
        }
        return flag
    }

    override fun updateSkin() {
        applyTabBackground()
    }
}
