/*
 * Draws a tab indicator made of two circles joined by a curved bridge, which stretches from the
 * selected tab toward the next one as a ViewPager scrolls. Page-change callbacks reach updateBzai,
 * which recolors the paint and starts a bounce when the circles meet. onDraw then asks
 * getBzaiCircle for the two circle centers and the bridge's bend. getBzaiCircle computes these
 * from getTabPosition bounds, mSelectionOffset and interpolators chosen by scroll direction.
 * lastPosition, written by setCurrentItem, sets that direction, and the bounce animator writes
 * leftScale and rightScale, which scale the circle radii.
 */
package com.zaltatro.common.swipeTab

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import com.zaltatro.common.utils.DebugLog
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches
import skin.SkinManager
import app.ui.config.SkinColorKey
import androidx.core.graphics.ColorUtils
import com.zaltatro.common.utils.SystemUtils
import tab.TabPositionData
import kotlin.math.abs

@SuppressLint("RestrictedApi")
open class BzaiSwipeTabView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SwipeTabView(context, attrs, defStyleAttr) {
    /**
     * Maps the first 40% of progress linearly onto 0..1 and holds 1 afterwards: v = 0.2 gives 0.2
     * / 0.4 = 0.5, and v = 0.6 gives 1. It moves the right circle on forward moves, so that circle
     * reaches the next tab early.
     */
    class StretchInterpolator : Interpolator {
        override fun getInterpolation(v: Float): Float {
            // When switches1 is set and the proxy supports this call, the proxy result replaces
            // the computed value; most methods below open with the same guard.
            if (SwordSwitches.switches1 != null) {
                val swordProxyPlaceholder = SwordProxy.proxy1Arg(
                    v,
                    this,
                    57960584522766L
                )
                if (swordProxyPlaceholder.isSupported) {
                    return swordProxyPlaceholder.result as Float
                }
            }
            if (v < 0.39999998f) return v / 0.39999998f
            return 1f
        }
    }

    /**
     * Stays at 0 until v reaches 0.4, then rises linearly to 1 over the remaining 0.6; v = 0.7
     * gives 0.3 / 0.6 = 0.5. Paired with StretchInterpolator, it starts the left circle moving
     * only after the right one has arrived.
     */
    class LeftLeadInterpolator : Interpolator {
        override fun getInterpolation(v: Float): Float {
            if (SwordSwitches.switches1 != null) {
                val swordProxyPlaceholder = SwordProxy.proxy1Arg(
                    v,
                    this,
                    57887570077709L
                )
                if (swordProxyPlaceholder.isSupported) {
                    return swordProxyPlaceholder.result as Float
                }
            }
            if (v < 0.39999998f) return 0f
            return (v - 0.39999998f) / 0.6f
        }
    }

    /**
     * Gives the same curve as LeftLeadInterpolator (0 up to 0.4, then (v - 0.4) / 0.6) and moves
     * the left circle on backward moves. Both curves return 0 at exactly 0.4.
     */
    class LeftTrailInterpolator : Interpolator {
        override fun getInterpolation(v: Float): Float {
            if (SwordSwitches.switches1 != null) {
                val swordProxyPlaceholder = SwordProxy.proxy1Arg(
                    v,
                    this,
                    57956289555469L
                )
                if (swordProxyPlaceholder.isSupported) {
                    return swordProxyPlaceholder.result as Float
                }
            }
            if (v > 0.39999998f) return (v - 0.39999998f) / 0.6f
            return 0f
        }
    }

    /**
     * Gives the same curve as StretchInterpolator, reaching 1 at v = 0.4, and moves the right
     * circle on backward moves.
     */
    class RightTrailInterpolator : Interpolator {
        override fun getInterpolation(v: Float): Float {
            if (SwordSwitches.switches1 != null) {
                val swordProxyPlaceholder = SwordProxy.proxy1Arg(
                    v,
                    this,
                    57891865045006L
                )
                if (swordProxyPlaceholder.isSupported) {
                    return swordProxyPlaceholder.result as Float
                }
            }
            if (v > 0.39999998f) return 1f
            return v / 0.39999998f
        }
    }

    //变幻形态路径
    private val path: Path = Path()
    /**
     * Shared by both circles and the bridge; only setColor changes its color.
     */
    private val paint: Paint
    private val stretchInterpolator: Interpolator = StretchInterpolator()

    /**
     * getBzaiCircle picks these by scroll direction.
     */
    private val leftLeadInterpolator: Interpolator
    private val leftTrailInterpolator: Interpolator
    private val rightTrailInterpolator: Interpolator

    /**
     * These shape the bridge bend (the third Triple value) for forward and backward moves.
     */
    private val shrinkInterpolator: Interpolator = DecelerateInterpolator(2f)
    private val growInterpolator: Interpolator = AccelerateInterpolator(2f)
    /**
     * Radius multipliers driven by startBounceAnimation; 1 means normal size.
     */
    private var leftScale: Float = 1f
    private var rightScale: Float = 1f

    //变幻形态圆半径
    private var circleRadius: Float = 0f

    //是否合并
    private var wasMerged = false
    /**
     * The last position passed to setCurrentItem. getBzaiCircle compares mSelectedPosition with it
     * to pick the forward or the backward curves.
     */
    private var lastPosition: Int = 0

    //变幻形态颜色
    private var colors: List<Int?>? = null

    //底部偏移
    private var yOffset: Float

    /**
     * Builds the paint and interpolators, then sets both the radius and the bottom offset to 2.5dp
     * and loads the skin's GRADIENT_COLOR. setColors also runs setColor, so paint must exist
     * before that call.
     */
    init {
        paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.setStyle(Paint.Style.FILL)
        this.leftLeadInterpolator = LeftLeadInterpolator()
        this.leftTrailInterpolator = LeftTrailInterpolator()
        this.rightTrailInterpolator = RightTrailInterpolator()

        circleRadius = SystemUtils.dip2pxFloat(context, 2.5f)
        yOffset = SystemUtils.dip2pxFloat(context, 2.5f)

        setColors(SkinManager.getInstance().getColor(SkinColorKey.GRADIENT_COLOR))
    }

    fun setYOffset(offset: Float) {
        if (SwordSwitches.switches1 != null) {
            val swordProxyPlaceholder = SwordProxy.proxy1Arg(
                offset,
                this,
                57913339881995L
            )
            if (swordProxyPlaceholder.isSupported) {
                return
            }
        }
        yOffset = offset
    }

    /**
     * Replaces the color list (the vararg may be empty) and repaints with the color for
     * mCurrentSelected.
     */
    fun setColors(vararg colors: Int?) {
        if (SwordSwitches.switches1 != null) {
            val swordProxyPlaceholder = SwordProxy.proxy1Arg(
                colors,
                this,
                57909044914698L
            )
            if (swordProxyPlaceholder.isSupported) {
                return
            }
        }
        this.colors = listOf(*colors)
        setColor(mCurrentSelected)
        invalidate()
    }

    /**
     * A single indicator color becomes a one-entry color list, so every position uses that color.
     */
    override fun setTabIndicatorColor(color: Int) {
        if (SwordSwitches.switches1 != null) {
            val swordProxyPlaceholder = SwordProxy.proxy1Arg(
                color,
                this,
                57904749947401L
            )
            if (swordProxyPlaceholder.isSupported) {
                return
            }
        }
        super.setTabIndicatorColor(color)
        setColors(color)
    }

    /**
     * Reapplies the skin's GRADIENT_COLOR through setTabIndicatorColor, so both the base class
     * color and the circle colors follow the skin.
     */
    override fun updateSkin() {
        super.updateSkin()
        setTabIndicatorColor(SkinManager.getInstance().getColor(SkinColorKey.GRADIENT_COLOR))
    }

    /**
     * Returns false to callers of this getter, while shouldDrawBzai still reads the base class
     * value through super.
     */
    override fun getIndicatorVisible(): Boolean {
        if (SwordSwitches.switches1 != null) {
            val swordProxyPlaceholder = SwordProxy.proxy0Arg(
                this,
                57934814718984L
            )
            if (swordProxyPlaceholder.isSupported) {
                return swordProxyPlaceholder.result as Boolean
            }
        }
        return false
    }

    /**
     * Picks colors[|position| % size] and colors[|position + 1| % size]; with 3 colors and
     * position 4 these are entries 1 and 2. blendARGB with ratio 0 returns the first color, so the
     * paint takes entry |position| % size. The list must be non-empty, because size 0 makes %
     * throw ArithmeticException. The picked entries must be non-null, or !! throws.
     */
    private fun setColor(position: Int) {
        // paint is still unset while the super constructor runs
        if (paint == null) return
        val colors: List<Int?>? = this.colors
        if (colors == null) return
        val colorDiameter = colors.get(abs(position) % colors.size)
        val colorRadius = colors.get(abs(position + 1) % colors.size)
        paint.setColor(
            ColorUtils.blendARGB(
                colorDiameter!!,
                colorRadius!!,
                0f
            )
        )
    }

    /**
     * Records the position, so that later offsets are drawn with a direction relative to this tab.
     */
    open override fun setCurrentItem(position: Int) {
        if (SwordSwitches.switches1 != null) {
            val swordProxyPlaceholder = SwordProxy.proxy1Arg(
                position,
                this,
                57896160012303L
            )
            if (swordProxyPlaceholder.isSupported) {
                return
            }
        }
        super.setCurrentItem(position)
        lastPosition = position
    }

    /**
     * Base handling runs first; updateBzai then recolors the paint and may start the bounce.
     */
    public override fun onViewPagerPageChanged(position: Int, positionOffset: Float) {
        if (SwordSwitches.switches1 != null) {
            val swordProxyPlaceholder = SwordProxy.proxy2Arg(
                position,
                positionOffset,
                this,
                57900454980104L
            )
            if (swordProxyPlaceholder.isSupported) {
                return
            }
        }
        super.onViewPagerPageChanged(position, positionOffset)
        updateBzai(position, positionOffset)
    }

    /**
     * Starts the bounce only on the change into a merged state, when both circle x values are
     * equal. wasMerged keeps the bounce from restarting on every callback while the circles stay
     * together.
     */
    fun updateBzai(position: Int, positionOffset: Float) {
        if (SwordSwitches.switches1 != null) {
            val swordProxyPlaceholder = SwordProxy.proxy2Arg(
                position,
                positionOffset,
                this,
                57921929816589L
            )
            if (swordProxyPlaceholder.isSupported) {
                return
            }
        }
        if (!shouldDrawBzai()) return

        val bzaiPage: Triple<Float, Float, Float>? = getBzaiCircle()
        if (bzaiPage == null) return
        setColor(position)
        // Uses exact float equality. It holds at offset 0, where both interpolators give 0, and on
        // the last tab, where the end tab clamps to the same child.
        val flag: Boolean = (bzaiPage.first == bzaiPage.second)
        if (!wasMerged && flag) {
            startBounceAnimation()
        }
        wasMerged = flag
        invalidate()
    }

    /**
     * The new radius takes effect on the next draw; this method does not invalidate.
     */
    fun setCircleRadius(radius: Float) {
        if (SwordSwitches.switches1 != null) {
            val swordProxyPlaceholder = SwordProxy.proxy1Arg(
                radius,
                this,
                57917634849292L
            )
            if (swordProxyPlaceholder.isSupported) {
                return
            }
        }
        circleRadius = radius
    }

    /**
     * Draws both circles on one baseline, circleRadius above height - yOffset, each with its
     * radius scaled by its bounce factor. It then draws the bridge between them with the same
     * paint.
     */
    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!shouldDrawBzai()) return
        val bzaiPage: Triple<Float, Float, Float>? = getBzaiCircle()
        if (bzaiPage == null) return
        val leftFloat: Float = bzaiPage.first
        val rightFloat: Float = bzaiPage.second
        val offset: Float = bzaiPage.third
        DebugLog.logDebugWithPrefix(
            "BzaiSwipeTabView", "onDraw：" + leftFloat + "    mRightCircleX：" + rightFloat + " hash : " + this.hashCode()
        )
        canvas.drawCircle(
            leftFloat,
            height - yOffset - circleRadius,
            circleRadius * leftScale,
            paint
        )
        canvas.drawCircle(
            rightFloat,
            height - yOffset - circleRadius,
            circleRadius * rightScale,
            paint
        )
        drawBridge(canvas, leftFloat, rightFloat, offset)
    }

    /**
     * Returns left x, right x and the bridge bend, or null when there are no tabs or either tab
     * has no layout position. Example of a forward move with startX 100, endX 300 and offset 0.2:
     * left = 0 * 200 + 100 = 100, and right = 100 + 200 * 0.5 = 200.
     */
    private fun getBzaiCircle(): Triple<Float, Float, Float>? {
        if (SwordSwitches.switches1 != null) {
            val swordProxyPlaceholder =
                SwordProxy.proxy0Arg(this, 57926224783886L)
            if (swordProxyPlaceholder.isSupported) {
                return swordProxyPlaceholder.result as Triple<Float, Float, Float>?
            }
        }
        val tabContent: ViewGroup? = this.mTabContent
        if (tabContent == null || tabContent.getChildCount() <= 0) {
            return null
        }
        // getChildAt returns null for an index outside the children, which makes the method return
        // null below.
        val startView: View? = tabContent.getChildAt(mSelectedPosition)
        // This index is passed on even when it is past the last child; this class's getTabPosition
        // uses it only in the debug log.
        val position = (mSelectedPosition + 1)
        val endView: View? = if (position < tabContent.getChildCount()) {
            tabContent.getChildAt(position)
        } else {
            tabContent.getChildAt(tabContent.getChildCount() - 1)
        }
        if (endView == null || startView == null) return null
        val startTab: TabPositionData? = getTabPosition(startView, mSelectedPosition)
        if (startTab == null) return null
        val endTab: TabPositionData? = getTabPosition(endView, position)
        if (endTab == null) return null
        val startX: Float = startTab.centerX()
        val endX: Float = endTab.centerX()
        val bzai: Triple<Float, Float, Float>
        // Forward or unchanged: the right circle leads. The bend starts at circleRadius at offset
        // 0 and ends at -0.5 * circleRadius at offset 1, since the decelerate curve reaches 1.
        if (mSelectedPosition >= lastPosition) {
            val deltaX: Float = (endX - startX)
            bzai = Triple(
                leftLeadInterpolator.getInterpolation(mSelectionOffset) * deltaX + startX,
                startX + deltaX * stretchInterpolator.getInterpolation(mSelectionOffset),
                circleRadius * (1 - shrinkInterpolator.getInterpolation(mSelectionOffset)) -
                    circleRadius * 0.5f * mSelectionOffset
            )
        } else {
            // Backward: the bend runs the other way, from -0.5 * circleRadius at offset 0 to
            // circleRadius at offset 1.
            val deltaX: Float = (endX - startX)
            bzai = Triple(
                leftTrailInterpolator.getInterpolation(mSelectionOffset) * deltaX + startX,
                startX + deltaX * rightTrailInterpolator.getInterpolation(mSelectionOffset),
                circleRadius * growInterpolator.getInterpolation(mSelectionOffset) -
                    circleRadius * 0.5f * (1 - mSelectionOffset)
            )
        }
        return bzai
    }

    /**
     * Copies the tab view's layout bounds and uses them unchanged as the indicator bounds;
     * subclasses can override it to supply other geometry.
     */
    open fun getTabPosition(tab: View, position: Int): TabPositionData? {
        if (SwordSwitches.switches1 != null) {
            val swordProxyPlaceholder = SwordProxy.proxy2Arg(
                tab,
                position,
                this,
                57930519751183L
            )
            if (swordProxyPlaceholder.isSupported) {
                return swordProxyPlaceholder.result as TabPositionData?
            }
        }
        val positionData = TabPositionData()
        positionData.left = tab.left
        positionData.top = tab.top
        positionData.right = tab.right
        positionData.bottom = tab.bottom
        positionData.indicatorLeft = positionData.left
        positionData.indicatorTop = positionData.top
        positionData.indicatorRight = positionData.right
        positionData.indicatorBottom = positionData.bottom
        DebugLog.logDebugWithPrefix(
            "BzaiSwipeTabView",
            "getImitativePositionData:position" + position + " , " + tab.measuredWidth + ", " +
                tabContent.measuredWidth + ",  " + positionData.left + ",  " + positionData.right
        )
        // a tab that is not laid out yet has no position
        if (positionData.left <= 0 && positionData.top <= 0 && positionData.right <= 0 && positionData.bottom <= 0) {
            return null
        }
        return positionData
    }

    /**
     * Builds a closed shape between the circle centers x and right. Its straight vertical sides
     * reach one circleRadius above and below the baseline, and quadratic curves join them. The
     * curves' control points sit at the midpoint posFx, offSet above and below the baseline. With
     * offSet equal to circleRadius the top and bottom edges are straight, and smaller values pull
     * the edges toward the baseline.
     */
    private fun drawBridge(canvas: Canvas, x: Float, right: Float, offSet: Float) {
        if (SwordSwitches.switches1 != null) {
            val swordProxyPlaceholder = SwordProxy.proxy4Arg(
                canvas,
                x,
                right,
                offSet,
                this,
                57939109686281L
            )
            if (swordProxyPlaceholder.isSupported) {
                return
            }
        }
        //重置路径
        path.reset()
        val startY: Float = (height - yOffset - circleRadius)
        // This is the midpoint of the two centers: x = 100 and right = 200 give 150.
        val posFx: Float = (x - right) / 2f + right

        //绘制上边
        path.moveTo(right, startY)
        path.lineTo(right, startY - circleRadius)
        path.quadTo(posFx, startY - offSet, x, startY - circleRadius)
        // The left side runs down to the bottom edge. The bottom curve then returns to the right
        // side, and close joins it back to the start.
        path.lineTo(x, circleRadius + startY)


        //绘制下边
        path.quadTo(posFx, offSet + startY, right, startY + circleRadius)
        path.close()

        //绘制路径
        canvas.drawPath(path, paint)
    }

    /**
     * All three must hold: the base indicator is visible, currentUiType equals 0 and
     * mHideIndicator is false.
     */
    private fun shouldDrawBzai(): Boolean {
        if (SwordSwitches.switches1 != null) {
            val swordProxyPlaceholder =
                SwordProxy.proxy0Arg(this, 57943404653578L)
            if (swordProxyPlaceholder.isSupported) {
                return swordProxyPlaceholder.result as Boolean
            }
        }
        if (!super.getIndicatorVisible()) return false
        if (currentUiType != 0) return false
        if (mHideIndicator) return false
        return true
    }

    /**
     * Scales both circles from 1 to 1.4 and back over 350 ms, invalidating each frame. Each call
     * starts a new animator and does not cancel an earlier one.
     */
    private fun startBounceAnimation() {
        if (SwordSwitches.switches1 != null) {
            val swordProxyPlaceholder =
                SwordProxy.proxy0Arg(this, 57947699620875L)
            if (swordProxyPlaceholder.isSupported) {
                return
            }
        }
        val animator: ValueAnimator = ValueAnimator.ofFloat(1f, 1.4f, 1f)
        animator.setDuration(350)
        // The listener has its own proxy check; when the proxy supports the call, that frame
        // leaves the scales unchanged.
        animator.addUpdateListener(ValueAnimator.AnimatorUpdateListener { animation: ValueAnimator ->
            if (SwordSwitches.switches1 != null &&
                SwordProxy.proxy2Arg(this, animation, null, 57951994588172L).isSupported
            ) {
                return@AnimatorUpdateListener
            }
            leftScale = (animation.getAnimatedValue() as Float)
            rightScale = leftScale
            invalidate()
        })
        animator.start()
    }

    companion object
}
