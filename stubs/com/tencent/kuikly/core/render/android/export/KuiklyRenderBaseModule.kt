// Stand-in for Tencent Kuikly's Android renderer (not served by a registry): the base of a native
// module that a Kuikly page calls by name. Only what the app's modules use.
package com.tencent.kuikly.core.render.android.export

import android.app.Activity
import android.content.Context

open class KuiklyRenderBaseModule : IKuiklyRenderModuleExport {

    /** Set by the renderer when it creates the module. */
    var context: Context? = null

    /** The page's Activity, when the module's context is one. */
    val activity: Activity?
        get() = context as? Activity

    /**
     * Runs one method that the page calls with its string params.
     * @return the method's synchronous result; a module returns null for a method it does not know
     */
    override fun call(method: String, params: String?, callback: ((Any?) -> Unit)?): Any? = null

    override fun onDestroy() {
    }
}
