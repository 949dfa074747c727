/*
 * Answers the page's isRecordLiving query by asking the live proxy whether recording is under way
 * and sending back a JSON result. The other overrides only log lifecycle steps.
 */
package com.lordaren.lib_webbridge.plugins

import android.os.Bundle

import com.lordaren.lib_webbridge.core.WebBridgePlugin
import com.lordaren.lib_webbridge.core.WebEventBridge
import com.lordaren.lib_webbridge.util.WebLog

import org.json.JSONObject

/**
 * 获取是否录屏中
 */
class LiveNormalPlugin: WebBridgePlugin() {
    
    companion object {
        private const val ACTION_JUDGE_RECORD = "isRecordLiving"
        private const val TAG = "LiveNormalPlugin"
    }

    override fun getActionSet(): Set<String> {
        return setOf(ACTION_JUDGE_RECORD)
    }

    override fun onDestroy() {
        WebLog.i(TAG,"onDestroy")
    }

    override fun onEvent(action: String, data: Bundle): Boolean {
        when(action) {
            ACTION_JUDGE_RECORD -> {
                WebLog.i(TAG, "isRecord Live")
                val isRecordLiving = JSONObject().apply {
                    // The flag goes out as the string "1" or "0", not as a JSON boolean, so while
                    // recording the page sees {"code":0,"data":{"isRecordLiving":"1"}}.
                    put("isRecordLiving", if(getProxy().sBridgeProxyLiveNormal.isRecordLive()) "1" else "0")
                }
                val response = JSONObject().apply {
                    put("code", 0)
                    put("data",isRecordLiving)
                }
                // Unlike the calls that pass getCallBackCmd(data), this overload is given only the
                // JSON object.
                callback(response)
                return true
            }
        }
        return false
    }

    override fun onRegister(bridge: WebEventBridge) {
        super.onRegister(bridge)
        WebLog.i(TAG, "onRegister")
    }
}
