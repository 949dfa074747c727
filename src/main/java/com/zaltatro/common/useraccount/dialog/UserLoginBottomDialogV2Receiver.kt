/*
 * Closes a ThirdPartyLoginDialog in response to two broadcasts. On login success, the source extra
 * is dispatched to the dialog's login result and the dialog is then cancelled. On
 * close-login-activity, the dialog is only cancelled. Any other action is ignored.
 */
package com.zaltatro.common.useraccount.dialog

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches

/**
 * 登录成功或关闭登录页的广播到达时关闭弹窗
 */
class UserLoginBottomDialogV2Receiver : BroadcastReceiver() {
    /**
     * Must be assigned before any broadcast arrives; reading it unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dialog : ThirdPartyLoginDialog

    override fun onReceive(context: Context, intent: Intent) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(context, intent, this, 49447959215624L).isSupported) {
            return
        }
        val action = intent.action
        if ("com.zaltatro.android.user_login_success" == action) {
            // A missing source extra becomes the empty string, so dispatch always gets a non-null
            // source.
            val source : String = intent.getStringExtra("source") ?: ""
            // The result is dispatched before the cancel.
            ThirdPartyLoginDialog.dispatchLoginResult(dialog, source)
            dialog.cancel()
        } else if ("com.zaltatro.android.action.close_login_activity" == action) {
            dialog.cancel()
        }
    }

}
