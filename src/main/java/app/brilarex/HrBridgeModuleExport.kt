package app.brilarex

import com.tencent.kuikly.core.render.android.export.KuiklyRenderBaseModule

/**
 * The native side of the pages' HRBridgeModule: each method the page calls goes to the plug-in that
 * JalderelNativeMgr holds under its name (JalderelInitializer registers them).
 */
class HrBridgeModuleExport : KuiklyRenderBaseModule() {

    /**
     * A new ModuleActivityResolver per call wraps this module; the plug-in's result is returned to
     * the page.
     */
    override fun call(method: String, params: String?, callback: ((Any?) -> Unit)?): Any? =
        JalderelNativeMgr.dispatch(ModuleActivityResolver(this), method, params, callback)
}
