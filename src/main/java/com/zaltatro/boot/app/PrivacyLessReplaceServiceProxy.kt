/*
 * PrivacyLessReplaceService looks up an implementation by target name, attaches itself to it, and
 * forwards onBind calls to it.
 */
package com.zaltatro.boot.app

import android.app.Service
import android.content.Intent
import android.os.IBinder

/**
 * Service代理
 */
interface PrivacyLessReplaceServiceProxy {
    /**
     * 关联替身Service
     */
    fun attach(service: Service)

    fun onBind(intent: Intent?): IBinder?
}
