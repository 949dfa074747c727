/*
 * Registration page built on the phone-message login fragment that first tries carrier one-click
 * login and falls back to the normal phone registration form. onActivityCreated starts
 * initQuickLogin and registers a login-success broadcast receiver, which onDestroy unregisters;
 * any such broadcast closes the host activity. initQuickLogin either shows the normal form at once
 * or shows a progress dialog, sets up the quick-click manager, posts a timeout and starts
 * one-click login, whose failure and timeout callbacks swap the containers to the normal form. The
 * flags below are shared between those callbacks, the posted timeout and the click handlers.
 */
package com.zaltatro.common.useraccount.app.register

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import app.stats2.StatEvent
import com.zaltatro.android.app.config.KGConfigKeys
import com.zaltatro.common.R
import com.zaltatro.common.base.page.PageInfoAnnotation
import com.zaltatro.common.useraccount.app.login.PhoneMsgLoginFragment
import com.zaltatro.common.useraccount.app.presenter.MobileOneClickBasePresenter
import com.zaltatro.common.useraccount.app.presenter.MobileQuickClickManager
import com.zaltatro.common.utils.DisplayUtils
import com.zaltatro.common.utils.SystemUtils
import com.zaltatro.common.utils.ToastUtil
import com.zaltatro.framework.statistics.easytrace.Function2Part1
import com.zaltatro.framework.statistics.easytrace.task.BaseTraceTask
import statistics.EasyTraceReporter
import app.AppContext
import user.EnvManager
import config3.ConfigManager2

@PageInfoAnnotation(id = 789773612)
class RegisterFragment : PhoneMsgLoginFragment() {

    // ==================== 视图组件 ====================

    private var normalRegisterContainer: View? = null
    private var quickLoginContainer: View? = null
    private var accountMobileView: TextView? = null
    private var copyrightServerView: TextView? = null

    // ==================== 状态标志 ====================

    private var isPhoneRegisterEnabled = true

    /** 是否处于一键登录模式 */
    private var isQuickLoginActive = false

    /**
     * Set to false when the posted timeout fires.
     */
    private var isQuickLoginWaiting = true

    /**
     * The timeout handler switches to the normal form only while this is 0.
     */
    private var mQuickLoginState = 0

    /**
     * Set by the SDK timeout callback, and only while quick login is not active.
     */
    private var mQuickLoginTimedOut = false

    /**
     * Set once a quick-login tap passes the network and agreement checks; while true, the posted
     * timeout leaves the form alone.
     */
    private var mQuickLoginClicked = false

    private fun reportPhoneLoginPage() {
        val EASYTRACE_EVENT_10630 = StatEvent.EVENT_10630
        // The page label is chosen from isQuickLoginActive at the moment of reporting.
        val currentTab = if (isQuickLoginActive) "一键登录页" else "手机号登录页"
        BaseTraceTask(context, EASYTRACE_EVENT_10630)
            .setSvar1(currentTab)
            .setAbsSvar3(getLoginSourceType())
            .apply {
                EasyTraceReporter.reportDefault(this)
            }
    }

    // ==================== 父类重写 ====================

    /** 是否为注册模式 */
    override fun isRegisterMode(): Boolean = isPhoneRegisterEnabled

    /** 是否为快速登录模式 */
    override fun isQuickLoginVisible(): Boolean {
        // True only for exactly VISIBLE; a missing container gives false.
        return quickLoginContainer?.visibility == View.VISIBLE
    }

    override fun onInitSoftInputMode() {
        // The keyboard starts hidden, and the window resizes when it does appear.
        activity?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_phone_register, container, false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result with request code 5678, whatever its resultCode, sets the activity result to
        // RESULT_CANCELED, passes the data along and closes the page.
        if (requestCode == 5678) {
            activity!!.setResult(Activity.RESULT_CANCELED, data)
            finish()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initQuickLogin()
        // 注册登录成功广播接收器
        val filter = IntentFilter()
        filter.addAction("com.zaltatro.android.user_login_success")
        // Registered here and unregistered in onDestroy, so the two calls must stay paired across
        // these lifecycle steps.
        AppContext.registerReceiver(loginSuccessReceiver, filter)
    }

    override fun onDestroy() {
        AppContext.unregisterReceiver(loginSuccessReceiver)
        super.onDestroy()
    }

    /** 监听登录成功广播，登录成功后自动关闭注册页 */
    private val loginSuccessReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if ("com.zaltatro.android.user_login_success" == intent.action) {
                activity!!.finish()
            }
        }
    }

    /** 初始化视图引用和事件监听 */
    override fun initViews(view: View) {
        super.initViews(view)
        setTile("注册")
        // 注册按钮文案
        view.findViewById<Button>(R.id.btn_login).text = "注册"
        // 视图引用
        normalRegisterContainer = view.findViewById(R.id.normal_register_container)
        quickLoginContainer = view.findViewById(R.id.quick_login_container)
        accountMobileView = view.findViewById(R.id.comm_account_mobile)
        copyrightServerView = view.findViewById(R.id.cmcc_copyright_server)
        // 事件监听
        view.findViewById<Button>(R.id.comm_quick_login).setOnClickListener { onQuickLoginClick() }
        view.findViewById<TextView>(R.id.comm_other_login_type).setOnClickListener { onOtherLoginTypeClick() }
        findViewById(R.id.kg_login_title_bar_btn_back).setOnClickListener { onBackClick() }
    }

    // ==================== 一键登录相关 ====================

    /** 初始化一键登录 */
    override fun initQuickLogin() {
        // Devices that cannot quick-login get the normal form at once, with no progress dialog, no
        // timeout and no SDK call.
        if (!DisplayUtils.canQuickLogin(context)) {
            findViewById(R.id.normal_register_container).visibility = View.VISIBLE
            return
        }

        showProgressDialog()
        initQuickClickManager(MobileQuickClickManager.MobileQuickClickManagerFactory {
            MobileQuickClickManager(this, getLoginSourceType())
        })

        // The timeout comes from remote config and falls back to 2000 ms.
        val timeoutMs = ConfigManager2.getInstance().getLong(
            KGConfigKeys.loginSdkQueryMobile,
            2000L
        )

        getQuickClickManager()?.setAutoLogin(true)
        getQuickClickManager()?.setSdkEnabled(true)
        // This fires after timeoutMs whatever the SDK reports; with the default it runs 2 s after
        // initQuickLogin.
        uiHandler.postDelayed({ onQuickLoginTimeout() }, timeoutMs)

        getQuickClickManager()?.startOneClickLogin(object : MobileOneClickBasePresenter.MobileQuickLoginListener {
            override fun onOperatorFailed(operatorType: Int) {
                // The failure is reported only when quick login is not active and the type is
                // nonzero; for example, type 2 reports the second carrier label, while 0 skips
                // reporting. In every case the progress dialog is dismissed and the normal form
                // shown.
                if (!isQuickLoginActive && operatorType != 0) {
                    val carrierName = getCarrierName(operatorType)
                    EasyTraceReporter.reportDefault(
                        BaseTraceTask(Function2Part1.newsSelectMorePage)
                            .setSvar1(carrierName)
                            .setSvar2("预授权失败")
                    )
                }
                requestDismissProgress()
                quickLoginContainer?.visibility = View.GONE
                normalRegisterContainer?.visibility = View.VISIBLE
            }

            override fun onTimeout() {
                // Same fallback as a failure, except that a timeout is recorded instead of
                // reported.
                if (!isQuickLoginActive) mQuickLoginTimedOut = true
                requestDismissProgress()
                quickLoginContainer?.visibility = View.GONE
                normalRegisterContainer?.visibility = View.VISIBLE
            }
        })
    }

    /** 根据运营商枚举值获取运营商名称 */
    private fun getCarrierName(operatorType: Int): String {
        // 1, 2 and 3 map to the three carrier labels; any other value, including 0, gets the
        // unknown label.
        return when (operatorType) {
            1 -> "移动"
            2 -> "联通"
            3 -> "电信"
            else -> "未知"
        }
    }

    /** 一键登录超时回调 */
    private fun onQuickLoginTimeout() {
        isQuickLoginWaiting = false
        // The form is switched only while quick login is neither shown nor clicked, so a
        // quick-login flow already available or in progress is not hidden.
        if (mQuickLoginState == 0 && !mQuickLoginClicked && !isQuickLoginVisible()) {
            normalRegisterContainer?.visibility = View.VISIBLE
            quickLoginContainer?.visibility = View.GONE
        }
    }

    // ==================== 按钮点击事件 ====================

    /** 一键登录点击 */
    private fun onQuickLoginClick() {
        // With no connectivity only a toast is shown; when EnvManager reports a bad network, the
        // progress dialog is also dismissed before the network dialog opens.
        if (!SystemUtils.isNetworkAvailable(context)) {
            ToastUtil.show(hostContext, getString(R.string.kg_no_network))
            return
        }
        if (!EnvManager.isNetworkOk()) {
            dismissProgressDialog()
            SystemUtils.showNetworkDialog(context)
            return
        }
        // When the agreement is already checked, the login state is cleared and the click recorded
        // at once; otherwise the same steps run only if askCopyrightConfirm invokes its callback.
        if (isUserAgreementChecked()) {
            getQuickClickManager()?.clearLoginState()
            mQuickLoginClicked = true
            reportPhoneLoginPage()
        } else {
            askCopyrightConfirm {
                getQuickClickManager()?.clearLoginState()
                mQuickLoginClicked = true
                reportPhoneLoginPage()
            }
        }
    }

    /** 点击"其他登录方式"按钮，切换到普通注册模式 */
    private fun onOtherLoginTypeClick() {
        // Leaving quick-login mode also lets the SDK callbacks record timeouts and report failures
        // again, since they check this flag.
        isQuickLoginActive = false
        normalRegisterContainer?.visibility = View.VISIBLE
        quickLoginContainer?.visibility = View.GONE
        EasyTraceReporter.reportLegacy(Function2Part1.EVENT_9094)
    }

    /** 返回按钮点击 */
    private fun onBackClick() {
        finish()
    }
}
