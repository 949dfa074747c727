/*
 * Runs a login screen that takes a phone number and an SMS code. bindViews wires two
 * KGInputEditText fields and two buttons, and the text callbacks enable login only when both
 * fields hold text. Sending a code validates the number, starts a one-second Timer that drives the
 * handler's countdown label, and asks the presenter for a code. Its reply arrives in
 * showVerifyCodeResult, which may open an ImageCodeDialog. Login runs attemptLogin, then doLogin,
 * then presenter.loginWithPhone with protocolCallback, whose overrides re-enable the inputs, show
 * tips or dialogs and report through reportLoginEvent. Almost every method first returns early
 * when SwordSwitches.switches1 is set and the SwordProxy result isSupported.
 */
package com.zalnelor.common.useraccount.login

import account.MediaItem2
import account.TrackInfo
import account.SearchQuery
import account.SelectableTrack
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.InputType
import android.text.SpannableString
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.ScrollView
import android.widget.TextView
import com.zaltatro.common.R
import com.zaltatro.common.apm.ApmDataEnum
import com.zaltatro.common.apm.ApmMgrDelegate
import com.zaltatro.common.base.KGInputEditText
import com.zaltatro.common.base.page.PageInfoAnnotation
import com.zaltatro.common.setting.DefaultPrefs
import com.zaltatro.common.useraccount.app.AccountCoolingDialog
import com.zaltatro.common.useraccount.PhoneBindingChecker
import com.zaltatro.common.useraccount.base.BasePresenter
import com.zaltatro.common.useraccount.entity.UserData
import com.zaltatro.common.utils.DebugLog
import com.zaltatro.common.utils.SystemUtils
import com.zaltatro.common.utils.ToastUtil
import com.zaltatro.datacollect.StarlinkTrace
import com.zaltatro.datacollect.starlink.StarlinkEvent
import com.zaltatro.framework.common.utils.stacktrace.SafeHandler
import com.zalnelor.common.useraccount.base.CommonBaseAccountActivity
import com.zalnelor.common.useraccount.base.CommonBaseAccountFragment
import com.zalnelor.common.useraccount.login.presenter.PhoneLoginContract
import com.zalnelor.common.useraccount.login.protocol.LoginProtocolHandler
import com.zalnelor.common.useraccount.profile.UserProfileEditActivity
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches
import app.util6.ImageCodeDialog
import java.util.Timer
import java.util.TimerTask
import app.loadinfo.LoadInfo
import app.loadinfo.LoadInfoManager
import org.json.JSONObject
import phone.login.PhoneMsgLoginPresenter
import res.AccountColors
import skin.SkinManager
import app.ui.config.SkinColorKey

/**
 * The fragment is its own click listener for the login and send-code buttons, and onClick tells
 * them apart by view id. The static helpers in the companion let the handler, protocolCallback and
 * the two listener classes reach private members.
 */
@PageInfoAnnotation(id = 824788819)
class PhoneMsgLoginFragment : CommonBaseAccountFragment(), PhoneLoginContract.PhoneMsgLoginView, View.OnClickListener {
    /**
     * Built in onActivityCreated by initLoginCallback and handed unchanged to every loginWithPhone
     * call. It is released in onDestroy.
     */
    private var protocolCallback: LoginProtocolHandler? = null
    /**
     * Set by each doLogin call. ReloginDialogListener reads it through isAutoLogin, so a login
     * retried from the error dialog keeps the flag of the attempt that failed.
     */
    private var autoLogin = false
    /**
     * Created in onCreate by createPresenter and used for both code requests and logins.
     * onDataLoaded may replace it, and onDestroy releases it.
     */
    private var presenter: PhoneLoginContract.IPhoneMsgLoginPresenter? = null
    private var phoneInput: KGInputEditText? = null
    private var msgCodeInput: KGInputEditText? = null
    private var loginButton: TextView? = null
    private var sendCodeButton: Button? = null
    /**
     * Replaced by a new Timer on every startCountdown. It is cancelled when the countdown runs out
     * and again in onDestroy.
     */
    private var countdownTimer: Timer? = null
    /**
     * Holds the most recent image-check dialog, so that verify-code results can reset it, show
     * errors in it or dismiss it.
     */
    private var smsCheckDialog: ImageCodeDialog? = null
    private var loginSourceType: String = ""
    private var source: String = ""
    /**
     * Starts at 31 because the first tick fires with no delay and decrements before drawing. So
     * the label reads 30 at once, then 29, and so on down to 1, and the tick after that restores
     * the button.
     */
    private var countdownSeconds = 31
    /**
     * tipOffsetSmall positions tips on the phone field. Tips on the code field use tipOffsetLarge
     * plus the send button's width, so they clear that button.
     */
    private val tipOffsetSmall: Int = SystemUtils.dp2px(23f)
    private val tipOffsetLarge: Int = SystemUtils.dp2px(40f)
    // Ticks once per second while the resend button counts down.
    @SuppressLint("HandlerLeak")
    private var handler: Handler = object : SafeHandler() {
        // Shows a popup on the code field again if it is still flagged with a tip icon. The offset
        // is tipOffsetLarge plus the send button's current width, and checkNotNull throws if the
        // button is not bound.
        private fun showCodeTipIfNeeded(fragment: PhoneMsgLoginFragment) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(fragment, null, 42782169872904L).isSupported) {
                return
            }
            val text = fragment.getMsgCodeInput()
            if (text != null && text.isShowTipIcon) {
                val text1 = fragment.getMsgCodeInput()
                val tipOffset = getTipOffsetLarge(fragment)
                val view = getSendCodeButton(fragment)
                checkNotNull(view)
                fragment.showPopupAnchored(text1, tipOffset + view.getWidth())
            }
        }

        // Each message is one tick posted by startCountdown's TimerTask. Every tick reads and
        // writes countdownSeconds through the companion helpers, on the handler's thread.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Above 1 the button is disabled and greyed, and the count drops by one. For example,
            // 31 becomes 30 and the label shows 30 followed by a fixed suffix.
            if (getCountdownSeconds(this@PhoneMsgLoginFragment) > 1) {
                val seconds = getCountdownSeconds(this@PhoneMsgLoginFragment)
                setCountdownSeconds(this@PhoneMsgLoginFragment, seconds - 1)
                val view = getSendCodeButton(this@PhoneMsgLoginFragment)
                if (view != null) {
                    view.setEnabled(false)
                }
                val view1 = getSendCodeButton(this@PhoneMsgLoginFragment)
                if (view1 != null) {
                    view1.setTextColor(SkinManager.getInstance().getColor(SkinColorKey.PRIMARY_DISABLE_TEXT))
                }
                val countdownText = SpannableString(getCountdownSeconds(this@PhoneMsgLoginFragment).toString() + "\u79d2")
                val view2 = getSendCodeButton(this@PhoneMsgLoginFragment)
                if (view2 != null) {
                    view2.setText(countdownText)
                }
            } else if (getCountdownSeconds(this@PhoneMsgLoginFragment) == 1) {
                // When the tick finds the count at 1, the count resets to 31 so the next
                // startCountdown begins again at 30. The button then gets its fixed resend text,
                // is enabled and has its colour restored.
                setCountdownSeconds(this@PhoneMsgLoginFragment, 31)
                val view = getSendCodeButton(this@PhoneMsgLoginFragment)
                if (view != null) {
                    view.setText("\u91cd\u65b0\u53d1\u9001")
                }
                val view1 = getSendCodeButton(this@PhoneMsgLoginFragment)
                if (view1 != null) {
                    view1.setEnabled(true)
                }
                val view2 = getSendCodeButton(this@PhoneMsgLoginFragment)
                if (view2 != null) {
                    view2.setTextColor(-16777216)
                }
                val timer = getCountdownTimer(this@PhoneMsgLoginFragment)
                if (timer != null) {
                    // Cancelling the timer stops further ticks. Without it, the next tick would
                    // find 31 and start a new countdown with no code request behind it.
                    timer.cancel()
                }
                val view3 = getSendCodeButton(this@PhoneMsgLoginFragment)
                if (view3 != null) {
                    val fragment = this@PhoneMsgLoginFragment
                    // Posting to the button defers the tip until this tick has finished. The
                    // offset therefore uses the button's width after its text change.
                    view3.post { showCodeTipIfNeeded(fragment) }
                }
            }
        }
    }
    companion object {
        /**
         * Enables the login button and both fields whatever they contain. enableInputsAsync calls
         * it through runOnUiThread once a login attempt ends.
         */
        private fun enableInputs(fragment: PhoneMsgLoginFragment) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(
                    fragment,
                    null,
                    43142947130892L
                ).isSupported
            ) {
                return
            }
            val view = fragment.loginButton
            if (view != null) {
                view.setEnabled(true)
            }
            val text = fragment.phoneInput
            if (text != null) {
                text.isEnabled = true
            }
            val text1 = fragment.msgCodeInput
            if (text1 != null) {
                text1.isEnabled = true
            }
        }

        /**
         * Disables the login button and both fields while a login is in flight. doLogin reaches it
         * through disableInputsAsync.
         */
        private fun disableInputs(fragment: PhoneMsgLoginFragment) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(fragment, null, 43151537065486L).isSupported) {
                return
            }
            val view = fragment.loginButton
            if (view != null) {
                view.setEnabled(false)
            }
            val text = fragment.phoneInput
            if (text != null) {
                text.isEnabled = false
            }
            val text1 = fragment.msgCodeInput
            if (text1 != null) {
                text1.isEnabled = false
            }
        }

        /**
         * This helper and the ones below only forward to private members. They are the access path
         * for the handler object, protocolCallback, ReloginDialogListener and
         * SmsCheckDialogListener.
         */
        fun logLoginResult(fragment: PhoneMsgLoginFragment, reason: String, success: Boolean) {
            fragment.reportLoginEvent(reason, success)
        }

        fun isAutoLogin(fragment: PhoneMsgLoginFragment): Boolean {
            return fragment.autoLogin
        }

        fun getHostActivity(fragment: PhoneMsgLoginFragment): CommonBaseAccountActivity? {
            return fragment.accountActivity
        }

        fun getTipOffsetLarge(fragment: PhoneMsgLoginFragment): Int {
            return fragment.tipOffsetLarge
        }

        fun getPresenter(fragment: PhoneMsgLoginFragment): PhoneLoginContract.IPhoneMsgLoginPresenter? {
            return fragment.presenter
        }

        fun getSendCodeButton(fragment: PhoneMsgLoginFragment): Button? {
            return fragment.sendCodeButton
        }

        fun getCountdownSeconds(fragment: PhoneMsgLoginFragment): Int {
            return fragment.countdownSeconds
        }

        fun getCountdownTimer(fragment: PhoneMsgLoginFragment): Timer? {
            return fragment.countdownTimer
        }

        fun loginFromDialog(
            fragment: PhoneMsgLoginFragment,
            phone: String?,
            code: String?,
            isAutoLogin: Boolean,
            isOverseas: Boolean
        ) {
            fragment.doLogin(phone, code, isAutoLogin, isOverseas)
        }

        fun setCountdownSeconds(fragment: PhoneMsgLoginFragment, seconds: Int) {
            fragment.countdownSeconds = seconds
        }

        fun showLoginResultError(fragment: PhoneMsgLoginFragment, data: UserData) {
            fragment.showLoginError(data)
        }

        /**
         * Dismisses the keyboard on ACTION_DOWN anywhere in the scroll view. Returns false so
         * the scroll view still handles the touch.
         */
        private fun onScrollTouched(fragment: PhoneMsgLoginFragment, view: View, event: MotionEvent?): Boolean {
            if (SwordSwitches.switches1 != null) {
                val result =
                    SwordProxy.proxy3Arg(fragment, view, event, null, 43134357196298L)
                if (result.isSupported) {
                    return result.result as Boolean
                }
            }
            if (event != null && event.getAction() == MotionEvent.ACTION_DOWN) {
                fragment.hideSoftInput()
            }
            return false
        }

        private fun onBackClicked(fragment: PhoneMsgLoginFragment, view: View) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(
                    fragment,
                    view,
                    null,
                    43138652163595L
                ).isSupported
            ) {
                return
            }
            fragment.finish()
        }

        private fun onPhoneFocusChanged(fragment: PhoneMsgLoginFragment, view: View, hasFocus: Boolean) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(
                    fragment,
                    view,
                    hasFocus,
                    null,
                    43112882359309L
                ).isSupported
            ) {
                return
            }
            // A hidden fragment ignores focus changes, so it shows no tips and does no validation.
            if (fragment.isHidden()) {
                return
            }
            // On regaining focus, a number already flagged invalid gets its tip shown again.
            if (hasFocus) {
                val text = fragment.phoneInput
                if (text != null && true == text.isShowTipIcon) {
                    fragment.showErrorTip(
                        fragment.phoneInput,
                        "\u8bf7\u8f93\u5165\u6709\u6548\u624b\u673a\u53f7\u7801",
                        fragment.tipOffsetSmall
                    )
                }
            }
            // Passes required as false, so an empty field passes quietly. Losing focus with "138"
            // still fails the 11-digit rule, shows the tip and returns false.
            fragment.validatePhone(false)
        }

        private fun onPhoneTextChanged(
            fragment: PhoneMsgLoginFragment,
            text: KGInputEditText,
            phone: String
        ) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(
                    fragment,
                    text,
                    phone,
                    null,
                    43117177326606L
                ).isSupported
            ) {
                return
            }
            // Non-numeric text flags the field, shows the tip and returns before the tip-clearing
            // step below, so the tip stays visible.
            if (!TextUtils.isEmpty(phone as CharSequence?)) {
                if (!fragment.isNumeric(phone)) {
                    text.setShowTipIcon(true)
                    fragment.showErrorTip(
                        fragment.phoneInput,
                        "\u8bf7\u8f93\u5165\u6709\u6548\u624b\u673a\u53f7\u7801",
                        fragment.tipOffsetSmall
                    )
                    return
                }
                val text1 = fragment.msgCodeInput
                val text2: CharSequence? = if (text1 != null) text1.getText() else null
                // With a numeric, non-empty number, login is enabled exactly when the code field
                // holds text. An empty number leaves the button as it was.
                fragment.setLoginButtonEnabled(!(text2 == null || text2.length == 0))
            }
            // Reached for empty or numeric text. It clears any earlier tip flag and dismisses its
            // popup.
            if (text.isShowTipIcon()) {
                text.setShowTipIcon(false)
                fragment.dismissPopup()
            }
        }

        private fun onPhoneEditorAction(
            fragment: PhoneMsgLoginFragment,
            view: TextView,
            actionId: Int,
            event: KeyEvent?
        ): Boolean {
            if (SwordSwitches.switches1 != null) {
                val result = SwordProxy.proxy4Arg(
                    fragment,
                    view,
                    actionId,
                    event,
                    null,
                    43121472293903L
                )
                if (result.isSupported) {
                    return result.result as Boolean
                }
            }
            // Actions other than Next and Done fall through to default handling.
            if (actionId != EditorInfo.IME_ACTION_NEXT && actionId != EditorInfo.IME_ACTION_DONE) {
                return false
            }
            // Next or Done on the number moves focus to the code field. Returning true consumes
            // the action.
            val text = fragment.msgCodeInput
            if (text != null) {
                val editText = text.getEditText()
                if (editText != null) {
                    editText.requestFocus()
                }
            }
            return true
        }

        private fun onMsgCodeTextChanged(
            text: KGInputEditText,
            fragment: PhoneMsgLoginFragment,
            code: String
        ) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(
                    text,
                    fragment,
                    code,
                    null,
                    43125767261704L
                ).isSupported
            ) {
                return
            }
            // Any edit of the code clears that field's tip, even when the new text is still wrong.
            val showingTip = text.isShowTipIcon
            var canLogin = false
            if (showingTip) {
                text.setShowTipIcon(false)
                fragment.dismissPopup()
            }
            val text1 = fragment.phoneInput
            var sequence: CharSequence? = null
            val text2: CharSequence? = if (text1 != null) text1.getText() else null
            // Login becomes possible only when both fields hold text. A number with an empty code,
            // or an empty number, leaves it disabled.
            if (text2 != null && text2.length != 0) {
                val text3 = fragment.msgCodeInput
                if (text3 != null) {
                    sequence = text3.getText()
                }
                if (sequence != null && sequence.length != 0) {
                    canLogin = true
                }
            }
            fragment.setLoginButtonEnabled(canLogin)
        }

        private fun onMsgCodeEditorAction(
            fragment: PhoneMsgLoginFragment,
            view: TextView,
            actionId: Int,
            event: KeyEvent?
        ): Boolean {
            if (SwordSwitches.switches1 != null) {
                val result = SwordProxy.proxy4Arg(
                    fragment,
                    view,
                    actionId,
                    event,
                    null,
                    43130062229001L
                )
                if (result.isSupported) {
                    return result.result as Boolean
                }
            }
            if (actionId != EditorInfo.IME_ACTION_NEXT && actionId != EditorInfo.IME_ACTION_DONE) {
                return false
            }
            // Next or Done on the code goes through requestLogin, the same route as tapping the
            // login button.
            fragment.requestLogin()
            return true
        }

        private fun onSendCodeClicked(fragment: PhoneMsgLoginFragment) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(fragment, null, 43155832032783L).isSupported) {
                return
            }
            // Because the && short-circuits, the network is checked only after the number
            // validates with required true. An empty number shows the tip and nothing is sent.
            if (fragment.validatePhone(true) && SystemUtils.checkNetworkState(fragment.getActivity())) {
                fragment.requestMsgCode()
            }
        }

        private fun attemptLoginFromClick(fragment: PhoneMsgLoginFragment) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(fragment, null, 43147242098189L).isSupported) {
                return
            }
            // Runs as the callback that requestLogin hands to requireCopyrightConfirm.
            fragment.attemptLogin()
        }
    }

    /**
     * Reports the outcome of a mobile login. success is the success flag, and reason is the failure reason,
     * empty on success. The APM phase was opened by markStart in doLogin.
     */
    private fun reportLoginEvent(reason: String, success: Boolean) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(
                reason,
                success,
                this,
                43005508175372L
            ).isSupported
        ) {
            return
        }
        // The trace always sends is_auto_login as "0". The fs field carries "1" or "0" from
        // success.
        StarlinkTrace.trace(
            StarlinkEvent.create("login")
                .setField("type", "mobile")
                .setField("is_auto_login", "0")
                .setField("fs", if (success) "1" else "0")
                .setField("reason", reason)
        )
        val delegate = ApmMgrDelegate.getInstance()
        val ade = ApmDataEnum.PULU_APM_LOGIN_SUCS
        // The APM "fs" key receives the reason string, and the success flag goes to setFlag.
        delegate.recordKeyValue(ade, "fs", reason)
        ApmMgrDelegate.getInstance().recordKeyValue(ade, "para1", "1")
        ApmMgrDelegate.getInstance().setFlag(ade, success)
        // Uses the same key and -2L that doLogin passed to markStart.
        ApmMgrDelegate.getInstance().startPhase(ade, -2L)
    }

    private fun requestMsgCode() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 43108587392012L).isSupported) {
            return
        }
        // Clears the code field's tip and popup before the request, so older code errors do not
        // stay on screen.
        val text = msgCodeInput
        if (text != null) {
            text.setShowTipIcon(false)
        }
        dismissPopup()
        // Starts the countdown before the request goes out. The first tick has no delay, so the
        // button is disabled straight away even if the request fails.
        startCountdown()
        val loadInfo = LoadInfoManager.newDefaultBuilder().setActivity(accountActivity).build()
        val loginPresenter = presenter
        if (loginPresenter != null) {
            val text1 = phoneInput
            // The query takes the raw number text and a fixed "+86" prefix. If the presenter is
            // null, only the countdown runs.
            loginPresenter.requestVerifyCode(loadInfo, SearchQuery(text1?.getText(), "+86"))
        }
    }

    private fun dismissSmsCheckDialog() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(
                this,
                43091407522824L
            ).isSupported
        ) {
            return
        }
        // Dismisses only a dialog that is currently showing. A dialog that was already closed
        // keeps its reference in smsCheckDialog.
        val dialog = smsCheckDialog
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss()
        }
    }

    private fun showLoginError(data: UserData) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(
                data,
                this,
                43031277979658L
            ).isSupported
        ) {
            return
        }
        // Nothing is shown while the fragment is detached from its activity.
        val activity = getActivity()
        if (activity == null) {
            return
        }
        val message = extractErrorMessage(data)
        // extractErrorMessage returns "" when data or its message is null, and no dialog appears
        // in that case.
        if (TextUtils.isEmpty(message as CharSequence?)) {
            return
        }
        // The message becomes the title, limited to three lines, and the message view is hidden.
        // The positive button retries the login through ReloginDialogListener.
        val dialog = PhoneMsgLoginDialog(activity)
        dialog.setTitle(message)
        dialog.getTitleView().setMaxLines(3)
        dialog.getMessageView().setVisibility(View.GONE)
        dialog.setOnDialogClickListener(ReloginDialogListener(dialog, this))
        dialog.show()
    }

    // The server message may be a JSON object carrying a "msg" field.
    private fun extractErrorMessage(data: UserData?): String? {
        if (SwordSwitches.switches1 != null) {
            val result = SwordProxy.proxy1Arg(data, this, 43035572946955L)
            if (result.isSupported) {
                return result.result as String
            }
        }
        if (data != null) {
            var message: String? = data.getErrorMessage()
            if (message != null) {
                try {
                    // optString falls back to the whole raw text when "msg" is absent. For
                    // example, {"msg":"x"} gives "x".
                    val serverMsg = JSONObject(message).optString("msg", message)
                    checkNotNull(serverMsg)
                    message = serverMsg
                } catch (e1: Exception) {
                }
                return message
            }
        }
        return ""
    }

    private fun disableInputsAsync() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(
                this,
                43052752816143L
            ).isSupported
        ) {
            return
        }
        // When detached, the inputs are not disabled, though the login request is still made.
        val activity = getActivity()
        if (activity != null) {
            val fragment = this
            activity.runOnUiThread { disableInputs(fragment) }
        }
    }

    private fun showCheckCodeMessage(message: String) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(
                message,
                this,
                43082817587726L
            ).isSupported
        ) {
            return
        }
        val dialog = smsCheckDialog
        // Does nothing when no image-check dialog has been created.
        if (dialog != null) {
            dialog.showError(message)
        }
    }

    private fun readArguments() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(
                this,
                43014098109966L
            ).isSupported
        ) {
            return
        }
        val arguments = getArguments()
        if (arguments != null) {
            // Missing keys fall back to the given defaults. Missing arguments leave both fields at
            // "".
            source = arguments.getString("source", "")
            loginSourceType = arguments.getString("login_source_type", "\u5176\u4ed6")
        }
    }

    private fun startCountdown() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 43065637718538L).isSupported) {
            return
        }
        // The TimerTask runs on the timer's own thread, so it only posts to handler, and all view
        // changes happen in handleMessage.
        val timer = Timer()
        countdownTimer = timer
        timer.schedule(object : TimerTask() {
            override fun run() {
                // removeMessages before sending keeps at most one pending tick. A slow main thread
                // therefore does not queue a backlog of decrements.
                getHandler().removeMessages(1)
                getHandler().sendEmptyMessage(1)
            }
        }, 0L, 1000L)
    }

    private fun setLoginButtonEnabled(enabled: Boolean) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(
                enabled,
                this,
                43022688045064L
            ).isSupported
        ) {
            return
        }
        // The enabled state and the background change together: black when enabled, the
        // AccountColors disabled colour otherwise.
        val view = loginButton
        if (view != null) {
            view.setEnabled(enabled)
        }
        if (enabled) {
            val view1 = loginButton
            if (view1 != null) {
                view1.setBackgroundColor(Color.BLACK)
            }
        } else {
            val view1 = loginButton
            if (view1 != null) {
                view1.setBackgroundColor(getResources().getColor(AccountColors.buttonDisabled))
            }
        }
    }

    private fun initLoginCallback() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 43009803142669L).isSupported) {
            return
        }
        // protocolCallback receives every loginWithPhone result. Its overrides run on the fragment
        // through this@PhoneMsgLoginFragment and the companion helpers, and each ends by
        // re-enabling the inputs and dismissing the progress dialog.
        protocolCallback = object : LoginProtocolHandler() {
            // Action for the AccountCoolingDialog's positive button. It logs in again with the
            // current field text, isAutoLogin true and isOverseas false.
            private fun retryLogin(fragment: PhoneMsgLoginFragment) {
                val switches1 = SwordSwitches.switches1
                if (switches1 != null && SwordProxy.proxy1Arg(
                        fragment,
                        null,
                        43327630727183L
                    ).isSupported
                ) {
                    return
                }
                val text = fragment.getPhoneInput()
                val phone = text?.getText()
                val text1 = fragment.getMsgCodeInput()
                fragment.doLogin(phone, text1?.getText(), true, false)
            }

            override fun shouldShowError(): Boolean {
                if (SwordSwitches.switches1 != null) {
                    val result =
                        SwordProxy.proxy0Arg(this, 43319040792589L)
                    if (result.isSupported) {
                        return result.result as Boolean
                    }
                }
                // Turns off the base error display for "34481" alone. notifyLoginResult shows that
                // case itself through showLoginResultError.
                return !("34481" == errorCode)
            }

            override fun finishCallback(loadInfo: LoadInfo?) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(
                        loadInfo,
                        this,
                        43310450857995L
                    ).isSupported
                ) {
                    return
                }
                // The base callback runs first, and then the inputs are released and the progress
                // dialog is hidden.
                super.finishCallback(loadInfo)
                enableInputsAsync()
                dismissProgressDialog()
            }

            override fun notifyLoginResult(data: UserData, loadInfo: LoadInfo?) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(
                        data,
                        loadInfo,
                        this,
                        43301860923401L
                    ).isSupported
                ) {
                    return
                }
                // "34481" logs the code, releases the inputs and opens the error dialog, then
                // returns before the shared tail.
                if ("34481" == errorCode) {
                    logLoginResult(this@PhoneMsgLoginFragment, errorCode, false)
                    enableInputsAsync()
                    dismissProgressDialog()
                    showLoginResultError(this@PhoneMsgLoginFragment, data)
                    return
                }
                // "20020" and "20021" each log a fixed reason and flag the code field with its
                // tip. The offset is tipOffsetLarge plus the send button's width, and checkNotNull
                // throws if the button is not bound.
                if ("20020" == errorCode) {
                    logLoginResult(this@PhoneMsgLoginFragment, "\u9a8c\u8bc1\u7801\u5931\u6548", false)
                    val text = getMsgCodeInput()
                    if (text != null) {
                        text.setShowTipIcon(true)
                    }
                    val fragment = this@PhoneMsgLoginFragment
                    val text1 = fragment.getMsgCodeInput()
                    val tipOffset = tipOffsetLarge
                    val view = getSendCodeButton(this@PhoneMsgLoginFragment)
                    checkNotNull(view)
                    fragment.showErrorTip(
                        text1,
                        "\u9a8c\u8bc1\u7801\u5931\u6548",
                        tipOffset + view.getWidth()
                    )
                } else if ("20021" == errorCode) {
                    logLoginResult(this@PhoneMsgLoginFragment, "\u9a8c\u8bc1\u7801\u9519\u8bef", false)
                    val text = getMsgCodeInput()
                    if (text != null) {
                        text.setShowTipIcon(true)
                    }
                    val fragment = this@PhoneMsgLoginFragment
                    val text1 = fragment.getMsgCodeInput()
                    val tipOffset = tipOffsetLarge
                    val view = getSendCodeButton(this@PhoneMsgLoginFragment)
                    checkNotNull(view)
                    fragment.showErrorTip(
                        text1,
                        "\u9a8c\u8bc1\u7801\u9519\u8bef",
                        tipOffset + view.getWidth()
                    )
                } else if ("34373" == errorCode) {
                    logLoginResult(this@PhoneMsgLoginFragment, "34373", false)
                    val activity = this@PhoneMsgLoginFragment.getActivity()
                    if (activity != null) {
                        val fragment = this@PhoneMsgLoginFragment
                        val dialog = AccountCoolingDialog(activity)
                        dialog.setExtraValue("\u624b\u673a")
                        dialog.setPositiveAction { retryLogin(fragment) }
                        dialog.askShow()
                    }
                }
                // Shared tail for every code except "34481". Codes not matched above reach only
                // this step and get no logLoginResult here.
                enableInputsAsync()
                dismissProgressDialog()
            }

            override fun handleSsoResult(data: UserData, i: Int) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(
                        data,
                        i,
                        this,
                        43306155890698L
                    ).isSupported
                ) {
                    return
                }
                // The base handling runs and the previous login type is stored before the result
                // is checked, so both happen on success and on failure.
                super.handleSsoResult(data, i)
                DefaultPrefs.getInstance().setPreviousLoginType("PHONE_PWD")
                enableInputsAsync()
                dismissProgressDialog()
                // Success requires a non-zero user id plus a non-empty token and nickname.
                // Otherwise the login is treated as failed with reason "notoken".
                if (data.getUserid() != 0L && !TextUtils.isEmpty(data.getToken() as CharSequence?) && !TextUtils.isEmpty(
                        data.getNickname() as CharSequence?
                    )
                ) {
                    logLoginResult(this@PhoneMsgLoginFragment, "", true)
                    // Runs only when i is 4 and the response carries no mobile number.
                    if (i == 4 && TextUtils.isEmpty(data.getMobile() as CharSequence?)) {
                        PhoneBindingChecker.checkWeChatBinding(this@PhoneMsgLoginFragment.getActivity(), false)
                    }
                    val activity = this@PhoneMsgLoginFragment.getActivity()
                    if (activity != null) {
                        val intent: Intent? = activity.getIntent()
                        // An activity started with from_net_list set to true gets result code 20
                        // before it finishes.
                        if (intent != null && intent.getBooleanExtra(
                                "from_net_list",
                                false
                            )
                        ) {
                            val activity1 = this@PhoneMsgLoginFragment.getActivity()
                            if (activity1 != null) {
                                activity1.setResult(20)
                            }
                        }
                    }
                    // A new-user flag of 1 opens the profile editor before this screen finishes.
                    if (data.getNewUserFlag() == 1) {
                        UserProfileEditActivity.start(this@PhoneMsgLoginFragment.getActivity(), true)
                    }
                    this@PhoneMsgLoginFragment.finish()
                    return
                }
                // An incomplete result goes to onLoginFailed with null arguments and is logged
                // with reason "notoken".
                onLoginFailed(null, null)
                logLoginResult(this@PhoneMsgLoginFragment, "notoken", false)
            }
        }
    }

    private fun resetSmsCheckDialog() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 43087112555023L).isSupported) {
            return
        }
        val dialog = smsCheckDialog
        if (dialog != null) {
            // Asks the open image-check dialog to load a new code after it rejected the previous
            // one.
            dialog.loadCode()
        }
    }

    private fun showSmsCheckDialog() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 43078522620429L).isSupported) {
            return
        }
        // The keyboard is hidden first. Neither a button tap nor an outside touch closes this
        // dialog, so it stays open until dismissSmsCheckDialog or its negative button.
        hideSoftInput()
        val dialog = ImageCodeDialog(getContext())
        dialog.setScene("SmsCheckCode")
        dialog.setDismissOnClickView(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnDialogClickListener(SmsCheckDialogListener(dialog, this))
        dialog.show()
        // Each call creates a new dialog and replaces the stored one.
        smsCheckDialog = dialog
    }

    private fun validateMsgCode(): Boolean {
        if (SwordSwitches.switches1 != null) {
            val result = SwordProxy.proxy0Arg(this, 43039867914252L)
            if (result.isSupported) {
                return result.result as Boolean
            }
        }
        val text = msgCodeInput
        // Checks only that the code is not empty. attemptLogin checks that its digits are numeric
        // afterwards.
        if (TextUtils.isEmpty(text?.getText() as CharSequence?)) {
            val text1 = msgCodeInput
            if (text1 != null) {
                text1.setShowTipIcon(true)
            }
            val text2 = msgCodeInput
            val tipOffset = tipOffsetLarge
            val view = sendCodeButton
            // The tip offset needs the send button's width, so checkNotNull throws if bindViews
            // has not run.
            checkNotNull(view)
            showErrorTip(
                text2,
                "\u9a8c\u8bc1\u7801\u4e0d\u80fd\u4e3a\u7a7a",
                tipOffset + view.getWidth()
            )
            return false
        }
        return true
    }

    override fun onDataLoaded(presenter: PhoneLoginContract.IPhoneMsgLoginPresenter) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(
                presenter,
                this,
                43104292424715L
            ).isSupported
        ) {
            return
        }
        // Only a PhoneMsgLoginPresenter replaces the current presenter. Any other implementation
        // is ignored.
        if (presenter is PhoneMsgLoginPresenter) {
            this.presenter = presenter as PhoneMsgLoginPresenter
        }
    }

    /**
     * Public because protocolCallback calls it from its overrides. Each call is posted to the UI
     * thread, and nothing happens once the fragment is detached.
     */
    fun enableInputsAsync() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(
                this,
                43044162881549L
            ).isSupported
        ) {
            return
        }
        val activity = getActivity()
        if (activity != null) {
            val fragment = this
            activity.runOnUiThread { enableInputs(fragment) }
        }
    }

    private fun doLogin(
        phone: String?,
        code: String?,
        isAutoLogin: Boolean,
        isOverseas: Boolean
    ) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy4Arg(
                phone,
                code,
                isAutoLogin,
                isOverseas,
                this,
                43026983012361L
            ).isSupported
        ) {
            return
        }
        // A null number or code returns before the progress dialog, so the screen stays unchanged.
        if (phone == null) {
            return
        }
        if (code == null) {
            return
        }
        // Stored so that a retry from the error dialog can pass the same flag.
        autoLogin = isAutoLogin
        accountActivity?.showProgressDialog(false, "\u6b63\u5728\u767b\u5f55")
        disableInputsAsync()
        hideSoftInput()
        // Opens the APM key with -2L, which reportLoginEvent pairs with startPhase on the same
        // key.
        ApmMgrDelegate.getInstance().markStart(ApmDataEnum.PULU_APM_LOGIN_SUCS, -2L)
        val loginPresenter = presenter
        if (loginPresenter != null) {
            // protocolCallback is passed as it is, so this needs onActivityCreated to have run.
            loginPresenter.loginWithPhone(phone, code, isAutoLogin, isOverseas, protocolCallback)
        }
    }

    // A valid number has 11 digits and starts with "1"; an empty one only fails when required.
    fun validatePhone(required: Boolean): Boolean {
        if (SwordSwitches.switches1 != null) {
            val result = SwordProxy.proxy1Arg(required, this, 43061342751241L)
            if (result.isSupported) {
                return result.result as Boolean
            }
        }
        val text = phoneInput
        // Every check must pass for a non-empty number. For example, 13812345678 has 11
        // characters, starts with "1" and is numeric, so it returns true.
        if (!TextUtils.isEmpty(text?.getText() as CharSequence?)) {
            val text1 = phoneInput
            if (text1 != null) {
                val text2 = text1.getText()
                if (text2 != null && text2.length == 11) {
                    val text3 = phoneInput
                    if (text3 != null) {
                        val text4 = text3.getText()
                        if (text4 != null && text4.startsWith("1")) {
                            val text5 = phoneInput
                            if (isNumeric(text5?.getText() as String?)) {
                                return true
                            }
                        }
                    }
                }
            }
            // Any failing check leads here. For example, 23812345678 fails the leading-"1" test,
            // flags the field, shows the tip and returns false.
            val text2 = phoneInput
            if (text2 != null) {
                text2.setShowTipIcon(true)
            }
            showErrorTip(
                phoneInput,
                "\u8bf7\u8f93\u5165\u6709\u6548\u624b\u673a\u53f7\u7801",
                tipOffsetSmall
            )
            return false
        }
        // required true means an empty number counts as invalid, as on send or login.
        if (required) {
            val text1 = phoneInput
            if (text1 != null) {
                text1.setShowTipIcon(true)
            }
            showErrorTip(
                phoneInput,
                "\u8bf7\u8f93\u5165\u6709\u6548\u624b\u673a\u53f7\u7801",
                tipOffsetSmall
            )
            return false
        }
        return true
    }

    override fun showVerifyCodeResult(loadInfo: LoadInfo, resultCodeInfo: SelectableTrack) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(
                loadInfo,
                resultCodeInfo,
                this,
                43095702490121L
            ).isSupported
        ) {
            return
        }
        onLoginCancel()
        val track: TrackInfo? = resultCodeInfo.track
        // Status 1 means success. Focus moves to the code field, a dialog-sourced request, marked
        // by selected, closes the image-check dialog, and loadInfo reports success.
        if (track != null && track.getStatus() == 1) {
            if (track.getStatus() == 1) {
                val text = msgCodeInput
                if (text != null) {
                    val editText = text.getEditText()
                    if (editText != null) {
                        editText.requestFocus()
                    }
                }
            }
            if (resultCodeInfo.selected) {
                dismissSmsCheckDialog()
            }
            loadInfo.reportSuccess()
        } else if (track != null && track.getStatus() == 0) {
            val errorTip = MediaItem2.getErrorTip(getContext(), track.getErrorCode(), track.getMessage())
            if (track.getErrorCode() == 20015) {
                ToastUtil.showToast(getContext(), errorTip)
                dismissSmsCheckDialog()
            } else if (track.getErrorCode() == 30709) {
                dismissPopup()
                showSmsCheckDialog()
            } else if (track.getErrorCode() == 20020 && resultCodeInfo.selected) {
                resetSmsCheckDialog()
                checkNotNull(errorTip)
                showCheckCodeMessage(errorTip)
            } else if (track.getErrorCode() == 20021 && resultCodeInfo.selected) {
                resetSmsCheckDialog()
                checkNotNull(errorTip)
                showCheckCodeMessage(errorTip)
            } else {
                ToastUtil.showToast(getContext(), errorTip)
            }
        } else {
            ToastUtil.showToast(getContext(), "\u53d1\u9001\u9a8c\u8bc1\u7801\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5")
        }
    }

    private fun attemptLogin() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 43057047783944L).isSupported) {
            return
        }
        // The number is checked, then the code, then the network. Each failure shows its own tip
        // or toast and stops.
        if (validatePhone(true) && validateMsgCode()) {
            if (!SystemUtils.isNetworkAvailable(getContext())) {
                ToastUtil.showShortToast(getContext(), getString(R.string.kg_no_network))
                return
            }
            val text = msgCodeInput
            if (TextUtils.isEmpty(text?.getText() as CharSequence?)) {
                val text1 = msgCodeInput
                if (text1 != null) {
                    text1.setShowTipIcon(true)
                }
                val errorText = getString(R.string.v8_kg_verdify_code_error_2)
                val text2 = msgCodeInput
                val tipOffset = tipOffsetLarge
                val view = sendCodeButton
                checkNotNull(view)
                showErrorTip(text2, errorText, tipOffset + view.getWidth())
            } else {
                val text1 = msgCodeInput
                // A non-empty code with non-digits gets the error_1 tip. A numeric code clears the
                // tip and logs in with isAutoLogin false and isOverseas false.
                if (!isNumeric(text1?.getText() as String?)) {
                    val text2 = msgCodeInput
                    if (text2 != null) {
                        text2.setShowTipIcon(true)
                    }
                    val errorText = getString(R.string.v8_kg_verdify_code_error_1)
                    val text3 = msgCodeInput
                    val tipOffset = tipOffsetLarge
                    val view = sendCodeButton
                    checkNotNull(view)
                    showErrorTip(text3, errorText, tipOffset + view.getWidth())
                } else {
                    val text2 = msgCodeInput
                    if (text2 != null) {
                        text2.setShowTipIcon(false)
                    }
                    val text3 = phoneInput
                    val phone = text3?.getText()
                    val text4 = msgCodeInput
                    doLogin(phone, text4?.getText(), false, false)
                }
            }
        }
    }

    private fun requestLogin() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 43048457848846L).isSupported) {
            return
        }
                val fragment = this
        // attemptLoginFromClick is passed as the callback to requireCopyrightConfirm, the same
        // gate onClick uses for sending a code.
        requireCopyrightConfirm { attemptLoginFromClick(fragment) }
    }

    fun createPresenter(): PhoneMsgLoginPresenter {
        if (SwordSwitches.switches1 != null) {
            val result =
                SwordProxy.proxy0Arg(this, 42988328306184L)
            if (result.isSupported) {
                return result.result as PhoneMsgLoginPresenter
            }
        }
        // onCreate calls this, and the fragment is passed in as the view.
        return PhoneMsgLoginPresenter(this)
    }

    fun getMsgCodeInput(): KGInputEditText? {
        if (SwordSwitches.switches1 != null) {
            val result =
                SwordProxy.proxy0Arg(this, 42949673599503L)
            if (result.isSupported) {
                return result.result as KGInputEditText
            }
        }
        return msgCodeInput
    }

    fun getPhoneInput(): KGInputEditText? {
        if (SwordSwitches.switches1 != null) {
            val result =
                SwordProxy.proxy0Arg(this, 42941083664909L)
            if (result.isSupported) {
                return result.result as KGInputEditText
            }
        }
        return phoneInput
    }

    /**
     * Read by the countdown TimerTask from its timer thread to post ticks.
     */
    fun getHandler(): Handler {
        if (SwordSwitches.switches1 != null) {
            val result =
                SwordProxy.proxy0Arg(this, 43069932685835L)
            if (result.isSupported) {
                return result.result as Handler
            }
        }
        return handler
    }

    @SuppressLint("ClickableViewAccessibility")
    fun bindViews(view: View) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(
                view,
                this,
                43018393077263L
            ).isSupported
        ) {
            return
        }
        val text = view.findViewById<KGInputEditText>(R.id.edit_phone_number)
        // A phone keypad for both fields.
        text.getEditText().setInputType(InputType.TYPE_CLASS_PHONE)
                val fragment = this
        // The fragment reference is captured once for all listeners wired below.
        text.setOnFocusChangedListener { view2, hasFocus -> onPhoneFocusChanged(fragment, view2, hasFocus) }
        text.setOnTextChanged { phone -> onPhoneTextChanged(fragment, text, phone) }
        text.getEditText().setOnEditorActionListener { view2, actionId, event ->

                onPhoneEditorAction(fragment, view2, actionId, event)
        }
        val arguments = getArguments()
        // Prefills the number from the current_mobilephone argument, with "" when it is absent.
        text.setText(arguments?.getString("current_mobilephone", ""))
        // Keeps autofill off the number field.
        text.getEditText().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO)
        phoneInput = text
        val text1 = view.findViewById<KGInputEditText>(R.id.edit_msg_code)
        text1.getEditText().setInputType(InputType.TYPE_CLASS_PHONE)
        text1.setOnTextChanged { code -> onMsgCodeTextChanged(text1, fragment, code) }
        text1.getEditText().setOnEditorActionListener { view2, actionId, event ->

                onMsgCodeEditorAction(fragment, view2, actionId, event)
        }
        msgCodeInput = text1
        val view1 = view.findViewById<TextView>(R.id.btn_login)
        view1.setOnClickListener(this)
        loginButton = view1
        // The login button starts disabled until the text callbacks see both fields filled.
        setLoginButtonEnabled(false)
        val button = view.findViewById<Button>(R.id.btn_send_msg_code)
        button.setOnClickListener(this)
        sendCodeButton = button
        // The minimum width keeps the button from shrinking as the countdown label gets shorter.
        if (button != null) {
            button.setMinWidth(SystemUtils.dp2px(42f))
        }
        view.findViewById<ScrollView>(R.id.scroll_view)
            .setOnTouchListener { view2, event -> onScrollTouched(fragment, view2, event) }
        view.findViewById<View>(R.id.iv_back).setOnClickListener { view2 -> onBackClicked(fragment, view2) }
    }

    override fun needRefreshPadViewAfterViewCreated(): Boolean {
        if (SwordSwitches.switches1 != null) {
            val result =
                SwordProxy.proxy0Arg(this, 42996918240778L)
            if (result.isSupported) {
                return result.result as Boolean
            }
        }
        return true
    }

    override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)
        // protocolCallback exists only from this point, so logins made before it pass a null
        // callback.
        initLoginCallback()
    }

    override fun onClick(view: View) {
                val id = view.getId()
        if (id == R.id.btn_send_msg_code) {
            val fragment = this
            // Sending a code goes through requireCopyrightConfirm in the same way as login, which
            // goes through requestLogin.
            requireCopyrightConfirm { onSendCodeClicked(fragment) }
        } else if (id == R.id.btn_login) {
            requestLogin()
        }
    }

    override fun onCreate(bundle: Bundle?) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(
                bundle,
                this,
                42984033338383L
            ).isSupported
        ) {
            return
        }
        super.onCreate(bundle)
        // The arguments are read before the presenter is created.
        readArguments()
        presenter = createPresenter()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?
    ): View? {
        if (SwordSwitches.switches1 != null) {
            val result =
                SwordProxy.proxy3Arg(inflater, group, bundle, this, 42992623273481L)
            if (result.isSupported) {
                return result.result as View
            }
        }
        if (DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix("PhoneMsgLoginFragment", "onCreateView: ")
        }
        // The layout is inflated with attachToRoot false, and the container attaches it.
        return inflater.inflate(R.layout.pulu_fragment_phone_msg_code_login, group, false)
    }

    override fun onDestroy() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(
                this,
                43099997457418L
            ).isSupported
        ) {
            return
        }
        super.onDestroy()
        // Drops any tick already queued. The timer is cancelled below so that no new ticks are
        // posted.
        handler.removeCallbacksAndMessages(null)
        val dialog = smsCheckDialog
        if (dialog != null && dialog != null) {
            // Cancels the open image dialog's pending requests before the fragment is gone.
            dialog.cancelRequests()
        }
        val timer = countdownTimer
        if (timer != null) {
            timer.cancel()
        }
        val basePresenter: BasePresenter? = presenter
        if (basePresenter != null) {
            // The presenter and protocolCallback are both released so later results do not reach
            // this fragment.
            basePresenter.release()
        }
        val callback = protocolCallback
        if (callback != null && callback != null) {
            callback.release()
        }
        hideSoftInput()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        bindViews(view)
    }

    override fun refreshPadView() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(
                this,
                43001213208075L
            ).isSupported
        ) {
            return
        }
        super.refreshPadView()
        val list = ArrayList<View>()
        list.add(findViewById(R.id.content_root))
        // Sets content_root's width on tablets with a factor of 0.8.
        refreshPadLayoutWidthOnPad(list, 0.8f)
    }
}
