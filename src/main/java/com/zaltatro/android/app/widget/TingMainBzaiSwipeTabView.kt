/*
 * Shows the tab strip for a swipeable pager: the selected tab is drawn at full size, and every
 * other tab is shrunk, to 0.64 for text tabs or 0.75 once an image has replaced the title. Each
 * tab item is inflated, measured and sized in setupTabItem, and applyTabScale keeps each item's
 * width in step with its content scale. The scale moves with the pager's swipe offset in
 * onViewPagerPageChanged, or with a 200 ms animator after a click; updateAllItemTab then sets
 * every tab to its resting size. Text and icon colours come from the skin manager unless
 * setTabItemColor has supplied a colour list.
 */
package com.zaltatro.android.app.widget

import android.animation.Animator
import android.animation.FloatEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.animation.GlideAnimation
import com.zaltatro.common.R
import com.zaltatro.common.swipeTab.BzaiSwipeTabView
import com.zaltatro.common.swipeTab.SwipeTabView
import com.zaltatro.common.utils.DisplayUtils
import com.zaltatro.common.utils.DebugLog
import com.zaltatro.common.utils.SystemUtils
import com.bumptech.glide.request.target.SimpleTarget
import skin.SkinManager
import app.ui.config.SkinColorKey
import vd.SkinStateChecker
import tab.TabPositionData
import kotlin.math.roundToInt

open class TingMainBzaiSwipeTabView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BzaiSwipeTabView(context, attrs, defStyleAttr) {
    /**
     * Page index where the pager last came to rest (offset 0); a click compares against it to
     * decide whether to animate.
     */
    private var lastSelected = 0
    /**
     * Set by a click and cleared when the pager reports a non-zero offset or settles, so
     * swipe-driven scaling does not fight the click animation.
     */
    private var isTabClicked = false
    private var floatEvaluator = FloatEvaluator()
    /**
     * Click-driven scale animation; every pager callback cancels it, and its cancel listener still
     * snaps the tabs to their final state.
     */
    private var indicatorAnimator: ValueAnimator? = null
    /**
     * Left margin of the first tab only; adjustTabSpacing also counts it as the space before the
     * first tab.
     */
    private val tabMarginLeft: Int = SystemUtils.dpToPx(15.0f)
    /**
     * Null until setTabItemColor runs; once set, it takes priority over the skin colours in
     * setupTabItem and stops updateSkin from recolouring titles.
     */
    private var tabTextColor: ColorStateList? = null

    override fun init() {
        super.init()
        applyIndicatorPadding()
        applyIndicatorColor()
    }

    override fun initMainLayout() {
        LayoutInflater.from(context).inflate(R.layout.kg_ting_main_swipe_tab_view, this)
    }

    /**
     * The title loop stops at the first tab whose title view cannot be found, so later tabs keep
     * their old colour.
     */
    override fun updateSkin() {
        super.updateSkin()
        if (tabTextColor == null && mTabContent != null) {
            val normalColor = SkinManager.getInstance().getColor(SkinColorKey.TAB_COLOR)
            val selectedColor = SkinManager.getInstance().getColor(SkinColorKey.SECONDARY_TEXT)
            val tabCount = mTabContent.childCount
            for (i in 0 until tabCount) {
                val titleView = getTabTitleView(i) ?: break
                titleView.setTextColor(DisplayUtils.createColorStateList(normalColor, selectedColor))
                updateTabIconColor(i, normalColor, selectedColor)
            }
        }
        updateAllItemTab(mCurrentSelected)
        applyIndicatorColor()
    }

    override fun showSubMainDrawable() {}

    override fun updateBackgroundDrawable() {}

    fun setTabItemSizeAndMargin(size: Int) {}

    /**
     * The normal colour is the list's default colour, and the selected colour is its
     * state_selected colour with the default as fallback; icons are tinted with this pair.
     */
    override fun setTabItemColor(colorStateList: ColorStateList?) {
        if (colorStateList == null) {
            return
        }
        val tabNormalColor = colorStateList.getDefaultColor()
        val tabSelectedColor = colorStateList.getColorForState(
            intArrayOf(android.R.attr.state_selected),
            tabNormalColor
        )
        val count = mTabItemList.size
        for (i in 0 until count) {
            val tabItem = mTabItemList.get(i)
            if (tabItem != null) {
                val tabItemView = mTabContent.getChildAt(i)
                val tabTextView = tabItemView.findViewById<View>(R.id.tab_title) as TextView
                tabTextView.setTextColor(colorStateList)
                updateTabIconColor(i, tabNormalColor, tabSelectedColor)
            }
        }
        // Stored so that tabs rebuilt later by initView keep this colour instead of the skin
        // colours.
        tabTextColor = colorStateList
    }

    /**
     * Sets both the current and last-selected index, then updates selection, bold text and icon
     * tint without changing any tab's scale.
     */
    override fun setCurrentItem(position: Int) {
        mCurrentSelected = position
        mLastSelectedPosition = position
        updateTabView(position)
        updateTabSelection(mCurrentSelected)
    }

    /**
     * The view tag holds the tab index that setupTabItem stored. If that index equals the page
     * where the pager last settled, the tabs snap into place; otherwise the old tab shrinks and
     * the new one grows over 200 ms.
     */
    override fun handleSwipeTabClick(view: View) {
        val selectedPos = view.tag as Int
        DebugLog.logInfoWithTag("TingMainSwipeTabView", "点击:$selectedPos")
        mCurrentSelected = selectedPos
        // Copies the field before anything else runs, so the comparison below uses the page that
        // was settled before this click.
        val lastSelected = this.lastSelected
        if (!isEnabled) {
            return
        }
        isTabClicked = true
        // Passes false here; onViewPagerPageChanged passes true again once the pager reports a
        // settled page or a swipe.
        isDrag(false)
        updateTabView(mCurrentSelected)
        mTabSelectedListener?.onTabSelected(mCurrentSelected)
        mSelectedPosition = mCurrentSelected
        DebugLog.logInfoWithTag("TingMainSwipeTabView", "上次选中:$lastSelected")
        if (mCurrentSelected == lastSelected) {
            updateAllItemTab(mCurrentSelected)
        } else {
            animateTabSelection(lastSelected, mCurrentSelected)
        }
    }

    /**
     * Inflates one tab item and gives its title the fixed text colour or the skin colours. It
     * freezes the content size into layout params and adds the item to the strip, then starts an
     * image load when the item has a URL.
     */
    private fun setupTabItem(index: Int, tabItem: SwipeTabView.TabItem) {
        val tabItemView = getItemView()
        val tabContentView = tabItemView.findViewById<View>(R.id.tab_content)
        val tabTextView = tabItemView.findViewById<TextView>(R.id.tab_title)
        tabItemView.setOnClickListener(mTabClickListener)
        tabTextView.setText(tabItem.text)
        val normalColor = SkinManager.getInstance().getColor(SkinColorKey.TAB_COLOR)
        val selectedColor = SkinManager.getInstance().getColor(SkinColorKey.SECONDARY_TEXT)
        val textColor = tabTextColor
        if (textColor != null) {
            tabTextView.setTextColor(textColor)
        } else {
            tabTextView.setTextColor(DisplayUtils.createColorStateList(normalColor, selectedColor))
        }
        tabItemView.setTag(tabItem.index)
        // Only the first tab gets the extra left margin; spacing between tabs comes from right
        // margins set in adjustTabSpacing.
        if (index == 0) {
            val lp = tabItemView.getLayoutParams()
            (lp as LinearLayout.LayoutParams).leftMargin = tabMarginLeft
        }
        // A MeasureSpec of 0 means UNSPECIFIED, so the content is measured at its natural size.
        // That size becomes its fixed layout width and height, which applyTabScale reads as the
        // unscaled width.
        tabContentView.measure(0, 0)
        tabContentView.getLayoutParams().width = tabContentView.measuredWidth
        tabContentView.getLayoutParams().height = tabContentView.measuredHeight
        // The pivot sits at the bottom centre, so a shrinking tab keeps its baseline and stays
        // horizontally centred.
        tabContentView.setPivotX((tabContentView.measuredWidth / 2).toFloat())
        tabContentView.setPivotY(tabContentView.measuredHeight.toFloat())
        if (index == mCurrentSelected) {
            applyTabScale(index, 1f)
        } else {
            applyTabScale(index, 0.64f)
        }
        mTabContent.addView(tabItemView)
        val imageUrl = tabItem.imgUrl
        if (imageUrl != null && imageUrl.length != 0) {
            val tabImageView = tabItemView.findViewById<ImageView>(R.id.tab_image)
            val target = TabImageTarget(tabContentView, tabImageView, tabTextView, index, this)
            // The load is asynchronous, and the target replaces the title with the bitmap when it
            // arrives; the tint below is applied to the image view right away.
            Glide.with(context).load(imageUrl).asBitmap().into(target)
            updateTabIconColor(index, normalColor, selectedColor)
        }
    }

    /**
     * Does nothing for tabs whose item is flagged isAD or for indices with no item. When icon
     * tinting is disabled by the skin checker, any colour filter is cleared; otherwise SRC_IN
     * tints the image shape with one solid colour.
     */
    fun updateTabIconColor(index: Int, tabNormalColor: Int, tabSelectedColor: Int) {
        val tabItem = mTabItemList.get(index) ?: return
        if (tabItem.isAD) {
            return
        }
        if (SkinStateChecker.isIconTintDisabled()) {
            val tabImageView = getTabImageView(index)
            if (tabImageView != null) {
                tabImageView.setColorFilter(null)
            }
        } else {
            // The selected tab gets the second colour argument, and the others get the first.
            // Every call site passes the normal colour first.
            val tabImageColor = if (mCurrentSelected == index) {
                tabSelectedColor
            } else {
                tabNormalColor
            }
            val tabImageView = getTabImageView(index)
            if (tabImageView != null) {
                tabImageView.setColorFilter(tabImageColor, PorterDuff.Mode.SRC_IN)
            }
        }
    }

    override fun getItemView(): View {
        return LayoutInflater.from(context)
            .inflate(R.layout.kg_ting_main_swipe_tab, mTabContent, false)
    }

    /**
     * The tab's right edge is its left edge plus the content view's right edge, so the indicator
     * spans the content rather than the whole item with its extra width.
     */
    override fun getTabPosition(
        tabItemView: View,
        index: Int
    ): TabPositionData? {
        val tabContentView = tabItemView.findViewById<View>(R.id.tab_content) ?: return null
        val position = TabPositionData()
        position.left = tabItemView.left
        position.top = tabItemView.top
        position.right = position.left + tabContentView.right
        position.bottom = tabItemView.bottom
        position.indicatorLeft = position.left
        position.indicatorTop = position.top
        position.indicatorRight = position.right
        position.indicatorBottom = position.bottom
        // Returns null when all four indicator edges are zero or negative, such as for a view with
        // zero bounds.
        if (position.indicatorLeft > 0 || position.indicatorTop > 0 || position.indicatorRight > 0 || position.indicatorBottom > 0) {
            return position
        }
        return null
    }

    /**
     * When the offset is 0, the pager has settled. It records that page and resizes all tabs,
     * unless a click caused the move, in which case the click animator handles the sizes. A
     * non-zero offset clears the click flag, so the swipe drives the scaling.
     */
    override fun onViewPagerPageChanged(
        position: Int,
        positionOffset: Float
    ) {
        super.onViewPagerPageChanged(position, positionOffset)
        indicatorAnimator?.cancel()
        var clickFinish = false
        if (positionOffset == 0f) {
            lastSelected = position
            if (!isTabClicked) {
                updateAllItemTab(position)
            }
            clickFinish = true
        } else {
            isTabClicked = false
        }
        invalidate()
        // Red dot margins depend on measured sizes, so they are recomputed after layout on every
        // pager callback.
        scheduleRedDotUpdate()
        if (isTabClicked && clickFinish) {
            DebugLog.logInfoWithTag("TingMainSwipeTabView", "最终选中:$position")
            isTabClicked = false
            isDrag(true)
        } else if (!isTabClicked) {
            isDrag(true)
            animateTabScale(position, 1f, getTabScaleFactor(position), positionOffset)
            val nextPosition = position + 1
            animateTabScale(nextPosition, getTabScaleFactor(nextPosition), 1f, positionOffset)
        }
    }

    /**
     * Rebuilds every tab from mTabItemList, then adjusts spacing using the measured widths. A
     * negative mCurrentSelected skips the selection step.
     */
    override fun initView() {
        mTabContent.removeAllViews()
        val tabCount = mTabItemList.size
        for (i in 0 until tabCount) {
            val tabItem = mTabItemList.get(i)
            setupTabItem(i, tabItem)
        }
        adjustTabSpacing()
        if (mCurrentSelected >= 0) {
            updateTabView(mCurrentSelected)
            updateAllItemTab(mCurrentSelected)
        }
    }

    /**
     * Posted so the red dot and title views have their measured sizes when the margins are
     * computed.
     */
    fun scheduleRedDotUpdate() {
        mTabContent.post { updateRedDotPositions(this) }
    }

    /**
     * Bounds are checked against the item list size, while the view is looked up by child index; a
     * missing child gives null.
     */
    fun getTabContentView(index: Int): View? {
        if (index < 0 || index >= mTabItemList.size) {
            return null
        }
        val tabItemView = mTabContent.getChildAt(index) ?: return null
        return tabItemView.findViewById<View>(R.id.tab_content)
    }

    private fun getTabView(index: Int): View? {
        if (index < 0 || index >= mTabItemList.size) {
            return null
        }
        val tabItemView = mTabContent.getChildAt(index) ?: return null
        return tabItemView
    }

    private fun getTabImageView(index: Int): ImageView? {
        if (index < 0 || index >= mTabItemList.size) {
            return null
        }
        val tabItemView = mTabContent.getChildAt(index) ?: return null
        return tabItemView.findViewById<ImageView>(R.id.tab_image)
    }

    private fun getTabTitleView(index: Int): TextView? {
        if (index < 0 || index >= mTabItemList.size) {
            return null
        }
        val tabItemView = mTabContent.getChildAt(index) ?: return null
        return tabItemView.findViewById<TextView>(R.id.tab_title)
    }

    /**
     * Resting scale of a non-selected tab: 0.75 when its image is visible, otherwise 0.64.
     */
    private fun getTabScaleFactor(index: Int): Float {
        val tabImageView = getTabImageView(index)
        return if (tabImageView != null && tabImageView.getVisibility() == View.VISIBLE) 0.75f else 0.64f
    }

    /**
     * Scales the content and resizes the item to the scaled content width plus 12 dp. For example,
     * 200 px content at 0.64 gives 128 px plus 12 dp. A layout width of 0 means the content was
     * never measured, so nothing is changed.
     */
    private fun applyTabScale(index: Int, scale: Float) {
        val tabContentView = getTabContentView(index) ?: return
        val originalWidth = tabContentView.getLayoutParams().width
        if (originalWidth == 0) {
            return
        }
        tabContentView.setScaleX(scale)
        tabContentView.setScaleY(scale)
        val tabItemView = getTabView(index) ?: return
        tabItemView.getLayoutParams().width =
            (originalWidth * scale).toInt() + SystemUtils.dpToPx(12.0f)
        DebugLog.logDebugWithPrefix("", "")
        tabItemView.requestLayout()
        // Only when the selected tab is the last one and the strip sits directly in a
        // HorizontalScrollView: it scrolls to the far right after the new layout is applied.
        if (index == mCurrentSelected && index == itemCount - 1 && getParent() is HorizontalScrollView) {
            tabItemView.post { (getParent() as HorizontalScrollView).smoothScrollTo(mTabContent.getWidth(), 0) }
        }
    }

    private fun animateTabScale(
        index: Int,
        start: Float,
        end: Float,
        progress: Float
    ) {
        // A progress of 0 returns start, a progress in (0, 1] interpolates linearly, and any other
        // value returns end. For example, start 1, end 0.64 and progress 0.5 give 0.82.
        val scale: Float = if (progress == 0f) {
            start
        } else if (progress >= 0f && progress <= 1f) {
            floatEvaluator.evaluate(progress, start, end) as Float
        } else {
            end
        }
        applyTabScale(index, scale)
    }

    /**
     * Any running animation is cancelled first; because the cancel listener fires, the earlier
     * click's tabs are snapped to that click's target before the new animation starts.
     */
    private fun animateTabSelection(last: Int, current: Int) {
        indicatorAnimator?.cancel()
        indicatorAnimator =
            ValueAnimator.ofFloat(0f, 1f).setDuration(200L)
        if (indicatorAnimator != null) {
            indicatorAnimator!!.addUpdateListener { animation->
                onIndicatorAnimationUpdate(
                    this,
                    last,
                    current,
                    animation
                )
            }
        }
        if (indicatorAnimator != null) {
            indicatorAnimator!!.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                // Both ending and cancelling snap every tab to its resting scale, so an
                // interrupted animation cannot leave tabs half-scaled.
                override fun onAnimationEnd(animation: Animator) {
                    updateAllItemTab(current)
                }

                override fun onAnimationCancel(animation: Animator) {
                    updateAllItemTab(current)
                }

                override fun onAnimationRepeat(animation: Animator) {}
            })
        }
        if (indicatorAnimator != null) {
            indicatorAnimator!!.start()
        }
    }

    /**
     * mIndicatorPaddingBottom is set to 5 dp first and then subtracted from the dimen, so the
     * bottom padding passed on is that dimen minus 5 dp; the left padding moves the indicator 8 dp
     * to the left.
     */
    private fun applyIndicatorPadding() {
        mIndicatorPaddingBottom = SystemUtils.dpToPx(context, 5.0f)
        setIndicatorPaddingBottom(
            resources.getDimensionPixelSize(R.dimen.kg_ting_swipe_tab_margin_bottom) - mIndicatorPaddingBottom
        )
        setIndicatorPaddingLeft(-SystemUtils.dpToPx(8.0f))
    }

    private fun applyIndicatorColor() {
        setTabIndicatorColor(SkinManager.getInstance().getColor(SkinColorKey.GRADIENT_COLOR))
    }

    /**
     * Updates selected state, bold text and icon tint for each title, but not scale or content
     * description.
     */
    fun updateTabSelection(index: Int) {
        if (mTabContent == null) {
            return
        }
        val normalColor = SkinManager.getInstance().getColor(SkinColorKey.TAB_COLOR)
        val selectedColor = SkinManager.getInstance().getColor(SkinColorKey.SECONDARY_TEXT)
        val tabCount = mTabContent.childCount
        for (i in 0 until tabCount) {
            val titleView = getTabTitleView(i) ?: break
            titleView.setSelected(index == i)
            titleView.getPaint().setFakeBoldText(index == i)
            updateTabIconColor(i, normalColor, selectedColor)
        }
    }

    /**
     * Sets each tab to its resting state: the selected index is bold at scale 1, and the others
     * are plain at their resting scale. The content description gets a fixed suffix for the tab at
     * mSelectedPosition, which can differ from selectedIndex.
     */
    override fun updateAllItemTab(selectedIndex: Int) {
        if (mTabContent == null) {
            return
        }
        val tabCount = mTabContent.childCount
        for (i in 0 until tabCount) {
            val titleView = getTabTitleView(i) ?: break
            titleView.setSelected(i == selectedIndex)
            titleView.setContentDescription(
                if (i == mSelectedPosition) (titleView.getText()
                    .toString() + "已选中") else titleView.getText().toString()
            )
            if (selectedIndex == i) {
                titleView.getPaint().setFakeBoldText(true)
                applyTabScale(i, 1f)
            } else {
                titleView.getPaint().setFakeBoldText(false)
                applyTabScale(i, getTabScaleFactor(i))
            }
        }
    }

    /**
     * Finds the first tab that no longer fits in the screen width minus 98 dp, counting non-first
     * tabs at 0.64 of their width. Unless that tab already sticks out more than 10 dp while more
     * than 10 dp is left free, it recalculates the gap between tabs. The new gap stays within plus
     * or minus 6 dp and is applied as every tab's right margin.
     */
    private fun adjustTabSpacing() {
        val totalWidth = SystemUtils.getScreenWidth() - SystemUtils.dpToPx(98.0f)
        var spacing = SystemUtils.dpToPx(6.0f)
        var lastIncludedWidth = 0
        var usedWidth = 0
        var overflowView: View? = null
        var overflowIndex = 0
        for (i in 0 until itemCount) {
            val tabView = getTabView(i) ?: return
            val extraSpacing = if (i == 0) tabMarginLeft else spacing
            usedWidth += extraSpacing
            var tabWidth = tabView.findViewById<View>(R.id.tab_content).measuredWidth
            if (i != 0) {
                tabWidth = (tabWidth * 0.64f).toInt()
            }
            if (usedWidth > totalWidth || usedWidth + tabWidth + spacing > totalWidth) {
                // first tab that no longer fits into the available width
                overflowView = tabView
                overflowIndex = i
                break
            }
            lastIncludedWidth += tabWidth
            usedWidth += tabWidth + spacing
        }
        // Nothing changes when all tabs fit or when the first tab alone overflows.
        if (overflowView == null || overflowIndex == 0) {
            return
        }
        val fudgeFactor = SystemUtils.dpToPx(10.0f)
        var excludedWidth = overflowView.findViewById<View>(R.id.tab_content).measuredWidth
        if (overflowIndex != 0) {
            excludedWidth = (excludedWidth * 0.64f).toInt()
        }
        val leftoverWidth = totalWidth - usedWidth
        // Returns when more than 10 dp is free and the overflow tab also sticks out more than 10
        // dp beyond the width, so the current spacing is kept.
        if (leftoverWidth > fudgeFactor && (usedWidth + excludedWidth) - totalWidth > fudgeFactor) {
            return
        }
        // Worked case with 6 dp = 18 px, 10 dp = 30 px, 15 dp = 45 px and a width of 880: four
        // tabs fit with 680 px of tab width, and usedWidth is 869 when the fifth tab overflows.
        // The leftover of 11 is below its 149 overhang, so the adjustment is 30. The slack is 880
        // - 710 - 45 = 125, and 125 / 4 - 36 gives a gap of -5.
        val centeringAdjustment = if (usedWidth > totalWidth || leftoverWidth < (usedWidth + excludedWidth) - totalWidth) {
            fudgeFactor
        } else {
            excludedWidth - fudgeFactor
        }
        val slack = totalWidth - (lastIncludedWidth + centeringAdjustment) - tabMarginLeft
        val newSpacing = slack / overflowIndex - spacing * 2
        // keep the new gap within [-spacing, spacing]
        if (newSpacing <= spacing) {
            spacing = -spacing
            if (newSpacing >= spacing) {
                spacing = newSpacing
            }
        }
        for (i in 0 until itemCount) {
            val tabView = getTabView(i) ?: return
            val lp: LinearLayout.LayoutParams =
                tabView.getLayoutParams() as LinearLayout.LayoutParams
            lp.rightMargin = spacing
            tabView.setLayoutParams(lp)
        }
    }

    /**
     * Glide target for one tab's image. It keeps direct references to that tab's views and its
     * index, and when the bitmap arrives it swaps the title for the image.
     */
    class TabImageTarget(
        tabContentView: View,
        tabImageView: ImageView,
        tabTextView: TextView,
        position: Int,
        swipeTabView: TingMainBzaiSwipeTabView
    ) : SimpleTarget<Bitmap>() {
        private val tabContent: View
        private val tabImage: ImageView
        private val tabTitle: TextView
        private val mSwipeTabView: TingMainBzaiSwipeTabView
        private val position: Int = position

        init {
            this.tabContent = tabContentView
            this.tabImage = tabImageView
            this.tabTitle = tabTextView
            mSwipeTabView = swipeTabView
        }

        override fun onResourceReady(
            bitmap: Bitmap?,
            iGlideAnimation: GlideAnimation<in Bitmap?>?
        ) {
            if (bitmap == null || bitmap.isRecycled) {
                return
            }
            // The icon is 80% of the content height, with its width following the bitmap's aspect
            // ratio. For example, a height of 50 gives 40, and a 300 × 100 bitmap gives a width of
            // 120.
            val size =
                (tabContent.getLayoutParams().height * 0.8f).toInt()
            val whRatio: Float = (bitmap.width.toFloat() / bitmap.height)
            val width: Int = (whRatio * size).roundToInt()
            val iconLp: FrameLayout.LayoutParams =
                tabImage.getLayoutParams() as FrameLayout.LayoutParams
            iconLp.width = width
            iconLp.height = size
            // The content view takes the icon's size, and the pivot is reset to the bottom centre,
            // so applyTabScale's width calculation and the scaling both use the image size.
            tabContent.getLayoutParams().width = width
            tabContent.getLayoutParams().height = size
            tabContent.setPivotX((width / 2).toFloat())
            tabContent.setPivotY(size.toFloat())
            tabImage.setImageBitmap(bitmap)
            tabTitle.setVisibility(View.GONE)
            tabImage.setVisibility(View.VISIBLE)
            if (position == mSwipeTabView.mCurrentSelected) {
                mSwipeTabView.applyTabScale(position, 1f)
            } else {
                mSwipeTabView.applyTabScale(position, 0.75f)
            }
            // When the last tab is selected, the parent is notified after layout so it can scroll;
            // only a parent implementing ScrollContainer is called.
            if (mSwipeTabView.mCurrentSelected == mSwipeTabView.itemCount - 1) {
                mSwipeTabView.post {
                    if (mSwipeTabView.getParent() !is ScrollContainer) {
                        return@post
                    }
                    ((mSwipeTabView.getParent() as ScrollContainer).onTabScrolled(
                        mSwipeTabView,
                        mSwipeTabView.mCurrentSelected,
                        0f,
                        true
                    ))
                }
            }
        }
    }

    /**
     * Callback for a parent that must react when the strip has settled on a position, with an
     * offset and a flag for a final position.
     */
    interface ScrollContainer {
        fun onTabScrolled(
            tab: SwipeTabView,
            position: Int,
            positionOffset: Float,
            final: Boolean
        )
    }

    companion object {
        /**
         * Turns the animator fraction into two scales: the tab being left goes from 1 to its
         * resting scale, and the tab being entered goes from its resting scale to 1.
         */
        private fun onIndicatorAnimationUpdate(
            tabView: TingMainBzaiSwipeTabView,
            bubbleFromIndex: Int,
            bubbleToIndex: Int,
            animation: ValueAnimator
        ) {
            val progress = animation.getAnimatedFraction()
            val fromScale = tabView.getTabScaleFactor(bubbleFromIndex)
            val toScale = tabView.getTabScaleFactor(bubbleToIndex)
            tabView.animateTabScale(bubbleFromIndex, 1f, fromScale, progress)
            tabView.animateTabScale(bubbleToIndex, toScale, 1f, progress)
        }

        /**
         * Places each tab's red dot from measured sizes. The bottom margin is half the title
         * height. The right margin is 12 dp minus half the dot width, for example 36 - 9 = 27 px
         * for an 18 px dot, or 6 dp when the dot has no width yet.
         */
        private fun updateRedDotPositions(tabView: TingMainBzaiSwipeTabView) {
            val tabCount = tabView.mTabItemList.size
            for (i in 0 until tabCount) {
                val tabItemView = tabView.mTabContent.getChildAt(i)
                if (tabItemView != null) {
                    val tabRedDotView =
                        tabItemView.findViewById<RelativeLayout>(R.id.tab_short_video_red_dot_fly)
                    if (tabRedDotView != null) {
                        val defaultMargin = SystemUtils.dpToPx(12.0f)
                        val tabTitleView =
                            tabItemView.findViewById<TextView>(R.id.tab_title)
                        val redDotSize = tabRedDotView.width
                        val titleHeight = tabTitleView.height
                        val redDotLp: FrameLayout.LayoutParams =
                            tabRedDotView.getLayoutParams() as FrameLayout.LayoutParams
                        redDotLp.bottomMargin = titleHeight / 2
                        redDotLp.rightMargin =
                            if (redDotSize > 0) defaultMargin - redDotSize / 2 else defaultMargin / 2
                        tabRedDotView.setLayoutParams(redDotLp)
                        if (DebugLog.isDebug) {
                            DebugLog.logDebugWithPrefix(
                                "TingMainSwipeTabView",
                                "i: " + i + ",  titleHeight: " + titleHeight
                            )
                        }
                    }
                }
            }
        }
    }
}
