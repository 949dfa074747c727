/*
 * Describes a page request and converts it to JSON: name is always written, p1 and p2 only when
 * non-null, and params only after serialization through MapSerializer.
 */
package app.jalderel.module

import app.json.JsonObject2
import app.media.util.MapSerializer

class PageRequest(
    var name: String = "",
    var param1: String? = null,
    var param2: String? = null,
    var params: Map<String, Any?>? = null
) {
    fun toParams(): JsonObject2 = JsonObject2().apply {
        put("name", name)
        param1?.let { put("p1", it) }
        param2?.let { put("p2", it) }
        params?.let { put("params", MapSerializer.serialize(it)) }
    }
}
