/*
 * Listens for the skin-changed broadcast and turns each one into a "notifyUpdateSkin" event with
 * an empty JSON payload, sent to whatever Context the IKKKgNotifyContext provider returns at that
 * moment. register and unregister add and remove the same receiver instance through AppContext. If
 * the provider returns null, the broadcast is dropped without an event.
 */
package com.zaltatro.jalderel.android.module

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import event.EventSender
import org.json.JSONObject
import app.AppContext

class KKKgNotifyObserver(private val contextGetter: IKKKgNotifyContext) {

    private fun getContext(): Context? = contextGetter.getContext()

    private val skinReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == "action.com.kugou.android.skin.changed") {
                dispatchSkinUpdate()
            }
        }
    }

    fun register() {
        val filter = IntentFilter().apply {
            addAction("action.com.kugou.android.skin.changed")
        }
        AppContext.registerReceiver(skinReceiver, filter)
    }

    fun unregister() {
        AppContext.unregisterReceiver(skinReceiver)
    }

    private fun dispatchSkinUpdate() {
        getContext()?.let {
            EventSender.send(it, "notifyUpdateSkin", JSONObject())
        }
    }
}
