/*
 * Opens a send-gift panel on the plugin's content view through the gift proxy and relays each
 * result the proxy reports back to the page. The request Bundle is handed to the proxy unread, so
 * the proxy decides which of its fields to use.
 */
package com.lordaren.lib_webbridge.plugins

import android.os.Bundle

import com.lordaren.lib_webbridge.core.WebBridgePlugin
import com.lordaren.lib_webbridge.core.WebEventBridge
import com.lordaren.lib_webbridge.proxy.BridgeProxySendGift
import com.lordaren.lib_webbridge.util.WebLog

/**
 * 弹出发礼物面板
 */
class SendGiftPanelPlugin: WebBridgePlugin() {

    companion object {
        private const val ACTION_SHOW_GIFT_PANEL = "showSendGiftContainer"
        private const val TAG = "SendGiftPanelPlugin-web"
    }

    override fun getActionSet(): Set<String> {
        return setOf(ACTION_SHOW_GIFT_PANEL)
    }

    override fun onDestroy() {
        super.onDestroy()
        WebLog.i(TAG, "onDestroy")
    }

    override fun onEvent(action: String, data: Bundle): Boolean {

        when (action) {
            ACTION_SHOW_GIFT_PANEL -> {
                val view = getContentView()
                // With no content view there is nothing to attach the panel to, so the action
                // returns false without calling the proxy.
                if (view == null) {
                    WebLog.i(TAG, "onEvent view is null")
                    return false
                }
                getProxy().sBridgeProxySendGift.showSendGift(
                    data,
                    view,
                    object : BridgeProxySendGift.SendGiftResultListener {
                        override fun onSendResult(eventActionName: String?, data: String?) {
                            // A result that is missing either the event name or its payload is
                            // dropped. Otherwise the event name is used as the callback command,
                            // so the page receives the payload under that name.
                            if (eventActionName == null || data == null) return
                            callback(eventActionName, data)
                        }
                    })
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
