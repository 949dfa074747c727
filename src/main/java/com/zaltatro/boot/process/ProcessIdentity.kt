/*
 * Resolves the current process name once, maps it to an integer type code, and offers predicates
 * over that code. A shared instance lives in the companion, so the name lookup and the mapping run
 * when the companion is first used. On Android P and above the name comes from the platform API. A
 * reflective ActivityThread lookup is the fallback.
 */
package com.zaltatro.boot.process

import android.annotation.SuppressLint
import android.app.Application
import android.os.Build

class ProcessIdentity {

    companion object {
        private val instance = ProcessIdentity()

        fun getInstance() = instance
    }

    /**
     * Must stay declared above processType, because property initializers run in order and
     * processType reads this value.
     */
    val processName = fetchProcessName()
    /**
     * Exact matches are checked first. Any other name starting with the kma prefix, such as
     * "com.zaltatro.pulu.kma1", gets 9. All remaining names get 199, which falls outside the
     * 0..100 range that isAppProcess accepts.
     */
    val processType = when (processName) {
        "com.zaltatro.basic" -> -2
        "com.zaltatro.privacy" -> -1
        "com.zaltatro.pulu" -> 1
        "com.zaltatro.pulu:share" -> 3
        "com.zaltatro.pulu.message" -> 4
        "com.zaltatro.pulu:patch" -> 5
        "com.zaltatro.pulu.zego" -> 6
        "com.zaltatro.pulu.game" -> 7
        "com.zaltatro.pulu.ks" -> 8
        "com.zaltatro.pulu.famp" -> 10
        "com.zaltatro.pulu.fazego" -> 11
        "com.zaltatro.pulu.faweb" -> 12
        "com.zaltatro.pulu.vshow" -> 13
        "com.zaltatro.pulu:tme_ad" -> 14
        "com.zaltatro.pulu:widgetProvider" -> 15
        "com.zaltatro.pulu:ad_process" -> 102
        "com.zaltatro.pulu:wallpaper" -> 17
        "com.zaltatro.pulu.interpret" -> 18
        "com.zaltatro.pulu.support" -> 0
        "com.zaltatro.pulu.h5plug" -> 2
        "com.zaltatro.crash" -> 101
        // kma 进程按前缀匹配
        else -> if (processName.startsWith("com.zaltatro.pulu.kma")) 9 else 199
    }

    /**
     * 是否为框架核心进程类型
     */
    fun isAppProcess() = processType in 0..100

    /**
     * 是否为隐私或基础进程
     */
    fun isSpecialProcess() = processType == -1 || processType == -2

    /**
     * Android系统内部调用
     */
    @SuppressLint("PrivateApi")
    private fun fetchProcessName(): String {
        var processName: String? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) Application.getProcessName() else null
        // Also covers devices below P, where the first step yields null. Any reflection failure is
        // caught and leaves the name null.
        if (processName.isNullOrEmpty()) {
            processName = try {
                val activityThread = Class.forName("android.app.ActivityThread")
                val currentActivityThread = activityThread.getDeclaredMethod("currentActivityThread")
                currentActivityThread.isAccessible = true
                val activityThreadObject = currentActivityThread.invoke(null)
                val getProcessName = activityThread.getDeclaredMethod("getProcessName")
                getProcessName.isAccessible = true
                getProcessName.invoke(activityThreadObject) as? String
            } catch (e: Throwable) {
                null
            }
        }
        return processName ?: ""
    }

}
