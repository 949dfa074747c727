package jalderel.module

import com.tencent.kuikly.core.render.android.export.KuiklyRenderBaseModule
import com.lordaren.jalderel.common.knative.api.JalderelNativeEventService
import app.brilarex.JalderelNativeMgr
import org.json.JSONObject
import app.log.JalderelLogger

/**
 * Bridges native JSBridge events to JS: JS subscribes per event name with "on"/"off", and all
 * received events go through the single callback stored by "initCallback".
 */
class NativeEventModule(): KuiklyRenderBaseModule(),  JalderelNativeEventService.EventListener {

    
    companion object {
        private const val TAG = "KKNativeEventModule"
    }
    
    // 保存 callback 用于向 JS 发送事件
    private var callback: ((Any?) -> Unit)? = null
    
    /**
     * 包装事件数据为 JSON 格式
     */
    private fun wrapEvent(event: String, data: JSONObject?): JSONObject {
        return JSONObject().apply {
            put("event", event)
            put("data", data)
        }
    }
    
    /**
     * 处理 JS 调用请求
     * @param method 方法名: "on", "off", "initCallback"
     * @param paramsString JSON 格式的参数字符串: {"event": "xxx"}
     * @param callback 回调函数，用于向 JS 发送事件
     */
    private fun handleCall(method: String, paramsString: String?, callback: ((Any?) -> Unit)?) {
        // Unknown method names fall through with no effect here; the base call in call still runs for
        // every method.
        when (method) {
            "on" -> {
                JalderelLogger.d(TAG, "[call#on]params: $paramsString")
                val eventName = parseEventName(paramsString)
                // A missing "event" key yields an empty string and malformed JSON yields null, so
                // both skip the subscription call.
                if (!eventName.isNullOrEmpty()) {
                    JalderelNativeMgr.nativeEventService?.subscribeJSBridgeEvent(eventName)
                }
            }
            "off" -> {
                JalderelLogger.d(TAG, "[call#off]params: $paramsString")
                val eventName = parseEventName(paramsString)
                if (!eventName.isNullOrEmpty()) {
                    JalderelNativeMgr.nativeEventService?.unsubscribeJSBridgeEvent(eventName)
                }
            }
            "initCallback" -> {
                JalderelLogger.d(TAG, "[call#init]")
                // Registration happens on every "initCallback" call, and only the callback from
                // the most recent call is kept.
                JalderelNativeMgr.nativeEventService?.registerEventListener(this)
                this.callback = callback
            }
        }
    }
    
    /**
     * 从 JSON 字符串中解析事件名称
     */
    private fun parseEventName(paramsString: String?): String? {
        // A null params string returns null without logging, unlike malformed JSON.
        if (paramsString == null) return null
        return try {
            JSONObject(paramsString).optString("event", "")
        } catch (e: Exception) {
            JalderelLogger.e(TAG, "[optEventName]error: ${e.message}")
            null
        }
    }
    
    /**
     * JS 调用 String 类型方法
     */
    override fun call(method: String, params: String?, callback: ((Any?) -> Unit)?): Any? {
        handleCall(method, params, callback)
        return super.call(method, params, callback)
    }

    override fun call(method: String, params: Any?, callback: ((Any?) -> Unit)?) : Any? {
        // params.toString() turns a null params into the string "null", which fails JSON parsing,
        // so "on"/"off" do nothing for it.
        return this.call(method, params.toString(), callback)
    }
    
    override fun onDestroy() {
        JalderelLogger.d(TAG, "[onDestroy]")
        // Unregistering before the base cleanup stops onJsBridgeEvent from reaching this module
        // after destroy.
        JalderelNativeMgr.nativeEventService?.unregisterEventListener(this)
        super.onDestroy()
    }
    
    /**
     * JalderelNativeEventService.EventListener 回调实现
     * 当接收到其他 JSBridge 事件时，使用 callback 发送事件到 JS 层
     */
    override fun onJsBridgeEvent(event: String, data: JSONObject?) {
        JalderelLogger.d(TAG, "[onJsBridgeEvent]event: $event, data: $data")
        // Events arriving before "initCallback" are dropped because callback is still null.
        callback?.invoke(wrapEvent(event, data))
    }
}
