/*
 * Routes main-thread Handler messages and the exceptions they raise. As a Handler.Callback it
 * logs, reports and consumes message code 134, and for code 156 consumes the message only when the
 * loaded package's resource directory contains "tinker". It finds that directory through
 * reflection. Every other message returns false so the Handler's own handling still runs.
 */
package com.zaltatro.android.app.boot.process

import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.WindowManager
import com.zaltatro.common.utils.SystemUtils
import com.zaltatro.crash.KGUncaughtHandler
import com.zaltatro.framework.statistics.easytrace.task.PlayTraceReporter

class RemoteExceptionHandler(private val context: Context) : Handler.Callback,
        IHCallbackExceptionHandler {
    private val tag = "RemoteExceptionHandler"

    /**
     * Returning true marks the message as handled, so the Handler skips its default processing;
     * false passes the message on to it.
     */
    override fun handleMessage(msg: Message): Boolean {
        return when {
            msg.what == 134 -> {
                Log.e(tag, "Catch RemoteServiceException: $msg")
                PlayTraceReporter.reportRemoteException(msg)
                true
            }

            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2 && msg.what == 134 -> {
                Log.e(tag, "Catch RemoteServiceException:  msg.what SCHEDULE_CRASH")
                true
            }

            msg.what == 156 -> {
                Log.e(tag, "get msg APPLICATION_INFO_CHANGED. obj = ${msg.obj}")
                checkHotfixState(context)
            }

            else -> false
        }
    }

    /**
     * Acts only on BadTokenExceptions for codes 107 or 100 whose message names a failed window add
     * or a window-type permission denial. Debug builds rethrow them, other builds send them to the
     * crash reporter, and all other exceptions are dropped.
     */
    override fun handleException(msg: Message, e: java.lang.Exception) {
        if ((msg.what == 107 || msg.what == 100)
                && e is WindowManager.BadTokenException && (e.message!!.contains("Unable to add window")
                        || e.message!!.contains("permission denied for window type"))) {
            if (SystemUtils.isDebugMode()) {
                throw (e)
            } else {
                KGUncaughtHandler.sendCrashToBugTree(e)
            }
        }
    }

    private fun checkHotfixState(context: Context): Boolean {
        var baseContext = context
        // Unwraps nested ContextWrappers down to the innermost context, stopping early when a
        // wrapper's base is null, because mPackageInfo is read from that innermost object.
        while (baseContext is ContextWrapper) {
            baseContext = baseContext.baseContext ?: break
        }

        val field = baseContext.javaClass.getDeclaredField("mPackageInfo")
        field.isAccessible = true
        val loadedApk = field[baseContext] ?: return false

        try {
            val field1 = loadedApk.javaClass.getDeclaredField("mResDir")
            field1.isAccessible = true
            val value = field1[loadedApk] as? String
            if (null != value && value.contains("tinker")) {
                Log.e(tag, "Hotfix state, do nothing. resDir = $value")
                return true
            }
        } catch (ignored: Throwable) {
        }

        Log.e(tag, "Normal state, do what was asked to do.")
        return false
    }
}
