package jalderel.app

import java.util.concurrent.atomic.AtomicInteger

/**
 * The callbacks of a page's calls to the render side, by id: the render side answers a call by its
 * callback id, and a callback that returns false is done and dropped.
 */
object CallbackRegistry {
    private val nextId = AtomicInteger()
    private val callbacks = HashMap<String, Pair<String, (Any?) -> Boolean>>()

    fun register(pagerId: String, callback: (Any?) -> Boolean): String {
        // Ids count up from "1" and are never reused.
        val id = nextId.incrementAndGet().toString()
        callbacks[id] = pagerId to callback
        return id
    }

    fun invoke(callbackId: String, data: Any?) {
        // An unknown or dropped id is ignored; a callback that returns true stays for the next
        // answer.
        val (_, callback) = callbacks[callbackId] ?: return
        if (!callback(data)) {
            callbacks.remove(callbackId)
        }
    }
}
