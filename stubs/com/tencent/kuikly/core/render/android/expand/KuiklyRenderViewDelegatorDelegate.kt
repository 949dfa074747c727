// Stand-in for Tencent Kuikly's Android renderer (not served by a registry): what a page's host
// hears from the renderer and hands to it. Only what the app's hosts use.
package com.tencent.kuikly.core.render.android.expand

import com.tencent.kuikly.core.render.android.IKuiklyRenderExport

interface KuiklyRenderViewDelegatorDelegate {

    /** The render view is in its container. */
    fun onKuiklyRenderViewCreated() {}

    /** The page's first content is in the render view. */
    fun onKuiklyRenderContentViewCreated() {}

    /** The host registers its own modules here. */
    fun registerExternalModule(kuiklyRenderExport: IKuiklyRenderExport) {}

    /** The host registers its own views here. */
    fun registerExternalRenderView(kuiklyRenderExport: IKuiklyRenderExport) {}
}
