/*
 * Runs a password login screen that takes either a phone number or an account name with a
 * password, checks the input locally, and hands the credentials to a presenter through a
 * main-thread handler. The companion helpers hold the bodies of the view listeners, each receiving
 * the fragment as self. Several fields carry state between steps: loginEntity is set by
 * startLogin, verifyCodeDelegate and verifyDialog supply extra check data that LoginHandler reads,
 * and pendingAction keeps a copy of the last request so it can be sent again. loginCallback turns
 * server error codes into tips, dialogs or navigation, and success goes through onLoginSuccess,
 * which broadcasts a finish action and closes the activity.
 */
package com.zaltatro.common.useraccount.app.login

import abtest.FeatureFlag
import account.AuthSession
import account.Category
import account.AccountSyncEvent
import account.SongDetail
import account.TextInfo
import account.StringPair
import android.annotation.SuppressLint
import androidx.annotation.Nullable
import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Rect
import android.os.Bundle
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentActivity
import app.AppContext
import com.zaltatro.common.R
import com.zaltatro.common.base.KGInputEditText
import com.zaltatro.common.base.page.PageInfoAnnotation
import com.zaltatro.common.constant.KGIntent
import com.zaltatro.common.dialog8.OnPopDialogClickListener
import com.zaltatro.common.dialog8.PopDialogOptions
import com.zaltatro.common.event.IKGFlexoWebEvent
import com.zaltatro.common.preferences.SharedPreferencesForeProcess
import com.zaltatro.common.setting.CommonSettingPrefs
import com.zaltatro.common.setting.DefaultPrefs
import com.zaltatro.common.statistics.easytrace.task.KeywordEasyTraceTask
import com.zaltatro.common.useraccount.LoginSecondVerifyActivity
import com.zaltatro.common.useraccount.PhoneBindingChecker
import com.zaltatro.common.useraccount.SsaFuncUtils
import com.zaltatro.common.useraccount.adapter.NewLoginUserNamesListAdapter
import com.zaltatro.common.useraccount.app.AccountCoolingDialog
import com.zaltatro.common.useraccount.app.AccountRecord
import com.zaltatro.common.useraccount.app.CloudLoginFragment
import com.zaltatro.common.useraccount.app.CommonBaseAccountFragment
import com.zaltatro.common.useraccount.app.CurrentAccount
import com.zaltatro.common.useraccount.app.LoginBlockedDialog
import com.zaltatro.common.useraccount.app.LoginParams
import com.zaltatro.common.useraccount.app.RegBaseFragment
import com.zaltatro.common.useraccount.app.thirdbind.unlogin.UnLoginThirdLoginViewInterface
import com.zaltatro.common.useraccount.entity.UserData
import com.zaltatro.common.useraccount.keyboard.KeyboardUtil
import com.zaltatro.common.useraccount.protocol.ImageCodeProtocol
import com.zaltatro.common.useraccount.protocol.LoginResultDispatcher
import com.zaltatro.common.useraccount.protocol.UserLogin
import com.zaltatro.common.useraccount.utils.VeridyCodeDelegate
import com.zaltatro.common.useraccount.widget.BindMobileTipsDialog
import com.zaltatro.common.useraccount.widget.CheckPasswordImageView
import com.zaltatro.common.useraccount.widget.OnDialogClickListener
import com.zaltatro.common.userinfo.MobileIsRegisteredTipsDialog
import com.zaltatro.common.userinfo.ModifyPasswordActivity
import com.zaltatro.common.userinfo.SetOrBindPhoneActivity
import com.zaltatro.common.userinfo.helper.LoginHelper
import com.zaltatro.common.utils.DebugLog
import com.zaltatro.common.utils.SystemUtils
import com.zaltatro.common.utils.ToastUtil
import com.zaltatro.common.widget.ViewTreeObserverRegister
import com.zaltatro.common.widget.ViewUtils
import com.zaltatro.framework.common.utils.stacktrace.SafeHandler
import com.zaltatro.framework.statistics.easytrace.Function2Part1
import com.zaltatro.framework.statistics.easytrace.task.BaseTraceTask
import com.zaltatro.common.statistics.easytrace.task.FunctionTask
import de.greenrobot.event.EventBus
import app.dialog2.MessageDialog
import app.AppState
import app.model2.Range2
import app.loadinfo.LoadInfo
import logging2.AppLogger
import logging2.LogTarget
import app.login2.MobileRegisteredHandler
import app.login2.PhonePwdLoginPresenter
import app.util6.AccountCodec
import app.util6.AccountInfoLoader
import app.util6.AccountWebLauncher
import app.util6.RealNameMessage
import app.util6.ImageCodeDialog
import app.passwordinput.KeyboardTouchListener
import statistics.EasyTraceReporter
import app.stats2.StatEvent
import app.login.third.QQLoginHelper
import app.login.third.WeChatLoginHelper
import app.trace.TraceStatistics
import user.EnvManager
import com.zaltatro.common.utils.ImageUrlUtils
import app.event.tracking.WebEventTracker
import kotlin.jvm.internal.Ref
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Fragment that is also the click listener for its buttons, the view the phone-password presenter
 * reports to, and the view for third-party login callbacks. The presenter field is lateinit and is
 * assigned only in onDataLoaded, so that callback must arrive with a PhonePwdLoginPresenter before
 * LoginHandler or onDestroy uses it.
 */
@PageInfoAnnotation(id = 824788819)
open class PwdLoginFragment : CommonBaseAccountFragment(), View.OnClickListener,
	PhonePwdLoginView, UnLoginThirdLoginViewInterface {

	/**
	 * Open so that subclasses can supply or replace the account field; every part of this class
	 * reads the field through this getter and not through the backing property.
	 */
	@Nullable
	open fun getAccountInput(): KGInputEditText? = accountInput

	@Nullable
	open fun getPasswordInput(): KGInputEditText? = passwordInput

	fun getLoginButton(): Button? = loginButton

	fun getLoginEntity(): Category? = loginEntity

	fun getVerifyCodeDelegate(): VeridyCodeDelegate? = verifyCodeDelegate

	open fun getAccountInputId(): Int = accountInputId

	/**
	 * Throws if the fragment is not attached, because of the non-null assertion.
	 */
	override fun getAttachActivity(): FragmentActivity = activity!!

	override fun getKeyboardUtil(): KeyboardUtil? = keyboardUtil

	open fun setAccountInput(input: KGInputEditText?) {
		accountInput = input
	}

	open fun setPasswordInput(input: KGInputEditText?) {
		passwordInput = input
	}

	/**
	 * Many branches depend on this flag: phone validation, the input type, the user-list arrow and
	 * dropdown, the password label and the labels sent to dialogs and preferences. Subclasses can
	 * override it to switch to account-name mode.
	 */
	open fun isPhoneMode(): Boolean = phoneMode

	/**
	 * Set from LoginHelper.getLoginTypeByName only when the bundle has from_bind_view. A supplied
	 * first_account is moved to the front of the list only while this value is 0.
	 */
	private var accountIndex: Int = 0
	/**
	 * Set in onLoginSuccess when the account info for the stored token cannot be loaded or reports
	 * failure. It is read and cleared only in the avatar-update branch, which then shows a failure
	 * toast.
	 */
	private var needsRelogin: Boolean = false
	private var fromFlexoWeb: Boolean = false
	private var flexoWebEvent: IKGFlexoWebEvent? = null
	private var goToModifyPassword: Boolean = false
	/**
	 * Set only by the register-success broadcast. It makes onLoginSuccess clear the current token
	 * and post a delayed AccountSyncEvent.
	 */
	private var avatarUpdatePending: Boolean = false
	private var autoLoginPending: Boolean = false
	private var sourceType: Int = 0
	private var loginWithH5Checker: Boolean = false
	private var lastInputText: String? = null
	private var userListView: ListView? = null
	private var userNamesAdapter: NewLoginUserNamesListAdapter? = null
	private var errorTipResId: Int = 0
	private var refreshBar: LinearLayout? = null
	private var accountInput: KGInputEditText? = null
	private var passwordInput: KGInputEditText? = null
	private var loginButton: Button? = null
	private var pwdShowView: CheckPasswordImageView? = null
	private var handler: LoginHandler? = null
	private var verifyDialog: ImageCodeDialog? = null
	private lateinit var presenter: IPwdLoginPresenter
	private var fromUserList: Boolean = false
	/**
	 * Passed to KeyboardUtil, CheckPasswordImageView and decodeXorString so that each of them
	 * handles stored passwords with the same key.
	 */
	private var pwdKey: Int = 0
	private var loginCallback: LoginResultDispatcher? = null
	/**
	 * The Category given to startLogin. It is null for a plain button login and non-null on the
	 * retry path after a third-party error. showRegisteredTips uses it to choose the dialog
	 * purpose, and onLoginSucceedCallback uses it to choose the forced-bind statistic.
	 */
	private var loginEntity: Category? = null
	private var userListLayout: LinearLayout? = null
	private var fromGuide: Boolean = false
	private var fromFirst: Boolean = false
	private var fromBindView: Boolean = false
	private var accountKnown: Boolean = false
	private var verifyCodeDelegate: VeridyCodeDelegate? = null
	private var textDivider: View? = null
	/**
	 * Set to the elapsed realtime when a bind button in the bind dialog is tapped; it marks the
	 * moment the third-party flow began.
	 */
	private var dialogShowTime: Long = 0
	private var requestStartTime: Long = 0
	private var bindPhoneHelper: WeChatLoginHelper? = null
	private var qqBinder: QQLoginHelper? = null
	private var registeredTipsDialog: MobileIsRegisteredTipsDialog? = null
	/**
	 * Built by LoginHandler for each request. The account-cooling dialog runs it as its positive
	 * action, and its negative action clears it.
	 */
	private var pendingAction: Runnable? = null
	private var lastAccount: String? = null
	private var phoneMode: Boolean = true
	private var accountInputId: Int = R.id.edit_phone_number
	private var accountList: MutableList<String> = ArrayList()
	/**
	 * Kept as fields so that the focus listeners can show the same tip again when the field
	 * regains focus while its warning icon is still shown.
	 */
	private var accountError: String = ""
	private var passwordError: String = ""
	private var loginSourceType: String = ""
	private var source: String = ""
	/**
	 * Horizontal margin added to the width of any icon at the field's edge when a tip bubble is
	 * placed, for example arrow width 40px + tipOffsetPx.
	 */
	private val tipOffsetPx = SystemUtils.dip2px(23f)
	/**
	 * Last state reported by KeyboardUtil's state listener. It starts at 2, so a first report of
	 * state 2 is ignored by applyKeyboardMargin. While it is 1, applyLayoutOnGlobalLayout restores
	 * the full scroll height.
	 */
	private var keyboardState: Int = 2

	/**
	 * Called from onCreate and again from onNewBundle so that a new bundle refreshes the flags.
	 * The activity intent extras are read only when fragment arguments exist; with no arguments,
	 * every flag keeps its previous value.
	 */
	private fun readArguments() {
		val args = arguments
		if (args != null) {
			fromGuide = args.getBoolean("from_guide", false)
			fromBindView = arguments!!.getBoolean(CloudLoginFragment.FROM_VIP_FRAGMENT_KEY, false)
			fromFirst = arguments!!.getBoolean("from_first", false)
			source = arguments!!.getString("source", "")
			loginSourceType = arguments!!.getString("login_source_type", "")
			fromFlexoWeb = activity!!.intent.getBooleanExtra("from_flexoweb_key", false)
			goToModifyPassword = activity!!.intent.getBooleanExtra("go_to_modify_password", false)
			sourceType = arguments!!.getInt(LoginParams.fromPageKey, 0)
			loginWithH5Checker = arguments!!.getBoolean("login_with_h5_checker", false)
		}
	}

	companion object {
		/**
		 * Used after a third-party login error. It repeats the login with the current field texts
		 * and wraps the error code, message and data in a Category. startLogin stores that
		 * Category as loginEntity, which changes how showRegisteredTips and the success statistics
		 * behave.
		 */
		private fun loginAfterError(self: PwdLoginFragment, errcode: Int, errmsg: String?, errordata: String?) {
			self.requestStartTime = SystemClock.elapsedRealtime()
			val userName = self.getAccountInput()!!.text
			val password = self.getPasswordInput()!!.text
			self.startLogin(userName, password, Category(errcode, errmsg, errordata))
		}

		private fun onAccountFocusChanged(
			self: PwdLoginFragment,
			userNameEditView: KGInputEditText,
			v: View?,
			hasFocus: Boolean
		) {
			// A hidden fragment in a pager or container can still get focus callbacks, so tips are
			// suppressed while it is hidden.
			if (self.isHidden) return
			if (hasFocus && self.getAccountInput()?.isShowTipIcon == true) {
				self.showTipAtOffset(
					self.getAccountInput(),
					"请输入有效的账号",
					(if (userNameEditView.isShowArrowIcon()) userNameEditView.arrowIcon.width else 0) +
						self.tipOffsetPx
				)
			}
			// With false, an empty field passes without a tip, and only a non-empty value that is
			// not an 11-character phone number shows the warning.
			if (self.isPhoneMode()) self.validatePhone(false)
		}

		/**
		 * Next or Done on the account field moves focus to the password field and consumes the
		 * action. Other IME actions are left to the default handling.
		 */
		private fun onAccountEditorAction(self: PwdLoginFragment, v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
			if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE) {
				self.getPasswordInput()?.editText?.requestFocus()
				return true
			}
			return false
		}

		/**
		 * The focus request and the hidden soft keyboard keep the system keyboard from covering
		 * the dropdown while the visibility of userListLayout is toggled.
		 */
		private fun onArrowClicked(self: PwdLoginFragment, v: View) {
			v.requestFocus()
			self.hideSoftInput()
			val list = self.userListLayout
			if (list != null && list.visibility == View.VISIBLE) {
				self.hideUserList()
			} else {
				self.expandUserList()
			}
		}

		/**
		 * Opens the custom password keyboard only when it has no edit text bound, so a tap on a
		 * field that already uses the keyboard does not reopen it.
		 */
		private fun onPasswordClicked(self: PwdLoginFragment, passwordEditView: KGInputEditText, v: View?) {
			val keyboard = self.keyboardUtil
			if (keyboard != null && keyboard.getCurrentEditText() == null) {
				keyboard.showKeyboard(passwordEditView.editText, 6, -1)
			}
		}

		private fun onPasswordFocusChanged(
			self: PwdLoginFragment,
			passwordEditView: KGInputEditText,
			v: View?,
			hasFocus: Boolean
		) {
			// Same guard as the account listener: no tips or keyboard changes while the fragment
			// is hidden.
			if (self.isHidden) return
			if (hasFocus && passwordEditView.isShowTipIcon) {
				self.showInputError(passwordEditView, self.passwordError)
			}
			// On focus the dropdown is closed, the system keyboard is swapped for the custom one
			// and screenshots are blocked. On focus loss the custom keyboard is fully torn down
			// and the secure flag is cleared, so the flag only applies while the password has
			// focus.
			if (hasFocus) {
				self.hideUserList()
				self.activity.hideSoftInput()
				self.keyboardUtil?.showKeyboard(passwordEditView.editText, 6, -1)
				// 密码框获得焦点时禁止截屏
				self.context!!.window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
			} else {
				self.keyboardUtil?.let {
					it.hideKeyboard()
					it.hideKeyboardView()
					it.resetKeyboard()
				}
				self.context!!.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
			}
		}

		/**
		 * Picking a saved account fills both fields. The stored value comes from the test-account
		 * store when inserted accounts are enabled, or from the saved user token otherwise, and it
		 * is decoded with pwdKey before it is shown in the password field.
		 */
		private fun onUserItemClick(self: PwdLoginFragment, parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
			TraceStatistics.report(KeywordEasyTraceTask(self.activity, StatEvent.USER_LIST_ITEM_CLICK))
			val userNames = self.userNamesAdapter
			val userName = userNames?.getItem(position) ?: ""
			self.getAccountInput()?.setText(userName)
			val token = if (SharedPreferencesForeProcess.isEnableInsertLoginAccounts()) {
				LoginHelper.getInstance().getTestAccountPassword(userName)
			} else {
				LoginHelper.getInstance().getUserTokenByName(userName)
			}
			val decoded = self.decodeXorString(token, self.pwdKey)
			self.getPasswordInput()?.setText(decoded)
			// Both flags are set before the simulated click on the password field's arrow icon, so
			// any code reacting to that click sees the row as the source.
			self.fromUserList = true
			self.autoLoginPending = true
			self.getPasswordInput()?.arrowIcon?.performClick()
			self.hideUserList()
		}

		/**
		 * The position is checked against accountList, but the name to remove is read from the
		 * adapter. If the removed name is the one in the account field, both fields are cleared so
		 * that a deleted account's password does not stay on screen.
		 */
		private fun onUserNameRemoved(self: PwdLoginFragment, adapter: NewLoginUserNamesListAdapter, position: Int) {
			if (position >= self.accountList.size) return
			val account = self.accountList[position]
			// The string concatenation turns the field text into a String for the comparison and
			// avoids a null check.
			if (account == "" + self.getAccountInput()?.text) {
				self.getAccountInput()?.setText("")
				self.getPasswordInput()?.setText("")
			}
			LoginHelper.getInstance().removeUserByName(adapter.getItem(position))
			adapter.removeUserName(position)
			self.refreshArrowIcon()
			self.updateUserListLayout()
		}

		/**
		 * Hides the soft keyboard when a touch starts on the scroll area and returns false, so
		 * scrolling still works.
		 */
		private fun onScrollTouch(self: PwdLoginFragment, v: View?, event: MotionEvent?): Boolean {
			event?.let {
				if (it.action == MotionEvent.ACTION_DOWN) {
					self.hideSoftInput()
				}
			}
			return false
		}

		private fun onBindPhoneClick(self: PwdLoginFragment, dialog: Dialog, v: View) {
			dialog.dismiss()
			SetOrBindPhoneActivity.startBindPhoneWeb(self.context)
			TraceStatistics.report(KeywordEasyTraceTask(self.activity, StatEvent.BIND_PHONE_CLICK))
		}

		/**
		 * Clears loginEntity so that the next result is not treated as a forced-bind retry. The
		 * WeChat helper is kept in a field, and the parent PhoneLoginFragment is told the user
		 * acted by hand.
		 */
		private fun onBindWechatClick(self: PwdLoginFragment, dialog: Dialog, v: View) {
			dialog.dismiss()
			self.loginEntity = null
			self.dialogShowTime = SystemClock.elapsedRealtime()

			self.bindPhoneHelper = WeChatLoginHelper(self).apply {
				cancelAuth()
			}

			TraceStatistics.report(KeywordEasyTraceTask(self.activity, StatEvent.BIND_WECHAT_CLICK))
			self.isNavigatedAway = true
			if (self.parentFragment != null && self.parentFragment is PhoneLoginFragment) {
				(self.parentFragment as PhoneLoginFragment).setManualOperation(true)
			}
		}

		/**
		 * The QQ helper must be registered as an activity-result callback under request 2 before
		 * startLogin, so the host activity can pass the QQ result to it. The cast depends on the
		 * mode: PhoneLoginActivity in phone mode, AccountPwdLoginActivity otherwise.
		 */
		private fun onBindQqClick(self: PwdLoginFragment, dialog: Dialog, v: View) {
			dialog.dismiss()
			self.loginEntity = null
			self.dialogShowTime = SystemClock.elapsedRealtime()

			val helper = QQLoginHelper(self)
			if (self.isPhoneMode()) {
				(self.activity as PhoneLoginActivity).addActivityResultCallback(2, helper)
			} else {
				(self.activity as AccountPwdLoginActivity).addActivityResultCallback(2, helper)
			}
			helper.startLogin()
			self.qqBinder = helper

			TraceStatistics.report(KeywordEasyTraceTask(self.activity, StatEvent.BIND_QQ_CLICK))
			self.isNavigatedAway = true
			if (self.parentFragment != null && self.parentFragment is PhoneLoginFragment) {
				(self.parentFragment as PhoneLoginFragment).setManualOperation(true)
			}
		}

		/**
		 * Ignores the subscriber and only posts an AccountSyncEvent with value 1 on the default
		 * EventBus.
		 */
		private fun postLoginEvent(emitter: rx.Subscriber<in Any>) {
			EventBus.getDefault().post(AccountSyncEvent(1))
		}

		private fun applyKeyboardMargin(
			self: PwdLoginFragment,
			rootView: View,
			bottomMarginState: Ref.IntRef,
			additionalMargin: Int,
			state: Int,
			changedView: EditText?
		) {
			if (self.keyboardState == state) return
			val lp = rootView.layoutParams
			if (lp !is ViewGroup.MarginLayoutParams) return
			self.keyboardState = state
			when (state) {
				1 -> lp.bottomMargin = bottomMarginState.element - additionalMargin
				2 -> lp.bottomMargin = bottomMarginState.element
			}
		}

		/**
		 * Resizes the scroll view when the visible window shrinks. The first pass only records the
		 * window bottom and the scroll height. Later passes compare against them: with a baseline
		 * of 2000, a current bottom of 1200, a navigation bar of 130 and a margin of 90, the
		 * change is 800 − 90 = 710, so the new height is 1600 − 710 = 890 with weight 0. If the
		 * keyboard closes, the change is 0 and the full height comes back with weight 1.
		 */
		private fun applyLayoutOnGlobalLayout(
			self: PwdLoginFragment,
			scrollView: ScrollView,
			fullScreenParams: Ref.IntRef,
			rootView: View,
			estimateKeyboardHeight: Ref.IntRef,
			additionalMargin: Int
		) {
			if (self.keyboardState == 1) {
				val lp = scrollView.layoutParams
				if (lp is LinearLayout.LayoutParams) {
					lp.height = fullScreenParams.element
					lp.weight = 1f
					scrollView.layoutParams = lp
				}
				return
			}
			val rect = Rect()
			rootView.getWindowVisibleDisplayFrame(rect)
			// A difference equal to the navigation bar height counts as bar show/hide and not as
			// the keyboard. That case falls through and records a new baseline.
			if (estimateKeyboardHeight.element != 0 && Math.abs(estimateKeyboardHeight.element - rect.bottom) != SystemUtils.getNavigationBarHeight(self.context)) {
				var changedKeyboardHeight = estimateKeyboardHeight.element - rect.bottom
				if (changedKeyboardHeight > additionalMargin) {
					changedKeyboardHeight -= additionalMargin
				}
				val lp = scrollView.layoutParams
				if (lp is LinearLayout.LayoutParams) {
					val height = fullScreenParams.element - changedKeyboardHeight
					// Skips redundant layout passes and never shrinks the scroll view to 260dp or
					// less, so the form stays usable on short screens.
					if (lp.height == height || height <= SystemUtils.dip2px(260f)) return
					lp.height = height
					lp.weight = if (changedKeyboardHeight == 0) 1f else 0f
					scrollView.layoutParams = lp
				}
				return
			}
			estimateKeyboardHeight.element = rect.bottom
			fullScreenParams.element = scrollView.height
		}
	}

	/**
	 * 验证码逻辑
	 */
	private val verifyCodeListener: VeridyCodeDelegate.VerifyCodeListener = object : VeridyCodeDelegate.VerifyCodeListener {

		// Any error from the verify-code request is shown as a generic network toast, and the
		// progress dialog is closed so the screen does not stay blocked.
		override fun onError2(errCode: Int) {
			ToastUtil.show(hostContext, "网络异常，请稍后重试")
			requestDismissProgress()
		}

		// The server asked for an image code, so the image-code dialog replaces the progress
		// dialog.
		override fun onVerifyRequired(imageCodeEntity: ImageCodeProtocol.ImageCodeResult) {
			showImageCodeDialog(imageCodeEntity)
			requestDismissProgress()
		}

		// The server returned a page for the check, which opens in a web page tagged with the
		// login fragment's name.
		override fun onTokenReceived(jsUrl: String) {
			SsaFuncUtils.openWebPageWithThisUrl(activity, jsUrl, CloudLoginFragment.LOGIN_FRAGMENT_NAME)
		}
	}

	private val onImageCodeDialogClick = object : OnPopDialogClickListener {

		override fun onNegativeClick() {
			verifyDialog!!.dismiss()
		}

		override fun onOptionClick(optionRow: PopDialogOptions) {
		}

		// The dialog stays open during the new attempt. LoginHandler reads its check parameters
		// while it is showing and its image is loaded, and finishLogin dismisses it after the
		// result.
		override fun onPositiveClick() {
			if (!verifyDialog!!.validateInput()) return
			showKGProgressDialog(R.string.loading_tips)
			login()
		}
	}

	/**
	 * Without any network it shows a toast and returns false. When a network exists but EnvManager
	 * reports it is not OK, it only closes the progress dialog and still returns true, so the
	 * login goes ahead.
	 */
	private fun checkNetworkAvailable(): Boolean {
		if (!SystemUtils.isNetworkAvailable(context)) {
			dismissProgressDialog()
			ToastUtil.show(hostContext, getString(R.string.kg_no_network))
			return false
		}
		if (!EnvManager.isNetworkOk()) {
			dismissProgressDialog()
		}
		return true
	}

	/**
	 * If the dialog is already showing, a new image is loaded instead of opening a second dialog.
	 * A null result is passed straight to the dialog, as finishLogin does for codes 20020 and
	 * 20021.
	 */
	private fun showImageCodeDialog(result: ImageCodeProtocol.ImageCodeResult?) {
		hideSoftInput()
		if (verifyDialog?.isShowing == true) {
			dismissVerifyDialogCheck()
			return
		}
		val dialog = ImageCodeDialog(activity, result)
		verifyDialog = dialog
		dialog.setDismissOnClickView(false)
		dialog.setCanceledOnTouchOutside(false)
		dialog.setOnDialogClickListener(onImageCodeDialogClick)
		dialog.show()
	}

	private fun updateDialogMessage(message: String) {
		verifyDialog?.showError(message)
	}

	private fun dismissVerifyDialog() {
		if (verifyDialog?.isShowing == true) {
			verifyDialog!!.dismiss()
		}
	}

	private fun dismissVerifyDialogCheck() {
		verifyDialog?.loadCode()
	}

	/**
	 * Returns true for an 11-character value accepted by ImageUrlUtils.isPhoneNumber, or for an
	 * empty value when canShowWarnIcon is false. A non-empty invalid value always shows the
	 * warning, for example a 10-digit entry. An empty value shows it only when canShowWarnIcon is
	 * true.
	 */
	private fun validatePhone(canShowWarnIcon: Boolean): Boolean {
		if (!TextUtils.isEmpty(getAccountInput()!!.text)) {
			if (getAccountInput()!!.text.length == 11 && ImageUrlUtils.isPhoneNumber(getAccountInput()!!.text)) return true
			getAccountInput()!!.setShowTipIcon(true)
			showTipAtOffset(
				getAccountInput(),
				"请输入有效手机号码",
				(if (getAccountInput()!!.isShowArrowIcon()) getAccountInput()!!.arrowIcon.width else 0) + tipOffsetPx
			)
			return false
		}
		if (canShowWarnIcon) {
			getAccountInput()!!.setShowTipIcon(true)
			showTipAtOffset(
				getAccountInput(),
				"请输入有效手机号码",
				(if (getAccountInput()!!.isShowArrowIcon()) getAccountInput()!!.arrowIcon.width else 0) + tipOffsetPx
			)
			return false
		}
		return true
	}

	/**
	 * Locks both fields and the button during a request. restoreLoginState undoes this and also
	 * hides the retry bar.
	 */
	private fun showLoggingInState() {
		loginButton?.text = "登录中..."
		loginButton?.isEnabled = false
		getAccountInput()?.isEnabled = false
		getPasswordInput()?.isEnabled = false
	}

	private fun restoreLoginState() {
		loginButton?.setText(R.string.love_login_btn_login)
		refreshBar?.visibility = View.GONE
		loginButton?.isEnabled = true
		getAccountInput()?.isEnabled = true
		getPasswordInput()?.isEnabled = true
	}

	private fun reportLoginClick() {
		EasyTraceReporter.reportDefault(
			FunctionTask(Function2Part1.PWD_LOGIN_START).setAbsSvar3(
				loginSourceType
			)
		)
	}

	/**
	 * Closes the system soft keyboard through InputMethodManager using the given view's window
	 * token.
	 */
	private fun hideKeyboard(v: View) {
		(context!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
			v.applicationWindowToken,
			0
		)
	}

	private val passwordWatcher: TextWatcher = object : TextWatcher {

		override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

		override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
		}

		// The password warning icon and its tip are cleared as soon as the field has any text
		// again.
		override fun afterTextChanged(s: Editable) {
			getPasswordInput()?.let {
				if (s.isNotEmpty() && it.isShowTipIcon) {
					it.setShowTipIcon(false)
					dismissTip()
				}
			}
		}
	}

	private val accountWatcher: TextWatcher = object : TextWatcher {

		// Runs on the text before the edit, so accountKnown tells whether the previous value had a
		// saved token.
		override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
			accountKnown = !TextUtils.isEmpty(
				LoginHelper.getInstance().getUserTokenByName(charSequence.toString())
			)
		}

		// The arrow icon is refreshed on each edit. lastInputText takes the current user's name
		// from EnvManager and not the typed text.
		override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
			refreshArrowIcon()
			val userInfo = EnvManager.getUserInfo()
			lastInputText = userInfo.name
		}

		override fun afterTextChanged(editable: Editable) {
			getAccountInput()?.let {
				if (editable.isNotEmpty() && it.isShowTipIcon) {
					it.setShowTipIcon(false)
					dismissTip()
				}
			}
		}
	}

	private val loginReceiver: BroadcastReceiver = object : BroadcastReceiver() {

		@SuppressLint("WrongConstant")
		override fun onReceive(context: Context, intent: Intent) {
			val action = intent.action
			if (RegBaseFragment.REGISTER_SUCCESS_ACTION == action) {
				val id = CurrentAccount.currentUser.userid
				val token = CurrentAccount.currentUser.token
				autoLoginPending = true
				avatarUpdatePending = true
				val authSession = UserLogin(loginSourceType).apply {
					setFragment(this@PwdLoginFragment)
					setLoginResultHandler(loginCallback)
					setSkipVipGift(fromBindView)
				}
				val openSetPhoneActivity =
					intent.getBooleanExtra("OPEN_SETORBIND_PHONE_ACTIVITY", false)
				// The source tag is attached only when a source was passed and the broadcast did
				// not ask to open the bind-phone screen.
				if (!TextUtils.isEmpty(source) && !openSetPhoneActivity) {
					authSession.setSourceTag(source)
				}
				if (autoLoginPending) {
					authSession.login(false, 2, CurrentAccount.currentUser.username, "" + id, token, context)
				}
				showLoggingInState()
			} else if ("com.zaltatro.android.action.finish_login" == action) {
				activity!!.finish()
			} else if ("com.zaltatro.android.user_login_success" == action) {
				activity!!.finish()
			}
		}
	}

	/**
	 * Besides the receiver, this builds the handler, the web-event tracker and loginCallback.
	 * startLogin sends through handler with a safe call, so requests made before this has run are
	 * dropped.
	 */
	private fun registerReceivers() {
		val filter = IntentFilter().apply {
			addAction("com.zaltatro.android.user_login_success")
			addAction("com.zaltatro.android.user_login_love")
			addAction(RegBaseFragment.REGISTER_SUCCESS_ACTION)
			addAction(RegBaseFragment.THIRD_LOGIN_SUCCESS_ACTION)
			addAction("com.zaltatro.android.action.finish_login")
			addAction("com.zaltatro.android.user_login_success")
		}
		AppContext.registerReceiver(loginReceiver, filter)
		handler = LoginHandler(context!!.mainLooper)
		flexoWebEvent = WebEventTracker(activity)
		loginCallback = object : LoginResultDispatcher() {
			// Runs the base error handling, then closes progress and the verify dialog and shows
			// the retry bar.
			override fun finishLoginError(loadInfo: LoadInfo?) {
				super.finishLoginError(loadInfo)
				requestDismissProgress()
				dismissVerifyDialog()
				refreshBar?.visibility = View.VISIBLE
			}

			// The labeled run lets the dialog-driven branches return early and keep the verify
			// dialog open, while restoreLoginState and failAndRun still run after the block for
			// every outcome.
			override fun finishLogin(userData: UserData?, loadInfo: LoadInfo?) {
				requestDismissProgress()
				run handleError@{
					// Failure handling runs only when an error code is present. With a success
					// result, or an empty code, the block only dismisses the verify dialog.
					if (userData == null || !userData.isSuccess) {
						val code = errorCode
						if (code != null && "" != code) {
							// Code 34180 with a verify URL opens the account web check. "invalid
							// username." and 30703 mark the account field. 20017 and 20018 mark
							// the password as expired. The remaining codes are handled below.
							if (userData != null && !TextUtils.isEmpty(userData.verifyUrl) && "34180" == errorCode) {
								AccountWebLauncher.startAccountWebActivity(context, "乐听安全验证", userData.verifyUrl, loginWithH5Checker)
								loadInfo?.reportSuccess()
							} else if ("invalid username." != errorCode && "30703" != errorCode) {
								if ("20017" != errorCode && "20018" != errorCode) {
									if ("30702" == errorCode) {
										val passwordEditView = getPasswordInput()
										if (passwordEditView != null) {
											passwordEditView.setShowTipIcon(true)
											passwordEditView.editText.requestFocus()
											passwordError = "密码输入错误，请重新输入"
											showInputError(passwordEditView, passwordError)
										}
									} else {
										// 30709 and 30791 start an SMS verify flow; its result
										// comes back through onEvent, which calls login again.
										if ("30709" == errorCode || "30791" == errorCode) {
											showVerifyCodeDialog(errorCode)
											loadInfo?.reportSuccess()
											return@handleError
										}
										// 20020 means the image code is invalid and 20021 that it
										// is wrong. In both cases the image dialog opens, or
										// reloads if it is already showing, and shows the matching
										// message.
										if ("20020" == errorCode || "20021" == errorCode) {
											showImageCodeDialog(null)
											if ("20020" == errorCode) {
												errorTipResId = R.string.kg_reg_verify_code_invalid
											} else if ("20021" == errorCode) {
												errorTipResId = R.string.kg_reg_verify_code_error
											}
											updateDialogMessage(context!!.resources.getString(errorTipResId))
											return@handleError
										}
										// 30768 and 34216 are handled at the end of this chain, by
										// sending the user to second verification with the phone
										// from errorData.
										if ("30768" != errorCode && "34216" != errorCode) {
											if ("34351" == errorCode) {
												val dialog = LoginBlockedDialog(activity)
												dialog.setLoginType(if (!isPhoneMode()) "other" else "mobile")
												dialog.askShow()
											} else if ("34373" == errorCode) {
												val dialog = AccountCoolingDialog(activity)
												dialog.setExtraValue(if (isPhoneMode()) "手机" else "其他")
												// The positive action sends the saved request again
												// with its trailing true flag. The negative action
												// drops the saved request.
												dialog.setPositiveAction(pendingAction)
												dialog.setNegativeAction { pendingAction = null }
												dialog.askShow()
											} else if ("34175" == errorCode) {
												// 34175 opens second verification with the typed
												// account as the mobile number and marks the page as
												// left by the user. The fragment arguments are
												// copied into the intent as well.
												val intent =
													KGIntent(activity, LoginSecondVerifyActivity::class.java).apply {
														putExtra("login_suc_can_jump_h5", loginWithH5Checker)
														putExtra("mobile", getAccountInput()?.text)
														putExtra("from_guide", fromGuide)
														putExtra("from_type", 2)
														if (!isPhoneMode()) {
															putExtra("from_account_login", true)
														}
														putExtras(arguments!!)
													}
												activity!!.startActivity(intent)
												loadInfo?.reportSuccess()
												isNavigatedAway = true
												if (parentFragment != null
													&& parentFragment is PhoneLoginFragment
												) {
													(parentFragment as PhoneLoginFragment).setManualOperation(true)
												}
											} else if ("30798" == errorCode) {
												// 30798 shows the bind dialog and 30710 the
												// registered-account tips. Both parse errorData as
												// JSON and do nothing more when it is null.
												if (userData != null) {
													userData.errorData?.let {
														showBindDialog(it)
													}
												}
												loadInfo?.reportSuccess()
											} else if ("30710" == errorCode) {
												if (userData != null) {
													userData.errorData?.let {
														showRegisteredTips(it)
													}
												}
												loadInfo?.reportSuccess()
											} else if ("20028" == errorCode) {
												loadInfo?.reportSuccess()
												ToastUtil.showToast(activity, message)
											} else if ("34123" == errorCode) {
												loadInfo?.reportSuccess()
											} else if ("34369" == errorCode) {
												showFreezeDialog()
												loadInfo?.reportSuccess()
											} else {
												// Fallback for other codes: an empty message is
												// replaced with a network message. Messages over 25
												// characters, for example a 30-character one, go in
												// a modal dialog. Shorter ones are reported to
												// loadInfo, or shown as a toast when loadInfo is
												// null.
												if (AccountCodec.isNullOrEmpty(message)) {
													message = "网络异常，请稍后重试"
												}
												if (message.length > 25) {
													(MessageDialog.MessageDialogBuilder(activity)
														.setTitle("提示")
														.message(message).setPositiveHint("知道了").setButtonMode(1)
														.build() as MessageDialog).show()
												} else if (loadInfo != null) {
													loadInfo.reportFail(message)
												} else {
													ToastUtil.showToast(activity, message)
												}
											}
										} else if (userData != null && !TextUtils.isEmpty(userData.errorData)) {
											val intent =
												KGIntent(activity, LoginSecondVerifyActivity::class.java).apply {
													putExtra("login_suc_can_jump_h5", loginWithH5Checker)
													putExtra("mobile", userData.errorData)
													putExtra("from_guide", fromGuide)
													if (!isPhoneMode()) {
														putExtra("from_account_login", true)
													}
													putExtras(arguments!!)
												}
											activity!!.startActivity(intent)
											loadInfo?.reportSuccess()
											isNavigatedAway = true
											if (parentFragment != null
												&& parentFragment is PhoneLoginFragment
											) {
												(parentFragment as PhoneLoginFragment).setManualOperation(true)
											}
										} else if (loadInfo != null) {
											loadInfo.reportFail("接口参数异常")
										} else {
											ToastUtil.show(hostContext, "接口参数异常")
										}
									}
								} else {
									val passwordEditView = getPasswordInput()
									if (passwordEditView != null) {
										passwordEditView.setShowTipIcon(true)
										passwordEditView.editText.requestFocus()
										passwordError = "密码失效，请重新登录"
										showInputError(passwordEditView, passwordError)
									}
								}
							} else {
								// The tip offset allows for the dropdown arrow when it is shown,
								// so the bubble does not cover the icon.
								val accountEditView = getAccountInput()
								if (accountEditView != null) {
									accountEditView.setShowTipIcon(true)
									accountEditView.editText.requestFocus()
									accountError = AppState.getContext().resources.getString(R.string.kg_love_login_no_user)
									if (accountEditView.isShowArrowIcon()) {
										showTipAtOffset(
											accountEditView,
											accountError,
											accountEditView.arrowIcon.width + tipOffsetPx
										)
									} else {
										showTipAtOffset(accountEditView, accountError, tipOffsetPx)
									}
								}
							}
						}
					}
					dismissVerifyDialog()
				}
				restoreLoginState()
				loadInfo?.failAndRun(null)
			}

			// A result counts as success only with a non-zero userid and non-empty username and
			// token; anything else is sent to onLoginFailed. The previous login type is saved by
			// mode, and the statistics are reported only when loginOperation is 1.
			override fun onLoginSucceedCallback(userData: UserData?, loginOperation: Int) {
				super.onLoginSucceedCallback(userData, loginOperation)
				if (userData != null && userData.userid != 0L && !TextUtils.isEmpty(userData.username)
					&& !TextUtils.isEmpty(userData.token)
				) {
					DefaultPrefs.getInstance()
						.setPreviousLoginType(if (isPhoneMode()) "PHONE_PWD2" else "ACCOUND_PWD")
					if (loginOperation == 1 && getLoginEntity() != null) {
						val stat =
							if (getLoginEntity()!!.isDefault()) StatEvent.FORCE_BIND_LOGIN_DEFAULT else StatEvent.FORCE_BIND_LOGIN_OTHER
						EasyTraceReporter.reportDefault(
							KeywordEasyTraceTask(activity, stat)
						)
					}
					if (loginOperation == 1) EasyTraceReporter.reportDefault(
						FunctionTask(
							Function2Part1.PWD_LOGIN_SUCCESS
						).setAbsSvar3(loginSourceType)
					)
					onLoginSuccess(userData)
					return
				}
				onLoginFailed(null, null)
			}
		}
	}

	/**
	 * Runs after onViewCreated, so the input views exist when the account list is read, the
	 * dropdown is built and the first account is filled. Receivers and loginCallback are set up
	 * here, before any login request can reach the handler.
	 */
	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)
		registerReceivers()
		readArgumentsAccounts(arguments)
		initUserList()
		refreshArrowIcon()
		if (!isPhoneMode()) fillLastAccount()
	}

	override fun onAttach(activity: Activity) {
		super.onAttach(activity)
		try {
			// Any error from the EventBus registration is swallowed, so the fragment still
			// attaches without onEvent delivery.
			EventBus.getDefault().register(activity.classLoader, javaClass.name, this)
		} catch (e: Exception) {
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		readArguments()
		// The presenter is only constructed here; the fragment gets it through onDataLoaded.
		PhonePwdLoginPresenter(this)
	}

	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
	): View? {
		return inflater.inflate(R.layout.fragment_phone_pwd_login, container, false)
	}

	/**
	 * Cancels outstanding verify and login work before super.onDestroy. presenter.release will
	 * throw if onDataLoaded never set the presenter.
	 */
	override fun onDestroy() {
		AppContext.unregisterReceiver(loginReceiver)
		verifyDialog?.cancelRequests()
		verifyDialog?.cancelRequests()
		verifyCodeDelegate?.cancel()
		loginCallback?.releaseSubscriptions()
		hideSoftInput()
		presenter.release()
		super.onDestroy()
	}

	override fun onDetach() {
		EventBus.getDefault().unregister(this)
		super.onDetach()
	}

	/**
	 * Range2 carries the verify result: end 1 marks a finished verify, and start selects the
	 * outcome. Outcome 1 copies the payload's first string into the delegate's description and
	 * runs login again, so LoginHandler sends it with the request. 2 and 4 are only logged, and 3
	 * shows a network toast.
	 */
	fun onEvent(verifyCode: Range2) {
		if (verifyCode.end == 1) {
			when (verifyCode.start) {
				1 -> {
					val delegate = verifyCodeDelegate
					if (delegate != null) {
						delegate.getVerifyData().description = (verifyCode.payload as StringPair).first
						login()
					}
				}

				3 -> ToastUtil.show(hostContext, "网络异常，请稍后重试")
				2 -> {
					if (DebugLog.DEBUG) DebugLog.v("verify-log", "用户主动取消")
				}

				4 -> {
					if (DebugLog.DEBUG) DebugLog.v("verify-log", "验证码url为空")
				}
			}
		}
	}

	/**
	 * While the custom keyboard is showing, the first Back press closes it and is consumed;
	 * otherwise Back goes to the base class.
	 */
	override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0 && keyboardUtil!!.isKeyboardShown) {
			keyboardUtil!!.hideKeyboard()
			keyboardUtil!!.hideKeyboardView()
			keyboardUtil!!.resetKeyboard()
			return true
		}
		return super.onKeyDown(keyCode, event)
	}

	override fun onNewBundle(args: Bundle?) {
		super.onNewBundle(args)
		readArguments()
	}

	override fun onResume() {
		super.onResume()
		getPasswordInput()?.let {
			it.hasFocus()
			keyboardUtil?.hideKeyboard()
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		bindViews(view)
		if (FeatureFlag.isEnabled()) {
			EasyTraceReporter.reportLegacy(Function2Part1.PAGE_SHOW)
		}
		if (!FeatureFlag.isEnabled()) showLoginCopyright()
	}

	/**
	 * KeyboardUtil is created first because the account field, the password field and the
	 * show-password toggle all bind to it. The account field is found by getAccountInputId, so a
	 * subclass can point it at another view.
	 */
	@SuppressLint("ClickableViewAccessibility")
	open fun bindViews(view: View) {
		val keyboard = KeyboardUtil(context, getView() as LinearLayout?, view.findViewById<ScrollView>(R.id.scroll_view))
		keyboardUtil = keyboard
		keyboard.setPwdKey(pwdKey)

		userListLayout = view.findViewById<View>(R.id.login_userlist_layout) as LinearLayout?

		textDivider = findViewById(R.id.kg_login_text_divider)

		val accountEditView = view.findViewById<View>(getAccountInputId()) as KGInputEditText
		keyboardUtil!!.bindEditText(accountEditView.editText)
		accountEditView.addTextWatcher(accountWatcher)
		accountEditView.setOnFocusChangedListener { v, hasFocus ->
			onAccountFocusChanged(this@PwdLoginFragment, accountEditView, v, hasFocus)
		}
		accountEditView.editText.setOnEditorActionListener { v, actionId, event ->
			onAccountEditorAction(this@PwdLoginFragment, v, actionId, event)
		}
		accountEditView.arrowIcon.setOnClickListener { v ->
			onArrowClicked(this@PwdLoginFragment, v)
		}

		if (isPhoneMode()) {
			// Input type 3 is the phone class, so phone mode gets a numeric keyboard.
			accountEditView.editText?.inputType = 3
		}
		setAccountInput(accountEditView)
		val passwordEditView = view.findViewById<View>(R.id.edit_password) as KGInputEditText
		passwordEditView.addTextWatcher(passwordWatcher)

		// Autofill and the long-press menu are turned off on the password field, so copy and paste
		// are not offered.
		passwordEditView.editText.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO
		ViewUtils.disableLongClickMenu(passwordEditView.editText)
		// The touch listener opens the custom keyboard through its base class and also closes the
		// account dropdown when the account field shows its arrow.
		passwordEditView.editText.setOnTouchListener(object : KeyboardTouchListener(keyboardUtil, 6, -1, null) {
				override fun onTouch(v: View, event: MotionEvent): Boolean {
					val input = getAccountInput()
					if (input != null && input.isShowArrowIcon()) {
						hideUserList()
					}
					return super.onTouch(v, event)
				}
			})
		passwordEditView.editText.setOnClickListener { v: View ->
			onPasswordClicked(this@PwdLoginFragment, passwordEditView, v)
		}
		passwordEditView.setOnFocusChangedListener { v, hasFocus ->
			onPasswordFocusChanged(this@PwdLoginFragment, passwordEditView, v, hasFocus)
		}
		setPasswordInput(passwordEditView)
		val button = view.findViewById<View>(R.id.btn_login) as Button
		button.setOnClickListener(this)
		loginButton = button
		val pwdShow = view.findViewById<View>(R.id.kg_pwd_show) as CheckPasswordImageView
		pwdShow.setInputEditText(getPasswordInput())
		pwdShow.setKeyboardUtil(keyboardUtil)
		pwdShow.setPwdKey(pwdKey)
		pwdShowView = pwdShow
		val bar = view.findViewById<View>(R.id.refresh_bar) as LinearLayout
		bar.setOnClickListener(this)
		bar.visibility = View.GONE
		refreshBar = bar
		val btnResetPwd = view.findViewById<View>(R.id.btn_forget_pwd) as Button
		btnResetPwd.setOnClickListener(this)
		if (isPhoneMode()) {
			val pwdText = view.findViewById<View>(R.id.text_password) as TextView
			pwdText.text = resources.getText(R.string.str_password_2)
		}
		val scrollView = view.findViewById<View>(R.id.scroll_view) as ScrollView
		scrollView.setOnTouchListener { v, event ->
			onScrollTouch(this@PwdLoginFragment, v, event)
		}
		val countrySelect = view.findViewById<View>(R.id.area_code_layout)
		countrySelect?.visibility = View.GONE
		// Keyboard-adaptive layout is set up only when the feature flag is off, which is when
		// showLoginCopyright is called. The Ref.IntRef boxes hold values shared by the two lambdas
		// across callbacks.
		if (!FeatureFlag.isEnabled()) {
			// 自适应软键盘参数
			val loginPanel = findViewById(R.id.kg_login_copyright_layout)
			val additionalNavigationMarginPx = SystemUtils.dip2px(30f)
			val bottomMarginState = Ref.IntRef()
			val lp = loginPanel.layoutParams
			if (lp is ViewGroup.MarginLayoutParams) {
				bottomMarginState.element = lp.bottomMargin
			}
			keyboardUtil!!.setStateChangeListener { state, changedView ->
				applyKeyboardMargin(
					this@PwdLoginFragment, loginPanel, bottomMarginState, additionalNavigationMarginPx,
					state, changedView
				)
			}
			val estimateKeyboardHeight: Ref.IntRef = Ref.IntRef()

			val fullScreenParams: Ref.IntRef = Ref.IntRef()

			ViewTreeObserverRegister().bind(view, ViewTreeObserver.OnGlobalLayoutListener {
				applyLayoutOnGlobalLayout(
					this@PwdLoginFragment,
					scrollView,
					fullScreenParams,
					view,
					estimateKeyboardHeight,
					additionalNavigationMarginPx
				)
			})
		}
	}

	/**
	 * Parses errorData's bind_type array to choose which bind buttons appear. For example
	 * ["wechat","qq"] gives count 2 with WeChat and QQ and no phone. The phone button is also
	 * shown when neither WeChat nor QQ is listed, so empty or malformed data still gives one phone
	 * option with count 0. Unknown types are ignored.
	 */
	fun showBindDialog(errorData: String) {
		var checkMobile = false
		var checkWechat = false
		var checkQq = false
		var currentCount = 0
		if (!TextUtils.isEmpty(errorData)) {
			try {
				val subObject = JSONObject(errorData)
				val bindTypes: JSONArray? = subObject.optJSONArray("bind_type")
				if (bindTypes != null) {
					val counter = bindTypes.length()
					for (i in 0 until counter) {
						val bindType = bindTypes.optString(i)
						if ("mobile" == bindType) {
							currentCount++
							checkMobile = true
						} else if ("wechat" == bindType) {
							currentCount++
							checkWechat = true
						} else if ("qq" == bindType) {
							currentCount++
							checkQq = true
						}
					}
				}
			} catch (e: JSONException) {
				e.printStackTrace()
			}
		}
		val showMobileNews = checkMobile || (!checkQq && !checkWechat)
		var mobileClickListener: OnDialogClickListener? = null
		if (showMobileNews) {
			mobileClickListener = OnDialogClickListener { dialog, v ->
				onBindPhoneClick(this@PwdLoginFragment, dialog, v)
			}
		}
		var wechatClickListener: OnDialogClickListener? = null
		if (checkWechat) {
			wechatClickListener = OnDialogClickListener { dialog, v ->
				onBindWechatClick(this@PwdLoginFragment, dialog, v)
			}
		}
		var qqClickListener: OnDialogClickListener? = null
		if (checkQq) {
			qqClickListener = OnDialogClickListener { dialog, v ->
				onBindQqClick(this@PwdLoginFragment, dialog, v)
			}
		}
		val text = RealNameMessage.getRealNameTip(showMobileNews, checkWechat, checkQq, currentCount)
		val dialog = BindMobileTipsDialog(activity, text, mobileClickListener, wechatClickListener, qqClickListener)
		dialog.setTraceTask(KeywordEasyTraceTask(activity, StatEvent.BIND_TIP_DIALOG_SHOW))
		dialog.askShowWillBeBlock()
	}

	/**
	 * Parses pic, kgnickname and kgusername from errorData. Any earlier registered-tips dialog is
	 * closed first, so at most one is shown. The kgnickname value goes into the info's email
	 * field.
	 */
	@SuppressLint("WrongConstant")
	fun showRegisteredTips(errorData: String) {
		var name: String? = null
		var pic: String? = null
		var userName: String? = null
		if (!TextUtils.isEmpty(errorData)) {
			try {
				val `object` = JSONObject(errorData)
				pic = `object`.optString("pic")
				name = `object`.optString("kgnickname")
				userName = `object`.optString("kgusername")
			} catch (e: JSONException) {
				e.printStackTrace()
			}
		}
		if (null != registeredTipsDialog && registeredTipsDialog!!.isShowing) {
			registeredTipsDialog!!.dismiss()
		}
		registeredTipsDialog = null
		val info = MobileIsRegisteredTipsDialog.MobileIsRegisteredInfo()
		info.userName = userName
		info.email = name
		info.avatarUrl = pic
		val purpose: Int
		// With no loginEntity only a toast is shown and no dialog is built. Otherwise the purpose
		// is 6 for a default category and 7 for any other.
		purpose = if (loginEntity == null) {
			ToastUtil.show(hostContext, "QQ/微信已绑定到其他乐听账号，请解绑或更换QQ/微信后进行重试")
			return
		} else {
			if (loginEntity!!.isDefault()) 6 else 7
		}
		registeredTipsDialog = MobileIsRegisteredTipsDialog(
			activity, info, purpose
		)
		registeredTipsDialog!!.setMobileIsRegisteredListener(MobileRegisteredHandler(this))
		registeredTipsDialog?.show()
	}

	/**
	 * Loads the saved accounts and moves a supplied first_account to the front. For example, with
	 * [a, b, c] and first_account b the list becomes [b, a, c] and the fields are filled. With d
	 * it becomes [d, a, b, c] and the fields are not filled. accountIndex is a field and is not
	 * reset here, so a non-zero value from an earlier call skips the reordering.
	 */
	private fun readArgumentsAccounts(bundle: Bundle?) {
		accountList = LoginHelper.getInstance().getLoginUserList()
		if (bundle != null && !TextUtils.isEmpty(bundle.getString("first_account"))) {
			val firstAccount = bundle.getString("first_account", "")
			if (bundle.getBoolean("from_bind_view")) {
				accountIndex = LoginHelper.getInstance().getLoginTypeByName(firstAccount)
			}
			if (!TextUtils.isEmpty(firstAccount) && accountIndex == 0) {
				if (accountList.contains(firstAccount)) {
					accountList.remove(firstAccount)
					accountList.add(0, firstAccount)
					fillLastAccount()
				} else {
					accountList.add(0, firstAccount)
				}
			}
		}
	}

	/**
	 * Fills the account field with the first saved name and puts the cursor at its end. The
	 * password is filled only when inserted test accounts are enabled. An empty list gives an
	 * empty name and leaves the fields as they are.
	 */
	private fun fillLastAccount() {
		val nameStr = if (accountList.size > 0) accountList[0] else ""
		if (!TextUtils.isEmpty(nameStr) && getAccountInput() != null && getPasswordInput() != null) {
			getAccountInput()!!.setText(nameStr)
			getAccountInput()!!.setSelection(nameStr.length)
			if (SharedPreferencesForeProcess.isEnableInsertLoginAccounts()) {
				val testAccountPwd = decodeXorString(
					LoginHelper.getInstance().getTestAccountPassword(nameStr),
					pwdKey
				)
				getPasswordInput()!!.setText(testAccountPwd)
			}
		}
		if (CommonSettingPrefs.getInstance().isLoveRememberPwd()) {
			lastAccount = nameStr
		}
	}

	/**
	 * The view with id login_user_listview is cast to ListView and throws if it is another type.
	 * The layout is hidden at the end even when updateUserListLayout made it visible, so the
	 * dropdown always starts closed.
	 */
	private fun initUserList() {
		val listView = findViewById(R.id.login_user_listview)
		userListView = listView as ListView
		userNamesAdapter = NewLoginUserNamesListAdapter(context, accountList)
		userListView?.let {
			it.setSelection(0)
			ViewCompat.setOverScrollMode(it, ViewCompat.OVER_SCROLL_NEVER)
			it.setOnItemClickListener { parent, view, position, id ->
				onUserItemClick(this@PwdLoginFragment, parent, view, position, id)
			}
		}
		userNamesAdapter?.let { adapter ->
			adapter.setClearListener { position ->
				onUserNameRemoved(this@PwdLoginFragment, adapter, position)
			}
			userListView?.setAdapter(adapter)
		}
		refreshArrowIcon()
		updateUserListLayout()
		userListLayout!!.visibility = View.GONE
	}

	/**
	 * In account mode the arrow is shown only while the adapter has entries; phone mode never
	 * touches it.
	 */
	private fun refreshArrowIcon() {
		if (isPhoneMode()) {
			return
		}
		userNamesAdapter?.let { adapter ->
			getAccountInput()?.setShowArrowIcon(adapter.count > 0)
		}
	}

	open fun expandUserList() {
		if (isPhoneMode()) {
			return
		}
		getAccountInput()?.arrowIcon?.setImageResource(R.drawable.kg_ic_login_names_up)
		userListLayout!!.visibility = View.VISIBLE
		refreshArrowIcon()
		dismissTip()
		updateUserListLayout()
	}

	/**
	 * Unlike checkNetworkAvailable, a network that EnvManager reports as not OK stops this flow
	 * with the offline tip.
	 */
	open fun onForgotPassword() {
		if (!SystemUtils.isNetworkAvailable(context)) {
			ToastUtil.show(hostContext, getString(R.string.kg_no_network))
			return
		}
		if (!EnvManager.isNetworkOk()) {
			SystemUtils.showOfflineTip(context)
			return
		}
		AccountWebLauncher.startAccountWebActivity(
			context,
			"忘记密码",
			"https://h5.musicapp.example/apps/reset-pwd/dist/index.html?from=login",
			false
		)

		EasyTraceReporter.reportDefault(
			FunctionTask(Function2Part1.FORGET_PWD_CLICK).setSvar1("0")
		)
		isNavigatedAway = true
		if (parentFragment != null && parentFragment is PhoneLoginFragment) {
			(parentFragment as PhoneLoginFragment).setManualOperation(true)
		}
	}

	/**
	 * Runs the checks in order: network, agreement, empty fields, phone format, and only then the
	 * request. Without agreement the method returns, and the confirm callback calls login again so
	 * the whole chain is run a second time.
	 */
	private fun login() {
		if (!checkNetworkAvailable()) {
			return
		}
		if (!isUserAgreementChecked()) {
			hideSoftInput()
			if (FeatureFlag.isEnabled()) {
				askCopyrightConfirm(object : RegBaseFragment.OnCopyrightConfirmCallback, RegBaseFragment.CopyrightCallback {
					override fun onShown() {
						EasyTraceReporter.reportDefault(BaseTraceTask(Function2Part1.COPYRIGHT_SHOW))
					}

					override fun onCancel() {
						EasyTraceReporter.reportDefault(
							BaseTraceTask(
								Function2Part1.COPYRIGHT_CLICK
							).setFt("取消")
						)
					}

					override fun onConfirm() {
						login()
						EasyTraceReporter.reportDefault(
							BaseTraceTask(Function2Part1.COPYRIGHT_CLICK).setFt("点击同意")
						)
					}

					override fun onDismissed() {
						EasyTraceReporter.reportDefault(
							BaseTraceTask(Function2Part1.COPYRIGHT_CLICK).setFt("点击不同意")
						)
					}
				})
			} else {
				askCopyrightConfirm {
					login()
				}
			}
			return
		}
		val userName = getAccountInput()!!.text
		val password = getPasswordInput()!!.text
		// The phone format is checked only on the path where the account is filled and the
		// password is empty; when both are filled, the code goes on to the statistics and
		// startLogin.
		if (userName.isEmpty() || password.isEmpty()) {
			if (userName.isEmpty()) {
				getAccountInput()?.setShowTipIcon(true)
				getAccountInput()?.editText?.requestFocus()
				accountError = if (isPhoneMode()) "手机号不能为空" else "用户名不能为空"
				val input = getAccountInput()
				if (input != null) {
					if (input.isShowArrowIcon()) {
						showTipAtOffset(getAccountInput(), accountError, input.arrowIcon.width + tipOffsetPx)
					} else {
						showTipAtOffset(getAccountInput(), accountError, tipOffsetPx)
					}
				}
				return
			}
			if (isPhoneMode() && !validatePhone(true)) return
			if (password.isEmpty()) {
				getPasswordInput()?.setShowTipIcon(true)
				getPasswordInput()?.editText?.requestFocus()
				passwordError = "密码不能为空"
				showInputError(getPasswordInput(), passwordError)
				return
			}
		}
		TraceStatistics.report(
			KeywordEasyTraceTask(
				activity, StatEvent.LOGIN_BUTTON_CLICK
			).setAbsSvar3(loginSourceType)
		)
		reportLoginClick()
		hideKeyboard(loginButton!!)
		hideSoftInput()
		startLogin(userName, password, null)
		CommonSettingPrefs.getInstance().setLoginThirdPlatform(0)

		isNavigatedAway = true
		if (parentFragment != null && parentFragment is PhoneLoginFragment) {
			(parentFragment as PhoneLoginFragment).setManualOperation(true)
		}
	}

	/**
	 * The request goes through the handler as message 1. Pending messages of that type are removed
	 * first, so quick repeated taps leave only the newest credentials queued. When no saved token
	 * exists, the placeholder password is sent as typed.
	 */
	private fun startLogin(userName: String, password: String, category: Category?) {
		var password = password
		loginEntity = category
		var savedToken: String? = null
		// 占位密码时改用本地保存的登录凭证
		if ("111111111111111" == password) {
			savedToken = LoginHelper.getInstance().getUserTokenByName(userName)
		}
		if (!TextUtils.isEmpty(savedToken)) {
			password = savedToken!!
		}
		handler?.removeMessages(1)
		val authSession = AuthSession().apply {
			setRefreshToken(password)
			setSessionId(userName)
			setCategory(category)
		}
		handler?.obtainMessage(1, authSession)?.sendToTarget()
		showLoggingInState()
	}

	override fun onClick(v: View) {
		when (v.id) {
			R.id.btn_forget_pwd -> onForgotPassword()
			R.id.btn_login -> {
				login()
				EasyTraceReporter.reportDefault(
					BaseTraceTask(Function2Part1.LOGIN_CLICK).setFt("点击登录")
				)
			}
			// The retry bar sends the current field values again without the agreement and
			// empty-field checks that login runs. Unlike checkNetworkAvailable, an environment
			// that EnvManager reports as not OK is blocked here.
			R.id.refresh_bar -> {
				if (!SystemUtils.isNetworkAvailable(context)) {
					ToastUtil.show(hostContext, getString(R.string.kg_no_network))
					return
				}
				if (!EnvManager.isNetworkOk()) {
					SystemUtils.showOfflineTip(activity)
					return
				}
				showLoggingInState()
				startLogin(getAccountInput()!!.text, getPasswordInput()!!.text, null)
			}
		}
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// Request 1001 with RESULT_OK reloads the account list from the returned extras and
		// rebuilds the dropdown.
		if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
			readArgumentsAccounts(data!!.extras)
			initUserList()
		}
	}

	/**
	 * Runs on the main looper given in registerReceivers and turns a queued AuthSession into a
	 * presenter request.
	 */
	inner class LoginHandler(looper: Looper?) : SafeHandler(looper) {

		override fun handleMessage(msg: Message) {
			if (msg.what == 1) {
				val auth = msg.obj as AuthSession
				var textInfo: TextInfo = TextInfo()
				// Verify-code data takes priority and is released once copied, so it is sent with
				// only one request. Otherwise the image dialog's parameters are used while it
				// shows a loaded image, and an empty TextInfo is sent when neither applies.
				if (verifyCodeDelegate != null && verifyCodeDelegate!!.isStateOk()) {
					textInfo.subtitle = verifyCodeDelegate!!.getVerifyData().subtitle
					textInfo.title = verifyCodeDelegate!!.getVerifyData().title
					textInfo.description = verifyCodeDelegate!!.getVerifyData().description
					releaseVerifyCode()
				} else if (verifyDialog?.isShowing == true && verifyDialog!!.isImageLoaded()) {
					textInfo = verifyDialog!!.getCheckParams()
				}
				// Saves the same request with an extra trailing true for the cooling dialog to
				// replay. It is built before the request is sent, so the saved copy always matches
				// the last request.
				pendingAction = Runnable {
					showLoggingInState()
					presenter.requestLogin(
						activity!!, auth.getSessionId(), auth.getRefreshToken(), textInfo, auth.getCategory(),
						loginCallback!!, this@PwdLoginFragment, loginSourceType, fromBindView, fromGuide,
						isPhoneMode(), source, true
					)
				}
				presenter.requestLogin(
					activity!!, auth.getSessionId(), auth.getRefreshToken(), textInfo, auth.getCategory(),
					loginCallback!!, this@PwdLoginFragment, loginSourceType, fromBindView, fromGuide,
					isPhoneMode(), source
				)
			}
		}
	}

	/**
	 * Keeps the presenter only when it is a PhonePwdLoginPresenter; any other implementation is
	 * ignored and the lateinit field stays as it was.
	 */
	override fun onDataLoaded(presenter: IPwdLoginPresenter) {
		if (presenter is PhonePwdLoginPresenter) {
			this.presenter = presenter
		}
	}

	override fun onThirdUserInfo(info: SongDetail?) {
	}

	override fun onLoginCancel() {
		dismissProgressDialog()
		isNavigatedAway = false
	}

	/**
	 * The error may arrive off the main thread, so the retry that touches views is posted to the
	 * UI thread.
	 */
	override fun onLoginError(errcode: Int, errmsg: String?, errordata: String?) {
		activity!!.runOnUiThread {
			loginAfterError(this@PwdLoginFragment, errcode, errmsg, errordata)
		}
	}

	/**
	 * Finishes the login: checks that the stored token still resolves, notifies an embedded web
	 * page that started the login, opens the password change when requested, then runs the bind
	 * check and broadcasts finish_login. The fragment's own receiver also closes the activity on
	 * that broadcast, and the method ends by finishing it anyway.
	 */
	private fun onLoginSuccess(user: UserData?) {
		if (!TextUtils.isEmpty(CurrentAccount.currentToken)) {
			val session = AccountInfoLoader.getAccountInfo(CurrentAccount.currentToken)
			needsRelogin = session == null || !session.success
		}
		user?.let {
			val userName = user.username
			if (!"kgopen".contains(userName) && activity != null) {
				if (activity!!.intent != null && fromFlexoWeb) {
					if (DebugLog.DEBUG) {
						DebugLog.e("WebLoginLog", "内嵌页登录成功")
					}
					flexoWebEvent?.onJsCall(activity!!.intent.getStringExtra("title_from_flexoweb_key"))
				}
			}
		}
		if (goToModifyPassword) {
			startActivity(KGIntent(activity, ModifyPasswordActivity::class.java))
		}
		// A missing or empty jumpUrl counts as no real-name step, and only then, with no password
		// change requested, does the phone and WeChat binding check run.
		val skipRealName = TextUtils.isEmpty(user?.jumpUrl ?: "")
		if (AppLogger.isInitialized) {
			val target: LogTarget? = AppLogger.targets.find { it.isLoggable(4) }
			if (target != null) {
				AppLogger.createRecord(
					4, "RegBaseFragment", "modipwd:${goToModifyPassword},jumpUrl:${user?.jumpUrl}. ${!goToModifyPassword && skipRealName}", null
				).dispatch()
			}
		}

		if (!goToModifyPassword && skipRealName) {
			PhoneBindingChecker.checkWeChatBindIfPhoneBound(activity, false)
		}

		dismissVerifyDialog()
		requestDismissProgress()

		// Callers that pass from_net_list get result code 20 from the activity.
		if (activity!!.intent.getBooleanExtra("from_net_list", false)) {
			activity!!.setResult(20)
		}

		AppContext.sendBroadcast(KGIntent("com.zaltatro.android.action.finish_login").apply {
			putExtra("result_login", true)
		})
		if (arguments != null) {
			if (arguments!!.getBoolean("go_to_vip")) {
				AppContext.sendBroadcast(KGIntent("action_go_to_vip"))
			}
			val goToKuqun = arguments!!.getBoolean("go_to_kuqun", false)
			val groupId = arguments!!.getInt("groupid", 0)
			val entryId = arguments!!.getString("kuqun_entryid", "")
			val songId = arguments!!.getLong("songId", 0)
			// The group event is posted only for a positive group id, even when go_to_kuqun is
			// true.
			if (goToKuqun && groupId > 0) {
				EventBus.getDefault().post(AccountRecord(groupId, songId, entryId, false))
			}
		}
		if (avatarUpdatePending) {
			avatarUpdatePending = false
			CurrentAccount.currentToken = null
			if (needsRelogin) {
				ToastUtil.show(hostContext, getString(R.string.update_avatar_failed))
				needsRelogin = false
			}
			// The emitter is ignored by postLoginEvent. Only the AccountSyncEvent post matters.
			Observable.create<Any> { emitter ->
				postLoginEvent(emitter)
			}.subscribeOn(AndroidSchedulers.mainThread()).delaySubscription(500L, TimeUnit.MILLISECONDS).subscribe()
		}
		if (fromFirst) {
			EventBus.getDefault().post(LoginParams())
		}
		if (sourceType > 0) {
			EventBus.getDefault().post(LoginParams(sourceType))
		}
		activity!!.finish()
	}

	/**
	 * Shows progress while the code is requested; verifyCodeListener closes it on error or when an
	 * image code is needed. The delegate is kept so LoginHandler can read its data after onEvent
	 * reports success.
	 */
	private fun showVerifyCodeDialog(errorCode: String) {
		val delegate = VeridyCodeDelegate("LoginCheckCode", errorCode)
		delegate.setVerifyCodeListener(verifyCodeListener)
		showKGProgressDialog(R.string.loading_tips)
		delegate.sendVerifyCode(activity)
		verifyCodeDelegate = delegate
	}

	private fun releaseVerifyCode() {
		if (verifyCodeDelegate != null) {
			verifyCodeDelegate!!.clearVerifyData()
			verifyCodeDelegate = null
		}
	}

	/**
	 * With more than one account the list height is one or two rows of the edit height plus 3px
	 * each, for example 2 × (48 + 3) = 102px when the screen layout type is 0 and 51px otherwise.
	 * With one entry the height wraps its content and visibility is unchanged, and with none the
	 * list is hidden.
	 */
	private fun updateUserListLayout() {
		val userListLayoutParams: LinearLayout.LayoutParams =
			LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT
			)
		if (userNamesAdapter!!.count > 1) {
			userListLayoutParams.height =
				if (SystemUtils.getScreenLayoutType(activity) == 0) 2 * (resources.getDimensionPixelSize(
					R.dimen.kg_login_edit_height
				).plus(3)) else resources.getDimensionPixelSize(R.dimen.kg_login_edit_height)
					.plus(3)
			userListLayout!!.visibility = View.VISIBLE
		} else if (userNamesAdapter!!.count == 0) {
			userListLayout!!.visibility = View.GONE
		}
		userListLayout!!.layoutParams = userListLayoutParams
	}

	private fun hideUserList() {
		if (isPhoneMode()) {
			return
		}
		getAccountInput()?.arrowIcon?.setImageResource(R.drawable.kg_ic_login_names_down)
		userListLayout!!.visibility = View.GONE
		refreshArrowIcon()
	}

	/**
	 * Places the tip left of the show-password toggle when it is visible, by adding its width to
	 * tipOffsetPx.
	 */
	fun showInputError(inputEditText: View?, tip: String?) {
		val iconWidth = if (pwdShowView != null && pwdShowView!!.visibility == View.VISIBLE) {
			(pwdShowView!!.width)
		} else 0
		showTipAtOffset(inputEditText, tip, iconWidth + tipOffsetPx)
	}

	/**
	 * The dialog cannot be dismissed by Back or by touching outside, and all three click handlers
	 * are empty, so it only offers the confirm button.
	 */
	private fun showFreezeDialog() {
		MessageDialog(context).apply {
			setButtonMode(1)
			setMessageText(
				"如需继续使用，具体路径如下：其他登录方式(账号密码密保)>找回账号；侧边栏>帮助与反馈>找回账号"
			)
			setTitleVisible(true)
			setTitle("账号已被冻结")
			setCanceledOnTouchOutside(false)
			setCancelable(false)
			setPositiveHint("确认")
			setOnDialogClickListener(object : OnPopDialogClickListener {
				override fun onNegativeClick() {
				}

				override fun onOptionClick(optionRow: PopDialogOptions) {
				}

				override fun onPositiveClick() {
				}
			})
			show()
		}
	}
}
