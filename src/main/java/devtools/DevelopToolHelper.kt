/*
 * Parses a developer JSON string once, lazily, and reports its btrace flag; a blank string or a
 * parse error yields no config, and isBtraceEnabled then returns false.
 */
package devtools

import android.util.Log
import kotlin.jvm.JvmStatic
import org.json.JSONObject

/**
 * FUNCTION: 开发调试工具箱
 **/
object DevelopToolHelper {

    private val devConfig = lazy { loadDevConfig() }

    @JvmStatic
    fun isBtraceEnabled(): Boolean {
        return getDevConfig()?.optBoolean("btrace", false) ?: false
    }

    private fun loadDevConfig(): JSONObject? {
        return try {
            "".takeIf { it.isNotBlank() }?.let { JSONObject(it) }
        } catch (t: Throwable) {
            Log.e("DevelopToolHelper", "Failed to parse dev config JSON", t)
            null
        }
    }

    private fun getDevConfig(): JSONObject? {
        return devConfig.value
    }
}
