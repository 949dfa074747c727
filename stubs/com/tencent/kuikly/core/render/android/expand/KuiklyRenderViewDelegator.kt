// Stand-in for Tencent Kuikly's Android renderer (not served by a registry; the renderer is not
// rebuilt): it takes the host's modules and views, puts a plain render view into the host's
// container and tells the host as a renderer would. It creates the page registered under the page
// name (PagerManager), joins the page's modules to the host's and hands the page its data, the
// host's lifecycle and events; the page's view tree is built but not drawn.
package com.tencent.kuikly.core.render.android.expand

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import app.json.JsonObject2
import com.tencent.kuikly.core.manager.PagerManager
import com.tencent.kuikly.core.pager.Pager
import com.tencent.kuikly.core.render.android.IKuiklyRenderExport
import com.tencent.kuikly.core.module.RouterModule
import com.tencent.kuikly.core.render.android.expand.module.KRRouterModule
import com.tencent.kuikly.core.render.android.export.IKuiklyRenderModuleExport
import com.tencent.kuikly.core.render.android.export.KuiklyRenderBaseModule
import com.tencent.kuikly.core.render.android.export.IKuiklyRenderViewExport

class KuiklyRenderViewDelegator(private val delegate: KuiklyRenderViewDelegatorDelegate) {

    private val moduleCreators = HashMap<String, () -> IKuiklyRenderModuleExport>().apply {
        // The renderer's own router module; the host's modules may stand in its place.
        put(RouterModule.MODULE_NAME) { KRRouterModule() }
    }
    private val viewCreators = HashMap<String, (Context) -> IKuiklyRenderViewExport>()
    private val modules = HashMap<String, IKuiklyRenderModuleExport>()
    private var renderView: ViewGroup? = null

    /** The page shown; null before attach, after detach, or for a name nobody registered. */
    var pager: Pager? = null
        private set

    var pageName: String? = null
        private set
    var pageData: Map<String, Any> = emptyMap()
        private set
    var resumed = false
        private set
    /** The events the host sent to the page, oldest first. */
    val sentEvents = ArrayList<Pair<String, Map<String, Any>>>()

    private val export = object : IKuiklyRenderExport {
        override fun moduleExport(moduleName: String, creator: () -> IKuiklyRenderModuleExport) {
            moduleCreators[moduleName] = creator
        }

        override fun renderViewExport(viewClassName: String, creator: (Context) -> IKuiklyRenderViewExport) {
            viewCreators[viewClassName] = creator
        }
    }

    fun onAttach(container: ViewGroup, contextCode: String, pageName: String, pageData: Map<String, Any>) {
        this.pageName = pageName
        this.pageData = pageData
        delegate.registerExternalModule(export)
        delegate.registerExternalRenderView(export)
        val view = FrameLayout(container.context)
        // Beneath the host's own views in the container (loading, error).
        container.addView(view, 0, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        renderView = view
        delegate.onKuiklyRenderViewCreated()
        pager = PagerManager.createPager(pageName)?.also { page ->
            val metrics = container.resources.displayMetrics
            page.renderModuleProvider = ::module
            // The page being created is the one shown, as its own code finds it while it is created.
            PagerManager.setCurrentPager(page)
            page.onCreatePager("$pageName#${++lastPagerId}", JsonObject2().apply {
                put("deviceWidth", metrics.widthPixels / metrics.density)
                put("deviceHeight", metrics.heightPixels / metrics.density)
                put("osVersion", android.os.Build.VERSION.SDK_INT.toString())
                val statusBarId = container.resources.getIdentifier("status_bar_height", "dimen", "android")
                if (statusBarId != 0) put("statusBarHeight", container.resources.getDimensionPixelSize(statusBarId) / metrics.density)
                put("param", toJson(pageData))
            })
            PagerManager.setCurrentPager(page)
        }
        // Fires one main-loop turn after attach whatever the page holds, not once its first
        // content is drawn as in Kuikly; skipped when detached before then.
        view.post { if (renderView != null) delegate.onKuiklyRenderContentViewCreated() }
    }

    /**
     * The module a page calls by name, created on its first use with the page's context; null for a
     * name nobody registered.
     */
    fun module(name: String): IKuiklyRenderModuleExport? =
        modules[name] ?: moduleCreators[name]?.invoke()?.also {
            (it as? KuiklyRenderBaseModule)?.context = renderView?.context
            modules[name] = it
        }

    /** A view a page creates by name; null for a name nobody registered. */
    fun createView(viewClassName: String): IKuiklyRenderViewExport? =
        renderView?.let { viewCreators[viewClassName]?.invoke(it.context) }

    fun sendEvent(event: String, data: Map<String, Any>) {
        sentEvents.add(event to data)
        pager?.onReceivePagerEvent(event, toJson(data))
    }

    fun onResume() {
        resumed = true
        pager?.pageDidAppear()
    }

    fun onPause() {
        resumed = false
        pager?.pageDidDisappear()
    }

    fun onDetach() {
        resumed = false
        pager?.onDestroyPager()
        pager = null
        modules.values.forEach { it.onDestroy() }
        modules.clear()
        renderView?.let { (it.parent as? ViewGroup)?.removeView(it) }
        renderView = null
    }

    private fun toJson(data: Map<String, Any>): JsonObject2 =
        JsonObject2().apply { data.forEach { (key, value) -> put(key, value) } }

    private companion object {
        var lastPagerId = 0
    }
}
