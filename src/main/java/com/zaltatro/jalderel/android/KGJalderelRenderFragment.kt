/*
 * Shows a Kuikly render page inside a DialogFragment whose window size, gravity, theme, dim and
 * animation come from a router URL or router info. The static show helpers build the fragment with
 * its arguments, call configDialog to turn the router container into a DialogConfig, and then show
 * it synchronously. onCreateDialog later reads that config to build and size the window.
 * Lifecycle, picture-in-picture and render callbacks are forwarded to one
 * JalderelRenderFragmentDelegate. Module and view registration for the render engine goes through
 * JalderelInitializer, plus two local views.
 */
package com.zaltatro.jalderel.android

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.annotation.RequiresApi
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.norroria.JalderelInitializer
import host.NetworkLogHolder
import com.google.gson.Gson
import com.zaltatro.common.R
import com.zaltatro.common.utils.SystemUtils
import com.zaltatro.common.widget.KGLoadingViewHelper
import com.zaltatro.jalderel.android.widget.KKLottieAnimationView
import com.zaltatro.jalderel.android.widget.KKStarLevelView
import com.tencent.kuikly.core.render.android.IKuiklyRenderExport
import com.tencent.kuikly.core.render.android.expand.KuiklyRenderViewDelegatorDelegate
import com.lordaren.jalderel.common.knative.data.JalderelRouterInfo
import com.lordaren.jalderel.common.knative.data.JalderelRouterInfo.Container
import com.lordaren.jalderel.common.knative.data.isDimBehind
import com.lordaren.jalderel.common.knative.data.resolveAnim
import com.lordaren.jalderel.common.knative.data.resolveGravity
import com.lordaren.jalderel.common.knative.data.resolveHWeight
import com.lordaren.jalderel.common.knative.data.resolveWWeight
import com.lordaren.jalderel.common.knative.jalderel.delegate.JalderelRenderFragmentDelegate
import app.brilarex.JalderelNativeMgr
import app.util5.isPortrait
import app.log.JalderelLogger

class KGJalderelRenderFragment : DialogFragment(), KuiklyRenderViewDelegatorDelegate {

    /**
     * 业务适用的容器参数列表
     *
     * @property themeResId 主题ID
     * @property margin Margin
     * @property width 宽度
     * @property height 高度
     * @property gravity 停靠位置
     * @property windowAnimations 动画资源ID
     * @property dimBackground 是否变暗背景
     * @property dimAmount 背景变暗程度
     * @property cancelable 是否可取消
     * @property canceledOnTouchOutside 是否可在外部区域点击相应取消操作
     */
    class DialogConfig {
        @JvmField
        var themeResId: Int = 0
        @JvmField
        var margin: Int = 0
        @JvmField
        var width: Int = 0
        @JvmField
        var height: Int = 0
        @JvmField
        var gravity: Int = 0
        @JvmField
        var windowAnimations: Int = 0
        @JvmField
        var dimBackground: Boolean = false
        @JvmField
        var dimAmount: Float = 0f
        @JvmField
        var cancelable: Boolean = false
        @JvmField
        var canceledOnTouchOutside: Boolean = false

        fun setDimAmount(dimAmount: Float) = apply {
            this.dimAmount = dimAmount
        }

        /**
         * Returns Unit rather than the config, so unlike most setters here it cannot be chained.
         */
        fun setWindowAnimations(windowAnimations: Int) {
            this.windowAnimations = windowAnimations
        }

        fun setMargin(margin: Int) = apply {
            this.margin = margin
        }

        fun setCancelable2(cancelable: Boolean) = apply {
            this.cancelable = cancelable
        }

        fun setCanceledOnTouchOutside(canceledOnTouchOutside: Boolean) = apply {
            this.canceledOnTouchOutside = canceledOnTouchOutside
        }

        fun setDimBackground(dimBackground: Boolean) = apply {
            this.dimBackground = dimBackground
        }

        fun setGravity(gravity: Int) {
            this.gravity = gravity
        }

        /**
         * Returns Unit, which is why createDefaultConfig calls it inside apply instead of chaining
         * it.
         */
        fun setHeight(height: Int) {
            this.height = height
        }

        fun setThemeResId(themeResId: Int) = apply {
            this.themeResId = themeResId
        }

        fun setWidth(width: Int) = apply {
            this.width = width
        }

    }

    companion object {

        @JvmStatic
        fun getDialogWidth(context: Context, container: Container): Int {
            val screenSize = context.resources.displayMetrics
            var percent = resolveWWeight(container)
            val fold = SystemUtils.isFoldDevice()
            if (fold) {
                percent = container.foldWWeight
            } else if (context.isPortrait.not()) {
                percent = container.wWeightLand ?: percent
            }
            return if (percent == 1f) ViewGroup.LayoutParams.MATCH_PARENT else (screenSize.widthPixels * percent).toInt()
        }

        @JvmStatic
        fun getDialogHeight(context: Context, container: Container): Int {
            val screenSize = context.resources.displayMetrics
            var percent = resolveHWeight(container)
            val fold = SystemUtils.isFoldDevice()
            if (fold) {
                percent = container.foldHWeight
            } else if (context.isPortrait.not()) {
                percent = container.hWeightLand ?: percent
            }
            return if (percent == 1f) ViewGroup.LayoutParams.MATCH_PARENT else (screenSize.heightPixels * percent).toInt()
        }

        @JvmStatic
        fun buildTag(pageName: String?): String {
            return "Jalderel-$pageName"
        }

        private fun showFragment(activity: FragmentActivity, dialog: KGJalderelRenderFragment, jalderel: JalderelRouterInfo?, config: DialogConfig = createDefaultConfig()): KGJalderelRenderFragment {
            // Must run before show, because onCreateDialog reads the config stored here through
            // getDialogConfig.
            dialog.configDialog(activity, config, jalderel)
            try {
                val manager = activity.supportFragmentManager
                dialog.show(manager, buildTag(jalderel?.pageName))
                // Forces the pending show transaction to run now, so the dialog is attached before
                // this returns. Any exception is logged and the unshown fragment is still
                // returned.
                manager.executePendingTransactions()
            } catch (e: Exception) {
                JalderelLogger.error("RenderFragment", "showJalderelFragment failed.", e)
            }
            return dialog
        }

        /**
         * Full-screen bottom-sheet default: match-parent width and height, dimmed and cancelable
         * by back or outside touch. configDialog later overwrites width, height, theme, dim,
         * animation and gravity.
         */
        private fun createDefaultConfig() = DialogConfig().setThemeResId(R.style.JalderelBottomSheetStyle)
            .setMargin(0)
            .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
            .setDimBackground(true)
            .setDimAmount(1f)
            .setCancelable2(true)
            .setCanceledOnTouchOutside(true)
            .apply { setHeight(ViewGroup.LayoutParams.MATCH_PARENT) }

        @JvmStatic
        @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
        fun showWithUrl(context: Activity, url: String): KGJalderelRenderFragment? {
            if (context.isFinishing || context.isDestroyed) {
                JalderelLogger.d("RenderFragment", "invalid activity status.")
                return null
            }
            if (context is FragmentActivity) {
                val dialog = KGJalderelRenderFragment()
                val params = Bundle()
                params.putString("Key.JalderelRouterUrl", url)
                params.putBoolean("Params.dismissTurnLand", false)
                dialog.arguments = params
                val config = createDefaultConfig()
                val jalderelRouterInfo = JalderelNativeMgr.parseRouterInfo(url)
                return showFragment(context, dialog, jalderelRouterInfo, config)
            }
            return null
        }

        @JvmStatic
        @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
        fun showWithRouterInfo(context: Activity, jalderelRouterInfo: JalderelRouterInfo): KGJalderelRenderFragment? {
            if (context.isFinishing || context.isDestroyed) {
                JalderelLogger.d("RenderFragment", "invalid activity status.")
                return null
            }
            if (context is FragmentActivity) {
                val dialog = KGJalderelRenderFragment()
                val params = Bundle()
                // The router info is passed as JSON so it can travel in the Bundle. No config is
                // passed, so showFragment falls back to createDefaultConfig.
                params.putString("Key.JalderelRouterInfo", Gson().toJson(jalderelRouterInfo) ?: "")
                params.putBoolean("Params.dismissTurnLand", false)
                dialog.arguments = params
                return showFragment(context, dialog, jalderelRouterInfo)
            }
            return null
        }

        /**
         * Runs once when the class is first initialized, so the initializer is in place before any
         * helper or instance is used.
         */
        init {
            JalderelInitializer.init()
        }
    }

    private val delegate = JalderelRenderFragmentDelegate(this)

    /**
     * Set by configDialog. It stays null for a fragment that never went through configDialog, and
     * getDialogConfig then fills it with the default.
     */
    private var dialogConfig: DialogConfig? = null

    private lateinit var hrContainerView: ViewGroup

    private lateinit var loadingView: ViewGroup

    private var errorView: View? = null

    fun getDialogConfig(): DialogConfig = dialogConfig ?: createDefaultConfig().also {
        dialogConfig = it
    }

    /**
     * Fills every container pixel size still at -1 from the computed ratios, then picks the plain
     * pair in portrait and the fold pair in landscape. In portrait: widthPx=sWidth,
     * heightPx=sHeight, foldWidthPx=sHeight, foldHeightPx=-1. In landscape: widthPx=sHeight,
     * heightPx=-1, foldWidthPx=sWidth, foldHeightPx=sHeight. The values are written into the
     * router info's own container, so a later call with the same object keeps the first ones.
     */
    fun configDialog(context: Context, dialogConfig: DialogConfig, jalderel: JalderelRouterInfo?) {
        val container = jalderel?.container ?: Container()
        val sWidth = getDialogWidth(context, container)
        val sHeight = getDialogHeight(context, container)
        val isPortrait = context.isPortrait
        if (container.widthPx == -1) {
            container.widthPx = if (isPortrait) sWidth else sHeight
        }
        if (container.heightPx == -1) {
            container.heightPx = if (isPortrait) sHeight else -1
        }
        if (container.foldWidthPx == -1) {
            container.foldWidthPx = if (isPortrait) sHeight else sWidth
        }
        if (container.foldHeightPx == -1) {
            container.foldHeightPx = if (isPortrait) -1 else sHeight
        }
        val width = if (isPortrait) container.widthPx else container.foldWidthPx
        val height = if (isPortrait) container.heightPx else container.foldHeightPx
        dialogConfig.height = height
        dialogConfig.width = width
        JalderelLogger.d("RenderFragment", "[configDialog] portrait:$isPortrait [$width:$height] ")
        // Falls back to the bottom-sheet style whenever the theme lookup gives null.
        val themeId = NetworkLogHolder.findThemeResId(container.theme ?: "") ?: R.style.JalderelBottomSheetStyle
        dialogConfig.setThemeResId(themeId)
        dialogConfig.setDimBackground(isDimBehind(container))
        dialogConfig.setWindowAnimations(resolveAnim(container))
        dialogConfig.setGravity(resolveGravity(container))
        this.dialogConfig = dialogConfig
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        delegate.onActivityCreated(savedInstanceState)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Any exception from the delegate is logged here instead of crashing the configuration
        // change.
        try {
            delegate.onConfigurationChanged(newConfig)
        } catch (securityException: Exception) {
            JalderelLogger.error("RenderFragment", "handleConfigurationChanged failed.", securityException)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        delegate.onCreate(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialogConfig = getDialogConfig()
        // The cancel flag is set on both the Dialog and the fragment so that back presses and
        // outside touches agree.
        val dialog = Dialog(requireContext(), dialogConfig.themeResId).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setCanceledOnTouchOutside(dialogConfig.canceledOnTouchOutside)
            setCancelable(dialogConfig.cancelable)
            this@KGJalderelRenderFragment.isCancelable = dialogConfig.cancelable
            // Dim is either 0.2f or 0f, chosen only by dimBackground.
            window!!.setDimAmount(if (dialogConfig.dimBackground) 0.2f else 0f)
            window!!.decorView.setPadding(0, 0, 0, 0)
            window!!.setGravity(dialogConfig.gravity)
            // Zero means no animation was resolved, so the theme's own window animation is kept.
            if (dialogConfig.windowAnimations != 0) {
                window!!.setWindowAnimations(dialogConfig.windowAnimations)
            }
        }
        val layoutParams = WindowManager.LayoutParams()
        // For example, height 1200 with gravity BOTTOM and a 126 px navigation bar gives 1326. The
        // gravity must equal Gravity.BOTTOM exactly, so combined values such as
        // BOTTOM|CENTER_HORIZONTAL are not extended. MATCH_PARENT (-1) is never extended.
        val offset = SystemUtils.getNavigationBarHeight(requireContext())
        // Copies the existing attributes so that only width and height change and the gravity and
        // animation set above are kept.
        layoutParams.copyFrom(dialog.window!!.attributes)
        layoutParams.width = dialogConfig.width
        // bottom-docked dialogs with a fixed height are extended by the bottom offset
        layoutParams.height = if (dialogConfig.height > 0 && dialogConfig.gravity == Gravity.BOTTOM) dialogConfig.height + offset else dialogConfig.height
        dialog.window!!.attributes = layoutParams
        // Called only after the window attributes are final, so the delegate sees the sized
        // dialog.
        delegate.onCreateDialog(dialog)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val isFold = SystemUtils.isFoldDevice()
        JalderelLogger.d("RenderFragment", "[onCreateView] $this large: $isFold")
        // bindViews must run first, because hrContainerView is lateinit and the delegate mounts
        // the render view into it.
        return (inflater.inflate(R.layout.fragment_jalderel_render_hr, container, false) as ViewGroup).also {
            bindViews(it)
            delegate.onCreateView(hrContainerView)
        }
    }

    private fun bindViews(root: View) {
        hrContainerView = root.findViewById(R.id.kk_frame_container)
        errorView = root.findViewById(R.id.kk_view_error)
        initLoadingView(root)
    }

    private fun initLoadingView(root: View) {
        loadingView = root.findViewById(R.id.kk_view_loading)
        loadingView.setBackgroundColor(Color.WHITE)
        loadingView.addView(KGLoadingViewHelper.createLoadingView(context))
        // Observed with the fragment as lifecycle owner. true shows the white loading overlay and
        // false removes it from layout with GONE.
        delegate.loadingState().observe(this) { show ->
            if (show) {
                loadingView.visibility = View.VISIBLE
            } else {
                loadingView.visibility = View.GONE
            }
        }
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode)
        delegate.onPictureInPictureModeChanged(isInPictureInPictureMode)
    }

    override fun onKuiklyRenderContentViewCreated() {
        super.onKuiklyRenderContentViewCreated()
        delegate.onRenderContentViewCreated()
    }

    override fun onKuiklyRenderViewCreated() {
        super.onKuiklyRenderViewCreated()
        delegate.onRenderViewCreated()
    }

    override fun registerExternalModule(jalderelRenderExport: IKuiklyRenderExport) {
        super.registerExternalModule(jalderelRenderExport)
        JalderelInitializer.registerModules(jalderelRenderExport)
    }

    /**
     * The shared views from JalderelInitializer are registered first, then two local widgets are
     * added under the string names the render pages use to request them.
     */
    override fun registerExternalRenderView(jalderelRenderExport: IKuiklyRenderExport) {
        super.registerExternalRenderView(jalderelRenderExport)
        JalderelInitializer.registerViews(jalderelRenderExport)

        jalderelRenderExport.renderViewExport("KKStarLevelView", { KKStarLevelView(it) })

        jalderelRenderExport.renderViewExport("KKLottieAnimationView", { KKLottieAnimationView(it) })
    }

}
