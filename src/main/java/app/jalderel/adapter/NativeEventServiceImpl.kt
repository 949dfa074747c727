package app.jalderel.adapter

import com.google.gson.Gson
import com.lordaren.jalderel.common.knative.api.JalderelNativeEventService
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONException
import org.json.JSONObject

/**
 * The host's JSBridge events for the Jalderel pages: the web bridge hands each event it sends to the
 * other containers on here, and those a page subscribed to reach the pages' event listeners.
 */
object NativeEventServiceImpl : JalderelNativeEventService {

    /** Subscriptions by event name: each page's "on" counts, each "off" takes one back. */
    private val subscribed = ConcurrentHashMap<String, Int>()

    /**
     * Copy-on-write, so dispatch can iterate while listeners register or unregister on other
     * threads.
     */
    private val listeners = CopyOnWriteArrayList<JalderelNativeEventService.EventListener>()

    override fun subscribeJSBridgeEvent(event: String) {
        // Each subscription adds one: two pages subscribing to the same event give a count of 2.
        subscribed.merge(event, 1, Int::plus)
    }

    override fun unsubscribeJSBridgeEvent(event: String) {
        // Returning null removes the key, so the last unsubscribe drops the event. An unsubscribe
        // for an event never subscribed does nothing.
        subscribed.computeIfPresent(event) { _, count -> if (count > 1) count - 1 else null }
    }

    override fun registerEventListener(listener: JalderelNativeEventService.EventListener) {
        // A listener registered twice is still called once per event.
        listeners.addIfAbsent(listener)
    }

    override fun unregisterEventListener(listener: JalderelNativeEventService.EventListener) {
        listeners.remove(listener)
    }

    /** An event of the web bridge; its data (an object, or JSON text) goes to the pages as JSON. */
    fun dispatch(event: String, data: Any?) {
        // Events no page subscribed to are dropped before any JSON work.
        if (!subscribed.containsKey(event)) {
            return
        }
        val json = when (data) {
            null -> null
            is JSONObject -> data
            else -> try {
                // A String is parsed as JSON text, and any other value is first written out by
                // Gson. Text that is no JSON object, such as an array, reaches the listeners as
                // null data.
                JSONObject(data as? String ?: Gson().toJson(data))
            } catch (e: JSONException) {
                null
            }
        }
        // Every listener receives every subscribed event.
        listeners.forEach { it.onJsBridgeEvent(event, json) }
    }
}
