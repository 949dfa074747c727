/*
 * Drives SMS-code login for a phone-message login view: it hands itself to the view on
 * construction, runs the send-code and check-code protocol calls on the RxJava io scheduler and
 * delivers their results to the view on the Android main thread. Actual logins are done by
 * building and configuring a `UserLogin` per call. The Rx subscriptions and the bind-info delegate
 * are kept in fields so that `release()` can cancel everything still pending when the view goes
 * away. Only `checkMessageCode` cancels its own earlier request before starting another; the other
 * calls just replace the stored subscription.
 */
package app.login2

import abtest.FeatureFlag
import account.SearchQuery
import account.SelectableTrack
import android.content.Context
import app.AppState
import app.util6.LoginRecordReporter
import app.util6.SubscriptionUtils
import app.loadinfo.LoadInfo
import com.zaltatro.common.base.AbsFrameworkFragment
import com.zaltatro.common.useraccount.app.login.IPhoneMsgLoginPresenter
import com.zaltatro.common.useraccount.app.login.PhoneMsgLoginView
import com.zaltatro.common.useraccount.entity.LoginExtraEntity
import com.zaltatro.common.useraccount.protocol.CheckMobileV4Protocol
import com.zaltatro.common.useraccount.protocol.LoginResultDispatcher
import com.zaltatro.common.useraccount.protocol.ResultInfo
import com.zaltatro.common.useraccount.protocol.SendMobileCodeProtocolV7
import com.zaltatro.common.useraccount.protocol.UserLogin
import com.zaltatro.common.useraccount.utils.CheckMobileBindInfoDelegate
import com.zaltatro.common.utils.SystemUtils
import com.zaltatro.common.utils.ToastUtil
import rx.Subscriber
import rx.Observable
import rx.Observer
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

open class PhoneMsgLoginPresenter(
    val view: PhoneMsgLoginView
) : IPhoneMsgLoginPresenter {

    /**
     * Runs before the property initializers that follow it in the class body, so if the view calls
     * back into the presenter synchronously and a subscription is stored, the later `= null`
     * initializers overwrite it and `release()` can no longer cancel it.
     */
    init {
        view.onDataLoaded(this)
    }

    /**
     * Held only so that `release()` can unsubscribe requests that are still in flight.
     */
    private var sendCodeSub: Subscription? = null
    private var reqCheckCodeSub: Subscription? = null
    /**
     * Kept so that `release()` can cancel a running bind-info query.
     */
    private var checkMobile: CheckMobileBindInfoDelegate? = null

    /**
     * Despite its name, this sends the verification code: because of `subscribeOn`, the `map` runs
     * the network call on io. The same `info` is then handed back to the view together with the
     * wrapped response, and any throw inside `sendMobileCode` ends in a toast.
     */
    override fun onLoginResult(info: LoadInfo, requestCodeInfo: SearchQuery) {
        // 在 io 线程请求发送验证码，结果回到主线程处理
        sendCodeSub = Observable.just(requestCodeInfo)
            .subscribeOn(Schedulers.io())
            .map {
                sendMobileCode(it)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                showSendCodeResult(info, it)
            }, {
                showSendCodeError(it)
            })
    }

    override fun onMsgLogin(
        context: Context,
        source: String,
        mSourceType: String,
        fragment: AbsFrameworkFragment,
        noNeedFreeNet: Boolean,
        loginResultHandler: LoginResultDispatcher,
        phone: String,
        code: String,
        password: String,
        weixinLogin: Boolean,
        noNeedRealVerifyLogin: Boolean,
        areaCode: String
    ) {
        // With no network the login is dropped silently here, with no prompt.
        if (!SystemUtils.isNetworkAvailable(context)) {
            return
        }
        val phoneMessageLogin = UserLogin(mSourceType)
        phoneMessageLogin.setSourceTag(source)
        phoneMessageLogin.setSupportCalm(noNeedRealVerifyLogin)
        phoneMessageLogin.setFragment(fragment)
        phoneMessageLogin.setFromAccountFirst(noNeedFreeNet)
        phoneMessageLogin.setLoginResultHandler(loginResultHandler)
        // When the flag is on, the login is forced; `weixinLogin` only adds the from-register
        // mark.
        if (FeatureFlag.isEnabled()) {
            phoneMessageLogin.setForceLogin(true)
        }
        if (weixinLogin) {
            phoneMessageLogin.setFromRegister(true)
        }
        phoneMessageLogin.loginByMobileWithCountry(
            phone,
            code,
            context,
            password,
            areaCode
        )
    }

    /**
     * Verifies the code rather than sending one: the result, which may be null, reaches the view
     * along with phone, code and password. On an error only the optional handler is told, with a
     * null argument.
     */
    override fun sendMessageCode(
        phone: String,
        code: String,
        password: String,
        loginResultHandler: LoginResultDispatcher?
    ) {
        val currentCode = code
        // 请求服务器验证码是否正确
        loginSubscription = Observable
            .create(Observable.OnSubscribe<ResultInfo?> {
                // Runs on io because of `subscribeOn`; `checkMobile` emits exactly one value and
                // then completes.
                checkMobile(phone, code, it)
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResultInfo?> {
                override fun onCompleted() {
                }

                override fun onError(throwable: Throwable) {
                    loginResultHandler?.onLoginError(null)
                }

                override fun onNext(r: ResultInfo?) {
                    view.onMsgLoginResult(phone, currentCode, password, r)
                }
            })
    }

    override fun checkMobileBindInfo(
        phone: String,
        code: String,
        listener: CheckMobileBindInfoDelegate.MobileBindInfoListener
    ) {
        LoginRecordReporter.report("发起请求check_mobile前", code)
        // Each call replaces the stored delegate, so `release()` cancels only the most recent
        // query.
        checkMobile = CheckMobileBindInfoDelegate()
        checkMobile?.queryBindInfoByAccount(phone, code, listener)
    }

    override fun checkMessageCode(phone: String, messageCode: String, sRet: Int) {
        // Cancelling the previous check first keeps a stale result from reaching the view after a
        // newer code was entered.
        SubscriptionUtils.unsubscribeAll(reqCheckCodeSub)
        // 请求服务器验证码是否正确
        reqCheckCodeSub = Observable
            .just(messageCode)
            .map {
                // A null protocol result becomes an empty `ResultInfo`, so `onCheckResult` never
                // receives null, unlike the `sendMessageCode` path. Here the caller's `sRet` is
                // the third argument, where `checkMobile` uses 5.
                val resultInfo = CheckMobileV4Protocol().checkMobile3(phone, it, sRet) ?: ResultInfo()
                resultInfo
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                view.onCheckResult(it)
            }, {
                ToastUtil.showToast(AppState.getContext(), "网络错误，请稍后重试")
            })
    }

    /**
     * Logs into an account the user picked: `userId` goes in as the extra's account name. Unlike
     * `onMsgLogin`, there is no network check, no area code and no forced-login flag.
     */
    override fun selectedAccountLogin(
        context: Context,
        userId: String,
        source: String,
        sourceType: String,
        fragment: AbsFrameworkFragment,
        noNeedFreeNet: Boolean,
        loginResultHandler: LoginResultDispatcher,
        phone: String,
        code: String,
        weixinLogin: Boolean
    ) {
        val phoneMessageLogin = UserLogin(sourceType)
        phoneMessageLogin.setSourceTag(source)
        phoneMessageLogin.setSupportCalm(weixinLogin)
        phoneMessageLogin.setFragment(fragment)
        phoneMessageLogin.setFromAccountFirst(noNeedFreeNet)
        val loginExtra = LoginExtraEntity()
        loginExtra.accountName = userId
        phoneMessageLogin.setLoginExtra(loginExtra)
        phoneMessageLogin.setLoginResultHandler(loginResultHandler)
        phoneMessageLogin.loginByMobile(phone, code, context)
    }

    /**
     * Cancels all three Rx requests and the bind-info query, then drops the delegate.
     */
    override fun release() {
        SubscriptionUtils.unsubscribeAll(sendCodeSub, reqCheckCodeSub, loginSubscription)
        checkMobile?.cancelQuery()
        checkMobile = null
    }

    private fun sendMobileCode(request: SearchQuery): SelectableTrack {
        // `keyword` and `tag` of the query are the first and third arguments; the response is
        // wrapped with `true`.
        return SelectableTrack(SendMobileCodeProtocolV7().sendCode(request.keyword, 5, request.tag), true)
    }

    private fun showSendCodeResult(callback: LoadInfo, task: SelectableTrack) {
        view.onLoginResult(callback, task)
    }

    private fun showSendCodeError(e: Throwable?) {
        ToastUtil.showToast(AppState.getContext(), "网络错误，请稍后重试")
    }

    private var loginSubscription: Subscription? = null

    /**
     * Blocks the calling thread, io in practice, until the protocol returns, then passes the
     * result on even when it is null.
     */
    private fun checkMobile(phone: String, code: String, emitter: Subscriber<in ResultInfo?>) {
        val checkMobileV4Protocol = CheckMobileV4Protocol()
        val result: ResultInfo? = checkMobileV4Protocol.checkMobile3(
            phone,
            code, 5
        )
        emitter.onNext(result)
        emitter.onCompleted()
    }
}
