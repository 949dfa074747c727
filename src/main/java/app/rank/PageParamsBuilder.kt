/*
 * Wraps a page number as a JsonObject2 with a single "page" key.
 */
package app.rank

import app.json.JsonObject2

class PageParamsBuilder(private val page: Int) {
    fun toParams(): JsonObject2 {
        return JsonObject2().apply {
            put("page", page)
        }
    }
}
