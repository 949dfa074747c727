/*
 * Runs an action at once when the user is logged in. Otherwise it stores the action, registers an
 * app-wide receiver for the login-success and login-activity-finish broadcasts, and opens the
 * login screen. Login success runs the stored action once. Either broadcast unregisters the
 * receiver and clears the action. At most one action and one receiver are held, and reset drops
 * both.
 */
package com.zaltatro.pulu.main.helper

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import com.zalnelor.common.useraccount.login.UserLoginAndRegActivity
import app.AppContext
import user.EnvManager

/**
 * Pulu 页面需要“登录成功后继续原动作”时的轻量辅助。
 */
internal class PuluLoginActionHelper {

    private var loginReceiver: BroadcastReceiver? = null
    private var pendingAction: (() -> Unit)? = null

    fun startLogin(
        context: Context?,
        source: String,
        sourceType: String,
        action: () -> Unit
    ) {
        if (EnvManager.isLoggedIn()) {
            action()
            return
        }

        // When not logged in and there is no context, the action is dropped without being stored.
        if (context == null) return

        pendingAction = action
        // 挂一个登录 receiver，只负责“登录成功后继续动作”。
        registerLoginReceiver()
        val bundle = Bundle().apply {
            putString("source", source)
            putString("login_source_type", sourceType)
        }
        UserLoginAndRegActivity.start(context, sourceType, bundle)
    }

    fun reset() {
        unregisterLoginReceiver()
        pendingAction = null
    }

    private fun registerLoginReceiver() {
        // Removing any earlier receiver first means a second startLogin replaces the pending
        // action instead of adding another receiver.
        unregisterLoginReceiver()
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                when (intent?.action) {
                    "com.zaltatro.android.user_login_success" -> {
                        // The action is read before reset clears it and runs after unregistering,
                        // so a repeated broadcast cannot run it twice.
                        val action = pendingAction
                        reset()
                        action?.invoke()
                    }

                    "action_login_reg_activity_finish" -> {
                        reset()
                    }
                }
            }
        }
        val intentFilter = IntentFilter().apply {
            addAction("com.zaltatro.android.user_login_success")
            addAction("action_login_reg_activity_finish")
        }
        AppContext.registerReceiver(receiver, intentFilter)
        loginReceiver = receiver
    }

    private fun unregisterLoginReceiver() {
        loginReceiver?.let {
            AppContext.unregisterReceiver(it)
        }
        loginReceiver = null
    }
}
