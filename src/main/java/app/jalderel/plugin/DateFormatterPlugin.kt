/*
 * Formats a timestamp for the plugin method "dateFormatter". It reads timeStamp and format from
 * the JSON params and hands them to DateFormatUtil.format; any other method returns null.
 */
package app.jalderel.plugin

import com.zaltatro.common.utils.DateFormatUtil
import com.lordaren.jalderel.common.knative.jalderel.plugin.JalderelPlugin
import org.json.JSONObject
import app.brilarex.ModuleActivityResolver

class DateFormatterPlugin : JalderelPlugin {
    override fun handleCall(
        context: ModuleActivityResolver,
        method: String,
        params: String?,
        callback: Function1<Any?, Unit>?
    ): Any? {
        return when (method) {
            "dateFormatter" -> formatDate(context, params)
            else -> null
        }
    }

    /**
     * Null params give null. Missing timeStamp or format fields make the JSONObject getters fail.
     */
    private fun formatDate(context: ModuleActivityResolver, params: String?): String? {
        return params?.let {
            val jsObj = JSONObject(it)
            // getLong also accepts a numeric string, because JSONObject coerces it to a long.
            val timeStamp: Long = jsObj.getLong("timeStamp")
            val format: String = jsObj.getString("format")
            DateFormatUtil.format(timeStamp, format)
        }
    }

    companion object
}
