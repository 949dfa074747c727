package com.zaltatro.boot.app

import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Process
import android.util.Log
import config.ApplicationConfiguration

/**
 * 无隐私替身Service
 */
class PrivacyLessReplaceService(private val targetName: String,
                                private val intent: Intent?
): Service() {

    private var proxy: PrivacyLessReplaceServiceProxy? = null

    private fun killSelf() {
        Log.d("ArkBoot-Service", "No proxy handle, suicide")
        Process.killProcess(Process.myPid())
    }

    override fun onBind(intent: Intent?): IBinder? {
        if (proxy != null) {
            return proxy?.onBind(intent)
        }

        return null
    }

    override fun onCreate() {
        super.onCreate()
        // A null getInstance takes the same path as a missing proxy.
        proxy = ApplicationConfiguration.getInstance()?.getReplaceServiceProxy(targetName)
        proxy?.also {
            it.attach(this)
        } ?: run {
            stopSelf()
            Handler(Looper.getMainLooper()).post {
                killSelf()
            }
        }
    }
}
