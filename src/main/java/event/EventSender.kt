package event

import android.content.Context
import com.lordaren.jalderel.common.knative.jalderel.delegate.JalderelRenderDelegate
import org.json.JSONObject

/**
 * Sends a named event with its JSON data from a native module to the Jalderel pages shown in the
 * module's context.
 */
object EventSender {

    /** @return false when no page is shown in the context */
    fun send(context: Context, event: String, data: JSONObject): Boolean {
        val values = HashMap<String, Any>()
        // Only the top level is copied. Nested objects and arrays stay as JSONObject and JSONArray
        // values, and a JSON null stays JSONObject.NULL.
        data.keys().forEach { key -> values[key] = data.get(key) }
        return JalderelRenderDelegate.sendEvent(context, event, values)
    }

    /**
     * The same as send.
     */
    fun sendEvent(context: Context, event: String, data: JSONObject): Boolean = send(context, event, data)
}
