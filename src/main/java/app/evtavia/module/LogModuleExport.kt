package app.evtavia.module

import android.util.Log
import com.tencent.kuikly.core.render.android.export.KuiklyRenderBaseModule
import org.json.JSONObject
import java.io.File

/**
 * The native KKLogModule: "printLog" writes {module, level, tag, msg} to the console log,
 * "fileLog" appends it to jalderel.log in the app's files folder.
 */
class LogModuleExport : KuiklyRenderBaseModule() {

    override fun call(method: String, params: String?, callback: ((Any?) -> Unit)?): Any? {
        val json = params?.let { JSONObject(it) } ?: return super.call(method, params, callback)
        val level = json.optInt("level", Log.DEBUG).coerceIn(Log.VERBOSE, Log.ASSERT)
        val tag = json.optString("tag")
        val line = "[" + json.optString("module") + "] " + json.optString("msg")
        when (method) {
            "printLog" -> Log.println(level, tag, line)
            "fileLog" -> context?.let {
                File(it.filesDir, "jalderel.log").appendText("$level $tag $line\n")
            }
            else -> return super.call(method, params, callback)
        }
        return null
    }
}
