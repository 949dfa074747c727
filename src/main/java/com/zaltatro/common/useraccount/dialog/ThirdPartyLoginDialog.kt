/*
 * A bottom-sheet dialog that signs the user in through a third-party account from a host fragment
 * and reports the outcome to a result handler. showForWeb sets the fragment, activity, channel and
 * tags, then calls show(). The fields must be set before show(), because show() reaches onCreate,
 * which registers a broadcast receiver and EventBus and builds the ThirdLoginHandler. Activity
 * results come in as EventBus events and go to the presenters. Login callbacks go to the
 * ThirdLoginHandler, or to a UserLogin run whose success leads to notifyLoginResult. onStart and
 * onStop add and remove the registrations, and loginRegistered guards them.
 */
package com.zaltatro.common.useraccount.dialog

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.SystemClock
import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.AppState
import app.AppContext
import app.model2.ActivityResult
import app.model2.PendingResult
import app.loadinfo.LoadInfo
import app.ui.config.BackgroundType
import com.zaltatro.common.R
import com.zaltatro.common.base.AbsFrameworkFragment
import com.zaltatro.common.dialog8.BaseDialog
import com.zaltatro.common.dialog8.BottomDialog
import com.zaltatro.common.statistics.easytrace.task.FunctionTask
import com.zaltatro.common.useraccount.ThirdBindAccountPresenter
import com.zaltatro.common.useraccount.app.QQLoginPresenter
import com.zaltatro.common.useraccount.app.RegBaseFragment
import com.zaltatro.common.useraccount.app.SinaLoginPresenter
import com.zaltatro.common.useraccount.app.ThirdLoginViewInterface
import com.zaltatro.common.useraccount.entity.UserData
import com.zaltatro.common.useraccount.protocol.UserLogin
import com.zaltatro.common.userinfo.thirdreg.ThirdLoginHandler
import com.zaltatro.common.utils.SystemUtils
import com.zaltatro.common.utils.ThreadPoolManager
import com.zaltatro.common.widget.KGProgressDialog
import com.zaltatro.common.widget.ViewUtils
import com.zaltatro.framework.statistics.easytrace.EasyTraceEvents
import com.zaltatro.framework.statistics.easytrace.task.BaseTraceTask
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches
import de.greenrobot.event.EventBus
import de.greenrobot.event.Subscribe
import de.greenrobot.event.ThreadMode
import statistics.EasyTraceReporter
import java.lang.ref.WeakReference

/**
 * @class ThirdPartyLoginDialog
 * @brief 第三方登陆弹窗
 */
class ThirdPartyLoginDialog protected constructor(context: Context?) : BottomDialog(context),
    ThirdLoginViewInterface, UserLogin.ThirdLoginListener {

    /**
     * Login channel: passed to UserLogin as its source tag and handed to the result handler after
     * a successful login.
     */
    private lateinit var channel: String
    /**
     * Sent as svar1 in the login trace event.
     */
    private lateinit var secondaryTag: String
    /**
     * Sent as the fo value of the trace event and as a bind parameter in onLoginResult.
     */
    private lateinit var sourceTag: String
    private var bottomView: View? = null
    private lateinit var fragment: AbsFrameworkFragment
    /**
     * Taken from elapsedRealtime when onLoginError starts a UserLogin run, and passed to
     * loginByThird along with prevTime.
     */
    private var loginStartTime:Long = 0
    private var prevTime:Long = 0
    /**
     * A weak reference, so the dialog does not keep the activity alive; getAttachActivity reads
     * it.
     */
    private var activityRef:WeakReference<FragmentActivity>? = null
    /**
     * Only success is acted on: it reports the dialog with the channel as the status, while
     * failures and errors are ignored here.
     */
    private val loginResultHandler: UserLogin.LoginResultHandler =
        object : UserLogin.LoginResultHandler {
            override fun onLoginFailed(data: UserData?, info: LoadInfo?) {}

            override fun onLoginError(info: LoadInfo?) {}

            override fun onLoginSucceed(data: UserData?, loginType: Int, info: LoadInfo?) {
                notifyLoginResult(channel)
            }

            override fun onLoginSucceedForSSO(isAuto: Boolean, username: String?, password: String?, userId: String?, token: String?, info: LoadInfo?) {}
        }
    /**
     * The receiver is given this dialog so that broadcasts it gets can reach the dialog.
     */
    private val loginReceiver: BroadcastReceiver = UserLoginBottomDialogV2Receiver().also { it.dialog = this }
    private var thirdLoginHelper: QQLoginPresenter? = null
    private var loginViewCallback: SinaLoginPresenter? = null
    private var thirdRegPresenter: ThirdLoginHandler? = null
    private var resultHandler: LoginResultHandler? = null
    private var progressDialog: KGProgressDialog? = null
    private var loginFilter: IntentFilter? = null
    /**
     * True while the receiver and EventBus are registered; it keeps onStart and onStop from
     * registering twice or unregistering twice.
     */
    private var loginRegistered = false

    private fun getDialogTitle(): String? {
        if (SwordSwitches.switches1 != null) {
            // When the switch table exists and the proxy supports this call, the proxy's result
            // replaces the body; the other methods use the same guard.
            val proxyResult = SwordProxy.proxy0Arg(this, 48795124176904L)
            if (proxyResult.isSupported) {
                return proxyResult.result as String?
            }
        }
        // The title depends on whether bottomView is visible, and reportLoginDialogStat sends it
        // as the fs field.
        return if (ViewUtils.isVisible(bottomView)) "微信qq登录弹窗" else "手机号一键登录弹窗"
    }

    private fun notifyLoginResult(loginStatus: String?) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(
                loginStatus, this, 48885318491149L
            ).isSupported
        ) {
            return
        }
        // The stat is sent before the handler is told, so it is logged even when no resultHandler
        // is set.
        reportLoginDialogStat()
        resultHandler?.onLoginResult(loginStatus)
    }

    private fun reportLoginDialogStat() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 48799419144201L).isSupported) {
            return
        }
        val statusInfo = EasyTraceEvents.EVENT_126454
        statusInfo.setName("半屏登录弹窗时")
        // fo is the source tag and fs the current dialog title; svar1 and the fixed custom and
        // svar5 values are set next.
        val baseTraceTask: FunctionTask = BaseTraceTask(statusInfo).setFo(sourceTag).setFs(getDialogTitle())
        baseTraceTask.setSvar1(secondaryTag)
        baseTraceTask.setCustom("cs", "登录后畅享更多听歌权益")
        baseTraceTask.setAbsSvar5("1")
        EasyTraceReporter.reportDefault(baseTraceTask)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(
                savedInstanceState, this, 48756469470223L
            ).isSupported
        ) {
            return
        }
        // The presenter depends on fragment; that lateinit field must be set before onCreate runs
        // or it throws.
        super.onCreate(savedInstanceState)
        // The filter is kept so that onStart can register again with the same four actions after
        // an onStop.
        val intentFilter = IntentFilter().also { loginFilter = it }
        intentFilter.addAction(RegBaseFragment.REGISTER_SUCCESS_ACTION)
        intentFilter.addAction(RegBaseFragment.THIRD_LOGIN_SUCCESS_ACTION)
        intentFilter.addAction("com.zaltatro.android.user_login_success")
        intentFilter.addAction("com.zaltatro.android.action.close_login_activity")
        AppContext.registerReceiver(loginReceiver, intentFilter)
        // Registration is needed for the two onEventMainThread subscribers to get PendingResult
        // and ActivityResult events.
        EventBus.getDefault().register(this)
        // A dialog's onStart runs right after onCreate, so with this set to true the onStart just
        // after creation registers nothing a second time.
        loginRegistered = true
        thirdRegPresenter = ThirdLoginHandler(fragment, this)
    }

    override fun getDefaultBodyViews(): Array<View?>? {
        if (SwordSwitches.switches1 != null) {
            val proxyResult = SwordProxy.proxy0Arg(this, 48782239274509L)
            if (proxyResult.isSupported) {
                return proxyResult.result as Array<View?>?
            }
        }
        return arrayOf(
            (layoutInflater.inflate(R.layout.dialog_user_login_bottom_v2, null) as? View).apply {
                if (this != null) {
                    this.setBackgroundDrawable(BitmapDrawable(getFullSkinImg(BackgroundType.DIALOG)))
                }
            }
        )
    }

    override fun getBitmapInNeeded(bit: Bitmap?): Bitmap? {
        if (SwordSwitches.switches1 != null) {
            val proxyResult = SwordProxy.proxy1Arg(bit, this, 48752174502926L)
            if (proxyResult.isSupported) {
                return proxyResult.result as Bitmap
            }
        }
        // Rounds the skin bitmap's corners by 8dp, converted to pixels for the current density; a
        // missing skin image gives null, and the dialog then keeps its background (as BaseDialog).
        return BaseDialog.getRoundedCornerBitmap(bit, SystemUtils.dip2px(8.0f).toFloat())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(result: PendingResult?) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(
                result, this, 48863843654664L
            ).isSupported
        ) {
            return
        }
        // Nothing happens when there is no QQ helper or the event is null.
        if (result != null && thirdLoginHelper != null) {
            // The arguments are passed in the order resultCode, requestCode, intent.
            thirdLoginHelper?.handleActivityResult(
                result.resultCode, result.requestCode, result.intent
            )
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(result: ActivityResult?) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(
                result, this, 48868138621961L
            ).isSupported
        ) {
            return
        }
        if (result != null && loginViewCallback != null) {
            // Here the order is requestCode, resultCode, intent, unlike the PendingResult path
            // above.
            loginViewCallback?.handleActivityResult(result.requestCode, result.resultCode, result.intent)
        }
    }

    override fun onNeedBindAccount(
        userData: UserData?,
        resultCode: Int,
        thirdBindNotify: ThirdBindAccountPresenter.SimpleThirdEntity?,
        showAccountLoginBtn: Boolean
    ) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy4Arg(
                userData,
                resultCode,
                thirdBindNotify,
                showAccountLoginBtn,
                this,
                48846663784972L
            ).isSupported
        ) {
            return
        }
        // Account binding is fully handled by the ThirdLoginHandler; if onCreate has not run, it
        // is null and the call is skipped.
        thirdRegPresenter?.onNeedBindAccount(
            userData,
            resultCode,
            thirdBindNotify,
            showAccountLoginBtn
        )
    }

    override fun onLoginResult(result: Any?) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(
                result, this, 48829483915784L
            ).isSupported
        ) {
            return
        }
        // The bind parameters are set again on each result, just before handleThirdLoginResult:
        // three false flags, plus this dialog's channel and sourceTag.
        thirdRegPresenter?.setBindParams(false, false, channel,sourceTag,false)
        thirdRegPresenter?.handleThirdLoginResult(result)
    }

    override fun onThirdRegister(userData: UserData?, resultCode: Int) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(
                userData,
                resultCode,
                this,
                48850958752269L
            ).isSupported
        ) {
            return
        }
        thirdRegPresenter?.onThirdRegister(userData, resultCode)
    }

    override fun onLoginError(partnerId: Int, unionId: String?, oAuthToken: String?) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(
                partnerId, unionId, oAuthToken, this, 48816599013389L
            ).isSupported
        ) {
            return
        }
        // When a third-party login error is reported, the same partner credentials are used for a
        // forced login through UserLogin. Its success comes back through loginResultHandler.
        loginStartTime = SystemClock.elapsedRealtime()
        UserLogin("免费模式登录弹窗").apply {
            setFragment(fragment)
            setLoginResultHandler(loginResultHandler)
            setSkipVipGift(false)
            setTraceThirdLogin(false)
            setThirdBind(false)
            setForceLogin(true)
            setSourceTag(channel)
            // The first argument is false and the context is the application state's context, not
            // the fragment's, so the call does not depend on the fragment still being attached.
            loginByThird(false,unionId,partnerId,oAuthToken, AppState.getContext(),prevTime,loginStartTime)
        }
    }

    override fun onLoginInfo(userInfo: String?) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(
                userInfo, this, 48825188947983L
            ).isSupported
        ) {
            return
        }
        thirdRegPresenter?.saveAvatarUrl(userInfo)
    }

    override fun onLoginStart() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 48842368817675L).isSupported) {
            return
        }
    }

    override fun isLoginInProgress(): Boolean {
        if (SwordSwitches.switches1 != null) {
            val proxyResult = SwordProxy.proxy0Arg(this, 48820893980686L)
            if (proxyResult.isSupported) {
                return proxyResult.result as Boolean
            }
        }
        // Without a proxy, the dialog always says no login is running.
        return false
    }

    override fun showKGProgressDialog(type: Int) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(
                type, this, 48786534241806L
            ).isSupported
        ) {
            return
        }

        // The work is posted to the main thread, so callers on any thread can show the spinner.
        ThreadPoolManager.postToMainThread {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(
                    this, null, 48945448034315L
                ).isSupported
            ) {
                return@postToMainThread
            }
            // A fragment with no context shows no spinner.
            val context = fragment.context
            if (context != null) {
                // One KGProgressDialog is made the first time and reused on later calls.
                if (progressDialog == null) {
                    progressDialog = KGProgressDialog(context)
                }
                progressDialog?.setMessageResId(R.string.waiting)
                progressDialog?.show()
            }
        }
    }

    override fun dismissProgress() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 48790829209103L).isSupported) {
            return
        }

        ThreadPoolManager.postToMainThread {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(
                    this, null, 48949743001612L
                ).isSupported
            ) {
                return@postToMainThread
            }
            // Does nothing if the spinner was never created.
            progressDialog?.dismiss()
        }
    }

    override fun getAttachActivity(): FragmentActivity {
        if (SwordSwitches.switches1 != null) {
            val proxyResult = SwordProxy.proxy0Arg(this, 48833778883081L)
            if (proxyResult.isSupported) {
                return proxyResult.result as FragmentActivity
            }
        }
        // Throws NullPointerException when the dialog was not built by showForWeb or when the
        // activity has already been collected.
        return activityRef?.get()!!
    }

    companion object {
        /** Hands a login that ended elsewhere (the source of its broadcast) to the dialog's result handler. */
        fun dispatchLoginResult(dialog: ThirdPartyLoginDialog, source: String) {
            // Goes through notifyLoginResult, so the trace event is sent first, as on the dialog's
            // own success path.
            dialog.notifyLoginResult(source)
        }

        /** The half-screen login that a web page asks for (its popupType 2), with the page's login source. */
        fun showForWeb(fragment: AbsFrameworkFragment, webFo: String): ThirdPartyLoginDialog =
            ThirdPartyLoginDialog(fragment.context).apply {
                // These must be set before show(), because show() runs onCreate, which builds the
                // ThirdLoginHandler from this fragment.
                this.fragment = fragment
                activityRef = WeakReference(fragment.activity)
                // A web login uses the page's fo for both values: with webFo "x", channel and
                // sourceTag are both "x" and svar1 is the fixed label.
                channel = webFo
                sourceTag = webFo
                secondaryTag = "内嵌页"
                show()
            }
    }

    override fun onStart() {
        super.onStart()
        val filter = loginFilter
        // After onStop sets loginRegistered to false, the next onStart registers again with the
        // saved filter. A null filter means onCreate never ran, so nothing is registered.
        if (!loginRegistered && filter != null) {
            AppContext.registerReceiver(loginReceiver, filter)
            EventBus.getDefault().register(this)
            loginRegistered = true
        }
    }

    override fun onStop() {
        super.onStop()
        // The registrations are removed while the dialog is stopped, so it gets no broadcasts or
        // events while hidden.
        if (loginRegistered) {
            AppContext.unregisterReceiver(loginReceiver)
            EventBus.getDefault().unregister(this)
            loginRegistered = false
        }
    }

    override fun show() {
        super.show()
        // The UserLoginBottomDialog flag is set only after super.show() returns, when onCreate and
        // onStart have already run.
        UserLoginBottomDialog.Companion.setFlag(true)
    }
}
