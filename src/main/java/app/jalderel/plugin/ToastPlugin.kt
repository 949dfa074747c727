/*
 * Shows a toast for the "toast" method, using the "content" string from the JSON params. Other
 * methods, null params or empty content show nothing, and every call returns null.
 */
package app.jalderel.plugin

import app.brilarex.ModuleActivityResolver
import com.zaltatro.common.utils.ToastUtil
import com.lordaren.jalderel.common.knative.jalderel.plugin.JalderelPlugin
import org.json.JSONObject

class ToastPlugin : JalderelPlugin {
    companion object {
        private const val METHOD_TOAST = "toast"
    }

    override fun handleCall(
        context: ModuleActivityResolver,
        method: String,
        params: String?,
        callback: ((Any?) -> Unit)?
    ): Any? {
        if (method == METHOD_TOAST && params != null) {
            val activity = context.getActivity()
            // A missing "content" key yields an empty string, so no toast is shown.
            val content = JSONObject(params).optString("content")
            if (content.isNotEmpty()) {
                ToastUtil.show(activity, content)
            }
        }
        return null
    }
}
