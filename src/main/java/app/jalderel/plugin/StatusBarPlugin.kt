/*
 * Switches the status bar style of an embedded render fragment from JSON params such as
 * {"style":1}. Only the "setStatusBarStyle" method is handled, and every call returns null.
 * applyStatusBarStyle reads the code, finds the target fragment through findEmbeddedFragment, maps
 * the code to a StatusBarStyle, and calls setStatusBarActionType on that fragment.
 */
package app.jalderel.plugin

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import app.brilarex.ModuleActivityResolver
import com.zaltatro.jalderel.android.KGJalderelRenderEmbeddedFragment
import com.lordaren.jalderel.common.knative.jalderel.plugin.JalderelPlugin
import org.json.JSONObject

/**
 * 状态栏插件：切换状态栏样式。
 *
 * 参数约定：
 * {"style":1}
 *
 * - 1：浅色状态栏内容
 * - 2：深色状态栏内容
 *
 * 其他取值按 1 处理。
 */
class StatusBarPlugin : JalderelPlugin {

    enum class StatusBarStyle(val styleCode: Int) {
        LightContent(1),
        DarkContent(2),
    }

    override fun handleCall(
        context: ModuleActivityResolver,
        method: String,
        params: String?,
        callback: ((Any?) -> Unit)?
    ): Any? {
        when (method) {
            "setStatusBarStyle" -> applyStatusBarStyle(context, params)
        }
        return null
    }

    private fun applyStatusBarStyle(
        context: ModuleActivityResolver,
        params: String?
    ) {
        // optInt yields 0 when "style" is missing, so {} still goes on. Null params end the call,
        // and malformed JSON throws.
        val style = params?.let { JSONObject(it).optInt("style") } ?: return
        // An empty page name makes the lookup take the last embedded fragment in the manager.
        val targetFragment = findEmbeddedFragment(context, "") ?: return
        // A code that matches no entry falls back to LightContent, so 0 or 7 both pick
        // LightContent and 2 picks DarkContent.
        when (style.takeIf { candidate -> StatusBarStyle.entries.any { it.styleCode == candidate } }
            ?.let { code -> StatusBarStyle.entries.firstOrNull { it.styleCode == code } }
            ?: StatusBarStyle.LightContent) {
            StatusBarStyle.LightContent -> targetFragment.setStatusBarActionType(2)
            else -> targetFragment.setStatusBarActionType(1)
        }
    }

    fun findEmbeddedFragment(
        context: ModuleActivityResolver,
        pageName: String
    ): KGJalderelRenderEmbeddedFragment? {
        val activity: Activity = context.getActivity() ?: return null
        val fragmentActivity = activity as? FragmentActivity ?: return null
        val fragmentManager = fragmentActivity.supportFragmentManager
        // With a name, the first embedded fragment whose "Params.FragmentTag" argument equals the
        // tag built from that name is returned.
        if (pageName.isNotEmpty()) {
            return fragmentManager.fragments.firstOrNull { fragment ->
                if (fragment !is KGJalderelRenderEmbeddedFragment) return@firstOrNull false
                val fragmentTag = fragment.arguments?.getString("Params.FragmentTag")
                fragmentTag == KGJalderelRenderEmbeddedFragment.buildFragmentTag(pageName)
            } as KGJalderelRenderEmbeddedFragment?
        }
        return fragmentManager.fragments.findLast { it is KGJalderelRenderEmbeddedFragment } as? KGJalderelRenderEmbeddedFragment
    }


}
