/*
 * Tracks the same login confirmation dialog events as the history token callback. Show reports
 * EVENT_128360. Dismiss, confirm and decline report EVENT_128361 with the labels for cancel, agree
 * and disagree. On confirmation it starts one-click login from history through the fragment, so it
 * keeps no account or token of its own. Each method returns early when SwordProxy claims the call.
 */
package com.zaltatro.common.useraccount.app

import com.zaltatro.framework.statistics.easytrace.EasyTraceEvents2
import com.zaltatro.framework.statistics.easytrace.task.ZtcMarkTask
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches
import statistics.EasyTraceReporter

/**
 * 登录确认弹窗回调，同意后发起历史账号一键登录
 */
class ExpiredAccountCallback(
    private val fragment: UserLoginAndRegFragmentV3
) : UserLoginAndRegFragmentV3.LoginCopyrightCallback() {

    override fun onShown() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 54606215014921L).isSupported) {
            return
        }
        EasyTraceReporter.reportDefault(ZtcMarkTask(EasyTraceEvents2.EVENT_128360))
    }

    override fun onDismissed() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 54614804949515L).isSupported) {
            return
        }
        EasyTraceReporter.reportDefault(
            ZtcMarkTask(EasyTraceEvents2.EVENT_128361).setFt("取消")
        )
    }

    override fun onConfirm() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 54601920047624L).isSupported) {
            return
        }
        // Login starts before the agree event is sent, so a throw from it skips that report.
        UserLoginAndRegFragmentV3.startOneClickFromHistory(fragment)
        EasyTraceReporter.reportDefault(
            ZtcMarkTask(EasyTraceEvents2.EVENT_128361).setFt("点击同意")
        )
    }

    override fun onCancel() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 54610509982218L).isSupported) {
            return
        }
        EasyTraceReporter.reportDefault(
            ZtcMarkTask(EasyTraceEvents2.EVENT_128361).setFt("点击不同意")
        )
    }
}
