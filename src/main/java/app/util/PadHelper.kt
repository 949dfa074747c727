/*
 * Adjusts view widths for tablet layouts: in landscape, views get a fraction of the content width,
 * and otherwise their width returns to MATCH_PARENT. The async entry posts to the main thread,
 * checks for a large device, then hands off to refreshPadLayoutWidth, which checks fragment state
 * and orientation before choosing setViewsWidth or resetViewsWidth. Every method first offers its
 * arguments to SwordProxy with a fixed id and returns early when the result is supported, so the
 * rest of its body then never runs.
 */
package app.util

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.zaltatro.common.utils.KGLog
import com.zaltatro.common.utils.ThreadUtils2
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordProxyResult
import com.tencent.qqmusic.sword.SwordSwitches
import kotlin.jvm.JvmStatic

object PadHelper {
    /**
     * 按内容宽度的比例计算像素宽度
     *
     * @param dp 宽度比例
     */
    @JvmStatic
    fun dpToPx(dp: Float): Int {
        // When the hook supports the call, its result is cast to Int and replaces the computed
        // width.
        if (SwordSwitches.switches1 != null) {
            val result: SwordProxyResult = SwordProxy.proxy1Arg(dp, null, 46961173113869L)
            if (result.isSupported) {
                return result.result as Int
            }
        }
        // Treats dp as a fraction, rounding half up: content width 1001 and dp 0.5 give 500.5 +
        // 0.5, so 501.
        return (DisplayUtils.getContentWidth() * dp + 0.5f).toInt()
    }

    /**
     * 初始化View的宽度
     *
     * @param views     要设置的views
     * @param widthInPx px单位的宽度
     */
    @JvmStatic
    fun setViewsWidth(views: List<View>?, widthInPx: Int) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(views, widthInPx, null, 46948288211978L).isSupported) {
            return
        }
        // Zero or negative widths are ignored, so views keep their current width.
        if (widthInPx <= 0) {
            return
        }
        if (views == null) {
            return
        }
        if (views.isEmpty()) {
            return
        }
        for (view in views) {
            setViewWidth(view, widthInPx)
        }
    }

    @JvmStatic
    fun refreshPadLayoutWidth(
        fragment: Fragment?, views: List<View>?,
        percent: Float
    ) {
        if (SwordSwitches.switches1 != null
            && SwordProxy.proxy3Arg(fragment, views, percent, null, 46965468081166L).isSupported
        ) {
            return
        }
        // The fragment must be added and not detached; otherwise no view is touched.
        if (fragment == null) {
            return
        }
        if (!fragment.isAdded) {
            return
        }
        if (fragment.isDetached) {
            return
        }
        val isLand = DisplayUtils.isLandscapePad()
        if (KGLog.isDebugEnabled()) {
            KGLog.logDebugWithPrefix(
                "PadHelper",
                "refreshPadLayoutWidth: percent $percent, isLand $isLand"
            )
        }
        // Landscape narrows views to the computed fraction; portrait restores full width.
        if (isLand) {
            setViewsWidth(views, dpToPx(percent))
        } else {
            resetViewsWidth(views)
        }
    }

    @JvmStatic
    fun resetViewsWidth(views: List<View>?) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(views, null, 46956878146572L).isSupported) {
            return
        }
        if (views == null) {
            return
        }
        if (views.isEmpty()) {
            return
        }
        for (view in views) {
            if (view == null) {
                continue
            }
            // Views without layout params are skipped rather than given new ones.
            val layoutParams = view.layoutParams ?: continue
            // -1 is MATCH_PARENT, undoing any width set by setViewsWidth.
            layoutParams.width = -1
            view.requestLayout()
        }
    }

    private fun setViewWidth(view: View?, widthInPx: Int) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(view, widthInPx, this, 46952583179275L).isSupported) {
            return
        }
        if (view == null) {
            return
        }
        val layoutParams = view.layoutParams ?: return
        layoutParams.width = widthInPx
        // Without requestLayout the changed params would not be laid out again.
        view.requestLayout()
    }

    @JvmStatic
    fun refreshPadLayoutWidthAsync(
        fragment: Fragment?, views: List<View>?,
        percent: Float
    ) {
        if (SwordSwitches.switches1 != null
            && SwordProxy.proxy3Arg(fragment, views, percent, null, 46969763048463L).isSupported
        ) {
            return
        }
        // Both must be non-null before posting; fragment state is checked only later, when the
        // posted block runs, since it may change meanwhile.
        if (fragment == null || views == null) {
            return
        }
        ThreadUtils2.runOnMainThread {
            refreshPadLayoutWidthWhenLand(percent, fragment, views)
        }
    }

    private fun refreshPadLayoutWidthWhenLand(
        percent: Float,
        fragment: Fragment, allViews: List<View>
    ) {
        if (SwordSwitches.switches1 != null
            && SwordProxy.proxy3Arg(percent, fragment, allViews, null, 46974058016264L).isSupported
        ) {
            return
        }
        if (KGLog.isDebugEnabled()) {
            KGLog.logDebugWithPrefix(
                "PadHelper",
                "runRefreshPadLayoutWidthWhenPadLand: isPadForNewUI "
                        + DisplayUtils.isLargeDevice() + ", isLand " + DisplayUtils.isLandscapePad()
                        + ", percent " + percent
            )
        }
        // Only large devices proceed; orientation is decided afterwards in refreshPadLayoutWidth,
        // so large devices in portrait get their widths reset.
        if (!DisplayUtils.isLargeDevice()) {
            return
        }
        refreshPadLayoutWidth(fragment, allViews, percent)
    }
}
