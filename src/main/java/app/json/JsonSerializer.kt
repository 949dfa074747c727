/*
 * Serializes a JsonArray2 or JsonObject2 by having it write itself into a fresh JsonWriter2, then
 * returning the writer's text.
 */
package app.json

@Throws(JsonException::class)
fun arrayToString(jsonObject: JsonArray2): String {
    val stream = JsonWriter2()
    jsonObject.writeArray(stream)
    return stream.toString()
}

@Throws(JsonException::class)
fun objectToString(jsonObject: JsonObject2): String {
    val stream = JsonWriter2()
    jsonObject.writeObject(stream)
    return stream.toString()
}
