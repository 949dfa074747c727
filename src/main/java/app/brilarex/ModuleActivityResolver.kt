/*
 * Finds the Activity behind a render module: the module's own activity first, otherwise a
 * ContextThemeWrapper context whose base is an Activity, and null when neither applies.
 */
package app.brilarex

import android.view.ContextThemeWrapper
import com.tencent.kuikly.core.render.android.export.KuiklyRenderBaseModule

class ModuleActivityResolver(private val module: KuiklyRenderBaseModule) {

    fun getActivity(): android.app.Activity? {
        // 优先从 module 获取 Activity
        module.activity?.let { return it }
        // 回退到从 context 获取
        val ctx = module.context
        if (ctx is ContextThemeWrapper) {
            val base = ctx.baseContext
            if (base is android.app.Activity) return base
        }
        return null
    }
}
