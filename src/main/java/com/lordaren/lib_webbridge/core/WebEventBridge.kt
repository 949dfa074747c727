/*
 * Routes calls from a web page to native plugins by action name, sends events back to the page,
 * and passes host lifecycle and result callbacks on to plugins and proxies. Each instance adds its
 * ILibWebBridge to the shared companion list when constructed and removes it in onDestroy. That
 * shared list is how sendEventToOtherWebs and the companion broadcast methods reach other live
 * pages. addPlugin fills the action maps, and lifecycle methods lock on the instance. Callbacks
 * bound for the page are posted to the main thread through mHandler.
 */
package com.lordaren.lib_webbridge.core

import android.content.Intent
import app.jalderel.adapter.NativeEventServiceImpl
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import com.lordaren.lib_webbridge.ILibWebBridge
import com.lordaren.lib_webbridge.util.GsonUtil
import com.lordaren.lib_webbridge.util.WebLog
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONException
import org.json.JSONObject

/**
 * webview 桥集合管理类
 *
 */
open class WebEventBridge(
    val iLibWebBridge: ILibWebBridge, webview: IWebView, val bridgeProxyManager: BridgeProxyManager?
) : BridgeEvent, BridgeContext {

    /**
     * onDestroy swaps in an IWebViewDefault, so calls made through this field after destruction go
     * to that object and not to the original view.
     */
    var webview: IWebView = webview

    init {
        WebLog.i(TAG, "WebEventBridge init, libwebbridgeList addLibWebBridge: $iLibWebBridge ${iLibWebBridge.getBridgeContext()?.getIWebView()?.currentUrl() ?: "unknown"}")
        // The entry stays in the shared list until onDestroy runs for this instance.
        libwebbridgeList.add(iLibWebBridge)
    }

    /**
     * Bound to the main looper. runOnUiThread posts here, so its work always runs later on the
     * main thread, even when the caller is already on it.
     */
    private val mHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * Every added plugin, in the order it was added. The lifecycle methods walk this list, and
     * onDestroy clears it.
     */
    private val mPluginList = mutableListOf<WebBridgePlugin>()
    /**
     * Maps each action to the plugin that most recently claimed it.
     */
    protected val mActionMap = mutableMapOf<String, WebBridgePlugin>()
    /**
     * Maps an action to the plugin it replaced, keeping one per action. If A, B and C all claim
     * "x" in that order, the end state is x→C here and x→B in mActionMap's fallback, and A is no
     * longer reachable.
     */
    private val mOldActionMap = mutableMapOf<String, WebBridgePlugin>()
    /**
     * Holds the plugin that started each activity request, keyed by request code. onActivityResult
     * removes the entry.
     */
    private var mRequestCodeMap = mutableMapOf<Int, WebBridgePlugin>()

    /**
     * Both helpers are built from the constructor's webview parameter, not the property. They
     * therefore keep the original view after onDestroy replaces the field.
     */
    val bridgeCallback: BridgeCallback = BridgeCallbackImpl(webview)
    val bridgeSendEvent: BridgeSendEvent = BridgeSendEventImpl(iLibWebBridge, webview)

    override fun getLibWebBridge() = iLibWebBridge

    override fun getIWebView() = webview

    val eventManager = BridgeEventManager(bridgeSendEvent)

    override fun getWebViewFragment() = webview.getBaseFragment()

    override fun getProxyManager() = bridgeProxyManager

    /**
     * Supplies the page URL that is attached to each BridgeReport entry.
     */
    protected fun getUrl(): String? {
        val iWebView = webview ?: run {
            WebLog.w(TAG, "getUrl, webview is null")
            return ""
        }
        return iWebView.currentUrl()
    }

    /**
     * Handles calls whose data is a JSON string. A null action or null data returns false without
     * making a report. The current plugin for the action runs first. If it returns false, the
     * plugin it replaced gets the same event.
     */
    override fun onWebBridge(eventId: Int, action: String?, data: String?, callback: BridgeCallback?): Boolean {
        if (action == null) {
            WebLog.e(TAG, "onWebBridge return false,cause: action is null")
            return false
        }

        if (data == null) {
            WebLog.e(TAG, "onWebBridge return false,cause: data is null")
            return false
        }

        // When the caller passes no callback, replies go through this bridge's own bridgeCallback.
        val finalCallback = callback ?: bridgeCallback

        val plugin = mActionMap[action]
        if (plugin != null) {
            WebLog.d(TAG, "onWebBridge: plugin: [${plugin.javaClass.name}]")
            var finalRet = plugin.onEvent(eventId, action, data, finalCallback)

            // This is the fallback step. A declined event is retried once on the replaced plugin,
            // if one exists.
            if (!finalRet) {
                val oldPlugin = mOldActionMap[action]
                if (null != oldPlugin) {
                    WebLog.d(TAG, "onWebBridge: to mOldActionMap plugin=${oldPlugin.javaClass.name}")
                    finalRet = oldPlugin.onEvent(eventId, action, data, finalCallback)
                }
            }

            // Reports "done" when a handler accepted the event and "proxyUnSupport" when every
            // handler tried returned false.
            BridgeReport.reportActionHandle(action, "json", if (finalRet) "done" else "proxyUnSupport", getUrl())

            return finalRet
        }

        val oldPlugin = mOldActionMap[action]
        if (null != oldPlugin) {
            WebLog.d(TAG, "onWebBridge: plugin=${oldPlugin.javaClass.name}")
            val finalRet = oldPlugin.onEvent(eventId, action, data, finalCallback)

            BridgeReport.reportActionHandle(action, "json", if (finalRet) "done" else "proxyUnSupport", getUrl())

            return finalRet
        }

        WebLog.e(TAG, "onWebBridge: unsupport web action: $action")

        // "pluginUnSupport" means no plugin is registered for the action at all.
        BridgeReport.reportActionHandle(action, "json", "pluginUnSupport", getUrl())

        return false
    }

    /**
     * Handles calls whose data is a Bundle. The lookup order is the reverse of the JSON variant:
     * the replaced plugin is tried first. There is no fallback here, so if that plugin returns
     * false, the current plugin is never asked.
     */
    @Throws(JSONException::class)
    override fun onWebBridge(eventId: Int, action: String?, bundle: Bundle?, callback: BridgeCallback?): Boolean {
        if (action == null) {
            WebLog.e(TAG, "onWebBridge return false,cause: action is null")
            return false
        }

        if (bundle == null) {
            WebLog.e(TAG, "onWebBridge return false,cause: data is null")
            return false
        }

        val finalCallback = callback ?: bridgeCallback

        val oldPlugin = mOldActionMap[action]
        if (oldPlugin != null) {
            WebLog.d(TAG, "onWebBridge: plugin=${oldPlugin.javaClass.name}")
            val finalRet = oldPlugin.onEvent(eventId, action, bundle, finalCallback)

            BridgeReport.reportActionHandle(action, "bundle", if (finalRet) "done" else "proxyUnSupport", getUrl())

            return finalRet
        }

        val plugin = mActionMap[action]
        if (plugin != null) {
            WebLog.d(TAG, "onWebBridge: plugin=${plugin.javaClass.name}")
            val finalRet = plugin.onEvent(eventId, action, bundle, finalCallback)

            BridgeReport.reportActionHandle(action, "bundle", if (finalRet) "done" else "proxyUnSupport", getUrl())

            return finalRet
        }

        WebLog.e(TAG, "onWebBridge: unsupport web action: $action")

        BridgeReport.reportActionHandle(action, "bundle", "pluginUnSupport", getUrl())

        return false
    }

    /**
     * Sends only if the proxy manager reports the event as registered. Otherwise it reports
     * "unregister" and returns false. The check goes through iLibWebBridge's context, but delivery
     * goes through this instance's webview.
     */
    fun sendEvent(cmd: String, data: Any?): Boolean {
        // 发送事件时判断事件是否已经注册,未注册事件不给web发送
        val bridgeContext = iLibWebBridge.getBridgeContext()
        val proxyManager = bridgeContext.getProxyManager()
        if (!proxyManager.getEventState(cmd)) {
            WebLog.w(TAG, "sendEvent: err, event= $cmd is unregistered !!!")

            BridgeReport.reportSendEvent(cmd, "unregister")

            return false
        }
        // The data is wrapped with code 0 and serialized with Gson. If serialization throws, an
        // error wrapper with code -60 and the exception's cause is sent in its place.
        val dataJson = try {
            val backWrap = BridgeBaseRspWrap(0L, data)
            GsonUtil.getsGson().toJson(backWrap)
        } catch (e: Exception) {
            WebLog.e(TAG, "sendEvent: err", e)
            GsonUtil.getsGson().toJson(BridgeBaseRspErrWrap("send event err: ${e.cause}", -60L, "").toString())
        }

        return webview.sendEvent(cmd, dataJson)
    }

    /**
     * Same gate as the Any variant. Gson encodes a String value as a quoted JSON string, so
     * dataJson reaches the page escaped inside the wrapper, not as a nested object.
     */
    fun sendEvent(cmd: String, dataJson: String): Boolean {
        // 发送事件时判断事件是否已经注册,未注册事件不给web发送
        val bridgeContext = iLibWebBridge.getBridgeContext()
        val proxyManager = bridgeContext.getProxyManager()
        if (!proxyManager.getEventState(cmd)) {
            WebLog.w(TAG, "sendEvent: err, event= $cmd is unregistered !!!")

            BridgeReport.reportSendEvent(cmd, "unregister")

            return false
        }
        val finalDataJson = try {
            val backWrap = BridgeBaseRspWrap(0L, dataJson)
            GsonUtil.getsGson().toJson(backWrap)
        } catch (e: Exception) {
            WebLog.e(TAG, "sendEvent: err", e)
            GsonUtil.getsGson().toJson(BridgeBaseRspErrWrap("send event err: ${e.cause}", -60L, "").toString())
        }

        return webview.sendEvent(cmd, finalDataJson)
    }

    /**
     * The work is posted to the main thread, so the true result only means it was queued. Every
     * other registered bridge except this instance's own gets the event. Delivery failures are
     * only logged. A non-null cmd is also dispatched through NativeEventServiceImpl.
     */
    override fun sendEventToOtherWebs(cmd: String?, dataJson: Any?): Boolean {
        runOnUiThread {
            libwebbridgeList.forEach {
                if (it != iLibWebBridge) {
                    if (!it.sendEvent("", cmd, dataJson)) {
                        WebLog.e(TAG, "send err:$it, $cmd $dataJson")
                    }
                }
            }
            // the Jalderel pages are other containers too
            if (cmd != null) NativeEventServiceImpl.dispatch(cmd, dataJson)
        }
        return true
    }

    /**
     * Posts the reply to the main thread before handing it to bridgeCallback.
     */
    fun callback(cmd: String, msg: String) {
        runOnUiThread {
            bridgeCallback.callback(cmd, msg)
        }
    }

    fun sendEvent(param: Bundle): Boolean {
        return false
    }

    /**
     * Runs in this order: destroy and clear the plugins, notify the proxies, leave the shared
     * list, then replace webview.
     */
    fun onDestroy() {
        synchronized(this) {

            for (plugin in mPluginList) {
                plugin.onDestroy()
            }
            mPluginList.clear()

            val proxyList = bridgeProxyManager?.getCurrentProxyList()
            proxyList?.forEach {
                it.onDestroy(this)
            }

            WebLog.i(TAG, "libwebbridgeList onDestroy,removeLibWebBridge: $iLibWebBridge")
            libwebbridgeList.remove(iLibWebBridge)
            webview = IWebViewDefault()
        }
    }

    /**
     * Only the proxies are notified here. Plugins get onRegister instead.
     */
    fun onCreate() {
        synchronized(this) {
            val proxyList = bridgeProxyManager?.getCurrentProxyList()
            proxyList?.forEach {
                it.onCreate(this)
            }
        }
    }

    /**
     * Plugins added after this call do not get onRegister from it.
     */
    fun onRegister() {
        synchronized(this) {
            for (plugin in mPluginList) {
                plugin.onRegister(this)
            }
        }
    }

    fun onPause() {
        synchronized(this) {
            for (plugin in mPluginList) {
                plugin.onPause()
            }
            val proxyList = bridgeProxyManager?.getCurrentProxyList()
            proxyList?.forEach {
                it.onPause(this)
            }
        }
    }

    fun onResume() {
        synchronized(this) {
            for (plugin in mPluginList) {
                plugin.onResume()
            }

            val proxyList = bridgeProxyManager?.getCurrentProxyList()
            proxyList?.forEach {
                it.onResume(this)
            }
        }
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>?, grantResults: IntArray?) {
        synchronized(this) {
            val proxyList = bridgeProxyManager?.getCurrentProxyList()
            proxyList?.forEach {
                it.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        }
    }

    /**
     * A plugin that claims an action already taken becomes the current handler for it. The
     * previous holder moves to mOldActionMap. The plugin is added to mPluginList whether or not
     * any of its actions collided.
     */
    fun addPlugin(plugin: WebBridgePlugin) {
        synchronized(this) {
            for (action in plugin.getActionSet()) {
                if (mActionMap.containsKey(action)) {
                    WebLog.w(TAG, "addPlugin: action err, action=$action exist in ${(mActionMap[action] as WebBridgePlugin).javaClass.name},current plugin is ${plugin.javaClass.name}")
                    mOldActionMap[action] = mActionMap[action] as WebBridgePlugin
                    mActionMap[action] = plugin
                } else {
                    mActionMap[action] = plugin
                }
            }

            mPluginList.add(plugin)
        }
    }

    /**
     * Each addPlugin call takes the lock separately, so the list is not added as one locked step.
     */
    fun addPlugins(plugins: List<WebBridgePlugin>) {
        plugins.forEach {
            addPlugin(it)
        }
    }

    fun attachKeyboardFragment(fragment: Fragment) {
        webview.attachKeyboardFragment(fragment)
    }

    /**
     * Reusing a request code replaces the plugin recorded for it. The earlier plugin then never
     * receives its result.
     */
    fun startActivityForResult(plugin: WebBridgePlugin, intent: Intent, requestCode: Int, options: Bundle?) {
        mRequestCodeMap[requestCode] = plugin
        webview.startActivityForResult(intent, requestCode, options)
    }

    /**
     * The plugin that started the request receives the result once, and then its entry is dropped.
     * Every proxy also gets every result, whichever plugin started it.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        mRequestCodeMap[requestCode]?.onActivityResult(requestCode, resultCode, data)
        mRequestCodeMap.remove(requestCode)
        synchronized(this) {
            val proxyList = bridgeProxyManager?.getCurrentProxyList()
            proxyList?.forEach {
                it.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    fun callback(data: JSONObject) {
        runOnUiThread {
            bridgeCallback.callback(data)
        }
    }

    /**
     * Wraps the lambda in a Runnable for the main-thread handler.
     */
    fun runOnUiThread(runnable: () -> Unit) {
        mHandler.post { runnable() }
    }

    companion object {
        /**
         * Shared by all instances. CopyOnWriteArrayList iterates over a snapshot, so bridges can
         * be added or removed while a broadcast is looping.
         */
        val libwebbridgeList = CopyOnWriteArrayList<ILibWebBridge>()

        const val TAG = "WebEventBridge"

        /**
         * Sends to each registered bridge whose proxy manager marks cmd as registered. finalRet is
         * overwritten on each send, so the result reflects the last send attempted. A null bridge,
         * context or proxy manager returns from the whole method at that point, and bridges after
         * it are not reached. Any exception makes the result false.
         */
        fun sendEventToAllWebs(cmd: String, eventMsg: BridgeBaseEventMsg): Boolean {
            var finalRet = false
            if (0 < libwebbridgeList.size) {
                try {
                    libwebbridgeList.forEach {
                        if (it == null) {
                            WebLog.w(TAG, "sendEventToAllWebs: iLibWebBridge is null," + "iLibWebBridge+$it")
                            return finalRet
                        }
                        val bridgeContext = it.getBridgeContext()
                        if (bridgeContext == null) {
                            WebLog.w(TAG, "sendEventToAllWebs: bridgeContext is null," + "iLibWebBridge+$it")
                            return finalRet
                        }
                        val proxyManager = bridgeContext.getProxyManager()
                        if (proxyManager == null) {
                            WebLog.w(TAG, "sendEventToAllWebs: proxyManager is null," + "iLibWebBridge+$it")
                            return finalRet
                        }

                        if (it.getBridgeContext().getProxyManager().getEventState(cmd)) {
                            finalRet = it.sendEvent("", cmd, eventMsg)
                        } else {
                            WebLog.w(TAG, "sendEventToAllWebs: do nothing,cmd=${cmd} is unregistered," + " iLibWebBridge=$it")
                        }

                        if (finalRet != true) {
                            WebLog.w(TAG, "sendEventToAllWebs: is err,cmd=$cmd," + " iLibWebBridge=$it")
                        }
                    }
                } catch (e: Exception) {
                    WebLog.e(TAG, "sendEventToAllWebs: err > $e")
                    return false
                }
            }
            return finalRet
        }

        // 直接给web发数据eg:
        // {
        //     "eventName": "webCallBack",
        //     "data": {
        //         "key": "key"
        //     }
        // }
        fun sendPostToAllWebs(cmd: String, eventMsg: BridgeBaseEventMsg): Boolean {
            // Unlike sendEventToAllWebs, this does not check whether the event is registered.
            // Every bridge gets the message through the "receiveMessageToWeb" action, and the
            // result reflects the last bridge visited.
            var finalRet = false
            if (0 < libwebbridgeList.size) {
                try {
                    libwebbridgeList.forEach {
                        if (it == null) {
                            WebLog.w(TAG, "sendEventToAllWebs: iLibWebBridge is null," + "iLibWebBridge+$it")
                            return finalRet
                        }
                        val bridgeContext = it.getBridgeContext()
                        if (bridgeContext == null) {
                            WebLog.w(TAG, "sendEventToAllWebs: bridgeContext is null," + "iLibWebBridge+$it")
                            return finalRet
                        }
                        val proxyManager = bridgeContext.getProxyManager()
                        if (proxyManager == null) {
                            WebLog.w(TAG, "sendEventToAllWebs: proxyManager is null," + "iLibWebBridge+$it")
                            return finalRet
                        }

                        // cmd and eventMsg become the eventName and data shown in the example
                        // above. That object is serialized with Gson into the message string of
                        // PostMessageData.
                        val postEventMsg = PostEventMsg().apply {
                            eventName = cmd
                            this.data = eventMsg
                        }
                        val postMessageData = PostMessageData().apply {
                            message = GsonUtil.getsGson().toJson(postEventMsg)
                        }

                        finalRet = it.sendEvent("", "receiveMessageToWeb", postMessageData)

                        if (finalRet != true) {
                            WebLog.w(TAG, "sendEventToAllWebs: is err,cmd=$cmd," + " iLibWebBridge=$it")
                        }
                    }
                } catch (e: Exception) {
                    WebLog.e(TAG, "sendEventToAllWebs: err > $e")
                    return false
                }
            }
            return finalRet
        }
    }
}
