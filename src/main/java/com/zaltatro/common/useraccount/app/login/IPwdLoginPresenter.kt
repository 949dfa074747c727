/*
 * Declares the presenter contract for account-and-password login as a single requestLogin call.
 * Only context, account, password, the two nullable inputs, dispatcher and fragment are required;
 * the trailing flags and strings default to false or empty.
 */
package com.zaltatro.common.useraccount.app.login

import account.Category
import account.TextInfo
import android.content.Context
import com.zaltatro.common.base.AbsFrameworkFragment
import com.zaltatro.common.useraccount.base.BasePresenter
import com.zaltatro.common.useraccount.protocol.LoginResultDispatcher

interface IPwdLoginPresenter : BasePresenter {
    fun requestLogin(
        context: Context,
        account: String,
        password: String,
        accountInput: TextInfo?,
        passwordInput: Category?,
        dispatcher: LoginResultDispatcher,
        fragment: AbsFrameworkFragment,
        tag: String = "",
        category: Boolean = false,
        fingerprint: Boolean = false,
        isAutoLogin: Boolean = false,
        extra: String = "",
        retry: Boolean = false,
        flag: String = ""
    )
}
