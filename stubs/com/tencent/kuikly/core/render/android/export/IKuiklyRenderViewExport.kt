// Stand-in for Tencent Kuikly's Android renderer (not served by a registry): a native view that a
// Kuikly page can create by name. Only what the app's views use.
package com.tencent.kuikly.core.render.android.export

import com.tencent.kuikly.core.render.android.IKuiklyRenderContext

interface IKuiklyRenderViewExport {

    /** Set by the renderer when it creates the view. */
    var kuiklyRenderContext: IKuiklyRenderContext?

    /**
     * Applies one property sent by the page.
     * @return whether the view took the property; a view passes keys it does not know here
     */
    fun setProp(propKey: String, propValue: Any): Boolean = false
}
