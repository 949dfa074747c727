/*
 * Lets page code call a render-side native module by name. The pager id is looked up in
 * ModuleRegistry, and that pager's module provider runs the method and answers through the
 * callback.
 */
package app.bridge

import com.tencent.kuikly.core.manager.PagerManager
import com.tencent.kuikly.core.pager.Pager
import registry.ModuleRegistry

/**
 * The page side's call into the native modules: a module method of a page goes to the render-side
 * module of that name that the host joined to the page.
 */
object NativeBridge {

    /** The id of the page being shown. */
    fun currentPagerId(): String = PagerManager.getCurrentPager().pagerId

    /**
     * Calls [method] of the native module [moduleName] of page [pagerId] with [params]; the
     * module's answer goes to [callback]. Nothing happens when the host has no such module.
     */
    fun callModuleMethod(
        pagerId: String,
        moduleName: String,
        method: String,
        params: String?,
        callback: ((Any?) -> Unit)?,
        syncCall: Int
    ): Any? {
        // An unknown id, or a registered object that is not a Pager, returns null instead of
        // throwing.
        val pager = ModuleRegistry.getPager(pagerId) as? Pager ?: return null
        // The module call's own return value goes back to the caller, and a missing provider gives
        // null.
        return pager.renderModuleProvider(moduleName)?.call(method, params, callback)
    }
}
