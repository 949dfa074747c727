// Stand-in for Tencent Kuikly's Android renderer (not served by a registry): the base of a native
// module that a Kuikly page calls by name, with the page's context. Only what the app's modules use.
package com.tencent.kuikly.core.render.android.export

import android.app.Activity
import android.content.Context

open class KuiklyRenderBaseModule : IKuiklyRenderModuleExport {

    /** Set by the renderer when it creates the module. */
    var context: Context? = null

    /** The page's Activity, when the module's context is one. */
    val activity: Activity?
        get() = context as? Activity
}
