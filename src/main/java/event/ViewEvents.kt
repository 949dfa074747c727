package event

import app.json.JsonObject2

/**
 * The events of one view of a Jalderel page: handlers kept by event name, bound to the page and the
 * view's instance id, and called with the event's data when the event fires.
 */
open class ViewEvents {
    var pagerId: String = ""
        private set
    var viewId: Int = 0
        private set
    /**
     * One handler per event name; a later register for the same name replaces the earlier handler.
     */
    private val handlers = LinkedHashMap<String, (JsonObject2?) -> Unit>()

    /**
     * Until this is called pagerId is "" and viewId is 0.
     */
    fun bind(pagerId: String, viewId: Int) {
        this.pagerId = pagerId
        this.viewId = viewId
    }

    open fun register(eventName: String, handler: (JsonObject2?) -> Unit) {
        handlers[eventName] = handler
    }

    /** Calls the handler of [eventName]; false when the view has none. */
    open fun onFireEvent(eventName: String, data: JsonObject2?): Boolean {
        val handler = handlers[eventName] ?: return false
        handler(data)
        return true
    }
}
