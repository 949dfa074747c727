/*
 * View contract for message-code phone login, bound to IPhoneMsgLoginPresenter. It receives check
 * results, login results with the selected track, and message-login results carrying phone, code
 * and token.
 */
package com.zaltatro.common.useraccount.app.login

import account.SelectableTrack
import app.loadinfo.LoadInfo
import com.zaltatro.common.useraccount.base.BaseView
import com.zaltatro.common.useraccount.protocol.ResultInfo

interface PhoneMsgLoginView : BaseView<IPhoneMsgLoginPresenter> {
    fun onCheckResult(result: ResultInfo?)
    fun onLoginResult(result: LoadInfo, track: SelectableTrack)
    fun onMsgLoginResult(phone: String, code: String, token: String, result: ResultInfo?)
}
