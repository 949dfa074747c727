/*
 * Starts short-token calculation in a background process when broadcasts arrive. Construction
 * registers a receiver for the login-success and server-time-sync-complete actions, then
 * broadcasts a sync-state query. Either action passes a positive user id to initCalcLocked and
 * sets hasTotpKey.
 */
package com.zaltatro.common.useraccount.shorttoken

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import app.AppState
import app.AppContext
import com.zaltatro.common.constant.KGIntent
import com.zaltatro.common.exceptionreport.ERM
import kotlin.text.m_2

/**
 * 短Token逻辑处理实现类 - 后台进程
 */
class BackProcessShortTokenImpl: CommonShortTokenImpl() {

    /**
     * Built once per instance after passing the process name through m_2.L0; a null process name
     * leaves the tag ending in the text null.
     */
    private val logTag: String = "BackShortImpl." + AppState.getProcessName()?.let { m_2.L0(it, ".", "") }

    override fun getTag(): String {
        return logTag
    }

    private val statusReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "com.zaltatro.android.user_x5_login_success" -> {
                    // A missing user_id gives -1, which fails the uid > 0 check, so only this
                    // login path logs an error and may report it.
                    val uid = intent.getLongExtra("user_id", -1)
                    logInfo(getTag(), "onReceive: ${intent.action} uid: $uid")
                    if (uid > 0) {
                        initCalcLocked(uid)
                    } else {
                        logDebug(getTag(), "login bc uid err")
                        if (shouldSample()) {
                            ERM.getInstance().report(11310392, "login bc no uid err")
                        }
                    }
                    // Set after either branch, so even an invalid uid marks the key as present.
                    hasTotpKey = true
                }
                "com.zaltatro.android.bc.server.time.sync.complete" -> {
                    val uid = intent.getLongExtra("user_id", 0)
                    logInfo(getTag(), "onReceive: ${intent.action} uid:$uid")
                    if (uid > 0) {
                        initCalcLocked(uid)
                    }
                    hasTotpKey = true
                }
            }
        }
    }

    /**
     * Runs after logTag and statusReceiver are set, because Kotlin runs initializers in
     * declaration order; registering before querying means a sync-complete broadcast sent after
     * the query can still be received.
     */
    init {
        registerReceivers()
        querySyncState()
    }

    /**
     * 查询同步状态
     */
    private fun querySyncState() {
        logInfo(getTag(), "query sync")
        AppContext.sendBroadcast(KGIntent("com.zaltatro.android.query.server.time.sync.state"))
    }

    private fun registerReceivers() {
        val filter = IntentFilter()
        filter.addAction("com.zaltatro.android.user_x5_login_success")
        filter.addAction("com.zaltatro.android.bc.server.time.sync.complete")
        AppContext.registerReceiver(statusReceiver, filter)
    }

}
