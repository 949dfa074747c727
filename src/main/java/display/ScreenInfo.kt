/*
 * Reads screen width and height in pixels plus density from a JSON object; a null object yields
 * null rather than a default.
 */
package display

import app.json.JsonObject2

class ScreenInfo constructor(
    private var width: Int,
    private var height: Int,
    private var density: Float
){
    companion object {
        fun fromJson(jsonObject: JsonObject2?): ScreenInfo? {
            jsonObject ?: return null
            return ScreenInfo(
                width = jsonObject.optInt("width_pixels"),
                height = jsonObject.optInt("height_pixels"),
                density = jsonObject.optDouble("density").toFloat()
            )
        }
    }
}
