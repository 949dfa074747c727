package app.media.util

import app.json.JsonObject2

/** Options on the page models' JSON objects (network.RouterParams). */
object JsonOptions {

    /** Puts every entry of extras into target; an entry of extras replaces one of the same key. */
    @JvmStatic
    fun merge(target: JsonObject2, extras: JsonObject2) {
        // Nested objects go in as the same JSONObject, so target and extras share them after the
        // merge.
        for (key in extras.keys()) {
            target.s(key, extras.opt(key))
        }
    }
}
