/*
 * Blocks login for an account deregistered in this app and offers to open an account recovery web
 * page. The caller sets loginType before show(). That value selects the page URL and, through
 * resolveLabel, the svar1 label on each trace event, including the show event. The positive button
 * dismisses the dialog, opens the page and reports confirm; the negative button dismisses and
 * reports cancel; outside touches are ignored. Most methods skip their body when SwordProxy claims
 * the call.
 */
package com.zaltatro.common.useraccount.app

import android.content.Context
import app.dialog2.MessageDialog
import app.stats2.StatEvent
import app.stats2.StatusInfo
import app.util6.AccountWebLauncher
import com.zaltatro.common.dialog8.OnPopDialogClickListener
import com.zaltatro.common.dialog8.PopDialogOptions
import com.zaltatro.framework.statistics.easytrace.task.BaseTraceTask
import com.zaltatro.framework.unifydialog.DialogInfoBean
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordProxyResult
import com.tencent.qqmusic.sword.SwordSwitches
import statistics.EasyTraceReporter

/**
 * 登录拦截弹窗
 *
 * 当账号在当前 APP 注销，不允许登录时显示。
 * 确认后打开恢复账号页面。
 */
class LoginBlockedDialog(context: Context) :
    MessageDialog(context, DialogInfoBean("BI-613").setDialogType(1)) {

    /**
     * Empty by default, which gives the page URL without a type parameter and the label for other.
     */
    private var loginType: String = ""

    init {
        setTitleVisible(true)
        setTitle("无法登录")
        setMessageText("账号已在当前APP注销。恢复后即可登录，并找回账号资产。")
        setPositiveHint("恢复账号")
        setNegativeHint("取消")
        setCanceledOnTouchOutside(false)

        setOnDialogClickListener(object : OnPopDialogClickListener {
            override fun onPositiveClick() {
                sendStatistic(0)
                dismiss()
                // The page opens with the dialog's context after dismissal, and the confirm event
                // follows.
                openRecoverPage()
                sendEvent(StatEvent.LOGIN_CONFIRM_RECOVER_ACCOUNT)
            }

            override fun onNegativeClick() {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 55538222931978L).isSupported) return
                sendStatistic(1)
                dismiss()
                sendEvent(StatEvent.LOGIN_CANCEL_RECOVER_ACCOUNT)
            }

            override fun onOptionClick(options: PopDialogOptions?) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(options, this, 55533927964681L).isSupported) return
            }
        })
    }

    fun setLoginType(value: String) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(value, this, 55516748094989L).isSupported) return
        loginType = value
    }

    private fun openRecoverPage() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 55521043062286L).isSupported) return
        // A non-blank loginType is appended as written as the type query parameter; an empty or
        // whitespace-only value uses the bare page URL. For example, "wx" adds ?type=wx.
        val url = if (loginType.isNotBlank()) {
            "https://h5.account-recovery.example/recover/v-e063c2ff/index.html?type=${loginType}"
        } else {
            "https://h5.account-recovery.example/recover/v-e063c2ff/index.html"
        }
        // Opens the recovery page in the account web activity with a fixed title.
        AccountWebLauncher.startAccountWebActivity(
            context, "恢复Melodia账号", url, false
        )
    }

    private fun sendEvent(statusInfo: StatusInfo) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(statusInfo, this, 55525338029583L).isSupported) return
        // The label is computed from loginType at send time, so the show event reflects the value
        // set before show().
        EasyTraceReporter.reportDefault(
            BaseTraceTask(statusInfo).setSvar1(resolveLabel(loginType))
        )
    }

    override fun show() {
        super.show()
        sendEvent(StatEvent.LOGIN_SHOW_RECOVER_ACCOUNT)
    }

    /**
     * 登录方式中文标签映射，未知登录方式返回「其他」
     */
    companion object LoginTypeLabels {

        /**
         * Maps mobile, wx and qq to the Chinese labels for phone, WeChat and QQ. Any other value,
         * including empty or differently cased input such as "QQ", maps to the label for other. A
         * result from the proxy replaces the mapping.
         */
        private fun resolveLabel(loginType: String): String {
            if (SwordSwitches.switches1 != null) {
                val result: SwordProxyResult = SwordProxy.proxy1Arg(loginType, this, 54593330112526L)
                if (result.isSupported) {
                    return result.result as String
                }
            }
            return when (loginType) {
                "mobile" -> "手机"
                "wx" -> "微信"
                "qq" -> "QQ"
                else -> "其他"
            }
        }
    }
}
