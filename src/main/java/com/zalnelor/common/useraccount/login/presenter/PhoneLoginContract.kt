/*
 * Declares the contract for the phone SMS login screen. The view's presenter can request a verify
 * code and can log in with a phone number and that code. The view receives the verify-code result
 * through showVerifyCodeResult.
 */
package com.zalnelor.common.useraccount.login.presenter

import account.SearchQuery
import account.SelectableTrack
import app.loadinfo.LoadInfo
import com.zaltatro.common.useraccount.base.BasePresenter
import com.zaltatro.common.useraccount.base.BaseView
import com.zalnelor.common.useraccount.login.protocol.LoginProtocolHandler

interface PhoneLoginContract {

    interface IPhoneMsgLoginPresenter : BasePresenter {
        fun requestVerifyCode(loadInfo: LoadInfo, query: SearchQuery)
        fun loginWithPhone(
            phone: String,
            verifyCode: String,
            agreed: Boolean,
            remember: Boolean,
            handler: LoginProtocolHandler?
        )
    }

    interface PhoneMsgLoginView : BaseView<IPhoneMsgLoginPresenter> {
        fun showVerifyCodeResult(loadInfo: LoadInfo, track: SelectableTrack)
    }
}
