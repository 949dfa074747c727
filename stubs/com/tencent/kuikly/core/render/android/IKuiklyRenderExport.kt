// Stand-in for Tencent Kuikly's Android renderer (not served by a registry): where a host registers
// the native modules and views that a Kuikly page can create by name. Only what the app uses.
package com.tencent.kuikly.core.render.android

import android.content.Context
import com.tencent.kuikly.core.render.android.export.IKuiklyRenderModuleExport
import com.tencent.kuikly.core.render.android.export.IKuiklyRenderViewExport

interface IKuiklyRenderExport {

    /** Registers a module; the creator runs when a page first calls it. */
    fun moduleExport(moduleName: String, creator: () -> IKuiklyRenderModuleExport)

    /** Registers a view class; the creator runs for each view of that name a page shows. */
    fun renderViewExport(viewClassName: String, creator: (Context) -> IKuiklyRenderViewExport)
}
