/*
 * Provides the hooks that attach a PageImageDetector to an activity's decor view or a fragment's
 * root view when the page is created, and that detach it when the page is destroyed. Every hook
 * first reads isEnabled, which is computed once and also switches ListenerGroup. A detector is
 * attached only when the view already carries an Int page id under PAGE_TAG_KEY_PAGE. It is stored
 * on the view under PAGE_TAG_KEY_DETECTOR, which keeps it referenced and lets an enclosing
 * detector skip that subtree.
 */
package app.velvorix

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.zaltatro.common.base.AbsFrameworkActivity
import com.zaltatro.common.base.AbsFrameworkFragment
import com.zaltatro.common.config.ConfigKey
import com.zaltatro.common.utils.KGLog
import config.ConfigPicker
import detect.DetectConfig
import listener.ListenerGroup
import lazyinit.LazyFactory

object VelvoRixUtil {

    private const val PAGE_TAG_KEY_PAGE = 805306114
    internal const val PAGE_TAG_KEY_DETECTOR = 805306117

    // 仅在菜单打开时才检测的Fragment类名
    private var fragmentClassName = ""

    /**
     * Compares the full class name with fragmentClassName; PageImageDetector uses the result to
     * tie scans to the menu's open state.
     */
    @JvmStatic
    fun isMenuFragment(fragment: AbsFrameworkFragment) = fragment.javaClass.name == fragmentClassName

    @JvmStatic
    fun getImageDrawable(imageView: ImageView): Drawable? {
        return try {
            // Reads ImageView's private mDrawable field by reflection; any exception is logged and
            // yields null, which detectDrawable ignores.
            val drawableField = ImageView::class.java.getDeclaredField("mDrawable")
            drawableField.isAccessible = true
            drawableField.get(imageView) as? Drawable?
        } catch (e: Exception) {
            if (KGLog.loggingActive) {
                KGLog.logInfoWithTag("VelvoRixUtil", e.message)
            }
            null
        }
    }

    /**
     * Evaluated on the first read of isEnabled, so the decision and the ListenerGroup switch then
     * hold for this object's life.
     */
    private val enabledState = LazyFactory.create {
        computeEnabled()
    }

    @JvmStatic
    val isEnabled get() = enabledState.value

    private fun computeEnabled(): Boolean {
        // Enabled when the config picker for this key reports picked, or when DetectConfig is
        // enabled.
        val enabled = ConfigPicker(ConfigKey("listen.sample.image_expose.sample"), 10_000).isPicked() ||
                DetectConfig.enabled()
        ListenerGroup.setEnabled(enabled)
        return enabled
    }

    @JvmStatic
    fun onActivityCreate(activity: AbsFrameworkActivity) {
        if (!isEnabled) {
            return
        }
        val pageName = activity.javaClass.simpleName
        activity.window?.decorView?.let {
            val pageId = it.getTag(PAGE_TAG_KEY_PAGE) as? Int

            // Without an Int page id, the activity gets no detector.
            pageId?.let { id ->
                it.setTag(PAGE_TAG_KEY_DETECTOR, PageImageDetector(pageName, id.toString(), it, null, activity))
                if (KGLog.loggingActive) {
                    KGLog.logInfoWithTag("VelvoRixUtil", "onActivityCreate in activity, page:[$pageName:$id]")
                }
            }
        }
    }

    @JvmStatic
    fun onActivityDestroy(activity: AbsFrameworkActivity) {
        if (!isEnabled) {
            return
        }
        val pageName = activity.javaClass.simpleName
        activity.window?.decorView?.let {
            val pageId = it.getTag(PAGE_TAG_KEY_PAGE) as? Int

            pageId?.let { id ->
                it.getTag(PAGE_TAG_KEY_DETECTOR)?.let { detector -> (detector as? PageImageDetector)?.reset() }
                it.setTag(PAGE_TAG_KEY_DETECTOR, null)
                if (KGLog.loggingActive) {
                    KGLog.logInfoWithTag("VelvoRixUtil", "onActivityDestroy in activity, page:[$pageName:$id]")
                }
            }
        }
    }

    @JvmStatic
    fun onFragmentCreate(fragment: AbsFrameworkFragment) {
        if (!isEnabled) {
            return
        }
        val pageName = fragment.javaClass.simpleName
        // fragment.view must already exist when this hook runs; if it is null, no detector is
        // created.
        fragment.view?.let {
            val pageId = it.getTag(PAGE_TAG_KEY_PAGE) as? Int

            pageId?.let { id ->
                it.setTag(PAGE_TAG_KEY_DETECTOR, PageImageDetector(pageName, id.toString(), it, fragment, null))
                if (KGLog.loggingActive) {
                    KGLog.logInfoWithTag("VelvoRixUtil", "onFragmentCreate in fragment, page:[$pageName:$id]")
                }
            }
        }
    }

    @JvmStatic
    fun onFragmentDestroy(fragment: AbsFrameworkFragment) {
        if (!isEnabled) {
            return
        }
        val pageName = fragment.javaClass.simpleName
        fragment.view?.let {
            val pageId = it.getTag(PAGE_TAG_KEY_PAGE) as? Int

            pageId?.let { id ->
                it.getTag(PAGE_TAG_KEY_DETECTOR)?.let { detector -> (detector as? PageImageDetector)?.reset() }
                it.setTag(PAGE_TAG_KEY_DETECTOR, null)
                if (KGLog.loggingActive) {
                    KGLog.logInfoWithTag("VelvoRixUtil", "onFragmentDestroy in fragment, page:[$pageName:$id]")
                }
            }
        }
    }
}
