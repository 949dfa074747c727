// Stand-in for Tencent Kuikly's core (not served by a registry): the pages' JSON object is the app's
// own (app.json.JsonObject2, over org.json).
package com.tencent.kuikly.core.nvi.serialization.json

typealias JSONObject = app.json.JsonObject2
