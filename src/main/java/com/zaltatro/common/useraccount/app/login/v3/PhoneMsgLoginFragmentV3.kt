/*
 * Phone login screen that adds an area-code picker, "retrieve account" and "forgot password" links
 * that open web pages after network checks, and a login button enabled only when both the phone
 * and code fields hold text. initViews registers one text watcher on both fields, and each edit
 * runs updateNextButtonState, which passes the result to setNextButtonEnabled. A country picker
 * result writes the new area code and, if the phone then validates, refreshes the login state. The
 * presenter is a MobileVCodePresenter built around this fragment; a sent code only refreshes the
 * login state, and a code error closes the page.
 */
package com.zaltatro.common.useraccount.app.login.v3

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import app.ui.config.SkinColorKey
import app.login2.PhoneMsgLoginPresenter
import app.util6.AccountWebLauncher
import abtest.MobileVCodePresenter
import com.zaltatro.android.app.config.KGConfigKeysBase
import com.zaltatro.common.R
import com.zaltatro.common.base.page.PageInfoAnnotation
import com.zaltatro.common.useraccount.app.login.PhoneMsgLoginFragment
import com.zaltatro.common.useraccount.app.login.MobileVCodeLoginView
import com.zaltatro.common.useraccount.app.login.countryregionpicker.CountryCode
import com.zaltatro.common.utils.SystemUtils
import com.zaltatro.common.utils.ToastUtil
import config3.ConfigManager2
import kotlin.jvm.Volatile
import app.AppState
import user.EnvManager
import skin.SkinManager

@PageInfoAnnotation(id = 451045776)
class PhoneMsgLoginFragmentV3 : PhoneMsgLoginFragment(), MobileVCodeLoginView {
    companion object {
        /**
         * Only results carrying this request code (0x1001, that is 4097) are read as country
         * picker results.
         */
        private const val COUNTRY_PICKER_REQUEST_CODE = 0x1001
    }

    override fun isSmsLogin(): Boolean {
        return false
    }

    override fun onCodeSent() {
        refreshLoginState()
    }

    override fun onCodeError() {
        finish()
    }

    override fun createPresenter(): PhoneMsgLoginPresenter {
        return MobileVCodePresenter(this, this, this)
    }

    // ==================== 国家/地区选择 ====================

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // super runs first, so the parent still handles its own request codes before the picker
        // branch is checked.
        super.onActivityResult(requestCode, resultCode, intent)
        if (requestCode == COUNTRY_PICKER_REQUEST_CODE) {
            // A missing intent or extra gives a null string here; if CountryCode.fromJson then
            // yields null, the result is ignored and the old area code stays.
            val countryJson = intent?.getStringExtra("country")
            val country = CountryCode.fromJson(countryJson)
            if (country != null) {
                getAreaCodeView()?.text = country.code
                // The area code is written before validation, so a phone that fails
                // validatePhone(false) still keeps the new code but gets no tip-icon or
                // login-state update.
                if (validatePhone(false)) {
                    getPhoneInput()!!.setShowTipIcon(false)
                    refreshLoginState()
                }
            }
        }
    }

    // ==================== 生命周期 ====================

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both links are looked up with ?., so a layout without one of them just leaves it without
        // a listener.
        view.findViewById<View>(R.id.btn_retrieve_account)?.setOnClickListener { onRetrieveAccountClick() }
        view.findViewById<View>(R.id.btn_forget_pwd)?.setOnClickListener { onForgotPasswordClick() }
    }

    override fun initViews(view: View) {
        super.initViews(view)
        // registerInputWatchers also runs updateNextButtonState once, so the button state matches
        // any text already in the fields.
        registerInputWatchers()
        view.findViewById<View>(R.id.area_code_layout)?.visibility = View.VISIBLE
        val chooserIcon = view.findViewById<ImageView>(R.id.area_code_chooser)
        // The picker arrow is tinted with the current skin's primary text colour.
        chooserIcon?.setColorFilter(SkinManager.getInstance().getColor(SkinColorKey.PRIMARY_TEXT))
    }

    @Volatile
    private var isInitialized = true

    // ==================== 按钮点击事件 ====================

    /** 找回账号 */
    private fun onRetrieveAccountClick() {
        openRetrieveAccount()
    }

    /** 忘记密码 */
    private fun onForgotPasswordClick() {
        openForgotPassword()
    }

    // ==================== WebView 跳转 ====================

    /** 打开找回账号 H5 页面 */
    private fun openRetrieveAccount() {
        // Two checks in order: with no connectivity a toast is shown and nothing opens; with
        // connectivity but EnvManager not OK, the network dialog is shown instead. The page opens
        // only when both checks pass.
        if (!SystemUtils.isNetworkAvailable(context)) {
            ToastUtil.show(AppState.getContext(), getString(R.string.kg_no_network))
            return
        }
        if (!EnvManager.isNetworkOk()) {
            SystemUtils.showNetworkDialog(context)
            return
        }
        // A configured address is preferred; TextUtils.isEmpty treats null and "" alike, so either
        // falls back to the built-in address.
        val h5Url = ConfigManager2.getInstance().getString(KGConfigKeysBase.showUserUrlRetrieveAccount)
        val url = if (TextUtils.isEmpty(h5Url))
            "https://h5.account.example/apps/retrive-account/dist/#/index"
        else
            h5Url
        AccountWebLauncher.startAccountWebActivity(context, "找回账号", url, false)
    }

    /** 打开忘记密码 H5 页面 */
    private fun openForgotPassword() {
        if (!SystemUtils.isNetworkAvailable(context)) {
            // Same two checks as openRetrieveAccount, except that the toast uses hostContext.
            ToastUtil.show(hostContext, getString(R.string.kg_no_network))
            return
        }
        if (!EnvManager.isNetworkOk()) {
            SystemUtils.showNetworkDialog(context)
            return
        }
        // This address is fixed, with no config override.
        val url = "https://h5.account.example/apps/reset-pwd/dist/index.html?from=login"
        AccountWebLauncher.startAccountWebActivity(context, "忘记密码", url, false)
    }

    // ==================== 按钮状态管理 ====================

    /**
     * 通用的按钮启用/禁用状态控制方法
     */
    private fun setNextButtonEnabled(isEnabled: Boolean) {
        // With no login button this does nothing; a disabled button is dimmed, so false gives
        // alpha 0.5 and true gives 1.
        getLoginButton()?.let { btn ->
            btn.isEnabled = isEnabled
            btn.alpha = if (isEnabled) 1f else 0.5f
        }
    }

    /** 更新下一步按钮启用状态：校验手机号和验证码是否已填写，输入框缺失时保持启用 */
    fun updateNextButtonState() {
        val phoneEdit = getPhoneInput()?.editText
        val codeEdit = getCodeInput()?.editText
        if (phoneEdit == null || codeEdit == null) {
            setNextButtonEnabled(true)
            return
        }
        // For example, a phone field with text and an empty code field give false, so the button
        // is disabled and dimmed.
        setNextButtonEnabled(phoneEdit.text.isNotEmpty() && codeEdit.text.isNotEmpty())
    }

    /**
     * 注册通用的输入框监听器
     * 绑定到手机号和验证码输入框，输入改变时自动更新按钮状态
     */
    fun registerInputWatchers() {
        // One watcher instance is shared by both fields, and only afterTextChanged acts.
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateNextButtonState()
            }
        }

        // Each call adds a new watcher to each field, so calling this more than once stacks
        // listeners that all rerun the same check.
        getPhoneInput()?.editText?.addTextChangedListener(watcher)
        getCodeInput()?.editText?.addTextChangedListener(watcher)

        updateNextButtonState()
    }
}
