/*
 * Declares the presenter contract for phone-number login by message code. It covers sending and
 * checking a code, checking mobile bind info, logging in with a phone and code or with a selected
 * account, and receiving a login result. Defaulted parameters belong to the interface, so
 * implementations inherit them and cannot restate them.
 */
package com.zaltatro.common.useraccount.app.login

import account.SearchQuery
import android.content.Context
import app.loadinfo.LoadInfo
import com.zaltatro.common.base.AbsFrameworkFragment
import com.zaltatro.common.useraccount.base.BasePresenter
import com.zaltatro.common.useraccount.protocol.LoginResultDispatcher
import com.zaltatro.common.useraccount.utils.CheckMobileBindInfoDelegate

interface IPhoneMsgLoginPresenter : BasePresenter {
    fun checkMessageCode(phone: String, code: String, type: Int = 0)
    fun checkMobileBindInfo(phone: String, data: String, listener: CheckMobileBindInfoDelegate.MobileBindInfoListener)
    /**
     * Receives the outcome of a login as a LoadInfo together with the SearchQuery it belongs to.
     */
    fun onLoginResult(result: LoadInfo, query: SearchQuery)

    fun onMsgLogin(
        context: Context,
        phone: String,
        code: String,
        fragment: AbsFrameworkFragment,
        flag: Boolean,
        dispatcher: LoginResultDispatcher,
        loginKey: String,
        tag: String,
        params: String,
        isLoggedIn: Boolean = false,
        isRetry: Boolean = false,
        option: String = ""
    )

    fun selectedAccountLogin(
        context: Context,
        phone: String,
        code: String,
        account: String,
        fragment: AbsFrameworkFragment,
        flag: Boolean,
        dispatcher: LoginResultDispatcher,
        loginKey: String,
        tag: String,
        isLoggedIn: Boolean = false
    )

    /**
     * The dispatcher is nullable here, unlike in the login methods, so callers may send a code
     * without a result dispatcher.
     */
    fun sendMessageCode(
        phone: String,
        to: String,
        action: String,
        dispatcher: LoginResultDispatcher?
    )
}
