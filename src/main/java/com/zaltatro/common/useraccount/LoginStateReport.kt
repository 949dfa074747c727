/*
 * Feeds the login state into StateCollectModel under "login", with 1 for logged in and 2
 * otherwise. registerReceiver listens for the login-success and logout broadcasts and records each
 * one as it arrives. It also posts a one-time report of the current EnvManager state to the main
 * thread 40 seconds later. Each method can be answered by SwordProxy instead when
 * SwordSwitches.switches1 is non-null.
 */
package com.zaltatro.common.useraccount

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import android.util.Log
import app.AppState
import app.AppContext
import com.zaltatro.common.datacollect.StateCollectModel
import com.zaltatro.common.utils.DebugLog
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches
import user.EnvManager

class LoginStateReport {
    companion object {
        /**
         * Runs from the delayed post, and any user EnvManager does not see as logged in is
         * reported as 2.
         */
        private fun reportInitialState() {
            if (SwordSwitches.switches1 != null) {
                val switchResult = SwordProxy.proxy0Arg(null, 51243255571978L)
                if (switchResult.isSupported) {
                    return
                }
            }
            val state = when {
                EnvManager.isLoggedIn() -> 1
                else -> 2
            }

            if (DebugLog.isDebug) {
                Log.d("LoginStateReport", "setInitialState: $state")
            }

            StateCollectModel.getInstance().collectState("login", state)
        }

        /**
         * The result comes from AppState.isForeProcess(); it does not consult EnvManager the way
         * reportInitialState does.
         */
        fun isLoggedIn(): Boolean {
            if (SwordSwitches.switches1 != null) {
                val switchResult = SwordProxy.proxy0Arg(this, 50199578503183L)
                if (switchResult.isSupported) {
                    return switchResult.result as Boolean
                }
            }
            return AppState.isForeProcess()
        }
    }

    /**
     * A null intent or any other action falls through the when and records nothing.
     */
    private val receiver =
            object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    if (SwordSwitches.switches1 != null) {
                        val switchResult = SwordProxy.proxy2Arg(context, intent, this, 56332791893515L)
                        if (switchResult.isSupported) {
                            return
                        }
                    }
                    when (intent?.action) {
                        "com.zaltatro.android.user_login_success" -> {
                            if (DebugLog.isDebug) {
                                Log.d("LoginStateReport", "LOGIN_SUCCESS")
                            }
                            StateCollectModel.getInstance()
                                    .collectState("login", 1)
                        }
                        "com.zaltatro.android.user_logout" -> {
                            if (DebugLog.isDebug) {
                                Log.d("LoginStateReport", "LOGOUT")
                            }
                            StateCollectModel.getInstance()
                                    .collectState("login", 2)
                        }
                    }
                }
            }

    private fun scheduleInitialStateReport() {
        if (SwordSwitches.switches1 != null) {
            val switchResult = SwordProxy.proxy0Arg(this, 51238960604681L)
            if (switchResult.isSupported) {
                return
            }
        }
        // 40_000 ms is 40 seconds, and the Runnable is not kept, so this report cannot be
        // cancelled from here.
        Handler(Looper.getMainLooper()).postDelayed({ reportInitialState() }, 40_000L)
    }

    /**
     * Each call registers the receiver and schedules one more 40-second initial report.
     */
    fun registerReceiver() {
        if (SwordSwitches.switches1 != null) {
            val switchResult = SwordProxy.proxy0Arg(this, 51234665637384L)
            if (switchResult.isSupported) {
                return
            }
        }
        val intentFilter =
                IntentFilter().apply {
                    addAction("com.zaltatro.android.user_login_success")
                    addAction("com.zaltatro.android.user_logout")
                }

        AppContext.registerReceiver(receiver, intentFilter)
        scheduleInitialStateReport()
    }
}
