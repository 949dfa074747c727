package app.util5

import logging2.AppLogger
import com.google.gson.Gson
import com.google.gson.JsonObject
import org.json.JSONObject

/*
 * Extension functions for converting between objects and JSON.
 */

/**
 * Converts this object to JSON using org.json library with the given Gson instance.
 *
 * @param gson The Gson instance to use. Defaults to [GsonHolder.gson].
 * @return JSONObject representation, or an empty JSONObject if conversion fails.
 */
fun Any.toOrgJson(gson: Gson? = null): JSONObject {
    return try {
        // Null falls back to the shared default, which serializes nulls and skips HTML escaping.
        val gsonInstance = gson ?: GsonHolder.gson
        JSONObject(gsonInstance.toJson(this))
    } catch (e: Exception) {
        // Any failure, including JSON that is not an object, is swallowed without logging and
        // gives an empty object.
        JSONObject()
    }
}

/**
 * Converts this object to JsonObject from Gson.
 *
 * @param gson The Gson instance to use. Defaults to [GsonHolder.gson].
 * @return JsonObject or null if conversion fails.
 */
fun Any.toJsonObject(gson: Gson? = null): JsonObject? {
    return try {
        val gsonInstance = gson ?: GsonHolder.gson
        // asJsonObject throws for primitives, arrays or JsonNull, so those receivers end up as
        // null.
        gsonInstance.toJsonTree(this).asJsonObject
    } catch (e: Exception) {
        AppLogger.errorWithThrowable("GsonProvider", e, "toJsonObject failed.")
        null
    }
}
