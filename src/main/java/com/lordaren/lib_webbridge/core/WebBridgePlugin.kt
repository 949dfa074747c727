/*
 * Base class for web bridge plugins that handle actions coming from a web page. A bridge registers
 * a plugin through onRegister, then dispatches each event through the direction-taking onEvent
 * overloads. The Bundle path stores the per-call callback and forwards to the Bundle handler,
 * while the String path hands the callback straight to the String handler. Helpers reach the
 * webview, context and fragment through mBridge and fall back to default objects or null when it
 * is unset.
 */
package com.lordaren.lib_webbridge.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.annotation.CallSuper
import androidx.annotation.UiThread
import androidx.annotation.WorkerThread
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.lordaren.karaoke.lib_webbridge.R
import com.lordaren.lib_webbridge.LibWebBridge
import com.lordaren.lib_webbridge.util.GsonUtil
import com.lordaren.lib_webbridge.util.WebLog
import org.json.JSONException
import org.json.JSONObject

abstract class WebBridgePlugin {
    private val TAG: String = "WebBridgePlugin"
    val mGson = Gson()
    /**
     * Set by onRegister and cleared by onDestroy; while it is null every webview helper returns
     * null, an empty string or a default object.
     */
    var mBridge: WebEventBridge? = null
    /**
     * Overwritten on each Bundle dispatch and kept until the next one; getBridgeCallback prefers
     * it over the bridge's own callback.
     */
    var mBridgeCallback: BridgeCallback? = null

    fun getCurrentUrl(): String {
        return mBridge?.webview?.currentUrl() ?: ""
    }

    /**
     * Never returns null: without a bridge it reports and logs the failure and hands back a
     * manager built over a fresh LibWebBridge.
     */
    protected fun getProxy(): BridgeProxyManager {
        val proxy = mBridge?.bridgeProxyManager
        return if (proxy != null) {
            proxy
        } else {
            BridgeReport.reportProxy("getBridgeProxyManager", "mBridge_is_null")
            WebLog.e(TAG, "getProxy: mBridge is null")
            BridgeProxyManager(LibWebBridge())
        }
    }

    fun getContext(): Context? {
        return mBridge?.webview?.getContext()
    }

    fun getBaseFragment(): Fragment? {
        return mBridge?.webview?.getBaseFragment()
    }

    /**
     * 本插件处理的action集合
     */
    abstract fun getActionSet(): Set<String>

    /**
     * Goes to the callback stored by the last Bundle dispatch, else the bridge's callback, else a
     * default one.
     */
    fun callback(data: JSONObject) {
        getBridgeCallback().callback(data)
    }

    @Throws(JSONException::class)
    fun callbackContent(inputData: Bundle, content: String) {
        val result = JSONObject()
        // If the input has no "callback" entry the null value leaves the key out of the result.
        result.put("callback", inputData.getString("callback"))
        result.put("content", content)
        callback(result)
    }

    fun setWindow(windowColor: String?, height: String, bgColor: String) {
        mBridge?.webview?.setWindow(windowColor, height, bgColor)
    }

    open fun onRegister(bridge: WebEventBridge) {
        mBridge = bridge
    }

    open fun onResume() {

    }

    open fun onPause() {

    }

    @WorkerThread
    open fun onEvent(action: String, data: String, bridgeCallback: BridgeCallback?): Boolean {
        return false
    }

    @WorkerThread
    @Throws(JSONException::class)
    open fun onEvent(action: String, data: Bundle): Boolean {
        //默认不处理
        return false
    }

    @WorkerThread
    @Throws(JSONException::class)
    fun onEvent(direction: Int, action: String, data: Bundle,
                callback: BridgeCallback?): Boolean {
        // Stored before delegating, so callback(JSONObject) calls made inside onEvent(action,
        // data) answer this dispatch.
        mBridgeCallback = callback
        return onEvent(action, data)
    }

    @WorkerThread
    fun onEvent(direction: Int, action: String, data: String,
                callback: BridgeCallback?): Boolean {
        // This path does not touch mBridgeCallback; subclasses get the callback only as a
        // parameter.
        return onEvent(action, data, callback)
    }

    /**
     * Never actually returns null: without a bridge a BridgeContextDefault is returned instead.
     */
    protected fun getBridgeContext(): BridgeContext? {
        if (mBridge == null) {
            WebLog.w(TAG, "getBridgeContext: mBridge is null,use default !!!")
            return BridgeContextDefault()
        }
        return mBridge!!
    }

    /**
     * Prefers the fragment's R.id.content view, then the hosting Activity's android.R.id.content,
     * and returns null when neither is found.
     */
    fun getContentView(): View? {
        val fragment = getBaseFragment()
        if (fragment != null) {
            val view = fragment.view?.findViewById<View?>(R.id.content)
            if (view != null) {
                return view
            }
        }
        val context = mBridge?.webview?.getContext()
        if (context is Activity) {
            val decorView = context.findViewById<View?>(android.R.id.content)
            if (decorView != null) {
                return decorView
            }
        }
        return null
    }

    fun getKeyboardView(): View? {
        return mBridge?.webview?.getKeyboardView()
    }


    protected fun finishWeb() {
        WebLog.i(TAG, "#web finishWeb")
        mBridge?.webview?.finish()
    }

    protected fun getGson(): Gson {
        return GsonUtil.getsGson()
    }

    fun callback(command: String, msg: String?) {
        // Drops the call, only logging, when either the command or the message is empty.
        if (TextUtils.isEmpty(command)) {
            WebLog.i(TAG, "callBack, cmd is null: $command")
            return
        }
        if (msg == null || TextUtils.isEmpty(msg)) {
            WebLog.i(TAG, "callBack, msg is null: $msg")
            return
        }
        mBridge?.callback(command, msg)
    }

    fun getBridgeCallback(): BridgeCallback {
        return if (mBridgeCallback != null) {
            mBridgeCallback!!
        } else {
            mBridge?.bridgeCallback ?: BridgeCallbackDefault()
        }
    }

    fun getCallBackCmd(bundle: Bundle): String {
        // Yields an empty string when the key is missing.
        return bundle.getString("callback", "")
    }
    

    @Throws(JSONException::class)
    fun createResultData(inputData: Bundle): JSONObject {
        val result = JSONObject()
        result.put("callback", inputData.getString("callback"))
        return result
    }

    /**
     * 接收页面的Activity的返回
     */
    @UiThread
    open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    /**
     * 一个实例被回收时回调
     */
    @CallSuper
    open fun onDestroy() {
        // Overrides must call super so the bridge reference is released and later helper calls use
        // their fallbacks.
        mBridge = null
    }

}
