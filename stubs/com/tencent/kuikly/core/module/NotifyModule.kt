// Stand-in for Tencent Kuikly's core (not served by a registry): the notification module. A post
// reaches every listener of its name in the app's pages, as the native side hands it round.
package com.tencent.kuikly.core.module

import app.json.JsonObject2

class NotifyModule : Module() {
    override fun moduleName(): String = MODULE_NAME

    /** Listens for [eventName]; the returned reference removes the listener. */
    fun addNotify(eventName: String, callback: (JsonObject2?) -> Unit): String {
        val ref = "${eventName}_${++lastRef}"
        listeners.getOrPut(eventName) { LinkedHashMap() }[ref] = callback
        return ref
    }

    fun removeNotify(eventName: String, callbackRef: String) {
        listeners[eventName]?.remove(callbackRef)
    }

    /**
     * This stub hands the post to listeners directly, without Kuikly's call to the render side.
     */
    fun postNotify(eventName: String, eventData: JsonObject2) {
        listeners[eventName]?.values?.toList()?.forEach { it(eventData) }
    }

    companion object {
        const val MODULE_NAME = "KRNotifyModule"
        private var lastRef = 0
        private val listeners = HashMap<String, LinkedHashMap<String, (JsonObject2?) -> Unit>>()
    }
}
