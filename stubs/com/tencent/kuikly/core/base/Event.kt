// Stand-in for Tencent Kuikly's core (not served by a registry): a view's event handlers as its page
// sets them in event { }; the render side (or a test) fires them by name.
package com.tencent.kuikly.core.base

import app.json.JsonObject2
import com.tencent.kuikly.core.base.event.ClickParams
import event.ViewEvents

open class Event : ViewEvents() {

    fun click(handler: (ClickParams) -> Unit) = register(CLICK) { handler(ClickParams.from(it)) }

    companion object {
        const val CLICK = "click"
    }
}

/** Fires the view's [eventName] with [data], as the render side does on a touch. */
fun DeclarativeBaseView<*, *>.fireEvent(eventName: String, data: JsonObject2? = null) = onFireEvent(eventName, data)
