package app.media.util

import org.json.JSONObject

/** A report's extra params as JSON text (nested maps and lists as JSON objects and arrays). */
object MapSerializer {
    /**
     * An empty map gives "{}".
     */
    fun serialize(map: Map<String, Any?>): String = JSONObject(map).toString()
}
