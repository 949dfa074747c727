/*
 * Drives a phone-number and SMS-code login screen: it checks the typed number, asks the presenter
 * to send a code (starting a one-second resend countdown), and then logs in, registers or verifies
 * the code through the presenter. Input flows from phoneInput, codeInput and areaCodeView into
 * presenter calls. Results come back through onLoginResult (code sending), onMsgLoginResult,
 * onCheckResult and the LoginResultDispatcher built in initLoginCallbacks, whose finishLogin
 * branches on server error codes. pendingAction, isNavigatedAway and the loading views are shared
 * between the login calls and those callbacks. onCreate must create the presenter and
 * onActivityCreated must build loginCallback before any login runs, because login calls pass
 * loginCallback with !!. Most methods first ask SwordProxy and, when it reports isSupported, skip
 * their body or return its result.
 */
package com.zaltatro.common.useraccount.app.login

import abtest.FeatureFlag
import abtest.LoginViewHelper
import account.Account
import account.MediaItem2
import account.ResultGroup
import account.SearchQuery
import account.SelectableTrack
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.SpannableString
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.AppContext
import com.zaltatro.common.R
import com.zaltatro.common.base.KGInputEditTextV2
import com.zaltatro.common.base.page.PageInfoAnnotation
import com.zaltatro.common.dialog8.PopDialogOptions
import com.zaltatro.common.dialog8.OnPopDialogClickListener
import com.zaltatro.common.setting.DefaultPrefs
import com.zaltatro.common.useraccount.PhoneBindingChecker
import com.zaltatro.common.useraccount.app.AccountCoolingDialog
import com.zaltatro.common.useraccount.app.AccountRecord
import com.zaltatro.common.useraccount.app.CloudLoginFragment
import com.zaltatro.common.useraccount.app.CommonBaseAccountFragment
import com.zaltatro.common.useraccount.app.LoginBlockedDialog
import com.zaltatro.common.useraccount.app.LoginParams
import com.zaltatro.common.useraccount.app.RegBaseFragment
import com.zaltatro.common.useraccount.app.RegByMobileCompleteActivity
import com.zaltatro.common.useraccount.entity.UserData
import com.zaltatro.common.useraccount.protocol.LoginResultDispatcher
import com.zaltatro.common.useraccount.protocol.ResultInfo
import com.zaltatro.common.useraccount.utils.CheckMobileBindInfoDelegate
import com.zaltatro.common.useraccount.widget.AccountSelectedDialog
import com.zaltatro.common.useraccount.widget.PhoneAccountSelectedDialog
import com.zaltatro.common.userinfo.msglogin.MsgLoginSetPasswordActivity
import com.zaltatro.common.utils.DebugLog
import com.zaltatro.common.utils.NetworkUtils
import com.zaltatro.common.utils.SystemUtils
import com.zaltatro.common.utils.ToastUtil
import com.zaltatro.common.widget.ViewTreeObserverRegister
import com.zaltatro.framework.common.utils.stacktrace.SafeHandler
import com.zaltatro.framework.statistics.easytrace.EasyTraceEvents2
import com.zaltatro.framework.statistics.easytrace.task.BaseTraceTask
import com.zaltatro.framework.statistics.easytrace.task.ZtcMarkTask
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches
import de.greenrobot.event.EventBus
import events.PasswordSetEvent
import user.EnvManager
import kotlin.jvm.internal.Ref
import app.loadinfo.LoadInfo
import app.loadinfo.LoadInfoManager
import app.login2.PhoneMsgLoginPresenter
import skin.SkinManager
import app.ui.config.SkinColorKey
import statistics.EasyTraceReporter
import app.stats2.StatEvent
import app.util6.FeatureSwitch
import app.util6.ImageCodeDialog
import app.util6.LoginRecordReporter
import java.util.Timer
import java.util.TimerTask

@PageInfoAnnotation(id = 824788819)
open class PhoneMsgLoginFragment : CommonBaseAccountFragment(), PhoneMsgLoginView, View.OnClickListener {
    /**
     * Phone field bound in initViews; validation and login read it with !!, so they may only run
     * after onViewCreated.
     */
    private var phoneInput: KGInputEditTextV2? = null
    /**
     * Code field; it is cleared and given a tip icon when the server reports status 20020 or
     * 20021, and any edit hides that tip again.
     */
    private var codeInput: KGInputEditTextV2? = null
    /**
     * updateLoginViews and applyLoadingViews switch this button's label and enabled state between
     * the idle and in-progress looks.
     */
    private var loginButton: Button? = null
    /**
     * Requests a code; its width is added to tipOffsetPx whenever a tip is anchored to the code
     * field, so the tip clears this button.
     */
    private var sendCodeButton: Button? = null
    /**
     * Hidden both in initViews and in updateLoginViews; a click on it goes to onLoginClick, the
     * same as the login button.
     */
    private var refreshBar: LinearLayout? = null
    /**
     * Area-code label; validatePhone applies the 11-digit rule only when it reads "+86", and its
     * text is sent with code and login requests even though initViews hides its layout.
     */
    private var areaCodeView: TextView? = null
    /**
     * Seconds left before a resend is allowed. It starts at 31 because the first tick decrements
     * before display, so the button shows 30 down to 1, and the tick that finds 1 resets the value
     * to 31.
     */
    private var countdownSeconds = 31
    /**
     * startCountdown creates a new Timer for each send; the handler cancels it when the count runs
     * out, and onDestroy cancels it too.
     */
    private var countdownTimer: Timer? = null
    /**
     * Base horizontal offset in pixels (23dp) for tips shown beside an input.
     */
    private val tipOffsetPx = SystemUtils.dip2px(23.0f)
    /**
     * Image check-code dialog created by showCheckCodeDialog; refresh, error text and dismiss act
     * only while this is non-null.
     */
    private var checkCodeDialog: ImageCodeDialog? = null
    /**
     * Retry for the latest login attempt, set by performPasswordLogin and onAccountSelectedLogin.
     * finishLogin hands it to the cooling dialog's positive action for code "34373", and that
     * dialog's negative action clears it.
     */
    private var pendingAction: Runnable? = null
    /**
     * Created in initLoginCallbacks, passed with !! to every presenter login call, and its
     * subscriptions are released in onDestroy.
     */
    private var loginCallback: LoginResultDispatcher? = null
    private var fromGuide = false
    private var fromCloudLogin = false
    private var fromFirst = false
    /**
     * Filled by readArguments and forwarded to the presenter login calls.
     */
    private var source = ""
    /**
     * readArguments stores a fixed default label here when the argument is missing; login traces
     * and the completion screen receive it.
     */
    private var loginSourceType = ""
    /**
     * 0 means no remembered account. For any other value, checkMobileBind logs straight into the
     * returned account whose userId equals this value's text, instead of showing the picker.
     */
    private var historyUserId: Long? = 0L
    /**
     * Account picker shown by checkMobileBind; onDestroy dismisses it.
     */
    private var accountDialog: AccountSelectedDialog? = null
    /**
     * Names the entry point that started the current login; it is reported when the server answers
     * "34175".
     */
    private var loginTrigger: String? = ""
    /**
     * Password from the last PasswordSetEvent. The login button sends it to performPasswordLogin,
     * and the "34182" branch passes it to submitRegistration.
     */
    private var password: String = ""
    private var isRegister = false
    /**
     * Created in onCreate and possibly replaced by onDataLoaded; every call site skips its work
     * when this is null.
     */
    private var presenter: IPhoneMsgLoginPresenter? = null
    /**
     * Built in initLoginCallbacks; checkMobileBind either calls it directly for a remembered
     * account or hands it to the picker dialog.
     */
    private var accountSelectedListener: AccountSelectedDialog.AccSelectedListener? = null

    // Counts the resend button down once per timer tick
    @SuppressLint("HandlerLeak")
    private var countdownHandler: Handler = object : SafeHandler() {
        // Each message is one tick. Above 1 it decrements the count, disables the button and greys
        // its text; at exactly 1 it restores the resend label, re-enables the button in opaque
        // black (-0x1000000 is ARGB 0xFF000000) and stops the timer. Trace: 3 shows 2, 2 shows 1,
        // then the next tick sees 1 and resets.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (this@PhoneMsgLoginFragment.countdownSeconds > 1) {
                this@PhoneMsgLoginFragment.countdownSeconds -= 1
                this@PhoneMsgLoginFragment.sendCodeButton!!.isEnabled = false
                this@PhoneMsgLoginFragment.sendCodeButton!!.setTextColor(
                    SkinManager.getInstance().getColor(SkinColorKey.PRIMARY_DISABLE_TEXT)
                )
                // Label is the remaining seconds followed by a fixed suffix.
                val s = SpannableString(this@PhoneMsgLoginFragment.countdownSeconds.toString() + "\u79d2")
                this@PhoneMsgLoginFragment.sendCodeButton!!.text = s
            } else if (this@PhoneMsgLoginFragment.countdownSeconds == 1) {
                this@PhoneMsgLoginFragment.countdownSeconds = 31
                this@PhoneMsgLoginFragment.sendCodeButton!!.text = "重新发送"
                this@PhoneMsgLoginFragment.sendCodeButton!!.isEnabled = true
                this@PhoneMsgLoginFragment.sendCodeButton!!.setTextColor(-0x1000000)
                // Stopping the timer ends the ticks; the next send makes a fresh Timer through
                // startCountdown.
                this@PhoneMsgLoginFragment.countdownTimer!!.cancel()
            }
        }
    }

    /**
     * Only a PhoneMsgLoginPresenter is accepted. Any other implementation is ignored and the
     * presenter from onCreate stays in use.
     */
    override fun onDataLoaded(presenter: IPhoneMsgLoginPresenter) {
        if (SwordSwitches.switches1 != null &&
            SwordProxy.proxy1Arg(presenter, this, 53399329186824L).isSupported
        ) {
            return
        }
        if (presenter is PhoneMsgLoginPresenter) {
            this.presenter = presenter
        }
    }

    /**
     * Puts the buttons and fields back in their idle state on the UI thread; callers may run on
     * any thread. Nothing happens when the fragment has no activity.
     */
    fun refreshLoginState() {
        if (SwordSwitches.switches1 != null &&
            SwordProxy.proxy0Arg(this, 53313429839372L).isSupported
        ) {
            return
        }
        val activity: Activity? = this.activity
        if (activity != null) {
            val fragment = this
            activity.runOnUiThread { updateLoginViews(fragment) }
        }
    }

    /**
     * Returns true here and can be overridden. The choice decides which click and success trace
     * events are reported.
     */
    open fun isSmsLogin(): Boolean {
        if (SwordSwitches.switches1 != null) {
            val proxy = SwordProxy.proxy0Arg(this, 53407919121418L)
            if (proxy.isSupported) {
                return proxy.result as Boolean
            }
        }
        return true
    }

    /**
     * Open so a subclass can turn this screen into registration, which changes button labels,
     * toasts and the flag passed with login.
     */
    open fun isRegisterMode(): Boolean {
        if (SwordSwitches.switches1 != null) {
            val proxy = SwordProxy.proxy0Arg(this, 53197465720841L)
            if (proxy.isSupported) {
                return proxy.result as Boolean
            }
        }
        return this.isRegister
    }

    /**
     * errorCode 1 opens the registration-completion screen with the phone, code and password. Any
     * other result restores the idle views and shows the error inline or as a toast.
     */
    override fun onMsgLoginResult(
        phone: String,
        code: String,
        password: String,
        result: ResultInfo?
    ) {
        if (SwordSwitches.switches1 != null &&
            SwordProxy.proxy4Arg(phone, code, password, result, this, 53296249970184L).isSupported
        ) {
            return
        }
        if (result != null && result.errorCode == 1) {
            val intent = Intent()
            // The fragment's own arguments bundle is reused when present, so the registration
            // extras are written into it as well as into the intent.
            var arg = this.arguments
            if (arg == null) {
                arg = Bundle()
            }
            arg.putString(RegBaseFragment.EXTRA_REG_MOBILE, phone)
            arg.putString(RegBaseFragment.EXTRA_REG_BY_MOBILE_CODE, code)
            arg.putString(RegBaseFragment.EXTRA_REG_PASSWORD, password)
            arg.putBoolean(RegBaseFragment.EXTRA_FROM_SHORTMSG_LOGIN, true)
            arg.putBoolean("from_guide", this.fromGuide)
            arg.putString("login_source_type", this.loginSourceType)
            arg.putBoolean("is_from_register", this.isRegisterMode())
            intent.setClass(this.activity!!, RegByMobileCompleteActivity::class.java)
            intent.putExtras(arg)
            this.startActivity(intent)
            this.refreshLoginState()
            this.isNavigatedAway = true
            // When hosted inside PhoneLoginFragment, the parent is marked as manually operated
            // after navigating away.
            val fragment = this.parentFragment
            if (fragment != null && fragment is PhoneLoginFragment) {
                fragment.setManualOperation(true)
            }
        } else {
            this.refreshLoginState()
            // A null result gives an empty message and status 0, which MediaItem2.getErrorTip formats as a
            // generic error.
            val message = if (result == null) "" else result.message
            val errCode = if (result != null) result.status else 0
            // These two statuses clear the code field and anchor the tip past the send button.
            // Example: with tipOffsetPx 46 and a 200 px button, the tip sits at 246 px. The method
            // then returns without setting isNavigatedAway.
            if (errCode == 20020 || errCode == 20021) {
                val message_ = MediaItem2.getErrorTip(this.context, errCode, message)
                val codeNumber = this.codeInput
                if (codeNumber != null) {
                    codeNumber.text = ""
                    this.codeInput!!.isShowTipIcon = true
                }
                this.showTipAtOffset(
                    this.codeInput,
                    message_,
                    this.tipOffsetPx + this.sendCodeButton!!.width
                )
                return
            }
            val message2 = MediaItem2.getErrorTip(this.context, errCode, message)
            ToastUtil.show(this.context, message2)
            this.isNavigatedAway = true
        }
    }

    /**
     * Handles the reply to a code-send request. Status 1 is success. Status 0 picks an action by
     * errorCode. A null track or any other status ends in one fixed failure toast. The progress
     * dialog is dismissed first on every path.
     */
    override fun onLoginResult(loadInfo: LoadInfo, resultCodeInfo: SelectableTrack) {
        if (SwordSwitches.switches1 != null &&
            SwordProxy.proxy2Arg(loadInfo, resultCodeInfo, this, 53377854349835L).isSupported
        ) {
            return
        }
        this.dismissProgressDialog()
        val track = resultCodeInfo.track
        if (track != null && track.status == 1) {
            if (track.status == 1) {
                this.codeInput?.editText?.requestFocus()
            }
            // selected marks a request that was resent from the image check-code dialog; only then
            // is that dialog closed on success.
            if (resultCodeInfo.selected) {
                this.dismissCheckCodeDialog()
            }
            // Resolves the load info as done so the request's loading state ends.
            loadInfo.failAndRun(null)
            return
        }
        if (track != null && track.status == 0) {
            val errorMessage = MediaItem2.getErrorTip(this.context, track.errorCode, track.message)
            // 20015 shows the error as a toast and also closes the image dialog.
            if (track.errorCode == 20015) {
                ToastUtil.showToast(this.context, errorMessage)
                this.dismissCheckCodeDialog()
                return
            }
            // 30709 requires the image check-code dialog; its positive button resends the request
            // through presenter.onLoginResult, and the reply comes back here.
            if (track.errorCode == 30709) {
                this.dismissTip()
                this.showCheckCodeDialog()
                return
            }
            // 20020 and 20021 reload the image code and show the error inside the dialog, but only
            // for requests from that dialog; otherwise they fall through to the toast below.
            if (track.errorCode == 20020 && resultCodeInfo.selected) {
                this.refreshCheckCodeDialog()
                this.updateCheckCodeDialogText(errorMessage)
                return
            }
            if (track.errorCode == 20021 && resultCodeInfo.selected) {
                this.refreshCheckCodeDialog()
                this.updateCheckCodeDialogText(errorMessage)
                return
            }
            ToastUtil.showToast(this.context, errorMessage)
            return
        }
        ToastUtil.showToast(this.context, "\u53d1\u9001\u9a8c\u8bc1\u7801\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5")
    }

    /**
     * Non-empty input must pass the area rule and isNumeric. For "+86" the number must have 11
     * characters and start with "1", so "13800000000" passes and "12345" fails; other area codes
     * skip the length rule. Empty input fails with a tip only when show is true, and otherwise
     * counts as valid.
     */
    fun validatePhone(show: Boolean): Boolean {
        if (SwordSwitches.switches1 != null) {
            val proxy = SwordProxy.proxy1Arg(show, this, 53343494610955L)
            if (proxy.isSupported) {
                return proxy.result as Boolean
            }
        }
        if (!TextUtils.isEmpty(this.phoneInput!!.text)) {
            val text = this.areaCodeView!!.text
            // Mainland numbers must have 11 digits starting with 1
            val lengthValid = text != "+86" ||
                (this.phoneInput!!.text.length == 11 && this.phoneInput!!.text.startsWith("1"))
            if (lengthValid && isNumeric(this.phoneInput!!.text)) {
                return true
            }
            this.phoneInput!!.isShowTipIcon = true
            this.showTipAtOffset(this.phoneInput, "请输入有效手机号码", tipOffsetPx)
            return false
        }
        if (show) {
            this.phoneInput!!.isShowTipIcon = true
            this.showTipAtOffset(this.phoneInput, "请输入有效手机号码", tipOffsetPx)
            return false
        }
        return true
    }

    /**
     * Open factory called once from onCreate, so a subclass can supply its own presenter.
     */
    open fun createPresenter(): PhoneMsgLoginPresenter {
        if (SwordSwitches.switches1 != null) {
            val proxy = SwordProxy.proxy0Arg(this, 53261890231304L)
            if (proxy.isSupported) {
                return proxy.result as PhoneMsgLoginPresenter
            }
        }
        return PhoneMsgLoginPresenter(this)
    }

    /**
     * Dispatcher and account listener are built here, after onCreate, so loginCallback is null
     * until the activity exists.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        this.initLoginCallbacks()
    }

    /**
     * Registers with the EventBus overload that takes a class loader and class name, which
     * delivers PasswordSetEvent to onEventMainThread. Registration errors are swallowed, and
     * onDestroyView and onDetach both unregister.
     */
    override fun onAttach(activity: Activity) {
        if (SwordSwitches.switches1 != null &&
            SwordProxy.proxy1Arg(activity, this, 53266185198601L).isSupported
        ) {
            return
        }
        super.onAttach(activity)
        try {
            EventBus.getDefault().register(
                activity.classLoader,
                this.javaClass.name,
                this
            )
        } catch (e: Exception) {
            // registration failures are ignored
        }
    }

    /**
     * Send-code clicks report a trace chosen by isSmsLogin, then stop at the first failed check:
     * phone validity, network, user agreement. If the agreement is unchecked, the confirm dialog
     * continues through onSendCodeRequested, which skips the earlier checks. The login button and
     * the refresh bar both go to onLoginClick.
     */
    override fun onClick(view: View) {
        val id = view.id
        if (id == R.id.tt_login_send_msg_code_btn) {
            if (isSmsLogin()) {
                EasyTraceReporter.reportDefault(
                    BaseTraceTask(
                        this.context,
                        StatEvent.SMS_LOGIN_CLICK_GET_CODE,
                        "短信登录-点击获取短信验证码"
                    )
                )
            } else {
                EasyTraceReporter.reportDefault(ZtcMarkTask(EasyTraceEvents2.LOGIN_PAGE_CLICK).setFt("点击发送验证码"))
            }
            if (!this.validatePhone(true)) {
                return
            }
            if (!SystemUtils.checkNetworkState(this.activity, false, false, false, false)) {
                return
            }
            if (!this.isUserAgreementChecked()) {
                val fragment = this
                askCopyrightConfirm { onSendCodeRequested(fragment) }
                return
            }
            this.sendVerifyCode()
        } else if (id == R.id.btn_login) {
            this.onLoginClick()
        } else if (id == R.id.refresh_bar) {
            this.onLoginClick()
        }
    }

    /**
     * Arguments are read before the presenter is created, so both are ready before any view
     * exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (SwordSwitches.switches1 != null &&
            SwordProxy.proxy1Arg(savedInstanceState, this, 53257595263503L).isSupported
        ) {
            return
        }
        super.onCreate(savedInstanceState)
        this.readArguments()
        this.presenter = this.createPresenter()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (SwordSwitches.switches1 != null) {
            val proxy = SwordProxy.proxy3Arg(inflater, container, savedInstanceState, this, 53274775133195L)
            if (proxy.isSupported) {
                return proxy.result as View?
            }
        }
        return inflater.inflate(R.layout.fragment_phone_msg_code_login, container, false)
    }

    /**
     * Queued countdown messages are dropped first so no tick touches the views. Image-code
     * requests, the timer, the presenter, the account picker and the dispatcher subscriptions are
     * then released, and the keyboard is hidden.
     */
    override fun onDestroy() {
        if (SwordSwitches.switches1 != null &&
            SwordProxy.proxy0Arg(this, 53395034219023L).isSupported
        ) {
            return
        }
        super.onDestroy()
        this.countdownHandler.removeCallbacksAndMessages(null)
        if (this.checkCodeDialog != null) {
            this.checkCodeDialog!!.cancelRequests()
        }
        if (this.countdownTimer != null) {
            this.countdownTimer!!.cancel()
        }
        if (this.presenter != null) {
            this.presenter!!.release()
        }
        if (this.accountDialog != null) {
            this.accountDialog!!.dismiss()
        }
        if (this.loginCallback != null) {
            this.loginCallback!!.releaseSubscriptions()
        }
        this.hideSoftInput()
    }

    override fun onDestroyView() {
        if (SwordSwitches.switches1 != null &&
            SwordProxy.proxy0Arg(this, 53390739251726L).isSupported
        ) {
            return
        }
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    override fun onDetach() {
        if (SwordSwitches.switches1 != null &&
            SwordProxy.proxy0Arg(this, 53270480165898L).isSupported
        ) {
            return
        }
        EventBus.getDefault().unregister(this)
        super.onDetach()
    }

    /**
     * A null password is normalized to "" and stored. When both fields hold text, login starts at
     * once with that password; otherwise only a debug log records the skip.
     */
    fun onEventMainThread(event: PasswordSetEvent?) {
        if (SwordSwitches.switches1 != null &&
            SwordProxy.proxy1Arg(event, this, 53382149317132L).isSupported
        ) {
            return
        }
        if (event != null) {
            if (event.password == null) {
                event.password = ""
            }
            this.password = event.password
            if (!TextUtils.isEmpty(this.phoneInput!!.text) && !TextUtils.isEmpty(this.codeInput!!.text)) {
                this.loginTrigger = "onEventMainThread:MsgLoginEvent"
                val pwd = event.password
                this.performPasswordLogin(pwd)
                return
            }
            if (DebugLog.isDebug) {
                DebugLog.v("dev-log", "收到跳过点击事件")
            }
        }
    }

    /**
     * Views are bound first, and the rounded input styling is applied to the finished view tree
     * afterwards.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.initViews(view)
        LoginViewHelper.applyInputAreaCorner(this.getView())
    }

    /**
     * Accessors below are how the dispatcher, the bind-info listener and the timer task reach the
     * views and state.
     */
    fun getAreaCodeView(): TextView? {
        if (SwordSwitches.switches1 != null) {
            val proxy = SwordProxy.proxy0Arg(this, 53249005328909L)
            if (proxy.isSupported) {
                return proxy.result as TextView?
            }
        }
        return areaCodeView
    }

    fun getCodeInput(): KGInputEditTextV2? {
        if (SwordSwitches.switches1 != null) {
            val proxy = SwordProxy.proxy0Arg(this, 53214645590029L)
            if (proxy.isSupported) {
                return proxy.result as KGInputEditTextV2?
            }
        }
        return codeInput
    }

    fun getLoginButton(): Button? {
        if (SwordSwitches.switches1 != null) {
            val proxy = SwordProxy.proxy0Arg(this, 53223235524623L)
            if (proxy.isSupported) {
                return proxy.result as Button?
            }
        }
        return loginButton
    }

    fun getLoginSourceType(): String {
        if (SwordSwitches.switches1 != null) {
            val proxy = SwordProxy.proxy0Arg(this, 53231825459721L)
            if (proxy.isSupported) {
                return proxy.result as String
            }
        }
        return loginSourceType
    }

    fun getPhoneInput(): KGInputEditTextV2? {
        if (SwordSwitches.switches1 != null) {
            val proxy = SwordProxy.proxy0Arg(this, 53206055655435L)
            if (proxy.isSupported) {
                return proxy.result as KGInputEditTextV2?
            }
        }
        return phoneInput
    }

    /**
     * The timer task posts ticks through this handler from its background thread.
     */
    fun getCountdownHandler(): Handler {
        if (SwordSwitches.switches1 != null) {
            val proxy = SwordProxy.proxy0Arg(this, 53352084545549L)
            if (proxy.isSupported) {
                return proxy.result as Handler
            }
        }
        return countdownHandler
    }

    /**
     * Binds the views, wires the listeners to the companion helpers, pre-fills the phone from
     * arguments, and installs the keyboard layout listener when FeatureFlag is off.
     */
    open fun initViews(rootView: View) {
        if (SwordSwitches.switches1 != null &&
            SwordProxy.proxy1Arg(rootView, this, 53287660035086L).isSupported
        ) {
            return
        }
        val phoneEditor = rootView.findViewById<KGInputEditTextV2>(R.id.edit_phone_number)
        // 3 is InputType.TYPE_CLASS_PHONE, which brings up the phone keypad.
        phoneEditor.editText.inputType = 3
        val fragment = this
        phoneEditor.setOnFocusChangedListener { focusView, hasFocus -> onPhoneFocusChanged(fragment, focusView, hasFocus) }
        phoneEditor.setOnTextChanged { text -> onPhoneTextChanged(fragment, phoneEditor, text) }
        phoneEditor.editText.setOnEditorActionListener { textView, actionId, event ->
            onPhoneEditorAction(fragment, textView, actionId, event)
        }
        val arg = this.arguments
        // Arguments must be present here (!!). The phone is pre-filled from "current_mobilephone",
        // or left empty.
        phoneEditor.setText(arg!!.getString("current_mobilephone", ""))
        // 2 is View.IMPORTANT_FOR_AUTOFILL_NO, so autofill skips this field.
        phoneEditor.editText.importantForAutofill = 2
        this.phoneInput = phoneEditor
        this.areaCodeView = rootView.findViewById<TextView>(R.id.text_area_code)
        val areaCodeLayout = rootView.findViewById<View?>(R.id.area_code_layout)
        // The area-code row is hidden, but areaCodeView keeps its layout text, which validation
        // and requests still read.
        areaCodeLayout?.visibility = View.GONE
        val codeEditor = rootView.findViewById<KGInputEditTextV2>(R.id.edit_msg_code)
        codeEditor.editText.inputType = 3
        codeEditor.setOnTextChanged { text -> onCodeTextChanged(codeEditor, fragment, text) }
        codeEditor.editText.setOnEditorActionListener { textView, actionId, event ->
            onCodeEditorAction(fragment, textView, actionId, event)
        }
        this.codeInput = codeEditor
        val loginBtn = rootView.findViewById<Button>(R.id.btn_login)
        loginBtn.setOnClickListener(this)
        this.loginButton = loginBtn
        val sendCodeBtn = rootView.findViewById<Button>(R.id.tt_login_send_msg_code_btn)
        sendCodeBtn.setOnClickListener(this)
        this.sendCodeButton = sendCodeBtn
        val refreshLayout = rootView.findViewById<LinearLayout>(R.id.refresh_bar)
        refreshLayout.setOnClickListener(this)
        refreshLayout.visibility = View.GONE
        this.refreshBar = refreshLayout
        val scrollView = rootView.findViewById<ScrollView>(R.id.scroll_view)
        // Touching the scroll area hides the keyboard without consuming the event.
        scrollView.setOnTouchListener { touchView, event -> onRootTouch(fragment, touchView, event) }
        if (!FeatureFlag.isEnabled()) {
            val keyBoardHeightOffset = SystemUtils.dip2px(30.0f)
            // lastBottom and originHeight live in IntRefs so the layout listener keeps its
            // baseline between callbacks.
            val lastBottom = Ref.IntRef()
            val originHeight = Ref.IntRef()
            ViewTreeObserverRegister().bind(
                rootView,
                ViewTreeObserver.OnGlobalLayoutListener {
                    adjustLayoutForKeyboard(
                        rootView,
                        lastBottom,
                        fragment,
                        originHeight,
                        scrollView,
                        keyBoardHeightOffset
                    )
                }
            )
        }
    }

    /**
     * Answers the code check started by verifyCodeBeforeLogin. errorCode 1 opens the set-password
     * screen; any other result marks the code field, and the tip is shown only while the send
     * button exists.
     */
    override fun onCheckResult(result: ResultInfo?) {
        if (SwordSwitches.switches1 != null &&
            SwordProxy.proxy1Arg(result, this, 53386444284429L).isSupported
        ) {
            return
        }
        this.dismissProgressDialog()
        if (result != null && result.errorCode == 1) {
            MsgLoginSetPasswordActivity.launch(this.context)
        } else {
            this.codeInput?.isShowTipIcon = true
            val errorTip = this.hostContext.getString(R.string.v8_kg_verdify_code_error_1)
            val button = this.sendCodeButton
            if (button != null) {
                this.showTipAtOffset(this.codeInput, errorTip, this.tipOffsetPx + button.width)
            }
        }
    }

    private fun initLoginCallbacks() {
        if (SwordSwitches.switches1 != null &&
            SwordProxy.proxy0Arg(this, 53279070100492L).isSupported
        ) {
            return
        }
        // Choosing an account logs in with its userId through onAccountSelectedLogin; closing the
        // picker does nothing.
        this.accountSelectedListener = object : AccountSelectedDialog.AccSelectedListener {
            override fun onAccountSelected(entity: Account) {
                if (SwordSwitches.switches1 != null &&
                    SwordProxy.proxy1Arg(entity, this, 54142358539789L).isSupported
                ) {
                    return
                }
                this@PhoneMsgLoginFragment.onAccountSelectedLogin(entity.userId)
            }

            override fun onClose() {
                if (SwordSwitches.switches1 != null &&
                    SwordProxy.proxy0Arg(this, 54146653507086L).isSupported
                ) {
                    return
                }
            }
        }
        this.loginCallback = object : LoginResultDispatcher() {
            // Cooling dialog's negative action uses this to drop the pending retry.
            private fun clearPendingAction(fragment: PhoneMsgLoginFragment) {
                if (SwordSwitches.switches1 != null &&
                    SwordProxy.proxy1Arg(fragment, null, 54554675406349L).isSupported
                ) {
                    return
                }
                fragment.pendingAction = null
            }

            // Runs the base failure handling, then restores the idle views.
            override fun onLoginFailed(data: UserData?, loadInfo: LoadInfo?) {
                if (SwordSwitches.switches1 != null &&
                    SwordProxy.proxy2Arg(data, loadInfo, this, 54541790504458L).isSupported
                ) {
                    return
                }
                super.onLoginFailed(data, loadInfo)
                this@PhoneMsgLoginFragment.refreshLoginState()
            }

            // Requires an attached activity (!!).
            override fun getCurrentActivity(): Activity {
                if (SwordSwitches.switches1 != null) {
                    val proxy = SwordProxy.proxy0Arg(this, 54550380439052L)
                    if (proxy.isSupported) {
                        return proxy.result as Activity
                    }
                }
                return this@PhoneMsgLoginFragment.activity!!
            }

            // Runs the base error handling, then restores the idle views.
            override fun finishLoginError(loadInfo: LoadInfo?) {
                if (SwordSwitches.switches1 != null &&
                    SwordProxy.proxy1Arg(loadInfo, this, 54537495537161L).isSupported
                ) {
                    return
                }
                super.finishLoginError(loadInfo)
                this@PhoneMsgLoginFragment.refreshLoginState()
            }

            // errorCode is the dispatcher's string error; null or "" skips the switch. Every path
            // then restores the idle views and detaches the load info.
            override fun finishLogin(loginResult: UserData, loadInfo: LoadInfo?) {
                if (SwordSwitches.switches1 != null &&
                    SwordProxy.proxy2Arg(loginResult, loadInfo, this, 54528905602063L).isSupported
                ) {
                    return
                }
                if (this.errorCode != null && "" != this.errorCode) {
                    when (this.errorCode) {
                        "20020" -> {
                            if (this@PhoneMsgLoginFragment.getCodeInput() != null) {
                                this@PhoneMsgLoginFragment.getCodeInput()!!.text = ""
                            }
                            this@PhoneMsgLoginFragment.getCodeInput()!!.isShowTipIcon = true
                            this@PhoneMsgLoginFragment.showTipAtOffset(
                                this@PhoneMsgLoginFragment.getCodeInput(),
                                "验证码失效",
                                this@PhoneMsgLoginFragment.tipOffsetPx + this@PhoneMsgLoginFragment.sendCodeButton!!.width
                            )
                        }
                        "20021" -> {
                            if (this@PhoneMsgLoginFragment.getCodeInput() != null) {
                                this@PhoneMsgLoginFragment.getCodeInput()!!.text = ""
                            }
                            this@PhoneMsgLoginFragment.getCodeInput()!!.isShowTipIcon = true
                            this@PhoneMsgLoginFragment.showTipAtOffset(
                                this@PhoneMsgLoginFragment.getCodeInput(),
                                "验证码错误",
                                this@PhoneMsgLoginFragment.tipOffsetPx + this@PhoneMsgLoginFragment.sendCodeButton!!.width
                            )
                        }
                        "34175" -> {
                            if (this@PhoneMsgLoginFragment.isRegisterMode()) {
                                ToastUtil.showText("手机号已注册")
                            }
                            LoginRecordReporter.reportAsync(
                                "收到登录接口返回34175时",
                                this@PhoneMsgLoginFragment.getCodeInput()?.text,
                                this@PhoneMsgLoginFragment.loginTrigger
                            )
                            this@PhoneMsgLoginFragment.checkMobileBind()
                            loadInfo?.failAndRun(null)
                        }
                        "34182" -> {
                            this@PhoneMsgLoginFragment.submitRegistration(
                                this@PhoneMsgLoginFragment.getPhoneInput()!!.text,
                                this@PhoneMsgLoginFragment.getCodeInput()!!.text,
                                this@PhoneMsgLoginFragment.password
                            )
                            loadInfo?.failAndRun(null)
                        }
                        "34351" -> {
                            // Shows the blocked-login dialog tagged with the "mobile" login type.
                            val blocked = LoginBlockedDialog(this@PhoneMsgLoginFragment.activity)
                            blocked.setLoginType("mobile")
                            blocked.askShow()
                        }
                        "34373" -> {
                            // Positive action runs pendingAction, which repeats the last login
                            // with the extra true argument; negative clears it.
                            val cooling = AccountCoolingDialog(this@PhoneMsgLoginFragment.activity)
                            val fragment = this@PhoneMsgLoginFragment
                            cooling.setExtraValue("手机")
                            cooling.setPositiveAction(fragment.pendingAction)
                            cooling.setNegativeAction(Runnable {
                                clearPendingAction(fragment)
                            })
                            cooling.askShow()
                        }
                    }
                }
                this@PhoneMsgLoginFragment.refreshLoginState()
                loadInfo?.detachView()
            }

            // Runs the base success handling and records the login type unless in register mode. A
            // zero userid, empty token or empty nickname ends in onLoginError(null) before any
            // navigation. After that come the bind check, the success trace, the result code,
            // broadcasts and argument-driven events, and the fragment finishes.
            override fun onLoginSucceedCallback(userData: UserData, loginType: Int) {
                if (SwordSwitches.switches1 != null &&
                    SwordProxy.proxy2Arg(userData, loginType, this, 54533200569864L).isSupported
                ) {
                    return
                }
                super.onLoginSucceedCallback(userData, loginType)
                if (!this@PhoneMsgLoginFragment.isRegisterMode()) {
                    DefaultPrefs.getInstance().setPreviousLoginType("PHONE_PWD")
                }
                if (userData.userid == 0L || TextUtils.isEmpty(userData.token) || TextUtils.isEmpty(userData.nickname)) {
                    this.onLoginError(null)
                    return
                }
                // In register mode an account whose firstLogin is not 1 already existed, so a
                // notice is shown before continuing.
                if (this@PhoneMsgLoginFragment.isRegisterMode() && 1 != userData.firstLogin) {
                    ToastUtil.showText("该账号已存在，登录中...")
                }
                // For login type 4 with no mobile on the account, the phone-binding check runs and
                // the fragment counts as navigated away.
                if (loginType == 4 && TextUtils.isEmpty(userData.mobile)) {
                    PhoneBindingChecker.checkWeChatBindIfPhoneBound(this@PhoneMsgLoginFragment.activity, false)
                    this@PhoneMsgLoginFragment.isNavigatedAway = true
                }
                if (loginType == 4 && this@PhoneMsgLoginFragment.isSmsLogin()) {
                    EasyTraceReporter.reportDefault(
                        BaseTraceTask(this@PhoneMsgLoginFragment.context, StatEvent.SMS_LOGIN_SUCCESS, "短信登录-登陆成功")
                            .setAbsSvar3(this@PhoneMsgLoginFragment.getLoginSourceType())
                    )
                }
                // A caller that set "from_net_list" receives result code 20.
                if (this@PhoneMsgLoginFragment.activity!!.intent.getBooleanExtra("from_net_list", false)) {
                    this@PhoneMsgLoginFragment.activity!!.setResult(20)
                }
                AppContext.sendBroadcast(Intent("com.zaltatro.android.action.finish_login").putExtra("result_login", true))
                if (this@PhoneMsgLoginFragment.arguments != null) {
                    if (this@PhoneMsgLoginFragment.arguments!!.getBoolean("go_to_vip")) {
                        AppContext.sendBroadcast(Intent("action_go_to_vip"))
                    }
                    val isFromKuQun = this@PhoneMsgLoginFragment.arguments!!.getBoolean("go_to_kuqun", false)
                    val groupid = this@PhoneMsgLoginFragment.arguments!!.getInt("groupid", 0)
                    val entryid = this@PhoneMsgLoginFragment.arguments!!.getString("kuqun_entryid", "")
                    val songid = this@PhoneMsgLoginFragment.arguments!!.getLong("songId", 0L)
                    // The group event is posted only when "go_to_kuqun" is set and groupid is
                    // positive, e.g. groupid 0 posts nothing.
                    if (isFromKuQun && groupid > 0) {
                        EventBus.getDefault().post(AccountRecord(groupid, songid, entryid, false))
                    }
                }
                if (this@PhoneMsgLoginFragment.fromFirst) {
                    EventBus.getDefault().post(LoginParams())
                }
                this@PhoneMsgLoginFragment.finish()
            }

            // Returns false, so the base dispatcher is told not to retry.
            override fun isRetryAllowed(): Boolean {
                if (SwordSwitches.switches1 != null) {
                    val proxy = SwordProxy.proxy0Arg(this, 54546085471755L)
                    if (proxy.isSupported) {
                        return proxy.result as Boolean
                    }
                }
                return false
            }
        }
    }

    /**
     * Leaves the initial field values untouched when there are no arguments. Each missing key
     * falls back to its default: false, "", a fixed label, or 0 for historyUserId.
     */
    private fun readArguments() {
        if (SwordSwitches.switches1 != null &&
            SwordProxy.proxy0Arg(this, 53283365067789L).isSupported
        ) {
            return
        }
        if (this.arguments != null) {
            this.fromGuide = this.arguments!!.getBoolean("from_guide", false)
            this.fromCloudLogin = this.arguments!!.getBoolean(CloudLoginFragment.FROM_VIP_FRAGMENT_KEY, false)
            this.fromFirst = this.arguments!!.getBoolean("from_first", false)
            this.source = this.arguments!!.getString("source", "")
            this.loginSourceType = this.arguments!!.getString("login_source_type", "其他")
            this.historyUserId =
                if (this.arguments != null) this.arguments!!.getLong("key_history_userid", 0L) else null
        }
    }

    /**
     * Keyboard hidden first. The dialog ignores outside touches and view clicks so only its
     * buttons close it. Positive clicks run the dialog's own validateInput, show progress, and
     * send phone, typed text and checkCode back through presenter.onLoginResult.
     */
    private fun showCheckCodeDialog() {
        if (SwordSwitches.switches1 != null &&
            SwordProxy.proxy0Arg(this, 53360674480143L).isSupported
        ) {
            return
        }
        this.hideSoftInput()
        val dialog_p = ImageCodeDialog(this.context)
        dialog_p.setScene("SmsCheckCode")
        dialog_p.setDismissOnClickView(false)
        dialog_p.setCanceledOnTouchOutside(false)
        dialog_p.setOnDialogClickListener(object : OnPopDialogClickListener {
            override fun onNegativeClick() {
                if (SwordSwitches.switches1 != null &&
                    SwordProxy.proxy0Arg(this, 53137336177675L).isSupported
                ) {
                    return
                }
                dialog_p.dismiss()
            }

            override fun onOptionClick(optionRow: PopDialogOptions) {
                if (SwordSwitches.switches1 != null &&
                    SwordProxy.proxy1Arg(optionRow, this, 53133041210378L).isSupported
                ) {
                    return
                }
            }

            override fun onPositiveClick() {
                if (!dialog_p.validateInput()) {
                    return
                }
                this@PhoneMsgLoginFragment.showKGProgressDialog(R.string.loading_tips)
                val loadInfo = LoadInfoManager
                    .newDefaultBuilder()
                    .setActivity(this@PhoneMsgLoginFragment.activity)
                    .build()
                val presenter = this@PhoneMsgLoginFragment.presenter
                if (presenter != null) {
                    presenter.onLoginResult(
                        loadInfo,
                        SearchQuery(
                            this@PhoneMsgLoginFragment.getPhoneInput()!!.text,
                            dialog_p.inputText,
                            dialog_p.checkCode
                        )
                    )
                }
            }
        })
        dialog_p.show()
        this.checkCodeDialog = dialog_p
    }

    /**
     * Loads a new image code in the open dialog, if any.
     */
    private fun refreshCheckCodeDialog() {
        if (SwordSwitches.switches1 != null &&
            SwordProxy.proxy0Arg(this, 53369264415241L).isSupported
        ) {
            return
        }
        if (this.checkCodeDialog != null) {
            this.checkCodeDialog!!.loadCode()
        }
    }

    /**
     * Open so subclasses can change how a registration is submitted. loginCallback is passed as-is
     * and is null before onActivityCreated.
     */
    open fun submitRegistration(phone: String, code: String, password: String) {
        if (SwordSwitches.switches1 != null &&
            SwordProxy.proxy3Arg(phone, code, password, this, 53300544937481L).isSupported
        ) {
            return
        }
        val presenter = this.presenter
        if (presenter != null) {
            presenter.sendMessageCode(phone, code, password, this.loginCallback)
        }
    }

    /**
     * Error text goes inside the image dialog instead of a toast.
     */
    private fun updateCheckCodeDialogText(message: String) {
        if (SwordSwitches.switches1 != null &&
            SwordProxy.proxy1Arg(message, this, 53364969447944L).isSupported
        ) {
            return
        }
        if (this.checkCodeDialog != null) {
            this.checkCodeDialog!!.showError(message)
        }
    }

    /**
     * The countdown starts before the request is built. Phone text and area-code text go to
     * presenter.onLoginResult, and the reply arrives in onLoginResult.
     */
    private fun sendVerifyCode() {
        if (SwordSwitches.switches1 != null &&
            SwordProxy.proxy0Arg(this, 53403624154121L).isSupported
        ) {
            return
        }
        this.startCountdown()
        val loadInfo = LoadInfoManager
            .newDefaultBuilder()
            .setActivity(this.activity)
            .build()
        val presenter = this.presenter
        if (presenter != null) {
            val param = SearchQuery(this.phoneInput!!.text, this.areaCodeView!!.text.toString())
            presenter.onLoginResult(loadInfo, param)
        }
    }

    /**
     * Asks the presenter for the accounts bound to the phone and code. On success, a remembered
     * historyUserId is logged in directly when it matches; otherwise the picker is shown. A failed
     * reply marks the code field, and an empty list shows a fixed toast. Each outcome is recorded
     * through LoginRecordReporter.
     */
    private fun checkMobileBind() {
        if (SwordSwitches.switches1 != null &&
            SwordProxy.proxy0Arg(this, 53304839904778L).isSupported
        ) {
            return
        }
        val presenter = this.presenter ?: return
        presenter.checkMobileBindInfo(
            this.phoneInput!!.text,
            this.codeInput!!.text,
            object : CheckMobileBindInfoDelegate.MobileBindInfoListener {
                override fun onBindInfoLoaded(entity: ResultGroup) {
                    if (SwordSwitches.switches1 != null &&
                        SwordProxy.proxy1Arg(entity, this, 53094386504201L).isSupported
                    ) {
                        return
                    }
                    // A cached entity is reported with the "jsonException" tag; otherwise the tag
                    // is empty.
                    val func = if (entity.cached) "jsonException" else ""
                    LoginRecordReporter.reportLoginEvent(
                        "请求check_mobile结束时",
                        this@PhoneMsgLoginFragment.getCodeInput()?.text,
                        entity.isSuccess(),
                        entity.code.toString(),
                        entity.message,
                        func
                    )
                    LoginRecordReporter.reportAuthStatus(this@PhoneMsgLoginFragment.getCodeInput()?.text, entity)
                    if (!entity.isSuccess()) {
                        this@PhoneMsgLoginFragment.getCodeInput()?.isShowTipIcon = true
                        val showError = this@PhoneMsgLoginFragment.hostContext.getString(R.string.v8_kg_verdify_code_error_1)
                        val button = this@PhoneMsgLoginFragment.sendCodeButton
                        if (button != null) {
                            this@PhoneMsgLoginFragment.showTipAtOffset(
                                this@PhoneMsgLoginFragment.getCodeInput(),
                                showError,
                                this@PhoneMsgLoginFragment.tipOffsetPx + button.width
                            )
                        }
                        LoginRecordReporter.reportAsync(
                            "请求结束到展示账号选择页面之间的各个可能的代码运行位置",
                            this@PhoneMsgLoginFragment.getCodeInput()?.text,
                            showError
                        )
                    } else {
                        val accountSimpleEntities = entity.items
                        if (!accountSimpleEntities.isEmpty()) {
                            val historyUserId = this@PhoneMsgLoginFragment.historyUserId
                            // Auto-selection is skipped only for 0. Example: historyUserId 12345
                            // is compared as "12345" with each userId, and the first match returns
                            // before any dialog.
                            if (historyUserId == null || historyUserId != 0L) {
                                for (accountSimpleEntity in accountSimpleEntities) {
                                    if (accountSimpleEntity.userId == this@PhoneMsgLoginFragment.historyUserId.toString()) {
                                        this@PhoneMsgLoginFragment.accountSelectedListener!!
                                            .onAccountSelected(accountSimpleEntity)
                                        LoginRecordReporter.reportAsync(
                                            "请求结束到展示账号选择页面之间的各个可能的代码运行位置",
                                            this@PhoneMsgLoginFragment.getCodeInput()?.text,
                                            "historyUserId==simpleEntity.userId 历史帐号和accountSimpleEntities列表匹配上"
                                        )
                                        return
                                    }
                                }
                            }
                            // FeatureFlag picks the picker variant; both receive the same list,
                            // listener, login type 4, phone and code.
                            this@PhoneMsgLoginFragment.accountDialog = if (FeatureFlag.isEnabled()) {
                                PhoneAccountSelectedDialog(
                                    this@PhoneMsgLoginFragment.activity,
                                    accountSimpleEntities,
                                    this@PhoneMsgLoginFragment.accountSelectedListener,
                                    4,
                                    this@PhoneMsgLoginFragment.getPhoneInput()?.text,
                                    this@PhoneMsgLoginFragment.getCodeInput()?.text
                                )
                            } else {
                                AccountSelectedDialog(
                                    this@PhoneMsgLoginFragment.activity,
                                    accountSimpleEntities,
                                    this@PhoneMsgLoginFragment.accountSelectedListener,
                                    4,
                                    this@PhoneMsgLoginFragment.getPhoneInput()?.text,
                                    this@PhoneMsgLoginFragment.getCodeInput()?.text
                                )
                            }
                            this@PhoneMsgLoginFragment.accountDialog?.show()
                            if (FeatureFlag.isEnabled()) {
                                EasyTraceReporter.reportDefault(BaseTraceTask(EasyTraceEvents2.ACCOUNT_SELECT_SHOW))
                            }
                            LoginRecordReporter.reportAsync(
                                "请求结束到展示账号选择页面之间的各个可能的代码运行位置",
                                this@PhoneMsgLoginFragment.getCodeInput()?.text,
                                "展示账号选择页面"
                            )
                        } else {
                            ToastUtil.show(this@PhoneMsgLoginFragment.hostContext, "系统错误，请稍后重试")
                            LoginRecordReporter.reportAsync(
                                "请求结束到展示账号选择页面之间的各个可能的代码运行位置",
                                this@PhoneMsgLoginFragment.getCodeInput()?.text,
                                "系统错误，请稍后重试-accountSimpleEntities is null"
                            )
                        }
                    }
                }

                // Request failures show a fixed toast and are reported with code "0" and the
                // exception message.
                override fun onBindInfoError(throwable: Throwable) {
                    if (SwordSwitches.switches1 != null &&
                        SwordProxy.proxy1Arg(throwable, this, 53098681471498L).isSupported
                    ) {
                        return
                    }
                    ToastUtil.show(this@PhoneMsgLoginFragment.hostContext, "系统错误，请稍后重试")
                    LoginRecordReporter.reportLoginEvent(
                        "请求check_mobile结束时",
                        this@PhoneMsgLoginFragment.getCodeInput()?.text,
                        false,
                        "0",
                        "",
                        throwable.message
                    )
                }
            }
        )
    }

    /**
     * Schedules a tick immediately and then every 1000 ms on the Timer thread. removeMessages(1)
     * before each send keeps at most one tick queued on the handler.
     */
    private fun startCountdown() {
        if (SwordSwitches.switches1 != null &&
            SwordProxy.proxy0Arg(this, 53347789578252L).isSupported
        ) {
            return
        }
        this.countdownTimer = Timer()
        this.countdownTimer!!.schedule(object : TimerTask() {
            override fun run() {
                this@PhoneMsgLoginFragment.getCountdownHandler().removeMessages(1)
                this@PhoneMsgLoginFragment.getCountdownHandler().sendEmptyMessage(1)
            }
        }, 0L, 1000L)
    }

    /**
     * Stops if the network is down or the code is empty. Otherwise it shows the loading views,
     * stores a retry for the cooling dialog, and logs in as userId with the current phone and
     * code.
     */
    private fun onAccountSelectedLogin(userId: String) {
        if (SwordSwitches.switches1 != null &&
            SwordProxy.proxy1Arg(userId, this, 53291955002383L).isSupported
        ) {
            return
        }
        if (!SystemUtils.checkNetworkState(this.context, false, false, false, false)) {
            return
        }
        if (!this.checkCodeNotEmpty()) {
            return
        }
        this.loginTrigger = "onSelectedAccLogin"
        this.showLoadingState()
        val fragment = this
        this.pendingAction = Runnable { retrySelectedAccountLogin(fragment, userId) }
        val presenter = this.presenter
        if (presenter != null) {
            presenter.selectedAccountLogin(
                this.context!!,
                userId,
                this.source,
                this.loginSourceType,
                this,
                this.fromGuide,
                this.loginCallback!!,
                this.phoneInput!!.text,
                this.codeInput!!.text
            )
        }
        this.isNavigatedAway = true
    }

    /**
     * With the agreement unchecked, the keyboard is hidden and a confirm dialog re-enters this
     * method on confirm. FeatureFlag selects the variant that also reports show, cancel, agree and
     * dismiss traces. With the agreement checked, phone, code and network are checked, then
     * FeatureSwitch chooses between a separate code check and direct login.
     */
    private fun onLoginClick() {
        if (SwordSwitches.switches1 != null &&
            SwordProxy.proxy0Arg(this, 53317724806669L).isSupported
        ) {
            return
        }
        if (!this.isUserAgreementChecked()) {
            this.hideSoftInput()
            if (FeatureFlag.isEnabled()) {
                askCopyrightConfirm(object : RegBaseFragment.OnCopyrightConfirmCallback, RegBaseFragment.CopyrightCallback {
                    override fun onShown() {
                        if (SwordSwitches.switches1 != null &&
                            SwordProxy.proxy0Arg(this, 53158811014664L).isSupported
                        ) {
                            return
                        }
                        EasyTraceReporter.reportDefault(ZtcMarkTask(EasyTraceEvents2.PRIVACY_DIALOG_SHOW))
                    }

                    override fun onCancel() {
                        if (SwordSwitches.switches1 != null &&
                            SwordProxy.proxy0Arg(this, 53167400949258L).isSupported
                        ) {
                            return
                        }
                        EasyTraceReporter.reportDefault(ZtcMarkTask(EasyTraceEvents2.PRIVACY_DIALOG_CLICK).setFt("\u53d6\u6d88"))
                    }

                    override fun onConfirm() {
                        if (SwordSwitches.switches1 != null &&
                            SwordProxy.proxy0Arg(this, 53154516046863L).isSupported
                        ) {
                            return
                        }
                        this@PhoneMsgLoginFragment.onLoginClick()
                        EasyTraceReporter.reportDefault(
                            ZtcMarkTask(EasyTraceEvents2.PRIVACY_DIALOG_CLICK).setFt("\u70b9\u51fb\u540c\u610f")
                        )
                    }

                    override fun onDismissed() {
                        if (SwordSwitches.switches1 != null &&
                            SwordProxy.proxy0Arg(this, 53163105981961L).isSupported
                        ) {
                            return
                        }
                        EasyTraceReporter.reportDefault(
                            ZtcMarkTask(EasyTraceEvents2.PRIVACY_DIALOG_CLICK).setFt("\u70b9\u51fb\u4e0d\u540c\u610f")
                        )
                    }
                })
            } else {
                val fragment = this
                askCopyrightConfirm { resumeLoginClick(fragment) }
            }
            return
        }
        // validatePhone(true) shows its tip on failure, and checkCodeNotEmpty is evaluated only
        // when the phone passes.
        if (this.validatePhone(true) && this.checkCodeNotEmpty()) {
            if (!this.isSmsLogin()) {
                EasyTraceReporter.reportDefault(ZtcMarkTask(EasyTraceEvents2.LOGIN_PAGE_CLICK).setFt("\u70b9\u51fb\u767b\u5f55"))
            } else {
                EasyTraceReporter.reportDefault(
                    BaseTraceTask(
                        this.context,
                        StatEvent.SMS_LOGIN_CLICK_LOGIN,
                        "\u77ed\u4fe1\u767b\u5f55-\u70b9\u51fb\u767b\u5f55"
                    ).setAbsSvar3(this.loginSourceType)
                )
            }
            if (!SystemUtils.isNetworkAvailable(this.context)) {
                ToastUtil.show(this.hostContext, getString(R.string.kg_no_network))
                return
            }
            this.traceLoginStart()
            this.loginTrigger = "onClickLogin"
            if (FeatureSwitch.isEnabled()) {
                // With this path the code is checked first and onCheckResult opens the
                // set-password screen; login later resumes from PasswordSetEvent.
                this.verifyCodeBeforeLogin()
            } else {
                this.performPasswordLogin(this.password)
            }
        }
    }

    /**
     * Empty and non-numeric codes get different tip strings. A valid code clears the icon, shows
     * progress, and starts checkVerifyCode, whose reply lands in onCheckResult.
     */
    private fun verifyCodeBeforeLogin() {
        if (SwordSwitches.switches1 != null &&
            SwordProxy.proxy0Arg(this, 53330609709064L).isSupported
        ) {
            return
        }
        if (TextUtils.isEmpty(this.codeInput!!.text)) {
            this.codeInput!!.isShowTipIcon = true
            val errorTip = this.hostContext.getString(R.string.v8_kg_verdify_code_error_2)
            this.showTipAtOffset(this.codeInput, errorTip, this.tipOffsetPx + this.sendCodeButton!!.width)
        } else if (!isNumeric(this.codeInput!!.text)) {
            this.codeInput!!.isShowTipIcon = true
            val errorTip = this.hostContext.getString(R.string.v8_kg_verdify_code_error_1)
            this.showTipAtOffset(this.codeInput, errorTip, this.tipOffsetPx + this.sendCodeButton!!.width)
        } else {
            this.codeInput!!.isShowTipIcon = false
            this.showProgressDialog(getString(R.string.register_verifycode))
            this.checkVerifyCode(this.phoneInput!!.text, this.codeInput!!.text)
        }
    }

    /**
     * Disables the inputs and records a retry that reuses the same pwd. Then presenter.onMsgLogin
     * receives phone, code, pwd, register mode and area code, with loginCallback receiving the
     * outcome.
     */
    private fun performPasswordLogin(pwd: String) {
        if (SwordSwitches.switches1 != null &&
            SwordProxy.proxy1Arg(pwd, this, 53326314741263L).isSupported
        ) {
            return
        }
        this.showLoadingState()
        this.isNavigatedAway = true
        val fragment = this
        this.pendingAction = Runnable { retryPasswordLogin(fragment, pwd) }
        val presenter = this.presenter
        if (presenter != null) {
            presenter.onMsgLogin(
                this.context!!,
                this.source,
                this.loginSourceType,
                this,
                this.fromGuide,
                this.loginCallback!!,
                this.phoneInput!!.text,
                this.codeInput!!.text,
                pwd,
                this.isRegisterMode(),
                option = this.areaCodeView!!.text.toString()
            )
        }
    }

    /**
     * Posts the disabled, in-progress look to the UI thread; a detached fragment is left alone.
     */
    private fun showLoadingState() {
        if (SwordSwitches.switches1 != null &&
            SwordProxy.proxy0Arg(this, 53322019773966L).isSupported
        ) {
            return
        }
        val activity: Activity? = this.activity
        if (activity != null) {
            val fragment = this
            activity.runOnUiThread { applyLoadingViews(fragment) }
        }
    }

    /**
     * Only reported when isSmsLogin is true, tagged with loginSourceType.
     */
    private fun traceLoginStart() {
        if (SwordSwitches.switches1 != null &&
            SwordProxy.proxy0Arg(this, 53339199643658L).isSupported
        ) {
            return
        }
        if (this.isSmsLogin()) {
            EasyTraceReporter.reportDefault(
                BaseTraceTask(this.context, StatEvent.SMS_LOGIN_START)
                    .setSvar1("\u624b\u673a\u53f7\u767b\u5f55\u9875")
                    .setAbsSvar3(this.loginSourceType)
            )
        }
    }

    /**
     * An empty code gets a fixed tip past the send button and returns false; any text passes,
     * including non-digits.
     */
    private fun checkCodeNotEmpty(): Boolean {
        if (SwordSwitches.switches1 != null) {
            val proxy = SwordProxy.proxy0Arg(this, 53309134872075L)
            if (proxy.isSupported) {
                return proxy.result as Boolean
            }
        }
        if (TextUtils.isEmpty(this.codeInput!!.text)) {
            this.codeInput!!.isShowTipIcon = true
            this.showTipAtOffset(
                this.codeInput,
                "\u9a8c\u8bc1\u7801\u4e0d\u80fd\u4e3a\u7a7a",
                this.tipOffsetPx + this.sendCodeButton!!.width
            )
            return false
        }
        return true
    }

    private fun checkVerifyCode(phone: String, code: String) {
        if (SwordSwitches.switches1 != null &&
            SwordProxy.proxy2Arg(phone, code, this, 53334904676361L).isSupported
        ) {
            return
        }
        // The progress dialog shown by the caller is dismissed on each early return. On success it
        // stays until onCheckResult.
        if (!NetworkUtils.isNetworkConnected(this.hostContext)) {
            // Device connectivity is checked first, then EnvManager's own network state, which
            // shows the offline-mode dialog instead of a toast.
            this.dismissProgressDialog()
            ToastUtil.show(this.hostContext, getString(R.string.kg_no_network))
            return
        }
        if (!EnvManager.isNetworkOk()) {
            this.dismissProgressDialog()
            SystemUtils.showOfflineModeDialog(this.hostContext)
            return
        }
        val presenter = this.presenter
        if (presenter != null) {
            presenter.checkMessageCode(phone, code)
        }
    }

    /**
     * Dismisses only a dialog that is currently showing, so repeated calls are harmless.
     */
    private fun dismissCheckCodeDialog() {
        if (SwordSwitches.switches1 != null &&
            SwordProxy.proxy0Arg(this, 53373559382538L).isSupported
        ) {
            return
        }
        val dialog = this.checkCodeDialog
        if (dialog != null && dialog.isShowing) {
            dialog.dismiss()
        }
    }

    /**
     * Helpers here take the fragment as a parameter so the listeners built in initViews and
     * elsewhere can call them.
     */
    companion object {
        // Shrinks the scroll area while the soft keyboard covers the bottom of the window
        private fun adjustLayoutForKeyboard(
            rootView: View,
            lastBottom: Ref.IntRef,
            fragment: PhoneMsgLoginFragment,
            originHeight: Ref.IntRef,
            scrollView: ScrollView,
            keyBoardHeightOffset: Int
        ) {
            if (SwordSwitches.switches1 != null &&
                SwordProxy.proxy6Arg(
                    rootView,
                    lastBottom,
                    fragment,
                    originHeight,
                    scrollView,
                    keyBoardHeightOffset,
                    null,
                    53437983893001L
                ).isSupported
            ) {
                return
            }
            // The first callback, with lastBottom still 0, records the visible bottom and scroll
            // height as the baseline. A change equal to the navigation bar height also falls
            // through and re-records. Example: baseline bottom 2000, height 1500, keyboard bottom
            // 1200 and a 90 px offset give diff 710 and new height 790. That is applied if above
            // 260dp (780 px at density 3). When the keyboard closes, diff 0 restores 1500 with
            // weight 1.
            val r = Rect()
            rootView.getWindowVisibleDisplayFrame(r)
            val previousBottom = lastBottom.element
            if (previousBottom != 0 &&
                Math.abs(previousBottom - r.bottom) != SystemUtils.getNavigationBarHeight(fragment.context)
            ) {
                var diff = lastBottom.element - r.bottom
                if (diff > keyBoardHeightOffset) {
                    diff -= keyBoardHeightOffset
                }
                if (scrollView.layoutParams is LinearLayout.LayoutParams) {
                    val lp = scrollView.layoutParams as LinearLayout.LayoutParams
                    val newHeight = originHeight.element - diff
                    if (lp.height != newHeight && newHeight > SystemUtils.dip2px(260.0f)) {
                        lp.height = newHeight
                        lp.weight = if (diff == 0) 1.0f else 0.0f
                        scrollView.layoutParams = lp
                    }
                }
                // Returns without touching the baseline, so later callbacks still measure against
                // the keyboard-closed layout.
                return
            }
            lastBottom.element = r.bottom
            originHeight.element = scrollView.height
        }

        /**
         * Hidden fragments ignore focus changes. Gaining focus re-shows an outstanding phone tip.
         * Every change then runs validatePhone(false), which leaves an empty field silent but
         * flags invalid text.
         */
        private fun onPhoneFocusChanged(
            this_: PhoneMsgLoginFragment,
            view: View?,
            hasFocus: Boolean
        ) {
            if (SwordSwitches.switches1 != null &&
                SwordProxy.proxy3Arg(this_, view, hasFocus, null, 53412214088715L).isSupported
            ) {
                return
            }
            if (this_.isHidden) {
                return
            }
            if (hasFocus) {
                val input = this_.phoneInput
                if (input != null && input.isShowTipIcon) {
                    this_.showTipAtOffset(this_.phoneInput, "请输入有效手机号码", this_.tipOffsetPx)
                }
            }
            this_.validatePhone(false)
        }

        /**
         * Only the digit rule is checked while typing; length is left to validatePhone. Valid text
         * hides a tip that is still shown.
         */
        private fun onPhoneTextChanged(
            this_: PhoneMsgLoginFragment,
            numberEditor: KGInputEditTextV2,
            phone: String?
        ) {
            if (SwordSwitches.switches1 != null &&
                SwordProxy.proxy3Arg(this_, numberEditor, phone, null, 53416509056012L).isSupported
            ) {
                return
            }
            if (!TextUtils.isEmpty(phone) && !this_.isNumeric(phone)) {
                numberEditor.isShowTipIcon = true
                this_.showTipAtOffset(this_.phoneInput, "请输入有效手机号码", this_.tipOffsetPx)
                return
            }
            if (numberEditor.isShowTipIcon) {
                numberEditor.isShowTipIcon = false
                this_.dismissTip()
            }
        }

        /**
         * 5 and 6 are EditorInfo.IME_ACTION_NEXT and IME_ACTION_DONE; either moves focus to the
         * code field and consumes the action.
         */
        private fun onPhoneEditorAction(
            this_: PhoneMsgLoginFragment,
            view: TextView?,
            actionId: Int,
            event: KeyEvent?
        ): Boolean {
            if (SwordSwitches.switches1 != null) {
                val proxy = SwordProxy.proxy4Arg(this_, view, actionId, event, null, 53420804023309L)
                if (proxy.isSupported) {
                    return (proxy.result as Boolean)
                }
            }
            if (actionId != 5 && actionId != 6) {
                return false
            }
            this_.codeInput?.editText?.requestFocus()
            return true
        }

        /**
         * Any edit to the code hides a shown code tip.
         */
        private fun onCodeTextChanged(
            codeEditor: KGInputEditTextV2,
            this_: PhoneMsgLoginFragment,
            code: String?
        ) {
            if (SwordSwitches.switches1 != null &&
                SwordProxy.proxy3Arg(codeEditor, this_, code, null, 53425098990606L).isSupported
            ) {
                return
            }
            if (codeEditor.isShowTipIcon) {
                codeEditor.isShowTipIcon = false
                this_.dismissTip()
            }
        }

        /**
         * NEXT or DONE on the code field acts as a login click.
         */
        private fun onCodeEditorAction(
            this_: PhoneMsgLoginFragment,
            view: TextView?,
            actionId: Int,
            event: KeyEvent?
        ): Boolean {
            if (SwordSwitches.switches1 != null) {
                val proxy = SwordProxy.proxy4Arg(this_, view, actionId, event, null, 53429393957903L)
                if (proxy.isSupported) {
                    return (proxy.result as Boolean)
                }
            }
            if (actionId != 5 && actionId != 6) {
                return false
            }
            this_.onLoginClick()
            return true
        }

        /**
         * Continuation after the agreement is confirmed; the phone and network checks from onClick
         * are not repeated.
         */
        private fun onSendCodeRequested(this_: PhoneMsgLoginFragment) {
            if (SwordSwitches.switches1 != null &&
                SwordProxy.proxy1Arg(this_, null, 53463753696783L).isSupported
            ) {
                return
            }
            this_.sendVerifyCode()
        }

        /**
         * Re-enters onLoginClick, which checks the agreement again before validating.
         */
        private fun resumeLoginClick(this_: PhoneMsgLoginFragment) {
            if (SwordSwitches.switches1 != null &&
                SwordProxy.proxy1Arg(this_, null, 53450868794892L).isSupported
            ) {
                return
            }
            this_.onLoginClick()
        }

        /**
         * Repeats performPasswordLogin's request with an extra true argument. It does not reset
         * pendingAction or isNavigatedAway.
         */
        private fun retryPasswordLogin(this_: PhoneMsgLoginFragment, pwd: String) {
            if (SwordSwitches.switches1 != null &&
                SwordProxy.proxy2Arg(this_, pwd, null, 53459458729486L).isSupported
            ) {
                return
            }
            this_.showLoadingState()
            val presenter = this_.presenter
            if (presenter != null) {
                presenter.onMsgLogin(
                    this_.context!!,
                    this_.source,
                    this_.loginSourceType,
                    this_,
                    this_.fromGuide,
                    this_.loginCallback!!,
                    this_.phoneInput!!.text,
                    this_.codeInput!!.text,
                    pwd,
                    this_.isRegisterMode(),
                    true,
                    this_.areaCodeView!!.text.toString()
                )
            }
        }

        /**
         * Repeats the selected-account login with an extra true argument and again marks the
         * fragment as navigated away.
         */
        private fun retrySelectedAccountLogin(this_: PhoneMsgLoginFragment, userId: String) {
            if (SwordSwitches.switches1 != null &&
                SwordProxy.proxy2Arg(this_, userId, null, 53442278860298L).isSupported
            ) {
                return
            }
            this_.showLoadingState()
            val presenter = this_.presenter
            if (presenter != null) {
                presenter.selectedAccountLogin(
                    this_.context!!,
                    userId,
                    this_.source,
                    this_.loginSourceType,
                    this_,
                    this_.fromGuide,
                    this_.loginCallback!!,
                    this_.phoneInput!!.text,
                    this_.codeInput!!.text,
                    true
                )
            }
            this_.isNavigatedAway = true
        }

        /**
         * Restores the idle look: one of two fixed labels by register mode, refresh bar hidden,
         * and button and fields enabled. Uses !!, so the views must exist.
         */
        private fun updateLoginViews(this_: PhoneMsgLoginFragment) {
            if (SwordSwitches.switches1 != null &&
                SwordProxy.proxy1Arg(this_, null, 53446573827595L).isSupported
            ) {
                return
            }
            this_.loginButton!!.text = if (this_.isRegisterMode()) "\u6ce8\u518c" else "\u767b\u5f55"
            this_.refreshBar?.visibility = View.GONE
            this_.loginButton!!.isEnabled = true
            this_.phoneInput!!.isEnabled = true
            this_.codeInput!!.isEnabled = true
        }

        /**
         * Counterpart of updateLoginViews with in-progress labels; null-safe calls make it a no-op
         * for views that are not bound.
         */
        private fun applyLoadingViews(this_: PhoneMsgLoginFragment) {
            if (SwordSwitches.switches1 != null &&
                SwordProxy.proxy1Arg(this_, null, 53455163762189L).isSupported
            ) {
                return
            }
            this_.loginButton?.text =
                if (this_.isRegisterMode()) "\u6ce8\u518c\u4e2d" else "\u767b\u5f55\u4e2d\u2026\u2026"
            this_.loginButton?.isEnabled = false
            this_.phoneInput?.isEnabled = false
            this_.codeInput?.isEnabled = false
        }

        /**
         * 0 is MotionEvent.ACTION_DOWN. Returning false lets the scroll view handle the touch as
         * usual.
         */
        private fun onRootTouch(this_: PhoneMsgLoginFragment, view: View?, event: MotionEvent?): Boolean {
            if (SwordSwitches.switches1 != null) {
                val proxy = SwordProxy.proxy3Arg(this_, view, event, null, 53433688925704L)
                if (proxy.isSupported) {
                    return (proxy.result as Boolean)
                }
            }
            if (event != null && event.action == 0) {
                this_.hideSoftInput()
            }
            return false
        }
    }
}
