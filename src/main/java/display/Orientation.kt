/*
 * Builds an orientation value from a JSON object, falling back to a portrait default when the
 * object is null.
 */
package display

import app.json.JsonObject2

class Orientation constructor(
    private val orientation: String
) {
    companion object {
        fun fromJson(jsonObject: JsonObject2?): Orientation {
            jsonObject ?: return defaultValue()
            return Orientation(
                orientation = jsonObject.optString("orientation")
            )
        }

        fun defaultValue() = Orientation(orientation = "portrait")
    }
}
