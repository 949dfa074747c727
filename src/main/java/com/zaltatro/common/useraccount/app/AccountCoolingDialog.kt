/*
 * Shows a dialog telling a user at login that the account is in its deregistration cooling period,
 * with continue and cancel buttons. Callers store Runnables and an extra string before show(). The
 * click listener set in init dismisses the dialog, runs the matching Runnable read through its
 * getter, and reports a trace event. Every trace event, including the one sent from show, carries
 * extraValue as svar1. Most methods skip their own body when SwordSwitches.switches1 is non-null
 * and SwordProxy reports the call as supported.
 */
package com.zaltatro.common.useraccount.app

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import app.dialog2.MessageDialog
import app.stats2.StatEvent
import app.stats2.StatusInfo
import com.zaltatro.common.dialog8.OnPopDialogClickListener
import com.zaltatro.common.dialog8.PopDialogOptions
import com.zaltatro.common.utils.DisplayUtils
import com.zaltatro.framework.statistics.easytrace.task.BaseTraceTask
import com.zaltatro.framework.unifydialog.DialogInfoBean
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordProxyResult
import com.tencent.qqmusic.sword.SwordSwitches
import statistics.EasyTraceReporter

/**
 * 账号冷静期拦截弹窗
 *
 * 用户登录时检测到账号处于冷静期，提示继续登录、放弃注销并恢复账号或取消登录
 */
class AccountCoolingDialog(context: Context) :
    MessageDialog(context, DialogInfoBean("BI-612").setDialogType(1)) {

    /**
     * Null means a click only dismisses the dialog and reports.
     */
    private var positiveAction: Runnable? = null
    private var negativeAction: Runnable? = null
    private var extraValue: String = ""

    init {
        setTitleVisible(true)
        setTitle("账号正处于注销冷静期")
        setMessageText("继续登录可放弃注销，恢复账号资产")
        setPositiveHint("继续登录")
        setNegativeHint("取消")
        // A touch outside the dialog never dismisses it, so neither button's path is skipped that
        // way.
        setCanceledOnTouchOutside(false)

        setOnDialogClickListener(object : OnPopDialogClickListener {
            override fun onPositiveClick() {
                // Order is statistic, dismiss, action, then the confirm event; an exception thrown
                // by the action skips that event.
                sendStatistic(0)
                dismiss()
                getPositiveAction()?.run()
                sendEvent(StatEvent.LOGIN_CONFIRM_CLAM_PERIOD)
            }

            override fun onNegativeClick() {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 55392194041864L).isSupported) return
                sendStatistic(1)
                dismiss()
                getNegativeAction()?.run()
                sendEvent(StatEvent.LOGIN_CANCEL_CLAM_PERIOD)
            }

            override fun onOptionClick(options: PopDialogOptions?) {
                // Option items are ignored beyond the proxy check.
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(options, this, 55387899074063L).isSupported) return
            }
        })
    }

    /**
     * A result from the proxy replaces the stored field; the click handlers read the action
     * through this getter, not the field.
     */
    fun getNegativeAction(): Runnable? {
        if (SwordSwitches.switches1 != null) {
            val result: SwordProxyResult = SwordProxy.proxy0Arg(this, 52235393032201L)
            if (result.isSupported) {
                return result.result as Runnable?
            }
        }
        return negativeAction
    }

    fun getPositiveAction(): Runnable? {
        if (SwordSwitches.switches1 != null) {
            val result: SwordProxyResult = SwordProxy.proxy0Arg(this, 52243982966795L)
            if (result.isSupported) {
                return result.result as Runnable?
            }
        }
        return positiveAction
    }

    fun setPositiveAction(action: Runnable?) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(action, this, 52248277934092L).isSupported) return
        positiveAction = action
    }

    fun setNegativeAction(action: Runnable?) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(action, this, 52239687999498L).isSupported) return
        negativeAction = action
    }

    /**
     * Set this before show() so that the show event carries the value.
     */
    fun setExtraValue(value: String) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(value, this, 52231098064904L).isSupported) return
        extraValue = value
    }

    /**
     * Sets full width, 300 dp height and centering after the base sizing; throws if the dialog has
     * no window yet.
     */
    override fun applyFixedWindowSize() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 52252572901389L).isSupported) return
        super.applyFixedWindowSize()
        val window = window!!
        val lp = window.attributes
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = DisplayUtils.dpToPx(context, 300f)
        lp.gravity = Gravity.CENTER
        window.attributes = lp
    }

    /**
     * Applies the same sizing without calling the base method.
     */
    override fun applyWidthOnly() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 52256867868686L).isSupported) return
        val window = window!!
        val lp = window.attributes
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = DisplayUtils.dpToPx(context, 300f)
        lp.gravity = Gravity.CENTER
        window.attributes = lp
    }

    private fun sendEvent(statusInfo: StatusInfo) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(statusInfo, this, 52261162835983L).isSupported) return
        EasyTraceReporter.reportDefault(
            BaseTraceTask(statusInfo).setSvar1(extraValue)
        )
    }

    override fun show() {
        // Reported after super.show(), so a show that throws sends nothing.
        super.show()
        sendEvent(StatEvent.LOGIN_SHOW_CLAM_PERIOD)
    }

    companion object DialogCompanion
}
