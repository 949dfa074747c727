/*
 * Serves as an activity's root content view: it reports each finished draw to a registered
 * callback and sets up the window's system bars when attached. A config switch, read once and
 * cached in the companion, picks between two bar set-ups. One is edge-to-edge with transparent
 * bars. The other uses translucent navigation, which is dropped under gesture navigation on attach
 * and restored when window focus changes. The view must be built with an Activity context, since
 * the window is reached by casting it.
 */
package com.zaltatro.android.app.arkunit.activity

import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import com.zaltatro.boot.app.ICalnoNex
import com.zaltatro.common.config.ConfigMiniManager
import com.zaltatro.common.widget.base.NavigationBarCompat
import com.zaltatro.common.widget.base.WaterFallCompat
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordProxyResult
import com.tencent.qqmusic.sword.SwordSwitches
import kotlin.Lazy

class ArkContentView(context: Context) : FrameLayout(context), ICalnoNex.RootView {

    private var drawCallback: (() -> Unit)? = null

    /**
     * Only one callback is kept: a new call replaces the old one, and null removes it.
     */
    override fun whenReady(callback: (() -> Unit)?) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(callback, this, 476741376526L).isSupported) {
            return
        }
        this.drawCallback = callback
    }

    override fun dispatchDraw(canvas: Canvas) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(canvas, this, 489626278921L).isSupported) {
            return
        }
        super.dispatchDraw(canvas)
        // The callback runs after the children are drawn and stays registered, so it fires on
        // every draw pass, not just the first.
        drawCallback?.invoke()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isGestureAdjustEnabled()) {
            val window = (context as Activity).window
            WaterFallCompat.readCutoutInsets(window)
            applyImmersiveWindow(window)
        } else {
            val window = (context as Activity).window
            NavigationBarCompat.setTranslucentNavigation(window)
            WaterFallCompat.readCutoutInsets(window)
            if (NavigationBarCompat.isGestureNavigation()) {
                // Under gesture navigation, the translucent flag set just above is cleared again;
                // onWindowFocusChanged adds it back.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            }
        }
    }

    private fun applyImmersiveWindow(window: Window) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(window, this, 485331311624L).isSupported) {
            return
        }
        // The translucent flags are cleared so the bar colours set below take effect;
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the window paint those colours.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        val isFullScreenGesture = NavigationBarCompat.isGestureNavigation()
        val isAndroid11Plus = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R

        if (isFullScreenGesture && isAndroid11Plus) {
            // On Android 11 and later with gesture navigation, content is laid out behind both
            // bars, which are made transparent with no contrast scrim.
            window.setDecorFitsSystemWindows(false)
            window.setStatusBarColor(Color.TRANSPARENT)
            window.setNavigationBarColor(Color.TRANSPARENT)
            window.setStatusBarContrastEnforced(false)
            window.setNavigationBarContrastEnforced(false)
            return
        }

        window.setStatusBarColor(Color.TRANSPARENT)
        val decorView = window.decorView
        var flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        if (isFullScreenGesture) {
            flags = flags or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            window.setNavigationBarColor(Color.TRANSPARENT)
        }
        // The flags are ORed into the existing visibility, so bits already set are kept. Content
        // extends under the status bar, and under the navigation bar only with gesture navigation.
        decorView.systemUiVisibility = decorView.systemUiVisibility or flags
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(hasWindowFocus, this, 481036343823L).isSupported) {
            return
        }
        super.onWindowFocusChanged(hasWindowFocus)
        if (!isGestureAdjustEnabled() && NavigationBarCompat.isGestureNavigation()) {
            val window = (context as Activity).window
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        }
    }

    companion object {
        /**
         * Computed once on first access, without locking, so config changes after that are not
         * seen.
         */
        private val adjustNavigationGesture: Lazy<Boolean> = lazy(LazyThreadSafetyMode.NONE) {
            readNavigationGestureSwitch()
        }

        private fun readNavigationGestureSwitch(): Boolean {
            if (SwordSwitches.switches1 != null) {
                val p: SwordProxyResult = SwordProxy.proxy0Arg(null, 493921246218L)
                if (p.isSupported) return p.result as Boolean
            }
            // A missing key defaults to 1, so adjustment is on unless the value is 0 or below.
            return ConfigMiniManager.getInstance().getInt("listen.switchparam.adjust_navigation_gesture", 1) > 0
        }

        fun isGestureAdjustEnabled(): Boolean {
            if (SwordSwitches.switches1 != null) {
                val p: SwordProxyResult = SwordProxy.proxy0Arg(this, 472446409229L)
                if (p.isSupported) return p.result as Boolean
            }
            return adjustNavigationGesture.value
        }
    }
}
