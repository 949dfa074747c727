/*
 * Resizes the metronome screen in place. apply reads the current configuration, classifies the
 * screen as tablet or phone and as landscape or portrait, and gets one scale factor from
 * computeScale. It multiplies most dp sizes, margins and text sizes by that factor and writes the
 * results back to the views in Targets and to a few views found by id. Phone scales fall between
 * 0.86 and 1. Tablet scales reach at most 1.3 and are also capped by device width. No result is
 * stored between calls, so each call recomputes every value from the configuration.
 */
package com.zaltatro.android.musicscore.metronome

import android.content.Context
import android.content.res.Configuration
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.font.ManropeExtraBoldTypeface
import app.metronome.ui.dpToPixelsInt
import com.zaltatro.android.R
import app.util.DisplayUtils
import com.zaltatro.common.utils.SystemUtils
import kotlin.math.min

/**
 * Metronome 画面尺寸和间距的适配：
 * 主要解决平板和横屏的样式适配问题。
 */
class MetronomeLayoutHelper(
    private val rootView: View,
    private val targets: Targets,
) {

    // 需要调整尺寸的视图
    data class Targets(
        val dialView: MetronomeDialView,
        val bpmView: TextView,
        val toneButton: TextView,
        val beatsContainer: MetronomeBeatProgressView,
        val contentView: LinearLayout,
        val visualArea: FrameLayout,
        val bpmRow: LinearLayout,
        val bottomControls: FrameLayout,
        val playButton: MetronomePlayButtonView,
        val beatButton: MetronomeControlCardView,
        val tapButton: MetronomeControlCardView,
    )

    companion object ScreenScale {

        /**
         * Any one of four checks marks a tablet: either DisplayUtils check, a configured smallest
         * width of at least 600dp, or a shorter side of at least 600dp computed from raw pixels
         * and density.
         */
        fun isTablet(context: Context) = DisplayUtils.isLargeDevice() ||
                DisplayUtils.isWidthOverThreshold() ||
                context.resources.configuration.smallestScreenWidthDp >= 600 ||
                context.resources.displayMetrics.run {
                    min(
                        widthPixels / density,
                        heightPixels / density,
                    )
                } >= 600f

        // 手机按屏幕高度缩小；平板按最短边放大，并受设备宽度限制
        private fun computeScale(
            context: Context,
            isTablet: Boolean,
        ): Float {
            val resources = context.resources
            val metrics = resources.displayMetrics
            val heightDp = metrics.heightPixels / metrics.density
            // On a phone, a 640dp-high screen gives 640/720 ≈ 0.89. Anything under about 619dp
            // bottoms out at 0.86, and 720dp or taller stays at 1.
            if (!isTablet) return (heightDp / 720f).coerceIn(0.86f, 1f)
            val smallestWidth = resources.configuration.smallestScreenWidthDp
            // Takes the shortest of the configured smallest width, the current width and the
            // height. The pixel width is used when the configured smallest width is zero or less.
            val screenWidth = minOf(
                smallestWidth.takeIf { it > 0 }?.toFloat() ?: (metrics.widthPixels / metrics.density),
                metrics.widthPixels / metrics.density,
                heightDp,
            )
            // Linear ramp from 1.0 at 600dp to 1.3 at 800dp; a 700dp shortest side gives 1 +
            // 100/200 × 0.3 = 1.15.
            val resourceScale = (1f + (screenWidth - 600f) / 200f * 0.3f).coerceIn(1f, 1.3f)
            val deviceWidth = SystemUtils.getScreenWidth(context).toFloat()
            // Compares the device width with 780dp converted to pixels. The smaller of the two
            // values wins, so resourceScale 1.15 on a 702dp-wide device gives closeness 0.9 and a
            // final scale of 0.9, below 1 even on a tablet.
            val closeness = deviceWidth / SystemUtils.dpToPx(780f)
            return minOf(resourceScale, closeness)
        }
    }

    /**
     * 按屏幕类型、方向和缩放比例调整各视图的尺寸与间距
     */
    fun apply() {
        val ctx = rootView.context
        val isTablet = ScreenScale.isTablet(ctx)
        val isLandscape = ctx.resources.configuration.orientation ==
                Configuration.ORIENTATION_LANDSCAPE
        val density = ctx.resources.displayMetrics.density
        val heightDp = ctx.resources.displayMetrics.heightPixels / density
        // Tablet paddings and margins written as plain dp, such as the 28dp bottom padding, skip
        // this factor.
        val s = computeScale(ctx, isTablet)
        // A 1000dp-high tablet gets 440dp in portrait or 300dp in landscape before scaling. Phones
        // keep 0 because their visual area is sized by weight instead.
        val phoneTwistVisualHeightDp = if (!isTablet) {
            0f
        } else {
            (if (isLandscape) {
                (heightDp * 0.30f).coerceIn(240f, 330f)
            } else {
                (heightDp * 0.44f).coerceIn(360f, 560f)
            }) * s
        }
        // Phones under 700dp high get a scaled bottom padding and a smaller bpm row margin.
        val isCompactPhone = !isTablet && heightDp < 700f
        //根据屏幕大小来决定横向间距
        val horizontalPaddingPx = if (isTablet) {
            // 平板横屏时两侧 padding 更宽
            dpToPixelsInt(ctx, if (isLandscape) 56f else 40f)
        } else {
            dpToPixelsInt(ctx, 25f)
        }
        //底部间距，跟横向间距类似
        val bottomPaddingPx = if (isTablet) {
            dpToPixelsInt(ctx, 28f)
        } else if (isCompactPhone) {
            // Since s is at most 1 on phones, a 640dp-high screen gets about 0.89 × 40 ≈ 35.6dp.
            dpToPixelsInt(ctx, s * 40f)
        } else {
            dpToPixelsInt(ctx, 40f)
        }
        targets.contentView.setPadding(horizontalPaddingPx, 0, horizontalPaddingPx, bottomPaddingPx)
        // 最小高度为 330dp 乘以缩放比例
        targets.visualArea.minimumHeight = dpToPixelsInt(ctx, 330f * s)
        // 平板使用固定高度，手机按权重分配高度
        (targets.visualArea.layoutParams as LinearLayout.LayoutParams).apply {
            if (isTablet) {
                height = dpToPixelsInt(ctx, phoneTwistVisualHeightDp)
                weight = 0f
            } else {
                height = 0
                weight = 1f  // 抢走所有剩余空间
            }
        }.also { targets.visualArea.layoutParams = it }
        (targets.beatsContainer.layoutParams as LinearLayout.LayoutParams).apply {
            height = dpToPixelsInt(ctx, 60f * s)
            // 平板使用固定间距（横屏 20dp，竖屏 28dp），手机按缩放比例
            topMargin = if (isTablet) dpToPixelsInt(ctx, if (isLandscape) 20f else 28f)
            else
                dpToPixelsInt(ctx, 12f * s)
        }.also {
            targets.beatsContainer.layoutParams = it
        }
        targets.beatsContainer.setLayoutScale(s)
        (targets.bpmRow.layoutParams as LinearLayout.LayoutParams).apply {
            width = dpToPixelsInt(ctx, 222f * s)
            height = dpToPixelsInt(ctx, 86f * s)
            // Tablet margins scale with s, while phone margins stay fixed dp.
            topMargin = when {
                isTablet && isLandscape -> dpToPixelsInt(ctx, 12f * s)
                isTablet -> dpToPixelsInt(ctx, 16f * s)
                isCompactPhone -> dpToPixelsInt(ctx, 4f)
                else -> dpToPixelsInt(ctx, 8f)
            }
            gravity = Gravity.CENTER_HORIZONTAL
        }.also { targets.bpmRow.layoutParams = it }
        // Resets any vertical offset, so the margin alone positions the row.
        targets.bpmRow.translationY = 0f
        (targets.bottomControls.layoutParams as LinearLayout.LayoutParams).apply {
            // Tablets get a fixed scaled width, centred by the gravity below; phones span the full
            // width.
            width = if (isTablet) {
                dpToPixelsInt(ctx, (if (isLandscape) 520f else 480f) * s)
            } else {
                ViewGroup.LayoutParams.MATCH_PARENT
            }
            height = dpToPixelsInt(ctx, 75f * s)
            topMargin = if (isTablet) {
                dpToPixelsInt(ctx, if (isLandscape) 18f else 24f)
            } else {
                dpToPixelsInt(ctx, 40f * s)
            }
            gravity = Gravity.CENTER_HORIZONTAL
        }.also { targets.bottomControls.layoutParams = it }

        setViewSize(ctx, targets.playButton, 75f * s, 75f * s)


        setViewSize(ctx, targets.beatButton, 80f * s, 55f * s)
        setViewSize(ctx, targets.tapButton, 80f * s, 55f * s)

        // These views are looked up by id instead of through Targets; setViewSize returns early
        // when a lookup gives null.
        setViewSize(ctx, rootView.findViewById<View>(R.id.btn_metronome_bpm_minus), 40f * s, 40f * s)
        setViewSize(ctx, rootView.findViewById<View>(R.id.btn_metronome_bpm_plus), 40f * s, 40f * s)

        setViewSize(ctx, rootView.findViewById<View>(R.id.ll_metronome_bpm_value_group), 110f * s, 86f * s)
        setViewSize(ctx, targets.bpmView, 110f * s, 66f * s)

        setViewHeight(ctx, targets.toneButton, 25f * s)
        setViewMinWidth(ctx, targets.toneButton, 69f * s)
        // DIP text sizes ignore the user's font scale setting, unlike SP, so text grows only with
        // s.
        targets.toneButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f * s)
        rootView.findViewById<TextView>(R.id.tv_metronome_bpm_label)
            ?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f * s)
        targets.bpmView.typeface = ManropeExtraBoldTypeface.getInstance().typeface
        targets.bpmView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 55f * s)

        targets.dialView.setLayoutScale(s)
    }

    private fun setViewHeight(
        context: Context,
        view: View?,
        heightDp: Float,
    ) {
        // Writes the same value to the layout height and to minimumHeight. A view without layout
        // params keeps both unchanged.
        view ?: return
        view.layoutParams?.apply {
            height = dpToPixelsInt(context, heightDp)
        }?.also { lp ->
            view.minimumHeight = dpToPixelsInt(context, heightDp)
            view.layoutParams = lp
        }
    }
    private fun setViewMinWidth(
        context: Context,
        view: View?,
        minWidthDp: Float,
    ) {
        view ?: return
        // Only minimumWidth changes; the layout width stays as it was.
        dpToPixelsInt(context, minWidthDp)
            .let {
                view.minimumWidth = it
            }
    }

    private fun setViewSize(
        context: Context,
        view: View?,
        widthDp: Float,
        heightDp: Float,
    ) {
        view ?: return
        // Views without layout params are skipped rather than given new ones.
        view.layoutParams ?: return
        view.layoutParams?.apply {
            width = dpToPixelsInt(context, widthDp)
            height = dpToPixelsInt(context, heightDp)
        }?.also { lp ->
            view.layoutParams = lp
        }
    }
}
