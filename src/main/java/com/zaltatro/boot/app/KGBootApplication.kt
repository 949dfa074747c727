/*
 * Boot application that records elapsed-realtime timestamps at class load, in attachBaseContext
 * and in onCreate, installs CrashHandler after the base crash setup, and routes all
 * SharedPreferences access through ConfigManager2.
 */
package com.zaltatro.boot.app

import android.content.Context
import android.content.SharedPreferences
import android.os.SystemClock
import com.zaltatro.boot.preference.ConfigManager2
import app.crash4.CrashHandler

/**
 * 启动应用程序
 */
class KGBootApplication : BootApplication("com.zaltatro.android.app.KGApplicationLike") {

    override fun configCrashHandler(context: Context?) {
        super.configCrashHandler(context)
        CrashHandler.install(this)
    }

    private val prefUsage: ConfigManager2 = ConfigManager2(this)

    override fun getSharedPreferences(name: String?, mode: Int): SharedPreferences {
        return prefUsage.getSharedPreferences(name, mode)
    }

    override fun deleteSharedPreferences(name: String?): Boolean {
        return prefUsage.deleteSharedPreferences(name)
    }

    override fun onCreate() {
        // Recorded before super.onCreate, so the value does not include the base class's start-up
        // work.
        onCreateElapsedRealtime = SystemClock.elapsedRealtime()
        super.onCreate()
    }

    protected override fun attachBaseContext(base: Context?) {
        attachBaseContextElapsedRealtime = SystemClock.elapsedRealtime()
        super.attachBaseContext(base)
    }

    /**
     * Returns the application itself instead of delegating to the base context.
     */
    override fun getApplicationContext(): Context = this

    companion object {
        /**
         * Set when the class initializes, which happens before attachBaseContext runs, so this is
         * the earliest timestamp.
         */
        val instantiateTime = System.currentTimeMillis()
        val instantiateElapsedRealtime = SystemClock.elapsedRealtime()

        var attachBaseContextElapsedRealtime: Long = 0

        var onCreateElapsedRealtime: Long = 0
    }
}
