/*
 * Groups JSON helpers: list and map factories, parsing through a new JsonParser2 on each call, and
 * serialization through the package's top-level functions.
 */
package app.json

object JsonUtils {

    fun <E : Any> newArray(): MutableList<E> {
        return ArrayList()
    }

    fun <K, V> newMap(): MutableMap<K, V> {
        // LinkedHashMap keeps entries in insertion order.
        return LinkedHashMap()
    }

    @Throws(JsonException::class)
    fun parse(jsonStr: String): Any? {
        return JsonParser2(jsonStr).parse()
    }

    @Throws(JsonException::class)
    fun arrayToString(jsonArray: JsonArray2): String {
        // 调用同包的顶层函数
        return app.json.arrayToString(jsonArray)
    }

    @Throws(JsonException::class)
    fun objectToString(jsonObject: JsonObject2): String {
        return app.json.objectToString(jsonObject)
    }
}
