// Stand-in for Tencent Kuikly's Android renderer (not served by a registry): the built-in router
// module on the render side, which the page core's RouterModule calls; closePage goes to the host's
// router adapter (the one JalderelInitializer registers in HandlerRegistry). Only the method the app calls.
package com.tencent.kuikly.core.render.android.expand.module

import com.tencent.kuikly.core.render.android.export.KuiklyRenderBaseModule
import registry.HandlerRegistry

class KRRouterModule : KuiklyRenderBaseModule() {

    /**
     * Only closePage does anything here, and the callback is never called, unlike Kuikly's router
     * module, which also opens pages.
     */
    override fun call(method: String, params: String?, callback: ((Any?) -> Unit)?): Any? {
        val context = context
        if (method == "closePage" && context != null) HandlerRegistry.routerAdapter?.close(context)
        return null
    }
}
