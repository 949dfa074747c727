/*
 * Base for module handlers: it keeps the QupuBaseModule it was built with and finds the embedded
 * render fragment for a page. The lookup reads the resolver's activity and scans its support
 * fragment manager. With a page name, it matches a fragment by its "Params.FragmentTag" argument.
 * Without one, it takes the last matching fragment.
 */
package com.zaltatro.pulu.jalderel.modules

import androidx.fragment.app.FragmentActivity
import com.zaltatro.jalderel.android.KGJalderelRenderEmbeddedFragment
import com.zaltatro.jalderel.android.module.QupuModuleHandler
import app.evtavia.module.QupuBaseModule
import app.brilarex.ModuleActivityResolver

abstract class BaseModuleHandler(
    val baseModule: QupuBaseModule
) : QupuModuleHandler {

    fun findEmbeddedFragment(
        context: ModuleActivityResolver,
        pageName: String = ""
    ): KGJalderelRenderEmbeddedFragment? {
        val activity = context.getActivity()
        // Hosts that are not a FragmentActivity have no support fragment manager, so the lookup
        // returns null.
        if (activity !is FragmentActivity) return null

        val fragments = activity.supportFragmentManager.fragments
        // 如果指定了pageName，按pageName匹配
        if (pageName.isNotEmpty()) {
            return fragments
                .filterIsInstance<KGJalderelRenderEmbeddedFragment>()
                .find {
                    it.arguments?.getString("Params.FragmentTag") ==
                            KGJalderelRenderEmbeddedFragment.buildFragmentTag(pageName)
                }
        }

        // 没有pageName，返回最后一个
        return fragments.lastOrNull { it is KGJalderelRenderEmbeddedFragment }
            as? KGJalderelRenderEmbeddedFragment
    }

    // 支持在子类内部实现一些通用逻辑
    override fun onRelease() {
    }
}
