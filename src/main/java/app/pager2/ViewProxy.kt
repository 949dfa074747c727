/*
 * Stands for one rendered view, keyed by pager id and view id, and sends each operation through
 * RenderBridge. Building an instance creates the view at once, and destroy removes it. setFrame
 * also keeps the last frame on this side. Method calls can carry a callback registered under the
 * pager, whose string result reaches the caller as JsonObject2.
 */
package app.pager2

import jalderel.app.CallbackRegistry
import layout.SliderEvent
import render.RenderBridge
import app.json.JsonObject2

/**
 * kotlin的代理层封装，方便调用
 * */
class ViewProxy(
    private val pagerId: String,
    private val viewId: Int,
    private val viewName: String,
) {

    private var frame = SliderEvent.zero()

    /**
     * This stays false until the first setFrame call, so frame holds the zero value until then.
     */
    private var frameSet = false

    init {
        RenderBridge.createView(pagerId, viewId, viewName)
    }

    fun registerMethod(
        methodName: String,
        params: String? = null,
        function: ((params: JsonObject2?) -> Unit)? = null,
    ) {
        // With no function, callbackId stays null and the bridge call carries no callback.
        val callbackId = function?.let { callback ->
            CallbackRegistry.register(pagerId) {
                invokeCallback(callback, it)
            }
        }
        RenderBridge.callViewMethod(pagerId, viewId, methodName, params, callbackId)
    }


    fun setSize(width: Int, height: Int) {
        RenderBridge.insertSubView(pagerId, viewId, width, height)
    }

    fun reset() {
        // Unlike setSize, this passes -1 in the view-id slot and puts viewId third, with 0 last.
        RenderBridge.insertSubView(pagerId, -1, viewId, 0)
    }

    fun destroy() {
        RenderBridge.removeView(pagerId, viewId)
    }

    fun dispatchEvent(eventName: String, eventData: Int = 0) {
        RenderBridge.dispatchViewEvent(pagerId, viewId, eventName, 1, 1, eventData)
    }

    fun setFrame(x: Float, y: Float, width: Float, height: Float) {
        frame = SliderEvent(x, y, width, height)
        RenderBridge.setViewFrame(pagerId, viewId, x, y, width, height)
        frameSet = true
    }

    fun setProperty(key: String, value: Any) {
        RenderBridge.setViewProp(pagerId, viewId, key, value, 0)
    }

    fun flush() {
        RenderBridge.flushView(pagerId, viewId)
    }

    companion object {
        // Wraps a string result into a JsonObject2; any other result is passed on as null
        private fun  invokeCallback(function: Function1<in JsonObject2?, Unit>, data: Any?): Boolean{
            function.invoke(if (data is String) JsonObject2(data) else null);
            return false;
        }
    }
}
