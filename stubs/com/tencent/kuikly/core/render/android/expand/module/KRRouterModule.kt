// Stand-in for Tencent Kuikly's Android renderer (not served by a registry): the built-in router
// module on the render side, which the page core's RouterModule calls; closePage finishes the page's
// Activity. Only the method the app calls.
package com.tencent.kuikly.core.render.android.expand.module

import com.tencent.kuikly.core.render.android.export.KuiklyRenderBaseModule

class KRRouterModule : KuiklyRenderBaseModule() {

    override fun call(method: String, params: String?, callback: ((Any?) -> Unit)?): Any? {
        if (method == "closePage") activity?.finish()
        return null
    }
}
