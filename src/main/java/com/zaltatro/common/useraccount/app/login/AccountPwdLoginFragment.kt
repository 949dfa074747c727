package com.zaltatro.common.useraccount.app.login

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import com.zaltatro.android.app.config.KGConfigKeysBase
import com.zaltatro.common.R
import com.zaltatro.common.base.page.PageInfoAnnotation
import com.zaltatro.common.constant.KGIntent
import com.zaltatro.common.preferences.SharedPreferencesForeProcess
import com.zaltatro.common.useraccount.UserInfoInsertDebugAccountActivity
import com.zaltatro.common.useraccount.keyboard.KeyboardUtil
import com.zaltatro.common.utils.SystemUtils
import com.zaltatro.common.utils.ToastUtil
import com.zaltatro.common.widget.ViewUtils
import com.zaltatro.framework.statistics.easytrace.EasyTraceEvents2
import com.zaltatro.framework.statistics.easytrace.EasyTraceIds
import com.zaltatro.framework.statistics.easytrace.task.BaseTraceTask
import com.zaltatro.framework.statistics.easytrace.task.ZtcMarkTask
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordProxyResult
import com.tencent.qqmusic.sword.SwordSwitches
import statistics.EasyTraceReporter
import app.util6.AccountWebLauncher
import abtest.FeatureFlag
import abtest.LoginViewHelper
import config3.ConfigManager2
import user.EnvManager
import app.AppState

@PageInfoAnnotation(id = 721789662)
class AccountPwdLoginFragment : PwdLoginFragment() {

    private var rememberPwdChecked = false

    /**
     * Acts on the fragment passed in rather than on this, so the click lambda in bindViews passes
     * itself explicitly.
     */
    private fun onRetrieveAccountClick(fragment: AccountPwdLoginFragment, it: View) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(fragment, it, null, 53081501601806L).isSupported) return
        fragment.openRetrievePage()
    }

    /**
     * Reports two trace events, an exit event and a back-click event, before finishing, so both
     * are sent even though the page closes right after.
     */
    private fun onBackClick(fragment: AccountPwdLoginFragment, it: View) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(fragment, it, null, 53085796569103L).isSupported) return
        EasyTraceReporter.reportDefault(ZtcMarkTask(EasyTraceEvents2.ACCOUNT_PWD_LOGIN_EXIT).setFt("返回"))
        EasyTraceReporter.reportDefault(ZtcMarkTask(EasyTraceEvents2.ACCOUNT_PWD_LOGIN_BACK_CLICK).setFt("点击返回"))
        fragment.finish()
    }

    /**
     * Opens the debug account insertion screen, and its result comes back under request code 1001.
     * The button that reaches this is only shown when isEnableInsertLoginAccounts() is true.
     */
    private fun onTestAccountClick(fragment: AccountPwdLoginFragment, it: View) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(fragment, it, null, 53090091536904L).isSupported) return
        fragment.startActivityForResult(
            KGIntent(
                fragment.activity,
                UserInfoInsertDebugAccountActivity::class.java
            ), 1001
        )
    }

    /**
     * The exit event is reported only when FeatureFlag is on, the key is back, and keyboardUtil
     * exists with the keyboard hidden. A back press that merely closes an open keyboard is
     * therefore not counted as leaving the page. The key is always passed on to super either way.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (FeatureFlag.isEnabled() && keyCode == KeyEvent.KEYCODE_BACK) {
            val keyboard = keyboardUtil
            if (keyboard != null && !keyboard.isKeyboardShown) {
                EasyTraceReporter.reportDefault(ZtcMarkTask(EasyTraceEvents2.ACCOUNT_PWD_LOGIN_EXIT).setFt("右滑"))
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun openRetrievePage() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(
                this,
                53072911667212L
            ).isSupported
        ) return
        // The device-level connectivity check runs first and only shows a toast. The EnvManager
        // check after it handles the case where a connection exists but EnvManager still reports
        // it as not OK, and shows the offline dialog instead.
        if (!SystemUtils.isNetworkAvailable(context)) {
            ToastUtil.show(AppState.getContext(), getString(R.string.kg_no_network))
            return
        }
        if (!EnvManager.isNetworkOk()) {
            SystemUtils.showOfflineDialog(context)
            return
        }
        val configUrl = ConfigManager2.getInstance().getString(
            KGConfigKeysBase.showUserUrlRetrieveAccount
        )
        // Fall back to the built-in page when no URL is configured
        val url = if (TextUtils.isEmpty(configUrl)) {
            "https://h5.musicapp.example/apps/retrive-account/dist/#/index"
        } else {
            configUrl
        }
        // The page title and URL are passed with false as the last flag. The trace event and
        // isNavigatedAway are set only after the launch, so neither network failure path marks the
        // page as navigated away.
        AccountWebLauncher.startAccountWebActivity(context, "找回账号", url, false)
        EasyTraceReporter.reportDefault(BaseTraceTask(EasyTraceIds.statEvent125146).setFt("找回账号"))
        isNavigatedAway = true
    }

    /**
     * Disabled is shown as half opacity (alpha 0.5) and enabled as full (1.0). Each property is
     * set through a null-safe call, so nothing happens if there is no login button.
     */
    private fun setLoginButtonEnabled(enabled: Boolean) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(
                enabled,
                this,
                53068616699915L
            ).isSupported
        ) return
        getLoginButton()?.setEnabled(enabled)
        getLoginButton()?.setAlpha(if (enabled) 1.0f else 0.5f)
    }

    /**
     * Uses the same two-step network gate as openRetrievePage, but always opens a fixed
     * reset-password page with no configurable URL.
     */
    override fun onForgotPassword() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(
                this,
                53077206634509L
            ).isSupported
        ) return
        if (!SystemUtils.isNetworkAvailable(context)) {
            // This uses hostContext for the toast, while openRetrievePage uses
            // AppState.getContext().
            ToastUtil.show(hostContext, getString(R.string.kg_no_network))
            return
        }
        if (!EnvManager.isNetworkOk()) {
            SystemUtils.showOfflineDialog(context)
            return
        }
        AccountWebLauncher.startAccountWebActivity(
            context,
            "忘记密码",
            "https://h5.musicapp.example/apps/reset-pwd/dist/index.html?from=login",
            false
        )
        EasyTraceReporter.reportDefault(BaseTraceTask(EasyTraceIds.statEvent125146).setFt("忘记密码"))
        isNavigatedAway = true
    }

    /**
     * Under V3 the base page leaves the login copyright out (PwdLoginFragment shows it only with
     * the flag off); this page shows it, and the keyboard listener hides it while typing.
     */
    private fun prepareInputLayout() {
        showLoginCopyright()
    }

    /**
     * Called on every text change and once when the watchers are bound. Example: account "abc"
     * with an empty password disables the button at alpha 0.5; typing one password character
     * enables it at alpha 1.0.
     */
    fun updateLoginButtonState() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(
                this,
                53064321732618L
            ).isSupported
        ) return
        val accountEdit = getAccountInput()?.editText
        val passwordEdit = getPasswordInput()?.editText
        // If either input view is missing, the button is left enabled rather than locking the user
        // out.
        if (accountEdit == null || passwordEdit == null) {
            setLoginButtonEnabled(true)
            return
        }
        // Login is only possible once both account and password are filled in
        setLoginButtonEnabled(accountEdit.text.isNotEmpty() && passwordEdit.text.isNotEmpty())
    }

    /**
     * Overrides the base hook with the id of the account field in this page's layout.
     */
    override fun getAccountInputId(): Int {
        if (SwordSwitches.switches1 != null) {
            val fix: SwordProxyResult = SwordProxy.proxy0Arg(this, 53042846895629L)
            if (fix.isSupported) return fix.result as Int
        }
        return R.id.edit_account
    }

    /**
     * One watcher instance is shared by both fields, and only afterTextChanged does work. Calling
     * this method again would add the same watcher a second time to each field, running
     * updateLoginButtonState twice per change.
     */
    fun bindInputWatchers() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(
                this,
                53060026765321L
            ).isSupported
        ) return
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy4Arg(
                        s,
                        start,
                        count,
                        after,
                        this,
                        53141631144972L
                    ).isSupported
                ) return
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy4Arg(
                        s,
                        start,
                        before,
                        count,
                        this,
                        53145926112269L
                    ).isSupported
                ) return
            }

            override fun afterTextChanged(s: Editable?) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(
                        s,
                        this,
                        53150221079566L
                    ).isSupported
                ) return
                updateLoginButtonState()
            }
        }
        getAccountInput()?.editText?.addTextChangedListener(watcher)
        getPasswordInput()?.editText?.addTextChangedListener(watcher)
        // Sets the initial button state, so text already present when the watchers are attached is
        // reflected without waiting for an edit.
        updateLoginButtonState()
    }

    override fun bindViews(rootView: View) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(
                rootView,
                this,
                53055731798024L
            ).isSupported
        ) return
        // The base binding runs first, before this page's own buttons and title are wired.
        super.bindViews(rootView)
        rootView.findViewById<Button>(R.id.btn_retrieve_account)
            .setOnClickListener { onRetrieveAccountClick(this, it) }
        findViewById(R.id.kg_login_title_bar_btn_back).setOnClickListener {
            onBackClick(this, it)
        }
        setTile("账号密码登录")
        // The test-account button stays in its layout default state unless the preference is
        // enabled, and only then does it get a click listener.
        if (SharedPreferencesForeProcess.isEnableInsertLoginAccounts()) {
            findViewById(R.id.btn_test_account)?.visibility = View.VISIBLE
            findViewById(R.id.btn_test_account)?.setOnClickListener {
                onTestAccountClick(this, it)
            }
        }
        // Every step below runs only with FeatureFlag on. With it off, the page keeps the base
        // hints and has no watchers, so updateLoginButtonState is never triggered by typing.
        if (FeatureFlag.isEnabled()) {
            prepareInputLayout()
            LoginViewHelper.applyRetrieveStyle(getView())
            getAccountInput()?.editText?.setHint(R.string.account_input_hint_v2)
            getPasswordInput()?.editText?.setHint(R.string.account_pwd_input_hint)
            bindInputWatchers()
            keyboardUtil.setStateChangeListener(object : KeyboardUtil.KeyBoardStateChangeListener {
                override fun onKeyBoardStateChanged(state: Int, editText: EditText?) {
                    if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(
                            state,
                            editText,
                            this,
                            53120156307983L
                        ).isSupported
                    ) return
                    ViewUtils.setVisibilityForAll(
                        if (state == 2) View.VISIBLE else View.INVISIBLE,
                        findViewById(R.id.kg_login_copyright_layout)
                    )
                }
            })
            LoginViewHelper.applyInputAreaCorner(getView())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (SwordSwitches.switches1 != null) {
            val fix: SwordProxyResult = SwordProxy.proxy3Arg(
                inflater,
                container,
                savedInstanceState,
                this,
                53051436830223L
            )
            if (fix.isSupported) return fix.result as View
        }
        // attachToRoot is false because the fragment's view is attached to the container later;
        // the container is only used for layout params here.
        return inflater.inflate(R.layout.fragment_account_pwd_login, container, false)
    }

    override fun isPhoneMode(): Boolean {
        if (SwordSwitches.switches1 != null) {
            val fix: SwordProxyResult = SwordProxy.proxy0Arg(this, 53034256961035L)
            if (fix.isSupported) return fix.result as Boolean
        }
        return rememberPwdChecked
    }
}
