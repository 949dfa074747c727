/*
 * Runs a phone-number login page. When a pre-fetched number is available, it can start a one-click
 * login; otherwise it shows a tabbed login with verification-code and password tabs. Either way it
 * reports entry and click events. onActivityCreated registers the login-success receiver, builds
 * the tabs through initTabs, and then runs initQuickLogin. After that, quickLoginListener and
 * onOtherLoginClick switch visibility between phoneNormalLoginView and quickLoginContainer. Tab
 * fragments live in tabDelegate and tabBeans, and currentFragment follows the swipe position.
 * onDestroy releases the receiver and the quick-login manager, and onDetach undoes the EventBus
 * registration made in onAttach.
 */
package com.zaltatro.common.useraccount.app.login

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
import com.zaltatro.common.R
import com.zaltatro.common.base.AbsFrameworkFragment
import com.zaltatro.common.base.page.PageInfoAnnotation
import com.zaltatro.common.module.deletate.ModuleSwipeDelegate
import com.zaltatro.common.statistics.easytrace.task.FunctionTask
import com.zaltatro.common.useraccount.app.CommonBaseAccountFragment
import com.zaltatro.common.useraccount.app.HijackingAccountFragment
import com.zaltatro.common.useraccount.app.LoginOneClickAb
import com.zalnelor.common.useraccount.login.UserLoginAndRegFragment
import com.zaltatro.common.useraccount.app.login.v3.PhoneMsgLoginFragmentV3
import com.zaltatro.common.useraccount.app.presenter.MobileOneClickBasePresenter
import com.zaltatro.common.useraccount.app.presenter.MobileQuickClickManager
import com.zaltatro.common.utils.CollectionUtils
import com.zaltatro.common.utils.DisplayUtils
import com.zaltatro.common.utils.SystemUtils
import com.zaltatro.common.utils.ToastUtil
import com.zaltatro.framework.statistics.easytrace.EasyTraceEvents2
import com.zaltatro.framework.statistics.easytrace.EasyTraceIds
import com.zaltatro.framework.statistics.easytrace.Function2Part1
import com.zaltatro.framework.statistics.easytrace.task.BaseTraceTask
import com.zaltatro.framework.statistics.easytrace.task.ZtcMarkTask
import de.greenrobot.event.EventBus
import statistics.EasyTraceReporter
import app.stats2.StatEvent
import abtest.FeatureFlag
import abtest.LoginViewHelper
import app.view.ViewStubs
import app.AppContext
import app.AppState
import login.LoginPresenter
import user.EnvManager
import app.media.paths.MediaPaths
import logging2.AppLogger

@PageInfoAnnotation(id = 824788819)
class PhoneLoginFragment : HijackingAccountFragment(), ModuleSwipeDelegate.OnSwipeTabSelectedListener {
    
    private var phoneNormalLoginView: View? = null
    private var accountMobileView: TextView? = null
    private var copyrightView: TextView? = null
    private var quickLoginContainer: View? = null
    private var tabDelegate: ModuleSwipeDelegate.TabData? = null
    private var currentFragment: AbsFrameworkFragment? = null
    /**
     * Filled by initTabs and indexed by swipe position in getIdentifier, which dereferences it
     * with !!, so initTabs must have run before an identifier is requested.
     */
    private var tabBeans: Array<TabBean>? = null
    /**
     * Taken from key_login_type: 0 selects the first tab, and any other value selects the second.
     */
    private var loginType = 0

    /**
     * Time in milliseconds of the last accepted quick-login click. For example, an accepted click
     * at 10000 followed by one at 12500 gives a gap of 2500 < 3000, so the second click is
     * ignored.
     */
    private var lastQuickLoginClickTime = 0L
    /**
     * Set to false in initQuickLogin's fallback branch, when no usable pre-fetched number exists.
     */
    private var quickLoginEnabled = true
    /** 是否处于一键登录页面 */
    private var quickLoginMode = false
    /**
     * initQuickLogin's fallback branch swaps the two login views only while this is 0.
     */
    private var quickLoginState = 0
    /**
     * Set by onTimeout, but only when the page is not in quick-login mode.
     */
    private var quickLoginTimeout = false
    /**
     * Starts as the default label and is replaced in onCreateView whenever arguments exist; a
     * missing key then gives "". It is passed to MobileQuickClickManager and reported as
     * abs_svar3.
     */
    private var loginSourceType: String = "其他"
    private var source: String = ""

    /**
     * One tab's title, its fragment tag, and its fragment; getIdentifier also appends the title.
     */
    data class TabBean(val title: String, val tag: String, val fragment: CommonBaseAccountFragment)

    /**
     * Sets up the title bar and swipe tabs, then selects the starting tab. It needs the view
     * hierarchy, because it calls findViewById, so it is run from onActivityCreated.
     */
    private fun initTabs() {
        enableSwipeDelegate(this)
        enableTitleDelegate()
        initDelegates()
        getTitleDelegate().setLogoVisible(false)
        getTitleDelegate().setSearchVisible(false)
        getTitleDelegate().setMenuVisible(false)
        getTitleDelegate().setListenVisible(false)
        getTitleDelegate().setShareVisible(false)
        getTitleDelegate().setTitleBarStyle(0)
        getTitleDelegate().setBackClickCallback { v -> onBackClick(v) }

        /**
         * Color 0 is fully transparent, so the back button keeps only its icon.
         */
        val idails_search_back_btn: View = findViewById(R.id.common_title_bar_btn_back)
        idails_search_back_btn.setBackgroundColor(0)


        /**
         * In legacy mode the selected tab text is 21 and unselected tab text is 18.
         */
        if (ViewStubs.isLegacyMode()) {
            getSwipeDelegate().getTabView().setSelectedTabSize(21.0f)
            getSwipeDelegate().getTabView().setUnSelectedTabSize(18f)
        }
        /**
         * With the flag on there is one V3 code tab and the tab strip is hidden; otherwise there
         * are two tabs, code and password, in that order.
         */
        if (FeatureFlag.isEnabled()) {
            getSwipeDelegate().tabView?.visibility = View.GONE
            tabBeans = arrayOf(
                TabBean(
                    "验证码登录",
                    "fg_tag_phone_msg_login",
                    PhoneMsgLoginFragmentV3()
                ),
            )
        } else {
            tabBeans = arrayOf(
                TabBean(
                    "验证码登录",
                    "fg_tag_phone_msg_login",
                    PhoneMsgLoginFragment()
                ),
                TabBean(
                    "密码登录",
                    "fg_tag_phone_pwd_login",
                    PwdLoginFragment()
                )
            )
        }
        tabDelegate = ModuleSwipeDelegate.TabData()
        /**
         * Every tab fragment receives this same Bundle as its arguments; an empty Bundle is used
         * when the page has none.
         */
        val tabArgs: Bundle = arguments ?: Bundle()
        for (bean in tabBeans!!) {
            val tabFragment = bean.fragment
            // Only fragments not yet added are given arguments and a tab.
            if (!tabFragment.isAdded()) {
                tabFragment.setArguments(tabArgs)
                tabDelegate!!.addTab(tabFragment, bean.title, bean.tag)
            }
        }
        loginType = tabArgs.getInt("key_login_type", 0)

        getSwipeDelegate().setTabData(tabDelegate)
        /**
         * For example, key_login_type = 2 gives position 1, the second tab.
         */
        getSwipeDelegate().setCurrentItem(if (loginType == 0) 0 else 1, false)
        val fragments = tabDelegate!!.getFragments()
        if (!CollectionUtils.isEmpty(fragments)) {
            // currentFragment stays null if the tab list is empty; onPageScrollStateChanged fills
            // it later.
            currentFragment = fragments[getSwipeDelegate().getCurrentPosition()]
        }
    }

    /** 运营商代码 → 中文名 */
    private fun getCarrierName(operatorType: Int): String {
        // Maps operator codes to display names: 1, 2 and 3 each have a name, and every other code,
        // 0 included, maps to the unknown label. The result is used as a report value.
        return when (operatorType) {
            1 -> "移动"
            2 -> "联通"
            3 -> "电信"
            else -> "未知"
        }
    }

    /**
     * Caches the two login panels and binds the two buttons. It runs from onViewCreated, before
     * onActivityCreated, so the cached views already exist when initQuickLogin switches them.
     */
    private fun initViews(rootView: View) {
        phoneNormalLoginView = rootView.findViewById(R.id.phone_normal_login)
        quickLoginContainer = rootView.findViewById(R.id.quick_login_container)
        accountMobileView = rootView.findViewById(R.id.comm_account_mobile)
        copyrightView = rootView.findViewById(R.id.cmcc_copyright_server)

        val quickLoginButton = rootView.findViewById<Button>(R.id.comm_quick_login)
        quickLoginButton.setOnClickListener { v: View -> onQuickLoginClick(v) }

        val otherLoginButton = rootView.findViewById<TextView>(R.id.comm_other_login_type)
        otherLoginButton.setOnClickListener { v: View -> onOtherLoginClick(v) }
    }

    /**
     * 上报登录入口事件。
     * @param isQuickLogin true=一键登录；false=验证码登录
     */
    private fun trackLoginEntry(isQuickLogin: Boolean) {
        // With the flag on, only a V3 entry mark is sent and isQuickLogin is ignored. Otherwise
        // the event carries the login method, the carrier name from LoginPresenter's last operator
        // type, and the A/B tag.
        if (FeatureFlag.isEnabled()) {
            EasyTraceReporter.reportDefault(
                ZtcMarkTask(
                    EasyTraceEvents2.PHONE_LOGIN_V3_ENTRY
                )
            )
        } else {
            val carrierName = getCarrierName(LoginPresenter.getInstance().lastOperatorType)
            // The A/B tag is the login page style that LoginOneClickAb currently selects.
            val abLoginName = UserLoginAndRegFragment.getAbTag()

            EasyTraceReporter.reportDefault(
                BaseTraceTask(StatEvent.LOGIN_ENTRY)
                    .setSvar1(if (isQuickLogin) "一键登录" else "验证码登录")
                    .setSvar2(carrierName)  // svar2=运营商
                    .setAbsSvar3(abLoginName)
            )
        }
    }

    /**
     * 上报一键登录按钮点击所在页面。
     */
    private fun trackQuickLoginPage() {
        // svar1 names the page the click came from, based on quickLoginMode, and the entry source
        // goes in abs_svar3.
        EasyTraceReporter.reportDefault(
            BaseTraceTask(context, StatEvent.QUICK_LOGIN_CLICK)
                .setSvar1(if (quickLoginMode) "一键登录页" else "手机号登录页")
                .setAbsSvar3(loginSourceType)  // abs_svar3=入口来源类型
        )
    }

    /**
     * Has three outcomes. If the device cannot use quick login, the normal view is shown and
     * nothing is reported. If the arguments hold a non-blank number and a non-zero operator, and
     * the flag is off, a manager is created and one-click login starts, with results arriving in
     * quickLoginListener. Anything else takes the fallback branch: it shows the normal panel and
     * reports a code-login entry. For example, key_pre_phone_number = "" takes the fallback.
     */
    override fun initQuickLogin() {
        if (!DisplayUtils.canUseQuickLogin(context)) {
            // Looked up again here rather than through the cached field.
            val phoneNormalView: View? = findViewById(R.id.phone_normal_login)
            if (phoneNormalView != null) {
                phoneNormalView.visibility = View.VISIBLE
            }
            return
        }
        val args = getArguments()
        // savedId is null only when there are no arguments; the factory turns null into 0.
        val savedId = if (args != null) args.getLong("key_history_userid", 0L) else null
        val prefetchNumber = if (args != null) args.getString("key_pre_phone_number", "") ?: "" else ""
        val prefetchOperator = if (args != null) args.getInt("key_pre_mobile_type", 0) else 0

        // Logs only if the logger is initialized and at least one target accepts level 4.
        if (AppLogger.isInitialized && AppLogger.targets.any { it.isLoggable(4) }) {
            AppLogger.createRecord(4, logTag, "queryQuickLogin, preFetched: $prefetchNumber, $prefetchOperator", null).dispatch()
        }

        if (prefetchNumber.isNotBlank() && prefetchOperator != 0 && !FeatureFlag.isEnabled()) {
            // The factory builds a manager bound to this fragment and the entry source, with the
            // history user id set and the SDK disabled.
            this.initQuickClickManager(object : MobileQuickClickManager.MobileQuickClickManagerFactory {
                override fun create(): MobileQuickClickManager {
                    val quickLoginManager = MobileQuickClickManager(this@PhoneLoginFragment, loginSourceType)
                    quickLoginManager.setHistoryUserId(savedId ?: 0L)
                    quickLoginManager.setSdkEnabled(false)
                    return quickLoginManager
                }
            })
            this.getQuickClickManager()?.startOneClickLogin(quickLoginListener)
        } else {
            quickLoginEnabled = false
            if (quickLoginState == 0) {
                val phoneNormalView2 = this.phoneNormalLoginView
                if (phoneNormalView2 != null) {
                    phoneNormalView2.visibility = View.VISIBLE
                }
                val quickView2 = this.quickLoginContainer
                if (quickView2 != null) {
                    quickView2.visibility = View.GONE
                }
            }
            // 上报：无预拉取，使用默认流程
            this.trackLoginEntry(false)
        }
    }

    // region Click Handlers

    private fun onBackClick(v: View) {
        finish()
        EasyTraceReporter.reportDefault(
            ZtcMarkTask(EasyTraceEvents2.PHONE_LOGIN_BACK_CLICK)
                .setFt("点击返回")
        )
    }

    /**
     * "一键登录"按钮点击：检查网络与环境，未同意时先确认再发起，3 秒内重复点击忽略。
     */
    private fun onQuickLoginClick(v: View) {
        if (!SystemUtils.isNetworkAvailable(context)) {
            ToastUtil.show(hostContext, getString(R.string.kg_no_network))
            return
        }

        if (!EnvManager.isNetworkOk()) {
            dismissProgressDialog()
            SystemUtils.showOfflineDialog(context)
            return
        }

        if (!isUserAgreementChecked()) {
            // After the user confirms, startQuickLogin does the same three steps as the else
            // branch, without the time check.
            askCopyrightConfirm {
                this.startQuickLogin()
            }
        } else {
            if (System.currentTimeMillis() - this.lastQuickLoginClickTime < 3000L) {
                return
            }
            // Only accepted clicks update the timestamp, so the window is measured from the last
            // accepted click.
            this.lastQuickLoginClickTime = System.currentTimeMillis()

            this.getQuickClickManager()?.clearLoginState()
            isNavigatedAway = true
            trackQuickLoginPage()
        }
    }

    /**
     * Clears the manager's login state, marks the page as navigated away, and reports the click
     * page.
     */
    private fun startQuickLogin() {
        this.getQuickClickManager()?.clearLoginState()
        this.isNavigatedAway = true
        trackQuickLoginPage()
    }

    private fun onOtherLoginClick(v: View) {
        // 切换到手机号登录
        quickLoginMode = false
        phoneNormalLoginView?.visibility = View.VISIBLE
        quickLoginContainer?.visibility = View.GONE
        // Two events are sent for the same click: one legacy and one default.
        EasyTraceReporter.reportLegacy(Function2Part1.OTHER_LOGIN_TYPE_CLICK)
        EasyTraceReporter.reportDefault(BaseTraceTask(StatEvent.OTHER_LOGIN_CLICK))
    }

    /**
     * Lets callers set isNavigatedAway directly, the same flag that key_manual_operation sets in
     * onActivityCreated.
     */
    fun setManualOperation(manual: Boolean) {
        this.isNavigatedAway = manual
    }

    // endregion

    // ==================== Tab 管理 ====================

    override fun onTabReselected(position: Int) {
        // Reads the swipe delegate's current position, not the position parameter.
        currentFragment = tabDelegate!!.getFragments()[getSwipeDelegate().getCurrentPosition()]
    }

    /**
     * When the swipe position indexes a tab, the tab title is appended to the base identifier;
     * otherwise the base identifier is returned unchanged.
     */
    override fun getIdentifier(): String? {
        val tabView = getSwipeDelegate()
        if (tabView != null && tabView.getCurrentPosition() >= 0 && tabView.getCurrentPosition() < tabBeans!!.size) {
            return MediaPaths.newPathBuilder()
                .append2(super.getIdentifier())
                .append2(tabBeans!![tabView.getCurrentPosition()].title)
                .toString()
        }
        return super.getIdentifier()
    }

    override fun onTabClicked(position: Int) {
        // Closes the keyboard when a tab is tapped.
        hideSoftInput()
    }

    // ==================== 生命周期方法 ====================

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val successFilter = IntentFilter().apply {
            addAction("com.zaltatro.android.user_login_success")
        }
        // Registered before the tabs are built; onDestroy unregisters it.
        AppContext.registerReceiver(loginSuccessReceiver, successFilter)
        // 先初始化 tabView，再查询一键登录
        initTabs()
        initQuickLogin()

        // 处理传入的 manualOperation 参数
        val bundle = arguments
        // key_manual_operation is applied after initQuickLogin, so it sets isNavigatedAway on top
        // of whatever the query left.
        if (bundle != null && bundle.getBoolean("key_manual_operation", false)) {
            isNavigatedAway = true
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A result for request code 5678 is passed back as RESULT_CANCELED with the same data
        // Intent, whatever resultCode was, and the page closes.
        if (requestCode == 5678) {
            activity!!.setResult(Activity.RESULT_CANCELED, data)
            finish()
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // Registers with the host's class loader and this class's name. Any exception is swallowed
        // so that attaching still completes.
        try {
            EventBus.getDefault().register(activity.classLoader, PhoneLoginFragment::class.java.getName(), this)
        } catch (e: Exception) {
            // 忽略 EventBus 异常
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (this.arguments != null) {
            // getString with a default returns "" for a missing key, overwriting the default
            // source label.
            this.source = this.arguments!!.getString("source", "")
            loginSourceType = this.arguments!!.getString("login_source_type", "")
        }
        // 从播放入口进入时上报登录页展示事件
        if ("login_for_play" == loginSourceType) {
            EasyTraceReporter.reportDefault(FunctionTask(AppState.getContext(), EasyTraceIds.PLAY_LOGIN_SHOW))
        }
        // The view is not attached here (false); the container only supplies layout parameters.
        val rootView = inflater.inflate(R.layout.fragment_phone_login, container, false)
        return rootView
    }

    override fun onDestroy() {
        // Undoes the registration from onActivityCreated. The manager exists only if
        // initQuickLogin took the pre-fetched branch.
        AppContext.unregisterReceiver(loginSuccessReceiver)
        val helper = this.getQuickClickManager()
        if (helper != null) {
            helper.releaseLogin()
        }
        super.onDestroy()
    }

    override fun onDetach() {
        EventBus.getDefault().unregister(this)
        super.onDetach()
    }

    override fun onInitSoftInputMode() {
        val activity = getActivity()
        val window = if (activity != null) activity.getWindow() else null
        if (window != null) {
            // The keyboard starts hidden and the window resizes when it appears.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }

    /**
     * Forwards the new bundle to every tab fragment, not only the visible one.
     */
    override fun onNewBundle(bundle: Bundle?) {
        super.onNewBundle(bundle)
        val tab = tabDelegate
        val fragments = tab?.getFragments()
        if (fragments != null) {
            for (fragment in fragments) {
                fragment.onNewBundle(bundle)
            }
        }
    }

    /**
     * Fills currentFragment if it is still null, then hides the keyboard for the child fragment
     * and for this page.
     */
    override fun onPageScrollStateChanged(state: Int) {
        if (currentFragment == null) {
            currentFragment = tabDelegate!!.getFragments()[getSwipeDelegate().getCurrentPosition()]
        }
        if (currentFragment is CommonBaseAccountFragment) {
            (currentFragment as CommonBaseAccountFragment).hideSoftInput()
        }
        hideSoftInput()
    }

    /**
     * The paging callbacks below need no work here; currentFragment is updated in the scroll-state
     * and reselect callbacks.
     */
    override fun onPageScrolled(positon: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {}

    /**
     * The views are cached first, so V3 styling and the later quick-login query find them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)


        if (FeatureFlag.isEnabled()) {
            applyV3Style()
        }
    }

    /** The V3 look of this page: LoginViewHelper's copyright and input-area styles. */
    private fun applyV3Style() {
        LoginViewHelper.applyCmccCopyrightStyle(view)
        LoginViewHelper.applyInputAreaCorner(view)
    }

    /**
     * 一键登录预授权结果回调：失败或超时后切回手机号登录页
     */
    private val quickLoginListener = object : MobileOneClickBasePresenter.MobileQuickLoginListener {
        override fun onOperatorFailed(errorOperator: Int) {
            if (AppLogger.isInitialized && AppLogger.targets.any { it.isLoggable(4) }) {
                AppLogger.createRecord(4, logTag, "notifyNoAdapterOperator", null).dispatch()
            }
            // A pre-auth failure event is sent only outside quick mode and only for a non-zero
            // operator.
            if (!quickLoginMode && errorOperator != 0) {
                EasyTraceReporter.reportDefault(
                    BaseTraceTask(Function2Part1.PRE_AUTH_FAILED)
                        .setSvar1(getCarrierName(errorOperator))
                        .setSvar2("预授权失败")
                )
            }
            dismissProgressDialog()
            quickLoginContainer?.visibility = View.GONE
            this@PhoneLoginFragment.phoneNormalLoginView?.visibility = View.VISIBLE
            // SDK 预授权失败 → 上报 false（验证码登录）
            this@PhoneLoginFragment.trackLoginEntry(false)
        }

        override fun onTimeout() {
            if (AppLogger.isInitialized && AppLogger.targets.any { it.isLoggable(4) }) {
                AppLogger.createRecord(4, logTag, "notifyTimeOut", null).dispatch()
            }
            if (!quickLoginMode) {
                quickLoginTimeout = true
            }
            dismissProgressDialog()
            quickLoginContainer?.visibility = View.GONE
            this@PhoneLoginFragment.phoneNormalLoginView?.visibility = View.VISIBLE
            // 一键登录超时 → 上报 false（验证码登录）
            this@PhoneLoginFragment.trackLoginEntry(false)
        }
    }

    /** 登录成功后结束所在页面 */
    private val loginSuccessReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if ("com.zaltatro.android.user_login_success" == intent.action) {
                activity!!.finish()
            }
        }
    }

    companion object {
        /**
         * The tag used for every log record this page writes.
         */
        private val logTag = "PhoneLoginFragmentPRE"
    }

}
