/*
 * Handles the buttons of the login-error dialog opened by showLoginError. The negative button only
 * dismisses it, and option clicks do nothing beyond the proxy check. The positive button, which
 * has no SwordProxy check, dismisses and logs in again.
 */
package com.zalnelor.common.useraccount.login

import com.zaltatro.common.dialog8.OnPopDialogClickListener
import com.zaltatro.common.dialog8.PopDialogOptions
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches

class ReloginDialogListener(
    private val dialog: PhoneMsgLoginDialog,
    private val fragment: PhoneMsgLoginFragment
) : OnPopDialogClickListener {
    override fun onNegativeClick() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 42790759807498L).isSupported) {
            return
        }
        dialog.dismiss()
    }

    override fun onOptionClick(row: PopDialogOptions) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(row, this, 42786464840201L).isSupported) {
            return
        }
    }

    override fun onPositiveClick() {
        dialog.dismiss()
        val text = fragment.getPhoneInput()
        val phone = text?.getText()
        val text1 = fragment.getMsgCodeInput()
        // Retries with the current field text, the stored autoLogin flag of the last attempt, and
        // isOverseas set to true.
        PhoneMsgLoginFragment.loginFromDialog(
            fragment,
            phone,
            text1?.getText(),
            PhoneMsgLoginFragment.isAutoLogin(fragment),
            true
        )
    }
}
