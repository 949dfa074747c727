package com.lordaren.jalderel.common.knative.api

import org.json.JSONObject

/**
 * Carries the host's JSBridge events to the Jalderel pages that subscribed to them.
 */
interface JalderelNativeEventService {
    fun subscribeJSBridgeEvent(event: String)

    fun unsubscribeJSBridgeEvent(event: String)

    fun registerEventListener(listener: EventListener)

    fun unregisterEventListener(listener: EventListener)

    interface EventListener {
        // data is nullable, so every listener must handle an event that arrives without it.
        fun onJsBridgeEvent(event: String, data: JSONObject?)
    }
}
