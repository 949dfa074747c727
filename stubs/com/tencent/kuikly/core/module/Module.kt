// Stand-in for Tencent Kuikly's core (not served by a registry): the page side of a native module.
// A page-side module calls its render-side module of the same name (an IKuiklyRenderModuleExport
// of the app's render host) once the page's host has joined the two; before that no call reaches
// the native side, the result is empty and no callback runs. Only the members the app's modules call.
package com.tencent.kuikly.core.module

import app.json.JsonObject2
import com.tencent.kuikly.core.render.android.export.IKuiklyRenderModuleExport

abstract class Module {

    /** The render-side module this one calls; set by the page's host. */
    var renderModule: IKuiklyRenderModuleExport? = null

    /** The name the render side registers the module under. */
    abstract fun moduleName(): String

    /**
     * Calls [methodName] of the render-side module with [param]. A reply handed to the callback is
     * given to [callback] as JSON (a reply whose text is no JSON object as an empty one); with
     * [keepCallbackAlive] false only the first reply is given. The method's direct result is
     * returned (empty unless [syncCall]).
     */
    fun toNative(
        keepCallbackAlive: Boolean,
        methodName: String,
        param: String?,
        callback: ((JsonObject2) -> Unit)?,
        syncCall: Boolean
    ): NativeResult {
        val native = renderModule ?: return NativeResult(null)
        var answered = false
        val reply: ((Any?) -> Unit)? = callback?.let { cb ->
            { data: Any? ->
                if (keepCallbackAlive || !answered) {
                    answered = true
                    cb(toJson(data))
                }
            }
        }
        val result = native.call(methodName, param as Any?, reply)
        return NativeResult(if (syncCall) result else null)
    }

    private fun toJson(data: Any?): JsonObject2 = when (data) {
        is JsonObject2 -> data
        null -> JsonObject2()
        // JSON text, or an object whose text form is JSON (an org.json object)
        else -> try {
            JsonObject2(data.toString())
        } catch (e: Exception) {
            JsonObject2()
        }
    }

    /** A render-side method's direct result; its text form is the value's, or "" for none. */
    class NativeResult(val value: Any?) {
        override fun toString(): String = value?.toString() ?: ""
    }
}
