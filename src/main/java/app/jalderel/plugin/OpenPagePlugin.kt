/*
 * Opens a URL page by deserializing the params with Gson into PageCloseInfo and passing only its
 * url to the render activity. The call needs an activity from the resolver, stops on null params,
 * and always returns null.
 */
package app.jalderel.plugin

import app.brilarex.ModuleActivityResolver
import app.page2.PageCloseInfo
import com.google.gson.Gson
import com.zaltatro.jalderel.android.KGJalderelRenderActivity
import com.lordaren.jalderel.common.knative.jalderel.plugin.JalderelPlugin
import app.log.JalderelLogger

class OpenPagePlugin : JalderelPlugin {
    companion object {
        private const val TAG = "[Plugin]OpenPage"
    }

    override fun handleCall(
        context: ModuleActivityResolver,
        method: String,
        params: String?,
        callback: ((Any?) -> Unit)?
    ): Any? {
        JalderelLogger.debug(TAG, "[openPage] params $params")
        val activity = context.getActivity()
        if (activity == null) {
            JalderelLogger.debug(TAG, "[openPage] activity invalid")
            return null
        }
        // Null params short-circuit to a null info here, which the check below turns into an early
        // return.
        val info = params?.let { Gson().fromJson(it, PageCloseInfo::class.java) }
        JalderelLogger.debug(TAG, "[openPage] info: $info")
        if (info == null) {
            JalderelLogger.debug(TAG, "[openPage] invalid data")
            return null
        }

        KGJalderelRenderActivity.openUrl(activity, info.url)
        return null
    }
}
