/*
 * Hosts a Kuikly-rendered page inside a fragment. The companion functions pack a
 * JalderelRouterInfo into an arguments Bundle and start the fragment either through
 * AgreementPageLauncher or from another fragment. Each instance inflates its layout and hands the
 * frame container to a JalderelRenderEmbeddedFragmentDelegate. It then forwards render callbacks,
 * key events and configuration changes to that delegate. The delegate's loading LiveData decides
 * whether the white loading overlay is shown.
 */
package com.zaltatro.jalderel.android

import android.app.Activity
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.RequiresApi
import androidx.fragment.app.FragmentActivity
import app.norroria.JalderelInitializer
import com.zaltatro.android.common.delegate.DelegateFragment
import com.zaltatro.common.R
import com.zaltatro.common.base.AbsFrameworkFragment
import com.zaltatro.common.base.AgreementPageLauncher
import com.zaltatro.common.base.page.PageInfoAnnotation
import com.zaltatro.common.utils.ThreadUtils2
import com.zaltatro.common.widget.KGLoadingViewHelper
import com.zaltatro.fanxing.pro.base.GsonUtil2
import com.tencent.kuikly.core.render.android.IKuiklyRenderExport
import com.tencent.kuikly.core.render.android.expand.KuiklyRenderViewDelegatorDelegate
import com.lordaren.jalderel.common.knative.data.JalderelRouterInfo
import com.lordaren.jalderel.common.knative.jalderel.delegate.JalderelRenderEmbeddedFragmentDelegate
import app.log.JalderelLogger
import java.util.UUID

@PageInfoAnnotation(id = 931041716)
open class KGJalderelRenderEmbeddedFragment : DelegateFragment(),
    KuiklyRenderViewDelegatorDelegate {

    companion object EmbeddedLauncher {

        /**
         * Runs once, when the class is first initialised, so JalderelInitializer.init() has run
         * before any launch helper or fragment instance is used.
         */
        init {
            JalderelInitializer.init()
        }

        @JvmStatic
        fun buildFragmentTag(pageName: String?): String = "JalderelEmbedded-$pageName"

        @JvmStatic
        fun buildArguments(
            routerInfo: JalderelRouterInfo,
            extraParams: Bundle?
        ): Bundle {
            // A given extraParams Bundle is filled in place and returned, so any of the keys below
            // already in it are overwritten.
            return (extraParams ?: Bundle()).apply {
                // The tag depends only on the page name, so a null name yields
                // "JalderelEmbedded-null" and two launches of one page share a tag.
                putString("Params.FragmentTag", buildFragmentTag(routerInfo.pageName))
                // ensureFragmentUuid may write the id into routerInfo.extra, and toJson runs
                // afterwards, so the serialised router info carries the same id as
                // Params.FragmentUUID.
                putString("Params.FragmentUUID", ensureFragmentUuid(routerInfo))
                // The page type is set before serialising, so the JSON stored under
                // Key.JalderelRouterInfo always carries "embedded"; this also changes the caller's
                // routerInfo object.
                routerInfo.pageType = "embedded"
                putString("Key.JalderelRouterInfo", GsonUtil2.toJson(routerInfo))
                putBoolean("flag_new_instance", true)
            }
        }

        /**
         * Activity.isDestroyed below exists only from API 17, which is why this annotation is
         * needed.
         */
        @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
        @JvmStatic
        fun startInActivity(
            context: Activity,
            routerInfo: JalderelRouterInfo,
            extraParams: Bundle? = null
        ) {
            // A finishing or destroyed activity gets no fragment, and the only trace is a debug
            // log.
            if (context.isFinishing || context.isDestroyed) {
                JalderelLogger.d("KGJalderelRenderEmbeddedFragment", "startWithRouterInfo invalid activity status.")
                return
            }

            // The activity is only checked here and is not handed to launchFragment. Any Activity
            // that is not a FragmentActivity makes the call a silent no-op.
            if (context is FragmentActivity) {
                launchFragment(buildArguments(routerInfo, extraParams))
            }
        }

        @JvmStatic
        fun startInFragment(
            fragment: AbsFrameworkFragment,
            routerInfo: JalderelRouterInfo,
            extraParams: Bundle? = null
        ) {
            fragment.startFragment(
                KGJalderelRenderEmbeddedFragment::class.java,
                buildArguments(routerInfo, extraParams)
            )
        }

        private fun launchFragment(args: Bundle) {
            AgreementPageLauncher.startFragment(KGJalderelRenderEmbeddedFragment::class.java, args)
        }

        // Reuses the id stored in the router extras, or stores a new random one there.
        private fun ensureFragmentUuid(routerInfo: JalderelRouterInfo): String {
            // takeIf filters out an empty string, so both null and "" fall through to a fresh id.
            // For example, an empty encodedLaunchContext is replaced by a new UUID string, which
            // is then stored back.
            val existing = routerInfo.extra.encodedLaunchContext
                ?.takeIf { !it.isNullOrEmpty() }
            if (existing != null) {
                return existing
            }
            return UUID.randomUUID().toString().also {
                routerInfo.extra.encodedLaunchContext = it
            }
        }
    }

    private var frameContainer: ViewGroup? = null
    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    protected lateinit var krRootContainerView: ViewGroup
    private lateinit var loadingView: ViewGroup
    private var errorView: View? = null
    private val delegate = JalderelRenderEmbeddedFragmentDelegate(this)
    /**
     * Returned by getStatusBarActionType until setStatusBarActionType changes it; the starting
     * value is 3.
     */
    private var statusBarActionType = 3

    override fun onKuiklyRenderContentViewCreated() {
        super.onKuiklyRenderContentViewCreated()
        delegate.onRenderContentReady()
    }

    override fun registerExternalRenderView(jalderelRenderExport: IKuiklyRenderExport) {
        super.registerExternalRenderView(jalderelRenderExport)
        JalderelInitializer.registerViews(jalderelRenderExport)
    }

    override fun registerExternalModule(jalderelRenderExport: IKuiklyRenderExport) {
        super.registerExternalModule(jalderelRenderExport)
        JalderelInitializer.registerModules(jalderelRenderExport)
    }

    override fun onKuiklyRenderViewCreated() {
        super.onKuiklyRenderViewCreated()
        delegate.onRenderViewReady()
    }

    /**
     * The delegate gets the first chance at every key. Back finishes the fragment only when the
     * delegate did not consume it, and all other keys report false.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return when {
            delegate.onKeyDown(keyCode, event) -> true
            keyCode == KeyEvent.KEYCODE_BACK -> {
                finish()
                true
            }
            else -> false
        }
    }

    override fun canSlide(): Boolean = true

    override fun getStatusBarActionType(): Int = statusBarActionType

    /**
     * Callable from any thread: the field is set at once and the status bar refresh is posted to
     * the UI thread.
     */
    fun setStatusBarActionType(actionType: Int) {
        statusBarActionType = actionType
        ThreadUtils2.runOnUiThread {
            updateSystemStatusBar()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        delegate.onConfigurationChanged(newConfig)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        val contentView = inflater.inflate(
            R.layout.fragment_jalderel_render_embedded_hr,
            container,
            false
        )
        // The delegate gets its container here, before onViewCreated runs, so it is already
        // attached when delegate.onViewCreated is called.
        delegate.attachContainer(contentView.findViewById<ViewGroup>(R.id.kk_frame_container))
        return contentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initDelegates()
        krRootContainerView = findViewById(R.id.kk_frame_root_container) as ViewGroup
        frameContainer = findViewById(R.id.kk_frame_container) as ViewGroup
        loadingView = findViewById(R.id.kk_view_loading) as ViewGroup
        errorView = findViewById(R.id.kk_view_error)
        setupLoadingObserver(view)

        // Called after all views are looked up and the loading observer is registered, so anything
        // the delegate triggers can reach them.
        delegate.onViewCreated(savedInstanceState)

        // The log line includes the full router JSON taken from the arguments.
        JalderelLogger.d(
            "KGJalderelRenderEmbeddedFragment",
            "onViewCreated root=${krRootContainerView.javaClass.simpleName} childCount=${krRootContainerView.childCount} " +
                "contentHost=${findViewById(R.id.kk_frame_container)?.javaClass?.simpleName} " +
                "routerInfo=${arguments?.getString("Key.JalderelRouterInfo")}"
        )
    }

    private fun setupLoadingObserver(view: View) {
        loadingView.setBackgroundColor(Color.WHITE)
        loadingView.addView(KGLoadingViewHelper.createLoadingView(context))
        // The fragment is the LifecycleOwner, so updates arrive only while it is started and stop
        // when it is destroyed. true shows the overlay, while false sets it to GONE, which also
        // removes it from layout.
        delegate.loadingLiveData().observe(this) { show ->
            if (show) {
                loadingView.visibility = View.VISIBLE
            } else {
                loadingView.visibility = View.GONE
            }
        }

    }
}
