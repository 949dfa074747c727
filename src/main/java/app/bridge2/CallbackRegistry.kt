/*
 * Registry class whose register, unregister and dispatch methods each throw NullPointerException
 * on every call.
 */
package app.bridge2

import app.callback.Callback2

class CallbackRegistry {
    fun register(key: String, callback: Callback2) {
        throw NullPointerException()
    }
    fun unregister(key: String) {
        throw NullPointerException()
    }
    fun dispatch(key: String) {
        throw NullPointerException()
    }
}
