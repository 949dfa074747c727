// Stand-in for Tencent Kuikly's Android renderer (not served by a registry): a native view that a
// Kuikly page can create by name. Only what the app's views use; the one-letter members are the
// names the app's skinned views call, with the plainest default (nothing handled, no activity,
// not reusable, the view itself).
package com.tencent.kuikly.core.render.android.export

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.tencent.kuikly.core.render.android.IKuiklyRenderContext

interface IKuiklyRenderViewExport {

    /** Set by the renderer when it creates the view. */
    var kuiklyRenderContext: IKuiklyRenderContext?

    /**
     * Applies one property sent by the page.
     * @return whether the view took the property; a view passes keys it does not know here
     */
    fun setProp(propKey: String, propValue: Any): Boolean = false

    /** A method the page calls on the view with string params; none is handled by default. */
    fun b(method: String, params: String?, function: ((Any) -> Unit)?): Any? = null

    /** A method the page calls on the view with any params; none is handled by default. */
    fun c(method: String, params: Any?, function: ((Any) -> Unit)?): Any? = null

    fun d(view: ViewGroup) {}

    fun g(s: String): Boolean = false

    val activity: Activity?
        get() = null

    val reusable: Boolean
        get() = false

    fun h(group: ViewGroup) {}

    fun i(): View = this as View

    fun j() {}

    fun onDestroy() {}

    fun setShadow(shadowExport: IKuiklyRenderShadowExport) {}
}
