/*
 * Shows a login choice page with a back or skip label, a wechat entry and a phone entry, and
 * closes its activity once a login succeeds. onClick passes clicks through a 500 ms debounce. A
 * phone click starts PhoneLoginActivity with the fragment arguments plus the privacy state. A
 * wechat click hands runWechatLogin to requireCopyrightConfirm, and that path creates and starts a
 * ThirdLoginPresenter on an io thread. Results arrive through the LoginProtocolHandler built in
 * onViewCreated, a broadcast receiver registered in onAttach, and CloseLoginEvent on the EventBus.
 * Most methods first ask SwordProxy and, when SwordSwitches.switches1 is set and the proxy reports
 * the call as supported, return its result instead of running their body.
 */
package com.zalnelor.common.useraccount.login

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.AppState
import app.event.tracking.WebEventTracker
import app.loadinfo.LoadInfo
import app.login.ThirdLoginPresenter
import app.util6.AccountInfoLoader
import app.AppContext
import com.zaltatro.common.R
import com.zaltatro.common.base.page.PageInfoAnnotation
import com.zaltatro.common.config.ConfigKey
import com.zaltatro.common.event.IKGFlexoWebEvent
import com.zaltatro.common.exceptionreport.ERM
import com.zaltatro.common.setting.DefaultPrefs
import com.zaltatro.common.useraccount.app.CurrentAccount
import com.zaltatro.common.useraccount.app.LoginOneClickAb
import com.zaltatro.common.useraccount.app.thirdbind.ThirdBindingViewInterface
import com.zaltatro.common.useraccount.entity.UserData
import com.zaltatro.common.utils.DebugLog
import com.zaltatro.common.utils.ToastUtil
import com.zaltatro.crash.KGUncaughtHandler
import com.zaltatro.datacollect.StarlinkTrace
import com.zaltatro.datacollect.starlink.StarlinkEvent
import com.zaltatro.framework.setting.operator.SettingPrefs
import com.zaltatro.framework.statistics.easytrace.EasyTraceEvents2
import com.zaltatro.framework.statistics.easytrace.task.ZtcMarkTask
import com.zaltatro.common.useraccount.app.CommonBaseAccountFragment
import com.zaltatro.common.useraccount.app.RegBaseFragment
import com.zalnelor.common.useraccount.login.protocol.LoginProtocolHandler
import com.zaltatro.common.useraccount.protocol.UserLogin
import com.zaltatro.common.useraccount.protocol.LoginHistoryUserManager
import com.zaltatro.common.useraccount.app.login.PhoneLoginActivity
import com.zalnelor.common.useraccount.profile.UserProfileEditActivity
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches
import config3.ConfigManager2
import de.greenrobot.event.EventBus
import logging2.AppLogger
import loginevent.CloseLoginEvent
import rx.Observable
import rx.schedulers.Schedulers
import statistics.EasyTraceReporter

@PageInfoAnnotation(
    id = 511104445
)
class UserLoginAndRegFragment :
    CommonBaseAccountFragment(),
    View.OnClickListener,
    ThirdBindingViewInterface {
    /**
     * Read by initFlexoWeb from the activity intent extra "from_flexoweb_key"; it stays false when
     * there is no activity or intent.
     */
    private var fromFlexoWeb = false
    private var flexoWebEvent: IKGFlexoWebEvent? = null
    /**
     * Mutes exactly one success toast: a valid SSO result with this flag true shows no toast and
     * resets the flag to false.
     */
    private var suppressToast = false
    /**
     * Set on a valid SSO result to true when the account info for the current token is null or
     * unsuccessful; if there is no token, it keeps its previous value.
     */
    private var needsPolicyCheck = false
    /**
     * This field and loginSourceType are read from the "source" and "login_source_type" arguments
     * in onCreate and again in onNewBundle.
     */
    private var loginSource: String? = null
    private var loginSourceType: String? = null
    /**
     * Read from the "from_guide" argument in onCreateView, defaulting to false.
     */
    private var fromGuide = false
    /**
     * The inflated layout; bindViews, refreshPadView and onViewCreated find their views here, not
     * in the view passed to onViewCreated.
     */
    private var rootView: View? = null
    /**
     * Null until onViewCreated gets past the base call and runs initLoginResultHandler; released
     * in onDestroy.
     */
    private var loginResultHandler: LoginProtocolHandler? = null
    /**
     * Set to true by requestWechatLogin after the presenter's onLoginStart2 call.
     */
    private var wechatLoginStarted = false

    /**
     * Read from the "login_with_h5_checker" argument, defaulting to false.
     */
    private var loginWithH5Checker = false
    /**
     * Time of the last accepted click in milliseconds; dropped clicks do not move it.
     */
    private var lastClickTime = 0L
    /**
     * Created lazily by requestWechatLogin on an io thread and reused on later clicks; refreshed
     * in onResume and released in onDestroy.
     */
    private var wechatLogin: ThirdLoginPresenter? = null
    /**
     * isWechatLoginEnabled reads this key with a default of 1, so a missing value leaves the
     * wechat entry visible.
     */
    private val wxLoginSwitchKey = ConfigKey("pulu.share.switchparam.wx_login_open")

    /**
     * Builds a fresh handler whose callbacks all dismiss the progress dialog, and whose SSO
     * callback closes the activity on a valid result.
     */
    private fun initLoginResultHandler() {
        if(SwordSwitches.switches1!=null){ val proxyResult = SwordProxy.proxy0Arg(this, 42859479285258L)
// A supported proxy call returns before the assignment below, leaving loginResultHandler null.
if (proxyResult.isSupported) {return} }
        loginResultHandler =
            object : LoginProtocolHandler() {
                public override fun finishCallback(loadInfo: LoadInfo?) {
                     if(SwordSwitches.switches1!=null){ val proxyResult = SwordProxy.proxy1Arg(loadInfo, this, 43344810596875L)
if (proxyResult.isSupported) {return} }
                    // The base handling runs before the dialog is dismissed, in each of these
                    // overrides.
                    super.finishCallback(loadInfo)
                    dismissProgressDialog()
                }

                public override fun notifyLoginResult(
                    userData: UserData?,
                    loadInfo: LoadInfo?,
                ) {
                     if(SwordSwitches.switches1!=null){ val proxyResult = SwordProxy.proxy2Arg(userData, loadInfo, this, 43340515629578L)
if (proxyResult.isSupported) {return} }
                    super.notifyLoginResult(userData, loadInfo)
                    dismissProgressDialog()
                }

                public override fun handleSsoResult(
                    userData: UserData?,
                    ssoType: Int,
                ) {
                     if(SwordSwitches.switches1!=null){ val proxyResult = SwordProxy.proxy2Arg(userData, ssoType, this, 43336220662281L)
if (proxyResult.isSupported) {return} }
                    super.handleSsoResult(userData, ssoType)
                    // A result is valid only with non-null data, a non-zero user id, and a
                    // non-empty token and user name; for example, user id 0 with a good token
                    // still goes to onLoginFailed(null, null).
                    if (userData == null || userData.getUserid() == 0L ||
                        TextUtils.isEmpty(userData.getToken()) ||
                        TextUtils.isEmpty(userData.getUserName())
                    ) {
                        onLoginFailed(null, null)
                    } else {
                        // The policy check uses CurrentAccount.currentToken, not the token inside
                        // userData.
                        val token = CurrentAccount.currentToken
                        if (!TextUtils.isEmpty(token)) {
                            val accountInfo = AccountInfoLoader.getAccountInfo(token)
                            needsPolicyCheck = accountInfo == null || !accountInfo.success
                        }
                        if (!suppressToast) {
                            ToastUtil.showToast(AppState.getContext(), true, "\u767b\u5f55\u6210\u529f")
                        } else {
                            suppressToast = false
                        }
                        dismissProgressDialog()
                        // Only a new-user flag of exactly 1 opens the profile editor, and it does
                        // so before the activity below is finished.
                        if (userData.getNewUserFlag() == 1) {
                            UserProfileEditActivity.start(getActivity(), true)
                        }
                        getActivity()!!.finish()
                    }
                }
            }
    }

    /**
     * Only a configured value of exactly 1 enables the entry; 0 or 2 both hide it in bindViews.
     */
    private fun isWechatLoginEnabled(): Boolean {
         if(SwordSwitches.switches1!=null){ val proxyResult = SwordProxy.proxy0Arg(this, 42816529611784L)
if (proxyResult.isSupported) {return proxyResult.result as Boolean} }
        return ConfigManager2.getInstance().getInt(wxLoginSwitchKey, 1) == 1
    }

    private fun onWechatLoginClicked() {
         if(SwordSwitches.switches1!=null){ val proxyResult = SwordProxy.proxy0Arg(this, 42868069219852L)
if (proxyResult.isSupported) {return} }

        // Reports a click on the login-type element of the login page before any confirmation
        // step, so the click is traced even if login never starts.
        StarlinkTrace.trace(
            StarlinkEvent.create("element_click")
                .setField("page_sn", "login")
                .setField("element_id", "btn_login_type")
                .setField("name", "\u5fae\u4fe1\u767b\u5f55")
        )

        // The block passes this fragment to the companion's runWechatLogin, which moves the work
        // off the main thread.
        requireCopyrightConfirm { runWechatLogin(this) }
    }

    /**
     * Lets the base class store the state first, then reports the change.
     */
    public override fun setPrivacyChecked(isChecked: Boolean) {
         if(SwordSwitches.switches1!=null){ val proxyResult = SwordProxy.proxy1Arg(isChecked, this, 42902428958732L)
if (proxyResult.isSupported) {return} }
        super.setPrivacyChecked(isChecked)
        trackPolicyCheck(isChecked)
    }

    private fun trackPolicyCheck(isChecked: Boolean) {
         if(SwordSwitches.switches1!=null){ val proxyResult = SwordProxy.proxy1Arg(isChecked, this, 42906723926029L)
if (proxyResult.isSupported) {return} }
        // Reports event 128363, with an ft label chosen by whether the box was checked or cleared.
        EasyTraceReporter.reportDefault(
            ZtcMarkTask(EasyTraceEvents2.EVENT_128363)
                .setFt(if (isChecked) "\u653f\u7b56\u52fe\u9009" else "\u53d6\u6d88\u653f\u7b56\u52fe\u9009")
        )
    }

    private fun loginWechatInBackground() {
         if(SwordSwitches.switches1!=null){ val proxyResult = SwordProxy.proxy0Arg(this, 42872364187149L)
if (proxyResult.isSupported) {return} }
        // requestWechatLogin runs on the io scheduler; mapToUnit discards its Boolean result and
        // logWechatError logs any throwable, and the subscription is not kept.
        Observable.fromCallable { requestWechatLogin(this) }
            .subscribeOn(Schedulers.io())
            .subscribe(
                { loginStarted -> mapToUnit(loginStarted) },
                { throwable -> logWechatError(throwable) },
            )
    }

    /**
     * Traces the click, then opens the phone login activity with the fragment's arguments as
     * extras.
     */
    private fun openPhoneLogin() {
         if(SwordSwitches.switches1!=null){ val proxyResult = SwordProxy.proxy0Arg(this, 42876659154446L)
if (proxyResult.isSupported) {return} }
        var args = arguments
        StarlinkTrace.trace(
            StarlinkEvent
                .create("element_click")
                .setField("page_sn", "login")
                .setField("element_id", "btn_login_type")
                .setField("name", "\u624b\u673a\u53f7\u767b\u5f55")
        )
        // Without arguments a new Bundle is used, so the extra below is always present.
        if (args == null) {
            args = Bundle()
        }
        // Carries the current isPrivacyAgreed value to the launched activity under
        // "extra_auto_check".
        args.putBoolean("extra_auto_check", isPrivacyAgreed())
        val intent = Intent(getActivity(), PhoneLoginActivity::class.java)
        intent.putExtras(args)
        startActivity(intent)
    }

    /**
     * Returns null before onViewCreated has built the handler, or when building it was skipped.
     */
    public override fun getLoginResultHandler(): UserLogin.LoginResultHandler? {
        if(SwordSwitches.switches1!=null){ val proxyResult = SwordProxy.proxy0Arg(this, 42889544056841L)
if (proxyResult.isSupported) {return proxyResult.result as UserLogin.LoginResultHandler} }
        return loginResultHandler
    }

    /** This page has no history-user list to go back to. */
    fun shouldGoBackToHistory(): Boolean = false

    /**
     * True when the cached history user list has at least one entry.
     */
    fun hasHistoryUser(): Boolean = LoginHistoryUserManager.getAllHistoryUserCache().isNotEmpty()

    fun getLoginSourceType(): String {
        if(SwordSwitches.switches1!=null){ val proxyResult = SwordProxy.proxy0Arg(this, 42880954121743L)
if (proxyResult.isSupported) {return proxyResult.result as String} }
        // A missing source type becomes an empty string, which is what ThirdLoginPresenter
        // receives.
        return loginSourceType ?: ""
    }

    /**
     * Registered app-wide in onAttach and unregistered in onDestroy. A third-login success first
     * broadcasts the finish_login action with result_login set to true and then closes the
     * activity; a user_login_success action only closes it.
     */
    private val loginReceiver: BroadcastReceiver =
        object : BroadcastReceiver() {
            public override fun onReceive(
                context: Context,
                intent: Intent,
            ) {
                 if(SwordSwitches.switches1!=null){ val proxyResult = SwordProxy.proxy2Arg(context, intent, this, 43366285433864L)
if (proxyResult.isSupported) { return }}
                val action = intent.action
                if (RegBaseFragment.THIRD_LOGIN_SUCCESS_ACTION == action) {
                    AppContext.sendBroadcast(
                        Intent("com.zaltatro.android.action.finish_login").putExtra("result_login", true),
                    )
                    getActivity()!!.finish()
                } else if ("com.zaltatro.android.user_login_success" == action) {
                    getActivity()!!.finish()
                }
            }
        }

    /**
     * Wires the skip label and both login entries to onClick, and hides the wechat entry when the
     * config turns it off.
     */
    fun bindViews(view: View) {
         if(SwordSwitches.switches1!=null){ val proxyResult = SwordProxy.proxy1Arg(view, this, 42820824579081L)
if (proxyResult.isSupported) {return} }
        val skipTv = view.findViewById<TextView>(R.id.tv_skip_tv)
        // The match is exact and case-sensitive; with no arguments or another source type, the
        // label text is replaced.
        if (arguments?.getString("login_source_type") != "Guide") {
            skipTv.text = "\u8fd4\u56de"
        }
        skipTv.setOnClickListener(this)
        view.findViewById<View>(R.id.ll_wechat_login).setOnClickListener(this)
        view.findViewById<View>(R.id.ll_phone_login).setOnClickListener(this)
        // The hidden entry keeps its click listener, but a gone view receives no taps.
        if (!isWechatLoginEnabled()) {
            view.findViewById<View>(R.id.ll_wechat_login).visibility = View.GONE
        }
    }

    /**
     * Throws if the fragment is not attached to an activity.
     */
    public override fun getAttachActivity(): Activity {
        if(SwordSwitches.switches1!=null){ val proxyResult = SwordProxy.proxy0Arg(this, 42885249089544L)
if (proxyResult.isSupported) {return proxyResult.result as Activity} }
        return getActivity()!!
    }

    public override fun hasMenu(): Boolean {
        if(SwordSwitches.switches1!=null){ val proxyResult = SwordProxy.proxy0Arg(this, 42846594382863L)
if (proxyResult.isSupported) {return proxyResult.result as Boolean} }
        return false
    }


    public override fun hasPlayingBar(): Boolean {
        if(SwordSwitches.switches1!=null){ val proxyResult = SwordProxy.proxy0Arg(this, 42842299415566L)
if (proxyResult.isSupported) {return proxyResult.result as Boolean} }
        return false
    }

    public override fun needRefreshPadViewAfterViewCreated(): Boolean {
        if(SwordSwitches.switches1!=null){ val proxyResult = SwordProxy.proxy0Arg(this, 42829414513675L)
if (proxyResult.isSupported) {return proxyResult.result as Boolean} }
        return true
    }

    public override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        enableRxLifeDelegate()
    }

    /**
     * EventBus registration here is undone in onDetach, while the receiver is undone in onDestroy,
     * so both stay active for the whole attached life.
     */
    public override fun onAttach(activity: Activity) {
         if(SwordSwitches.switches1!=null){ val proxyResult = SwordProxy.proxy1Arg(activity, this, 42795054774795L)
if (proxyResult.isSupported) { return }}
        super.onAttach(activity)
        EventBus.getDefault().register(this)
        val filter =
            IntentFilter().apply {
                addAction(RegBaseFragment.THIRD_LOGIN_SUCCESS_ACTION)
                addAction("com.zaltatro.android.user_login_success")
            }
        AppContext.registerReceiver(loginReceiver, filter)
    }

    /**
     * Debounce shared by all three views: a click at 1000 ms is taken, one at 1300 ms is dropped
     * with lastClickTime still 1000, and one at 1500 ms is taken.
     */
    public override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        if (now - lastClickTime < 500) {
            return
        }
        lastClickTime = now
        when (v.getId()) {
            R.id.ll_phone_login -> openPhoneLogin()
            R.id.tv_skip_tv -> finish()
            R.id.ll_wechat_login -> onWechatLoginClicked()
        }
    }

    /**
     * Re-applies the pad width layout after a configuration change.
     */
    public override fun onConfigurationChanged(configuration: Configuration) {
         if(SwordSwitches.switches1!=null){ val proxyResult = SwordProxy.proxy1Arg(configuration, this, 42825119546378L)
if (proxyResult.isSupported) { return }}
        super.onConfigurationChanged(configuration)
        refreshPadView()
    }

    /**
     * Missing keys give null strings and false, matching what onNewBundle does for a later bundle.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
         if(SwordSwitches.switches1!=null){ val proxyResult = SwordProxy.proxy1Arg(savedInstanceState, this, 42850889350664L)
if (proxyResult.isSupported) { return }}
        super.onCreate(savedInstanceState)
        if (getArguments() != null) {
            loginSource = getArguments()!!.getString("source")
            loginSourceType = getArguments()!!.getString("login_source_type")
            loginWithH5Checker = getArguments()!!.getBoolean("login_with_h5_checker", false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
         if(SwordSwitches.switches1!=null){ val proxyResult = SwordProxy.proxy3Arg(inflater, container, savedInstanceState, this, 42807939676686L)
if (proxyResult.isSupported) { return proxyResult.result as android.view.View }}
        if (DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix("UserLoginAndRegFragmentPRE", "refreshPadView:")
        }
        if (getArguments() != null) {
            fromGuide = getArguments()!!.getBoolean("from_guide", false)
        }
        // Inflated with no parent, so the root element's layout_ attributes from the XML are not
        // applied.
        rootView = inflater.inflate(R.layout.pulu_login_common_fragment, null)
        return rootView
    }

    /**
     * Unregisters the receiver, releases the login handler and the wechat presenter when present,
     * and cancels LoginOneClickAb loading, all before the base onDestroy.
     */
    public override fun onDestroy() {
         if(SwordSwitches.switches1!=null){ val proxyResult = SwordProxy.proxy0Arg(this, 42838004448269L)
if (proxyResult.isSupported) { return }}
        AppContext.unregisterReceiver(loginReceiver)
        if (loginResultHandler != null) {
            loginResultHandler!!.release()
        }
        LoginOneClickAb.cancelLoad()
        if (wechatLogin != null) {
            wechatLogin!!.release()
        }
        super.onDestroy()
    }

    public override fun onDetach() {
         if(SwordSwitches.switches1!=null){ val proxyResult = SwordProxy.proxy0Arg(this, 42799349742092L)
if (proxyResult.isSupported) { return }}
        EventBus.getDefault().unregister(this)
        super.onDetach()
    }

    /**
     * Delivered by EventBus to methods named onEvent; any CloseLoginEvent posted while attached
     * closes this page.
     */
    fun onEvent(event: CloseLoginEvent) {
         if(SwordSwitches.switches1!=null){ val proxyResult = SwordProxy.proxy1Arg(event, this, 42803644709389L)
if (proxyResult.isSupported) { return }}
        finish()
    }

    /**
     * Only a non-null bundle is read; then any absent key overwrites the earlier value with null
     * or false.
     */
    public override fun onNewBundle(args: Bundle?) {
         if(SwordSwitches.switches1!=null){ val proxyResult = SwordProxy.proxy1Arg(args, this, 42855184317961L)
if (proxyResult.isSupported) { return }}
        super.onNewBundle(args)
        if (args != null) {
            loginSource = args.getString("source")
            loginSourceType = args.getString("login_source_type")
            loginWithH5Checker = args.getBoolean("login_with_h5_checker", false)
        }
    }

    public override fun onResume() {
        super.onResume()
        // The presenter exists only after a wechat login has been requested, so resuming before
        // that does nothing here.
        if (wechatLogin != null) {
            wechatLogin!!.refreshLoginIfNeeded()
        }
    }

    public override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // Any throwable from the base setup is logged, flagged in SettingPrefs, recorded with ERM
        // and the crash handler, and the page is finished. The early return skips handler
        // creation, so getLoginResultHandler keeps returning null.
        try {
            super.onViewCreated(rootView!!, savedInstanceState)
        } catch (e: Throwable) {
            DebugLog.d("FirstLoginWindowFragmenlog", "onViewCreated e:" + Log.getStackTraceString(e))
            SettingPrefs.getInstance().setAsycAddLoginPageFail(true)
            ERM.getInstance().recordThrowable(11873802, e)
            KGUncaughtHandler.reflectCrashHandlerSaveAnException(e)
            finish()
            return
        }
        // The handler is built before the views are bound, and the pad layout is refreshed last,
        // once the views exist.
        initLoginResultHandler()
        if(rootView!=null) {
            bindViews(rootView!!)
            initFlexoWeb()
        }
        refreshPadView()
    }

    public override fun refreshPadView() {
         if(SwordSwitches.switches1!=null){ val proxyResult = SwordProxy.proxy0Arg(this, 42833709480972L)
if (proxyResult.isSupported) { return }}
        // listOfNotNull drops views missing from the layout, and a null rootView gives an empty
        // list.
        val views =
            listOfNotNull(
                rootView?.findViewById<View>(R.id.ll_wechat_login),
                rootView?.findViewById<View>(R.id.ll_phone_login),
                rootView?.findViewById<View>(R.id.view_privacy_agreement),
            )
        // Passes the remaining views and the value 0.8f to the base pad width helper.
        refreshPadLayoutWidthOnPad(views, 0.8f)
    }

    /**
     * Apart from the proxy check, bind results are ignored on this page, and so are bind errors
     * below.
     */
    override fun onBindResult2(
        isTokenChecked: Boolean,
        isNeedFeedBack: Boolean,
        thirdFrom: Int,
        message: String?,
    ) {
         if(SwordSwitches.switches1!=null){ val proxyResult = SwordProxy.proxy4Arg(isTokenChecked, isNeedFeedBack, thirdFrom, message, this, 42893839024138L)
if (proxyResult.isSupported) { return }}
    }

    override fun onBindError(errorCode: Int, errorMessage: String?) {
         if(SwordSwitches.switches1!=null){ val proxyResult = SwordProxy.proxy2Arg(errorCode, errorMessage, this, 42898133991435L)
if (proxyResult.isSupported) { return }}
    }

    private fun initFlexoWeb() {
         if(SwordSwitches.switches1!=null){ val proxyResult = SwordProxy.proxy0Arg(this, 42863774252555L)
if (proxyResult.isSupported) { return }}
        // The tracker is created even when getActivity() returns null; only the flag read below is
        // guarded.
        flexoWebEvent = WebEventTracker(getActivity())
        if (getActivity() != null && getActivity()!!.intent != null) {
            fromFlexoWeb = getActivity()!!.intent.getBooleanExtra("from_flexoweb_key", false)
        }
    }

    companion object {
        /** The login page style that LoginOneClickAb gives, reported as this page's A/B tag. */
        @JvmStatic
        fun getAbTag(): String = LoginOneClickAb.getLoginStyle().toString()

        /**
         * As in the other companion helpers, null is passed to SwordProxy where instance methods
         * pass this.
         */
        private fun runWechatLogin(fragment: UserLoginAndRegFragment) {
             if(SwordSwitches.switches1!=null){ val proxyResult = SwordProxy.proxy1Arg(fragment, null, 42911018893326L)
if (proxyResult.isSupported) { return }}
            fragment.loginWechatInBackground()
        }

        /**
         * Runs on an io thread via loginWechatInBackground. It records the previous login type,
         * creates the presenter only once, starts it and marks the login started; unless it is
         * proxied, it always returns true.
         */
        private fun requestWechatLogin(fragment: UserLoginAndRegFragment): Boolean {
             if(SwordSwitches.switches1!=null){ val proxyResult = SwordProxy.proxy1Arg(fragment, null, 42915313860623L)
if (proxyResult.isSupported) {return proxyResult.result as Boolean} }
            DefaultPrefs.getInstance().setPreviousLoginType("PLATFORM_WECHAT")
            if (fragment.wechatLogin == null) {
                fragment.wechatLogin =
                    ThirdLoginPresenter(fragment, fragment.getLoginSourceType())
            }
            fragment.wechatLogin?.onLoginStart2()
            fragment.wechatLoginStarted = true
            return true
        }

        /**
         * Exists only to turn the Boolean from requestWechatLogin into Unit for the subscriber.
         */
        private fun mapToUnit(loginStarted: Boolean?): Unit {
             if(SwordSwitches.switches1!=null){ val proxyResult = SwordProxy.proxy1Arg(loginStarted, null, 42919608828424L)
if (proxyResult.isSupported) {return proxyResult.result as kotlin.Unit} }
            return Unit
        }

        /**
         * Logs the throwable with a fixed tag; the user gets no toast or other feedback on this
         * path.
         */
        private fun logWechatError(e: Throwable) {
             if(SwordSwitches.switches1!=null){ val proxyResult = SwordProxy.proxy1Arg(e, null, 42928198763018L)
if (proxyResult.isSupported) { return }}
            AppLogger.errorWithThrowable("UserLoginAndRegFragmentPRE", e, "wechat login err")
        }
    }
}
