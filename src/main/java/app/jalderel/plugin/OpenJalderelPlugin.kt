/*
 * Opens a page from a JSON router description. handleCall needs an activity from the resolver,
 * routeFromJson deserializes the params with Gson, openJalderel logs and filters the request, and
 * dispatchRouter picks how the page is shown. A router of "openHalf" or any other value shows a
 * half fragment, while "openPage" starts an embedded fragment or a full activity depending on
 * pageType. Every path in handleCall returns null.
 */
package app.jalderel.plugin

import android.app.Activity
import app.brilarex.ModuleActivityResolver
import com.google.gson.Gson
import com.zaltatro.jalderel.android.KGJalderelRenderActivity
import com.zaltatro.jalderel.android.KGJalderelRenderEmbeddedFragment
import com.zaltatro.jalderel.android.KGJalderelRenderFragment
import com.lordaren.jalderel.common.knative.data.JalderelRouterInfo
import com.lordaren.jalderel.common.knative.jalderel.plugin.JalderelPlugin
import app.log.JalderelLogger

/**
 * openJalderel 插件：解析路由信息并打开对应的 Jalderel 页面。
 */
class OpenJalderelPlugin : JalderelPlugin {
    companion object {
        private const val TAG = "[Plugin]OpenJalderel"
    }

    override fun handleCall(
        context: ModuleActivityResolver,
        method: String,
        params: String?,
        callback: ((Any?) -> Unit)?
    ): Any? {
        JalderelLogger.debug(TAG, "[invoke] params $params")
        // Without an activity there is nothing to host a page, so the call stops before the params
        // are parsed.
        val activity = context.getActivity()
        if (activity == null) {
            JalderelLogger.debug(TAG, "[invoke] activity invalid")
            return null
        }
        routeFromJson(activity, params)
        return null
    }

    fun openJalderel(context: Activity, info: JalderelRouterInfo): Boolean {
        val pageName = info.pageName.orEmpty()
        val from = (info.from ?: "").orEmpty()
        JalderelLogger.info(TAG, "openJalderel $pageName from $from")
        // A request whose from is "mock" reports success without opening anything.
        if (from == "mock") {
            return true
        }
        val router = info.router
        if (!router.isNullOrEmpty()) {
            dispatchRouter(context, info)
        } else {
            dispatchRouter(context, info)
        }
        return true
    }

    private fun dispatchRouter(activity: Activity, info: JalderelRouterInfo): Boolean {
        when (info.router) {
            "openHalf" -> KGJalderelRenderFragment.showWithRouterInfo(activity, info)
            "openPage" -> {
                if (info.pageType == "embedded") {
                    KGJalderelRenderEmbeddedFragment.startInActivity(activity, info)
                } else {
                    KGJalderelRenderActivity.openWithRouterInfo(activity, info)
                }
            }

            else -> KGJalderelRenderFragment.showWithRouterInfo(activity, info)
        }
        return true
    }

    private fun routeFromJson(activity: Activity, params: String?): Boolean {
        // Null params give a null info, which is logged and rejected below; a non-null Gson result
        // is passed on without checking any of its fields.
        val info = params?.let { Gson().fromJson(it, JalderelRouterInfo::class.java) }
        if (info == null) {
            JalderelLogger.warn(TAG, "Invalid jalderel router info: $params")
            return false
        }
        return openJalderel(activity, info)
    }
}
