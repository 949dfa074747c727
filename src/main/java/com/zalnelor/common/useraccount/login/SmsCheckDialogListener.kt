/*
 * Handles the image-check dialog that showVerifyCodeResult opens for error 30709. The negative
 * button dismisses it. The positive button shows a progress dialog and requests the SMS code again
 * through the fragment's presenter, this time sending the dialog's input text and check code. The
 * reply goes back to showVerifyCodeResult, which closes, reloads or annotates this dialog.
 */
package com.zalnelor.common.useraccount.login

import account.SearchQuery
import app.loadinfo.LoadInfoManager
import app.util6.ImageCodeDialog
import com.zaltatro.common.R
import com.zaltatro.common.dialog8.OnPopDialogClickListener
import com.zaltatro.common.dialog8.PopDialogOptions
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches

class SmsCheckDialogListener(
    private val dialog: ImageCodeDialog,
    private val fragment: PhoneMsgLoginFragment
) : OnPopDialogClickListener {
    override fun onNegativeClick() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 42936788697612L).isSupported) {
            return
        }
        dialog.dismiss()
    }

    override fun onOptionClick(optionRow: PopDialogOptions) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(optionRow, this, 42932493730315L).isSupported) {
            return
        }
    }

    override fun onPositiveClick() {
        // Invalid input returns with the dialog left open and no request made. The dialog was
        // created with setDismissOnClickView(false), so it does not close by itself.
        if (!dialog.validateInput()) {
            return
        }
        fragment.showKGProgressDialog(R.string.loading_tips)
        // Builds the load info against the fragment's host activity, as requestMsgCode does for
        // the first request.
        val loadInfo = LoadInfoManager.newDefaultBuilder().setActivity(PhoneMsgLoginFragment.getHostActivity(fragment)).build()
        val presenter = PhoneMsgLoginFragment.getPresenter(fragment)
        if (presenter != null) {
            val text = fragment.getPhoneInput()
            // Unlike requestMsgCode, this query carries the dialog's text and check code instead
            // of the fixed prefix.
            presenter.requestVerifyCode(
                loadInfo,
                SearchQuery(text?.getText(), dialog.getInputText(), dialog.getCheckCode())
            )
        }
    }
}
