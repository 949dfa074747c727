/*
 * Wraps a ViewPagerFrameworkDelegate for one KGFragmentActivity and forwards key events, lifecycle
 * callbacks and state saving to it. attachDelegate must run before any other instance member,
 * because it fills the lateinit root view and delegate that they all read. Calling them earlier
 * throws UninitializedPropertyAccessException. The companion installs a fragment exception
 * listener and a view factory once per process.
 */
package app.boot

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.KGFragmentExpHandler
import app.view.creator.CompositeViewCreator
import com.zaltatro.android.app.boot.FrameworkContentView
import com.zaltatro.common.base.AbsFrameworkFragment
import com.zaltatro.common.base.ViewPagerFrameworkDelegate
import com.zaltatro.common.base.uiframe.FragmentViewFactory
import com.zaltatro.common.config.CommonConfigKeys
import com.zaltatro.common.utils.AssertUtils
import com.zaltatro.common.utils.DebugLog
import com.zaltatro.crash.KGUncaughtHandler
import com.zaltatro.page.framework.KGFragmentActivity
import config3.ConfigManager2

class FrameworkViewController(private val activity: KGFragmentActivity) {
    private lateinit var rootView: FrameworkContentView
    private lateinit var delegate: ViewPagerFrameworkDelegate

    /**
     * A null fragment passes through the nullable cast, while a fragment of another type throws
     * ClassCastException.
     */
    val currentFragment: AbsFrameworkFragment?
        get() = delegate.currentFragment as AbsFrameworkFragment?

    val isDelegateActive: Boolean
        get() = delegate.isSideMenuShowing

    val canGoBack: Boolean
        get() = delegate.isNPlayerShowing

    private fun createContentView(): FrameworkContentView {
        val contentView = FrameworkContentView(this.activity)
        // Landscape stays enabled when the config holds no value for padLandEnable, since true is
        // passed as the fallback.
        contentView.setLandScapeEnable(ConfigManager2.getInstance().getBoolean(CommonConfigKeys.padLandEnable, true))

        contentView.menuCard.apply {
            setScrollDuration(500)
            // Skipped when the menu card has no content click view. Otherwise the view gets a
            // description but is hidden from accessibility services.
            contentClickView?.let {
                it.contentDescription = "关闭侧边栏"
                it.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            }
        }
        return contentView
    }

    fun getDelegate(): ViewPagerFrameworkDelegate {
        return this.delegate
    }

    fun setSlideEnabled(enabled: Boolean) {
        this.delegate.setRightMenuEnabled(enabled)
    }

    fun attachDelegate(
        deltaY: Int,
        savedInstanceState: Bundle?,
        delegateCallback: ViewPagerFrameworkDelegate.DelegateListener
    ): FrameworkContentView {
        // The root view has to exist before the delegate's initMenuCard receives it.
        // savedInstanceState is null on a first launch, and a second call replaces both fields.
        this.rootView = createContentView()
        this.delegate = ViewPagerFrameworkDelegate(deltaY, this.activity, delegateCallback)
        this.delegate.initMenuCard(this.rootView, savedInstanceState)
        return this.rootView
    }

    fun dispatchKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Returns false without asking onKeyDown2 while the delegate's container is unbound, so
        // the key is left unconsumed.
        return this.delegate.isContainerBound && this.delegate.onKeyDown2(keyCode, event)
    }

    fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return this.delegate.dispatchKeyLongPress(keyCode, event)
    }

    fun onKeyShortcut(keyCode: Int, repeatCount: Int, event: KeyEvent?): Boolean {
        return this.delegate.dispatchKeyMultiple(keyCode, repeatCount, event)
    }

    fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        return this.delegate.dispatchKeyUp(keyCode, event)
    }

    fun onResume() {
        this.delegate.prepareFragment()
    }

    fun onPause() {
        this.delegate.updateStatusBar()
    }

    fun onSaveState(outState: Bundle) {
        this.delegate.saveInstanceState(outState)
    }

    fun getRootView(): FrameworkContentView {
        return this.rootView
    }

    fun onDestroy() {
        this.delegate.applyMaskShadow()
    }

    companion object {
        /**
         * Stays true for the rest of the process, so later calls skip both registrations.
         */
        private var sInitialized = false

        // Runs only once per process.
        @JvmStatic
        fun installGlobalHandler() {
            if (!sInitialized) {
                sInitialized = true

                KGFragmentExpHandler.getInstance().setFragmentExpListener {
                    reportException(it)
                }

                CompositeViewCreator.getInstance().apply {
                    addCreator(FragmentViewFactory.getInstance())
                }
            }
        }

        private fun reportException(e: Exception) {
            // With logging active, the exception is printed and handed to
            // AssertUtils.failWithCause. Otherwise it goes to the crash reporter with onExp as the
            // second argument.
            if (DebugLog.isLoggingActive) {
                e.printStackTrace()
                AssertUtils.failWithCause("", e)
            } else {
                KGUncaughtHandler.sendCrashToBugTree(e, "onExp")
            }
        }
    }
}
