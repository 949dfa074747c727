package com.lordaren.jalderel.common.knative.jalderel.delegate

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.os.SystemClock
import android.view.KeyEvent
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.brilarex.JalderelNativeMgr
import app.log.JalderelLogger
import app.util5.GsonHolder
import com.lordaren.jalderel.common.knative.data.JalderelRouterInfo
import com.tencent.kuikly.core.android.JalderelCoreEntry
import com.tencent.kuikly.core.render.android.expand.KuiklyRenderViewDelegator
import com.tencent.kuikly.core.render.android.expand.KuiklyRenderViewDelegatorDelegate
import com.zaltatro.jalderel.android.module.IKKKgNotifyContext
import com.zaltatro.jalderel.android.module.KKKgNotifyObserver
import java.util.concurrent.CopyOnWriteArraySet

/**
 * What the Jalderel page hosts share: the page's router info from the host's arguments, the
 * renderer that shows the page in the host's container, the loading state until the page's content
 * is there, and the host's lifecycle handed to the renderer and to JalderelNativeMgr.
 */
abstract class JalderelRenderDelegate(
    private val owner: LifecycleOwner,
    host: KuiklyRenderViewDelegatorDelegate
) : LifecycleEventObserver {

    /**
     * One renderer per host; it lives until ON_DESTROY detaches it.
     */
    protected val renderViewDelegator = KuiklyRenderViewDelegator(host)

    /**
     * Starts true; it turns false when the content is created, or at once when attach finds no
     * valid router info.
     */
    private val loading = MutableLiveData(true)

    var routerInfo: JalderelRouterInfo? = null
        private set

    /**
     * Set only after a valid router info is found, so a failed attach can be retried with another
     * container.
     */
    private var attached = false

    /** When the page was created (elapsed realtime), for the load time the statistics service reports. */
    private var createdAt = 0L

    /** The context of the container the page is shown in; null until the page is attached. */
    private var hostContext: Context? = null

    /** Hands the app's skin changes to the page while it is shown. */
    private val skinObserver = KKKgNotifyObserver(object : IKKKgNotifyContext {
        override fun getContext(): Context? = hostContext
    })

    init {
        // Removed again on ON_DESTROY, so a destroyed host doesn't keep this delegate.
        owner.lifecycle.addObserver(this)
    }

    /** The router info as JSON (Key.JalderelRouterInfo), else parsed from its URL (Key.JalderelRouterUrl). */
    protected fun readRouterInfo(arguments: Bundle?) {
        // The JSON form wins over the URL; with neither key, or no arguments, routerInfo becomes
        // null.
        val info = arguments?.getString(JalderelRouterInfo.KEY_ROUTER_INFO)?.let { JalderelRouterInfo.parseWithString(it) }
            ?: arguments?.getString(JalderelRouterInfo.KEY_ROUTER_URL)?.let { JalderelNativeMgr.parseRouterInfo(it) }
        routerInfo = info
        if (info != null) {
            // ON_CREATE is dispatched only for a non-null info, and again each time this runs with
            // one.
            JalderelNativeMgr.dispatchLifecycle(Lifecycle.Event.ON_CREATE, info)
        }
    }

    /** Shows the page in the container, once; an invalid router info ends the loading with nothing shown. */
    protected fun attach(container: ViewGroup) {
        if (attached) return
        val info = routerInfo
        if (info == null || !info.valid()) {
            JalderelLogger.error(TAG, "no page to show: $info")
            loading.value = false
            return
        }
        attached = true
        // Set before joining shown, because sendEvent matches pages by this context.
        hostContext = container.context
        // Reading the lazy value registers the pages before onAttach asks for one by name.
        coreEntry
        shown.add(this)
        skinObserver.register()
        // openedAt is taken before onAttach and createdAt after it; the render time reported later
        // counts from createdAt.
        val openedAt = SystemClock.elapsedRealtime()
        renderViewDelegator.onAttach(container, "", info.pageName ?: "", pageData(info))
        createdAt = SystemClock.elapsedRealtime()
        // The page's load time goes to the host's statistics service (JalderelInitializer registers it).
        JalderelNativeMgr.statisticService?.reportPageCreatedApm(openedAt, info.pageName ?: "", info.loadType ?: "", "1.0.0", "")
    }

    private fun pageData(info: JalderelRouterInfo): Map<String, Any> {
        // Later sources override earlier ones: base params, then route params, then "p" only if
        // still absent, then passThrough. Example: base {a="1"} with params {a: 2, b: {x: 1}}
        // gives a="2", b="{"x":1}".
        val data = HashMap<String, Any>(JalderelNativeMgr.baseParams)
        info.params?.entrySet()?.forEach { (key, value) ->
            data[key] = if (value.isJsonPrimitive) value.asString else value.toString()
        }
        // The pages built on BasePager read the route's info (page, router, params) as JSON under "p".
        data.putIfAbsent(JalderelRouterInfo.KEY_PARAMS, GsonHolder.gson.toJson(info))
        // Null passThrough values are skipped, so they never erase an earlier entry.
        info.passThrough?.forEach { (key, value) -> if (value != null) data[key] = value }
        return data
    }

    protected fun renderViewCreated() {
        // Marks the shared router info object as live until ON_DESTROY clears it.
        routerInfo?.active = true
        JalderelLogger.info(TAG, "render view created: ${routerInfo?.pageName}")
    }

    protected fun contentCreated() {
        loading.value = false
        JalderelNativeMgr.statisticService?.reportPageRenderedApm(createdAt, SystemClock.elapsedRealtime())
    }

    protected fun loading(): LiveData<Boolean> = loading

    /** Back is kept from the host while the page forbids it. */
    protected fun consumesKey(keyCode: Int): Boolean =
        keyCode == KeyEvent.KEYCODE_BACK && routerInfo?.backEnable == false

    protected fun sendConfiguration(newConfig: Configuration) {
        renderViewDelegator.sendEvent(
            "onConfigurationChanged",
            mapOf("landscape" to (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE))
        )
    }

    /**
     * Only resume, pause and destroy reach the renderer and JalderelNativeMgr; other events return
     * before dispatch.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        val info = routerInfo
        when (event) {
            Lifecycle.Event.ON_RESUME -> renderViewDelegator.onResume()
            Lifecycle.Event.ON_PAUSE -> renderViewDelegator.onPause()
            Lifecycle.Event.ON_DESTROY -> {
                // The page leaves shown before its renderer detaches, so sendEvent can't reach a
                // detached renderer.
                shown.remove(this)
                skinObserver.unregister()
                renderViewDelegator.onDetach()
                info?.active = false
                owner.lifecycle.removeObserver(this)
            }
            else -> return
        }
        // info was read before the switch, so ON_DESTROY is still dispatched with the page's
        // router info.
        if (info != null) {
            JalderelNativeMgr.dispatchLifecycle(event, info)
        }
    }

    companion object {
        private const val TAG = "JalderelRenderDelegate"

        /** The page side's entry; its pages are registered by name before the first page is shown. */
        private val coreEntry by lazy { JalderelCoreEntry().also { it.triggerRegisterPages() } }

        /** The pages attached and not yet destroyed. */
        private val shown = CopyOnWriteArraySet<JalderelRenderDelegate>()

        /** Sends the event to every page shown in a container of this context; false when none is. */
        fun sendEvent(context: Context, event: String, data: Map<String, Any>): Boolean {
            // Identity comparison: only containers whose context is this exact object count.
            val targets = shown.filter { it.hostContext === context }
            targets.forEach { it.renderViewDelegator.sendEvent(event, data) }
            return targets.isNotEmpty()
        }
    }
}
