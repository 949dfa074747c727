/*
 * Shows a looping Lottie loading mark whose asset depends on skin state, by stacking one
 * LottieAnimationView per slot inside this FrameLayout and making one slot visible at a time.
 * aniViews and LOTTIE_FILES are parallel arrays, and currentIndex, recomputed by updateStyleIndex,
 * picks the base slot for the normal animation and the next slot for the slow one. Slot 8 holds
 * the page-load animation, and slot 7 holds the scale animation when LoadingConfig is enabled.
 * Views are built lazily, tinted by applyColorFilter and switched by showOnly from startLoading,
 * startPageLoadingV20, updateScale and the delayState setter.
 */
package com.zaltatro.common.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.ColorFilter
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieProperty
import com.zaltatro.common.skinpro.widget.ISkinViewUpdate
import com.zaltatro.common.utils.DebugLog
import com.zaltatro.common.widget.loading.LoadingConfig

import java.util.WeakHashMap

import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieValueCallback

import app.adapter.SafeRunner
import app.ui.config.SkinColorKey
import skin.SkinManager
import vd.SkinStateChecker

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention
import kotlin.math.abs

/**
 * K 标志加载控件，按皮肤状态选用不同的 Lottie 动画资源（正常、慢速、缩放、v20 页面加载）
 */
class KG11LoadingKSignView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ISkinViewUpdate {

    companion object {

        /**
         * Paired by slot with aniViews: slots 0, 2 and 4 are normal animations and the following
         * odd slot is their slow variant, so n and n + 1 must stay a normal and slow pair. Slot 8
         * is the page-load file and, under v20, slot 7 is both slow and scale.
         */
        private val LOTTIE_FILES = arrayOf(
            "svgfile/loading_white_normal.json",
            "svgfile/loading_white_slow.json",
            "svgfile/loading_dark_normal.json",
            "svgfile/loading_dark_slow.json",
            "svgfile/loading_white_normal.json",
            "svgfile/loading_white_slow.json",
            "svgfile/loading_pulu.json",
            "svgfile/loading_pulu.json",
            "svgfile/loading_pulu.json",
            "svgfile/loading_pulu_white.json",
            "svgfile/loading_pulu_white.json",
            "svgfile/loading_pulu_white.json",
        )

        /*** share for same view  */
        private val compositionCache = WeakHashMap<String, LottieComposition?>()

        /**
         * Returns the composition cached under the asset path, or null when none is held;
         * createAnimView falls back to loading the asset by path on null.
         */
        fun findComposition(lottieNameInAsset: String): LottieComposition? {
            return compositionCache[lottieNameInAsset]
        }
    }

    /**
     * Source-only marker on fixedSkinType with no checks, so any Int can be stored and later used
     * as a slot index.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class SkinType {
        companion object
    }

    /**
     * Last progress pushed to the scale view, starting at 0; updateScale compares new rates
     * against it to skip tiny changes.
     */
    private var scaleProgress = 0f
    /**
     * Base slot into aniViews and LOTTIE_FILES; the accessors below read it live, so
     * updateStyleIndex must refresh it before they are used after a skin change.
     */
    private var currentIndex = 0

    /**
     * One view per LOTTIE_FILES entry, null until built; its size must match LOTTIE_FILES.
     */
    private var aniViews = arrayOfNulls<LottieAnimationView>(12)
    /**
     * -1 leaves tinting to the skin color; any other value makes applyColorFilter use the color
     * field instead.
     */
    var loadingMode4H5 = -1
    /**
     * Color kept by setColor, read only while loadingMode4H5 is not -1.
     */
    private var color = -1
    @SkinType
    private var fixedSkinType = -1

    /************ normal animation  */
    private var currentNormalAni: LottieAnimationView?
        get() = aniViews[currentIndex]
        set(view) {
            aniViews[currentIndex] = view
        }
    private val currentNormalAniRes: String
        get() = LOTTIE_FILES[currentIndex]

    /************ slow animation, next slot after the normal one  */
    private var currentSlowAni: LottieAnimationView?
        get() = aniViews[currentIndex + 1]
        set(view) {
            aniViews[currentIndex + 1] = view
        }
    private val currentSlowAniRes: String
        get() = LOTTIE_FILES[currentIndex + 1]

    /********** scale animation
     * v20 - 7
     */
    private var currentScaleAni: LottieAnimationView?
        get() {
            // With LoadingConfig enabled the scale view is slot 7, the same slot as the slow view
            // when currentIndex is 6; otherwise it is the normal slot itself, so scaling drives
            // the normal animation view.
            return if (LoadingConfig.isEnabled()) {
                aniViews[7]
            } else {
                aniViews[currentIndex]
            }
        }
        private set(view) {
            if (LoadingConfig.isEnabled()) {
                aniViews[7] = view
            } else {
                aniViews[currentIndex] = view
            }
        }

    private val currentScaleAniRes: String
        get() =
            if (LoadingConfig.isEnabled()) {
                LOTTIE_FILES[7]
            } else {
                LOTTIE_FILES[currentIndex]
            }

    /********* v20 page load animation  */
    private var currentV20PageLoadAni: LottieAnimationView?
        get() = aniViews[8]
        set(view) {
            aniViews[8] = view
        }
    private val currentV20PageLoadAniRes: String
        get() {
            return LOTTIE_FILES[8]
        }

    /**
     * Builds a looping full-size view and adds it as a child of this layout, so every call adds a
     * child; callers store the result in its slot so each slot is built once. A cached composition
     * is applied directly, otherwise the file is loaded by asset path.
     */
    private fun createAnimView(jsonName: String): LottieAnimationView {

        if (DebugLog.isDebugEnabled()) {
            DebugLog.logFormatted("KG11LoadingKSignView", "create lottie:%s", jsonName)
        }
        val anim = LottieAnimationView(context)
        var lottieComposition: LottieComposition? = null
        if (findComposition(jsonName).also { lottieComposition = it } != null) {
            if (DebugLog.isDebugEnabled()) {
                DebugLog.logDebugWithPrefix("KG11LoadingKSignView", "addLottieView 001")
            }
            anim.setComposition(lottieComposition!!)
        }
        if (lottieComposition == null) {
            if (DebugLog.isDebugEnabled()) {
                DebugLog.logDebugWithPrefix("KG11LoadingKSignView", "addLottieView 002 ")
            }
            anim.setAnimation(jsonName)
        }
        // RESTART with INFINITE repeat loops the animation from its start until it is paused or
        // cancelled.
        anim.setRepeatMode(ValueAnimator.RESTART)
        anim.setRepeatCount(ValueAnimator.INFINITE)
        anim.setLayoutParams(
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        )
        this.addView(anim)
        return anim
    }

    /**
     * Returns the view in the current normal slot, building it on first use; under v20 it is
     * tinted only at creation.
     */
    private fun ensureNormalAni(): LottieAnimationView {
        var view = currentNormalAni
        if (view == null) {
            view = createAnimView(currentNormalAniRes)
            if (LoadingConfig.isEnabled()) {
                updateV20Skin(view)
            }
            currentNormalAni = view
        }
        return view
    }

    /**
     * The slow view is built without a tint, even under v20.
     */
    private fun ensureSlowAni(): LottieAnimationView {
        var view = currentSlowAni
        if (view == null) {
            view = createAnimView(currentSlowAniRes)
            currentSlowAni = view
        }
        return view
    }

    /**
     * Slot 8 does not depend on currentIndex, and the view is always tinted when built.
     */
    private fun ensurePageLoadAni(): LottieAnimationView {
        var view = currentV20PageLoadAni
        if (view == null) {
            view = createAnimView(currentV20PageLoadAniRes)
            updateV20Skin(view)
            currentV20PageLoadAni = view
        }
        return view
    }

    /**
     * Makes the given view visible and hides every other built slot, matching by identity; null
     * hides all built views. Example: with slots 0 and 1 built, passing slot 1's view leaves slot
     * 0 invisible and slot 1 visible.
     */
    private fun showOnly(view: View?) {
        val views = aniViews
        val size = views.size
        for (index in 0..<size) {
            val v = views[index]
            if (view != null) {
                if (v === view) {
                    (view as LottieAnimationView).setVisibility(VISIBLE)
                } else if (v != null) {
                    v!!.setVisibility(INVISIBLE)
                }
            } else if (v != null) {
                v!!.setVisibility(INVISIBLE)
            }
        }

    }

    /**
     * Runs after the property initializers above it, since Kotlin executes them in textual order;
     * aniViews must already exist when setupView builds the first normal view, which is left
     * unplayed.
     */
    init {
        setupView()
    }

    private fun setupView() {
        updateStyleIndex()
        ensureNormalAni()
    }

    /**
     * A fixed skin type wins, then LoadingConfig (slot 6), then white style (0), dark style (2),
     * else 4. Example: no fixed type, config off and dark style give slot 2, so normal uses
     * loading_dark_normal and slow uses loading_dark_slow.
     */
    private fun updateStyleIndex() {
        val fixedSkinType = fixedSkinType
        if (fixedSkinType != -1) {
            /*use fixed skin*/
            currentIndex = fixedSkinType
        } else {
            currentIndex = if (LoadingConfig.isEnabled()) {
                6
            } else if (SkinStateChecker.isWhiteLoadingStyle()) {
                0
            } else if (SkinStateChecker.isDarkLoadingStyle()) {
                2
            } else {
                4
            }
        }
    }

    /**
     * Cancels and hides every built view, leaving nothing shown, then re-reads the style so the
     * next start uses the current skin.
     */
    private fun stopAllAnims() {

        for (v in aniViews) {
            SafeRunner.runSafely { v?.cancelAnimation() }
            v?.setVisibility(INVISIBLE)
        }
        updateStyleIndex()
    }

    /**
     * true switches to the slow view; false stops everything rather than returning to the normal
     * animation, so a caller must start loading again.
     */
    private fun switchViewByState(needSlow: Boolean) {
        if (needSlow) {
            val slowAni: LottieAnimationView = ensureSlowAni()
            if (slowAni.getVisibility() == VISIBLE && slowAni.isAnimating()) {
                if (DebugLog.isDebugEnabled()) {
                    DebugLog.logDebugWithPrefix("KG11LoadingKSignView", "switchViewByState, 1 already")
                }
                return
            }
            val normalAni = currentNormalAni
            // Carries the normal animation's position over so the mark does not jump: normal at
            // 0.4 makes the slow one resume from 0.4, and a stopped normal view gives 0.
            var p = 0f
            if (normalAni != null && normalAni.isAnimating()) {
                p = normalAni.getProgress()
            }
            if (DebugLog.isDebugEnabled()) {
                DebugLog.logFormatted("KG11LoadingKSignView", "switchViewByState, 1 pro:%.2f , start", p)
            }
            slowAni.setVisibility(VISIBLE)
            slowAni.setProgress(p)
            slowAni.playAnimation()
            currentNormalAni?.pauseAnimation()
            showOnly(slowAni)
        } else {
            stopAllAnims()
        }
    }

    /** apply the skin widget color to a v20 style animation  */
    private fun updateV20Skin(anim: LottieAnimationView?) {
        if (DebugLog.isDebugEnabled()) {
            DebugLog.logDebugWithPrefix("KG11LoadingKSignView", "updateV20StyleAnimViewSkin--")
        }
        applyColorFilter(anim, SkinManager.getInstance().getColor(SkinColorKey.BASIC_WIDGET))
    }

    /******* anim add filter  */
    private fun applyColorFilter(anim: LottieAnimationView?, colorId: Int) {
        // H5 mode replaces the requested color with the stored one, for example after setColor(c)
        // with loadingMode4H5 = 1, a later skin tint still applies c.
        val currentColor = if (loadingMode4H5 != -1) color else colorId
        val colorFilter = createColorFilter(currentColor)
        // The ** path matches every layer, so the filter tints the whole animation.
        val keyPath = KeyPath("**")
        anim?.addValueCallback(keyPath, LottieProperty.COLOR_FILTER, colorFilter)
    }

    /**
     * Wraps a SimpleColorFilter for the given color in a constant value callback; it never returns
     * null despite the nullable type.
     */
    fun createColorFilter(color: Int): LottieValueCallback<ColorFilter>? {
        val filter = com.airbnb.lottie.SimpleColorFilter(color)
        return LottieValueCallback<ColorFilter>(filter)
    }

    /**
     * Refreshes the slot first so a skin change picks the right file, builds the scale view on
     * demand and hides the others only at that moment, then sets its progress by hand instead of
     * playing it.
     */
    fun updateScale(scaleRate: Float) {
        updateStyleIndex()
        var scaleAni = currentScaleAni
        if (scaleAni == null) {
            scaleAni = createAnimView(currentScaleAniRes)
            if (LoadingConfig.isEnabled()) {
                updateV20Skin(scaleAni)
            }
            currentScaleAni = scaleAni
            showOnly(scaleAni)
        }
        if (scaleAni.getVisibility() != VISIBLE) {
            scaleAni.setVisibility(VISIBLE)
        }
        // Changes below 0.01 are dropped: from 0.50, a rate of 0.505 is ignored while 0.52 is
        // applied and remembered.
        val delta = abs(scaleRate - scaleProgress)
        if (delta >= 0.01f) {
            scaleProgress = scaleRate
            scaleAni.setProgress(scaleProgress)
        }
        // v20 style: hide the normal animation while scaling
        if (LoadingConfig.isEnabled() && currentNormalAni != null && currentNormalAni!!.getVisibility() == VISIBLE) {
           currentNormalAni?.setVisibility(INVISIBLE)
        }
    }

    /**
     * Refreshes the slot, then does nothing if the normal view is already visible and running, so
     * repeated calls do not restart it; otherwise it hides the other views and plays this one.
     */
    fun startLoading() {
        updateStyleIndex()
        val normalAni = ensureNormalAni()
        if (normalAni.getVisibility() == VISIBLE && normalAni.isAnimating()) {
            if (DebugLog.isDebugEnabled()) {
                DebugLog.logDebugWithPrefix("KG11LoadingKSignView", "startLoading already")
            }
            return
        }
        if (DebugLog.isDebugEnabled()) {
            DebugLog.logDebugWithPrefix("KG11LoadingKSignView", "startLoading")
        }
        showOnly(normalAni)
        normalAni.playAnimation()
    }

    /**
     * Does not refresh currentIndex and uses slot 8 whatever LoadingConfig says, with the same
     * already-running guard as startLoading.
     */
    fun startPageLoadingV20() {
        val normalAni = ensurePageLoadAni()
        if (normalAni.getVisibility() == VISIBLE && normalAni.isAnimating()) {
            if (DebugLog.isDebugEnabled()) {
                DebugLog.logDebugWithPrefix("KG11LoadingKSignView", "startPageLoadingV20 already")
            }
            return
        }
        if (DebugLog.isDebugEnabled()) {
            DebugLog.logDebugWithPrefix("KG11LoadingKSignView", "startPageLoadingV20")
        }
        showOnly(normalAni)
        normalAni.playAnimation()
    }

    /**
     * The value is always stored, but only outside v20 does it switch views: true plays the slow
     * animation, false stops all.
     */
    var delayState = false
        set(useDelay) {
            field = useDelay
            if (!LoadingConfig.isEnabled()) {
                switchViewByState(useDelay)
            }
        }

    /**
     * Acts only with LoadingConfig enabled and tints the built normal, scale and page-load views
     * but not the slow one; in H5 mode the color is also kept for views built later.
     */
    fun setColor(color: Int) {
        if (LoadingConfig.isEnabled()) {
            if (loadingMode4H5 != -1) {
                this.color = color
            }
            currentNormalAni?.let { applyColorFilter(it, color) }
            currentScaleAni?.let { applyColorFilter(it, color) }
            currentV20PageLoadAni?.let { applyColorFilter(it, color) }
        }
    }

    fun getFixedSkinType(): Int {
        return fixedSkinType
    }

    /**
     * Takes effect at the next updateStyleIndex call, such as from startLoading or updateSkin. The
     * value becomes the base slot, so it must be a valid LOTTIE_FILES index, with one more slot
     * after it if the slow view is used.
     */
    fun setFixedSkinType(fixedSkinType: Int) {
        this.fixedSkinType = fixedSkinType
    }

    /**
     * Only recomputes the slot; built views keep their file and tint until a start or scale call
     * uses the new slot.
     */
    override fun updateSkin() {
        updateStyleIndex()
    }
}
