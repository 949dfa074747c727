/*
 * Contract for registering, removing and invoking no-argument handlers keyed by event name.
 */
package com.lordaren.jalderel.common.knative.api

interface JalderelEventHandleService {
    fun registerEvent(event: String, handler: () -> Unit)

    fun unregisterEvent(event: String)

    fun invokeHandle(event: String)
}
