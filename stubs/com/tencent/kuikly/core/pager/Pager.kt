// Stand-in for Tencent Kuikly's core (not served by a registry): a page. The renderer creates it by
// name (PagerManager), hands it its data, and it builds its view tree from body() under its root;
// it holds its modules by name (the core ones and the page's own from createExternalModules) and
// gets the host's lifecycle and events. Nothing is laid out or drawn.
package com.tencent.kuikly.core.pager

import app.json.JsonObject2
import com.tencent.kuikly.core.base.ContainerAttr
import com.tencent.kuikly.core.base.Event
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.module.Module
import com.tencent.kuikly.core.module.NotifyModule
import com.tencent.kuikly.core.module.RouterModule
import com.tencent.kuikly.core.render.android.export.IKuiklyRenderModuleExport
import registry.ModuleRegistry

/** What the host tells a page about itself: its params ("param") and its size in dp ("deviceWidth", "deviceHeight"). */
class PageData(data: JsonObject2) {
    val params: JsonObject2 = data.k("param") ?: JsonObject2()
    val deviceWidth: Float = data.optDouble("deviceWidth", 0.0).toFloat()
    val deviceHeight: Float = data.optDouble("deviceHeight", 0.0).toFloat()
    val statusBarHeight: Float = data.optDouble("statusBarHeight", 0.0).toFloat()
    val pageViewWidth: Float get() = deviceWidth
    val pageViewHeight: Float get() = deviceHeight

    /** The host's platform ("platform"); this host is Android unless it says otherwise. */
    val platform: String = data.optString("platform", "android")
    val isIOS: Boolean get() = platform == "iOS"
    val isAndroid: Boolean get() = platform == "android"

    /** The host system's version ("osVersion"; on Android its API level). */
    val osVersion: String = data.optString("osVersion", "")

    /** The insets the system bars take ("safeAreaInsets": "top left bottom right"; none when absent). */
    val safeAreaInsets: EdgeInsets = EdgeInsets.parse(data.optString("safeAreaInsets", ""))
}

/** Distances from a view's four edges. */
class EdgeInsets(val top: Float, val left: Float, val bottom: Float, val right: Float) {
    companion object {
        /** "top left bottom right"; zero insets for anything else. */
        fun parse(text: String): EdgeInsets {
            val values = text.trim().split(" ").mapNotNull { it.toFloatOrNull() }
            return if (values.size == 4) EdgeInsets(values[0], values[1], values[2], values[3]) else EdgeInsets(0f, 0f, 0f, 0f)
        }
    }
}

abstract class Pager : ViewContainer<ContainerAttr, Event>(), IPager {
    var pagerData = PageData(JsonObject2())
        private set

    /** The render side's module of a name, as the renderer joins them; set before onCreatePager. */
    var renderModuleProvider: (String) -> IKuiklyRenderModuleExport? = { null }
    private val modules = LinkedHashMap<String, Module>()

    override fun createAttr() = ContainerAttr()
    override fun createEvent() = Event()
    override fun viewName() = "KRView"
    override fun isRoot() = true

    abstract fun body(): ViewBuilder

    /** The page's own modules, added to the core ones. */
    open fun createExternalModules(): Map<String, Module>? = null

    open fun created() {}
    open fun pageDidAppear() {}
    open fun pageDidDisappear() {}
    open fun pageWillDestroy() {}
    open fun onReceivePagerEvent(pagerEvent: String, eventData: JsonObject2) {}
    open fun themeDidChanged(data: JsonObject2) {}
    open fun debugUIInspector(): Boolean = false

    override fun isDebugMode(): Boolean = debugUIInspector()

    /**
     * In this stub the task runs at once. Kuikly runs it after the page's next layout pass, as
     * IPager describes.
     */
    override fun addLayoutFinishTask(task: () -> Unit) = task()

    @Suppress("UNCHECKED_CAST")
    fun <T : Module> getModule(name: String): T? = modules[name] as T?

    fun <T : Module> acquireModule(name: String): T =
        getModule(name) ?: throw IllegalStateException("module $name is not registered")

    /**
     * The renderer's entry: the page takes its id and data and its modules, each joined to the
     * render side's module of its name, and builds its views (so a page's own code after this
     * call finds them built).
     */
    open fun onCreatePager(pagerId: String, pageData: JsonObject2) {
        pageName = pagerId
        pagerData = PageData(pageData)
        ModuleRegistry.putPager(pagerId, this)
        modules[NotifyModule.MODULE_NAME] = NotifyModule()
        modules[RouterModule.MODULE_NAME] = RouterModule()
        createExternalModules()?.let { modules.putAll(it) }
        modules.values.forEach { it.renderModule = renderModuleProvider(it.moduleName()) }
        created()
        body()(this)
    }

    fun onDestroyPager() {
        pageWillDestroy()
        dispose()
        modules.values.forEach { it.renderModule = null }
    }
}
