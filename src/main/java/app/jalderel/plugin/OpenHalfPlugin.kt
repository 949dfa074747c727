/*
 * Opens a page as a half-screen fragment. handleCall decodes the JSON params into PageCloseInfo
 * and passes its url, with the resolved activity, to KGJalderelRenderFragment.showWithUrl.
 */
package app.jalderel.plugin

import com.google.gson.Gson
import com.zaltatro.jalderel.android.KGJalderelRenderFragment
import com.lordaren.jalderel.common.knative.jalderel.plugin.JalderelPlugin
import app.brilarex.ModuleActivityResolver
import app.log.JalderelLogger
import app.page2.PageCloseInfo

class OpenHalfPlugin : JalderelPlugin {
    override fun handleCall(
        context: ModuleActivityResolver,
        method: String,
        params: String?,
        callback: Function1<Any?, Unit>?
    ): Any? {
        JalderelLogger.d(TAG, "[openHalf] params $params")
        val activity = context.getActivity()
        if (activity == null) {
            JalderelLogger.d(TAG, "[openPage] activity invalid")
            return null
        }
        // Null params, or input that Gson decodes to null such as an empty string, leave info null
        // and end the call below.
        val info = params?.let { Gson().fromJson(it, PageCloseInfo::class.java) }
        JalderelLogger.d(TAG, "[openHalf] info: $info")
        if (info == null) {
            JalderelLogger.d(TAG, "[openHalf] invalid data")
            return null
        }
        KGJalderelRenderFragment.showWithUrl(activity, info.url)
        // The method name is ignored, and the result is always null.
        return null
    }

    companion object {
        private const val TAG = "[Plugin]OpenHalf"
    }
}
