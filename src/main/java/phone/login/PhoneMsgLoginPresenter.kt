/*
 * Drives a phone-number login screen. requestVerifyCode runs the code-sending protocol on an IO
 * thread and wraps its result in a SelectableTrack. It then hands that result to the view on the
 * Android main thread, or shows a toast on error. loginWithPhone builds a UserLogin from the flags
 * and starts a mobile login with the phone and code. release unsubscribes the held subscriptions
 * and cancels any bind-info query.
 */
package phone.login

import account.SearchQuery
import account.SelectableTrack
import app.AppState
import app.loadinfo.LoadInfo
import app.util6.SubscriptionUtils
import com.zaltatro.common.useraccount.protocol.SendMobileCodeProtocolV7
import com.zaltatro.common.useraccount.utils.CheckMobileBindInfoDelegate
import com.zaltatro.common.utils.ToastUtil
import com.zalnelor.common.useraccount.login.presenter.PhoneLoginContract
import com.zalnelor.common.useraccount.login.protocol.LoginProtocolHandler
import com.zaltatro.common.useraccount.protocol.UserLogin
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

open class PhoneMsgLoginPresenter(private val view: PhoneLoginContract.PhoneMsgLoginView) : PhoneLoginContract.IPhoneMsgLoginPresenter {

    private var sendCodeSubscription: Subscription? = null
    private var loginSubscription: Subscription? = null
    private var timerSubscription: Subscription? = null
    private var checkBindDelegate: CheckMobileBindInfoDelegate? = null

    init {
        // The view receives this presenter during construction, before any other presenter call.
        view.onDataLoaded(this)
    }

    override fun requestVerifyCode(info: LoadInfo, requestCodeInfo: SearchQuery) {
        // The subscription is kept so that release can unsubscribe it and stop results reaching
        // the view afterwards.
        sendCodeSubscription = Observable
            .just(requestCodeInfo)
            .subscribeOn(Schedulers.io())
            .map { codeInfo ->
                val protocol = SendMobileCodeProtocolV7()
                val result = protocol.sendCode(codeInfo.keyword, 5, codeInfo.tag)
                SelectableTrack(result, true)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { result -> view.showVerifyCodeResult(info, result) },
                { _ -> ToastUtil.showToast(AppState.getContext(), "网络错误，请稍后重试") }
            )
    }

    override fun loginWithPhone(phone: String, code: String, isAutoLogin: Boolean, isOverseas: Boolean, resultHandler: LoginProtocolHandler?) {
        val userLogin = UserLogin("手动登录")
        userLogin.setSupportCalm(isAutoLogin)
        // The overseas flag sets forced login, while the auto-login flag sets calm support.
        userLogin.setForceLogin(isOverseas)
        // A null handler is skipped, so setLoginResultHandler is never called with null.
        if (resultHandler != null) {
            userLogin.setLoginResultHandler(resultHandler)
        }
        userLogin.loginByMobile(phone, code, AppState.getContext())
    }

    override fun release() {
        SubscriptionUtils.unsubscribeAll(sendCodeSubscription, loginSubscription, timerSubscription)
        // After the reference is set to null, later release calls skip the cancel.
        checkBindDelegate?.cancelQuery()
        checkBindDelegate = null
    }
}
