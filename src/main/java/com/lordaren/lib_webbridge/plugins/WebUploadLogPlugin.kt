/*
 * For uploadUserLog, asks the log proxy to upload the web log, optionally with a share dialog.
 * When the plugin is destroyed, the same proxy is told to dismiss its dialog.
 */
package com.lordaren.lib_webbridge.plugins

import android.os.Bundle

import com.lordaren.lib_webbridge.core.WebBridgePlugin

class WebUploadLogPlugin: WebBridgePlugin() {

    companion object {
        const val TAG = "WebUploadLogPlugin"
        const val ACTION_UPLOAD_LOG = "uploadUserLog"
        const val KEY_SHOW_SHARE_DIALOG = "showShareDialog"
        const val ENABLE_SHOW_SHARE_DIALOG_VALUE = true
        const val DEFAULT_SHOW_SHARE_DIALOG_VALUE = true
        const val ENABLE_UPLOAD_LOG_VALUE = 1
        const val DEFAULT_UPLOAD_LOG_VALUE = 1
    }

    override fun getActionSet(): Set<String> {
        return setOf(ACTION_UPLOAD_LOG)
    }

    override fun onDestroy() {
        super.onDestroy()
        getProxy().sBridgeProxyWebLog.dismissDialog()
    }

    override fun onEvent(action: String, data: Bundle): Boolean {
        when (action) {
            ACTION_UPLOAD_LOG -> {
                // getBoolean returns the default true both when the key is missing and when it
                // holds a non-boolean value, so only an explicit false suppresses the dialog.
                val showShareDialog = data.getBoolean(KEY_SHOW_SHARE_DIALOG, DEFAULT_SHOW_SHARE_DIALOG_VALUE)
                getProxy().sBridgeProxyWebLog.uploadWebLog(getContext(), showShareDialog)
                return true
            }

        }
        return false
    }
}
