// Stand-in for Tencent Kuikly's core (not served by a registry): where a click landed on its view.
package com.tencent.kuikly.core.base.event

import app.json.JsonObject2

class ClickParams(val x: Float, val y: Float) {
    companion object {
        fun from(data: JsonObject2?): ClickParams =
            ClickParams(data?.optDouble("x")?.toFloat() ?: 0f, data?.optDouble("y")?.toFloat() ?: 0f)
    }
}
