/*
 * Handles the login confirmation dialog for a stored history account. Showing reports
 * EVENT_128360, and dismissing, confirming or declining each reports EVENT_128361 with its own ft
 * label. Only confirmation does more than tracing: it logs in through the fragment with the
 * entity, the checked flag and the long token captured at construction. Each method returns early
 * when SwordProxy claims the call.
 */
package com.zaltatro.common.useraccount.app

import com.zaltatro.common.useraccount.entity.LoginHistoryUserEntity
import com.zaltatro.framework.historylogin.HistoryLoginTokenEntity
import com.zaltatro.framework.statistics.easytrace.EasyTraceEvents2
import com.zaltatro.framework.statistics.easytrace.task.ZtcMarkTask
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches
import statistics.EasyTraceReporter

/**
 * 历史账号登录确认弹窗回调，同意后使用长 token 登录
 */
class ConfirmDialogCallback(
    private val fragment: UserLoginAndRegFragmentV3,
    private val entity: LoginHistoryUserEntity,
    private val checked: Boolean,
    private val tokenEntity: HistoryLoginTokenEntity
) : UserLoginAndRegFragmentV3.LoginCopyrightCallback() {

    override fun onShown() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 52609055192584L).isSupported) {
            return
        }
        EasyTraceReporter.reportDefault(ZtcMarkTask(EasyTraceEvents2.EVENT_128360))
    }

    override fun onDismissed() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 52617645127178L).isSupported) {
            return
        }
        EasyTraceReporter.reportDefault(
            ZtcMarkTask(EasyTraceEvents2.EVENT_128361).setFt("取消")
        )
    }

    override fun onConfirm() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 52604760224783L).isSupported) {
            return
        }
        // The long token is read at confirm time, so any change to tokenEntity made before the
        // click is used.
        val token = tokenEntity.longToken
        UserLoginAndRegFragmentV3.loginByTokenStatic(fragment, entity, checked, token)
        // Reported after the login call returns, so an exception from that call skips this event.
        EasyTraceReporter.reportDefault(
            ZtcMarkTask(EasyTraceEvents2.EVENT_128361).setFt("点击同意")
        )
    }

    override fun onCancel() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 52613350159881L).isSupported) {
            return
        }
        EasyTraceReporter.reportDefault(
            ZtcMarkTask(EasyTraceEvents2.EVENT_128361).setFt("点击不同意")
        )
    }
}
