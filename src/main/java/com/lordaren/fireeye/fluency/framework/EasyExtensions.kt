/*
 * Small helpers: memoryVisible runs an action between a read and a write of a volatile marker, and
 * toJSONString turns a map into a JSON string.
 */
package com.lordaren.fireeye.fluency.framework

import org.json.JSONException
import org.json.JSONObject

/**
 * 方便地创建内存可见性屏障
 */
@Volatile
var marker = 1L
/**
 * The volatile read before the action and the volatile write after it create happens-before
 * ordering. Writes made inside the action become visible to threads that later read marker.
 */
inline fun memoryVisible(action: () -> Unit) {
    val currentMarker = marker
    action()
    marker += currentMarker
}

@Throws(JSONException::class)
fun Map<String, Any?>.toJSONString(): String? {
    if (isNotEmpty()) {
        val jsonObject = JSONObject()
        forEach {
            // Null values are skipped and the rest are stored through toString, so {a=1, b=null}
            // gives {"a":"1"}. An empty map returns null instead.
            it.value?.toString()?.let { value ->
                jsonObject.put(it.key, value)
            }
        }
        return jsonObject.toString()
    }
    return null
}
