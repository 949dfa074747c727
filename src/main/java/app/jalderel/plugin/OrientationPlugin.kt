/*
 * Switches the current activity between portrait and landscape when the method is
 * "changeOrientation", using the orientation field of the JSON params.
 */
package app.jalderel.plugin

import android.content.pm.ActivityInfo
import com.zaltatro.common.exit.ActivityHolder
import com.lordaren.jalderel.common.knative.jalderel.plugin.JalderelPlugin
import app.brilarex.ModuleActivityResolver
import org.json.JSONObject

class OrientationPlugin : JalderelPlugin {
    override fun handleCall(
        context: ModuleActivityResolver,
        method: String,
        params: String?,
        callback: Function1<Any?, Unit>?
    ): Any? {
        when (method) {
            "changeOrientation" -> changeOrientation(params)
        }
        return null
    }

    private fun changeOrientation(params: String?) {
        val data = params
        if (data == null || data.length == 0) {
            return
        }
        // The activity comes from ActivityHolder, not from the resolver; if there is no current
        // activity, nothing changes.
        ActivityHolder.getInstance().getCurrentActivity()?.let { activity ->
            val orientation = JSONObject(params).optInt("orientation")
            // optInt returns 0 for a missing field, so {} sets portrait; {"orientation":1} sets
            // landscape, and 2 leaves the orientation unchanged.
            when (orientation) {
                0 -> {
                    activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
                1 -> {
                    activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                }
            }
        }
    }

    companion object
}
