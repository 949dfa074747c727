/*
 * Drives a screen that checks a phone number with an SMS code before binding a third-party account
 * profile. On view creation it reads the phone number and profile from the arguments, sets up the
 * title bar and click handlers, and requests a code at once. A successful send starts a Timer that
 * posts one message per second to a handler, which counts the resend button down. Submitting trims
 * the entered code, writes it into the profile and sends the profile through the bind protocol on
 * an IO thread, with results handled on the main thread. Each request keeps its Subscription so a
 * repeat request cancels the earlier one, and the companion object holds the view lookups and the
 * callbacks, which take the fragment as a parameter.
 */
package com.zaltatro.common.useraccount.app

import account.MediaItem2
import account.UserProfile
import app.model2.FragmentExitEvent
import app.model2.InfoHolder
import app.ui.config.SkinColorKey
import android.os.Bundle
import android.os.Message
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zaltatro.android.increase.base.BaseResponseDataEntity
import com.zaltatro.common.R
import com.zaltatro.common.base.KGInputEditText
import com.zaltatro.common.base.page.PageInfoAnnotation
import com.zaltatro.common.useraccount.protocol.BindOpenPlatidV3Protocol
import com.zaltatro.common.useraccount.protocol.SendMobileCodeProtocolV7
import com.zaltatro.common.utils.DebugLog
import com.zaltatro.common.utils.DisplayUtils
import com.zaltatro.framework.common.utils.stacktrace.SafeHandler
import com.zaltatro.framework.statistics.easytrace.EasyTraceIds
import com.zaltatro.framework.statistics.easytrace.task.BaseTraceTask
import de.greenrobot.event.EventBus
import statistics.EasyTraceReporter
import skin.SkinManager
import java.util.Timer
import java.util.TimerTask
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

@PageInfoAnnotation(id = 246940164)
class ThirdBindVerifyFragment : CommonBaseAccountFragment() {

    /**
     * Profile passed in through newInstance. When it is null, submitBind stops after the code
     * check. After a successful bind it is the object posted inside InfoHolder.
     */
    private var bindInfo: UserProfile? = null
    /**
     * Held so that a new send or bind request unsubscribes the previous one before replacing it.
     */
    private var sendCodeSubscription: Subscription? = null
    private var bindSubscription: Subscription? = null
    /**
     * Each view is looked up on first access and then cached, so none may be touched before the
     * layout from onCreateView exists.
     */
    private val tipsView: TextView by lazy { findTipsView(this) }
    private val getCodeView: TextView by lazy { findGetCodeView(this) }
    private val codeEditText: KGInputEditText by lazy { findCodeEditText(this) }
    private val bindView: TextView by lazy { findBindView(this) }
    private val rootView: ViewGroup by lazy { findRootView(this) }
    private var phoneNum: String = ""

    /**
     * The value remainingSeconds is reset to when a countdown ends. The first tick decrements
     * before anything is shown, so the button shows 30 down to 1 seconds.
     */
    private val countdownSeconds = 31
    private var remainingSeconds = 31
    /**
     * Replaced by startCountdown each time a countdown starts, because a cancelled java.util.Timer
     * cannot schedule new tasks.
     */
    private var timer: Timer = Timer()

    // Driven once per second by the timer to update the resend countdown
    private val countdownHandler = object : SafeHandler() {
        // Each tick either shows the next count or, on the tick after the one that shows 1,
        // restores the button. Starting from 31, the first tick shows 30 and the thirtieth shows
        // 1. The thirty-first resets remainingSeconds to 31, re-enables the button and cancels the
        // timer.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (remainingSeconds > 1) {
                remainingSeconds--
                getCodeButton().isEnabled = false
                getCodeButton().setTextColor(
                    SkinManager.getInstance().getColor(SkinColorKey.PRIMARY_DISABLE_TEXT)
                )
                val text = SpannableString("${remainingSeconds}秒")
                // Colours only the digits. For "30秒" the span covers indices 0 to 2, so the last
                // character keeps the disabled colour set on the button.
                text.setSpan(
                    ForegroundColorSpan(
                        SkinManager.getInstance().getColor(SkinColorKey.HEADLINE_TEXT)
                    ),
                    0,
                    remainingSeconds.toString().length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                getCodeButton().text = text
            } else if (remainingSeconds == 1) {
                remainingSeconds = countdownSeconds
                getCodeButton().text = "重新发送"
                getCodeButton().isEnabled = true
                getCodeButton().setTextColor(
                    SkinManager.getInstance().getColor(SkinColorKey.HEADLINE_TEXT)
                )
                // Stops further ticks. Since remainingSeconds is back at 31, the next
                // startCountdown begins a fresh count.
                timer.cancel()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_account_sms_code_verify, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments must be read before setupViews, which formats phoneNum into the tips text.
        readArguments()
        setupViews()
        setupClickListeners()
        // Requests a code as soon as the page opens, without waiting for a tap.
        sendCodeOnStart()
        EasyTraceReporter.reportDefault(
            BaseTraceTask(EasyTraceIds.L40).setFo("手机号验证绑定页")
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the timer and drops queued ticks so that no message updates views after the
        // fragment is destroyed.
        timer.cancel()
        countdownHandler.removeCallbacksAndMessages(null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Tells EventBus subscribers about the exit each time the view is torn down.
        EventBus.getDefault().post(FragmentExitEvent())
    }

    private fun setupViews() {
        setupTitleBar()
        tipsView.text = getString(R.string.kg_bind_third_sms_code_tips, phoneNum)
        // Restricts the code field to numeric input.
        codeEditText.editText.inputType = android.text.InputType.TYPE_CLASS_NUMBER
        codeEditText.editText.setOnClickListener { view ->
            onCodeInputClick(view)
        }
    }

    private fun readArguments() {
        // Missing arguments fall back to an empty phone number and a null profile. The keys match
        // those written in newInstance.
        phoneNum = arguments?.getString("KEY_PHONE_NUM", "") ?: ""
        bindInfo = arguments?.getSerializable("KEY_BIND_INFO") as UserProfile?
    }

    private fun startCountdown() {
        timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                // Clears any tick still queued before posting the new one, so a busy handler
                // thread never handles two stacked ticks in a row.
                countdownHandler.removeMessages(1)
                countdownHandler.sendEmptyMessage(1)
            }
        }, 0, 1000)
    }

    private fun submitBind() {
        val code = codeEditText.text
        // A code made only of spaces counts as empty and shows a toast instead of sending.
        if (TextUtils.isEmpty(code.trim())) {
            showToast("请输入正确的验证码")
            return
        }
        bindInfo ?: return
        showProgressDialog()
        // The trimmed code is stored in the profile's avatarUrl field, and that profile is the
        // only argument passed to the bind request.
        bindInfo!!.avatarUrl = codeEditText.text.trim()
        // Cancels any bind still in flight so that only the latest result reaches the handlers.
        bindSubscription?.unsubscribe()
        // The request runs on an IO thread and its result arrives on the main thread.
        // doOnTerminate hides the progress dialog whether the request succeeds or fails.
        bindSubscription = BindOpenPlatidV3Protocol.requestBindOpenPlat(bindInfo!!)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnTerminate { dismissBindProgress(this) }
            .subscribe({ result ->
                handleBindResult(this, result)
            }) { error ->
                handleBindError(this, error)
            }
    }

    private fun sendVerifyCode() {
        showProgressDialog()
        sendCodeSubscription?.unsubscribe()
        // Observable.just(null) only serves as a trigger. The map step makes the blocking SMS
        // request on the IO scheduler chosen by subscribeOn, and doOnTerminate dismisses the
        // dialog on completion or error.
        sendCodeSubscription = Observable.just(null)
            .map { requestSmsCode(it) }
            .doOnTerminate { dismissSendProgress(this) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ data ->
                handleSendCodeResult(this, data)
            }) { error ->
                handleSendCodeError(error)
            }
    }

    private fun getBindButton(): TextView = bindView

    private fun getCodeButton(): TextView = getCodeView

    private fun sendCodeOnStart() {
        sendVerifyCode()
    }

    private fun setupClickListeners() {
        getCodeButton().setOnClickListener { view ->
            onCodeButtonClick(this, view)
        }
        getBindButton().setOnClickListener { view ->
            onBindClick(this, view)
        }
        rootView.setOnClickListener { view ->
            onRootClick(this, view)
        }
    }

    private fun setupTitleBar() {
        // The title delegate must be enabled and initialised before its menu, title, theme and
        // back button are configured.
        enableTitleDelegate()
        getTitleDelegate().initViews()
        getTitleDelegate().setMenuVisible(false)
        getTitleDelegate().setTitle("手机号验证绑定")
        getTitleDelegate().refreshTheme()
        getTitleDelegate().setBackVisible(true)
        getTitleDelegate().setBackClickCallback { view ->
            onTitleBackClick(this, view)
        }
    }

    override fun hasFakeNavigationBar(): Boolean {
        return false
    }

    override fun hasMenu(): Boolean {
        return false
    }

    override fun hasPlayingBar(): Boolean {
        return false
    }

    companion object {
        /**
         * Builds the fragment with the two arguments readArguments expects. The profile goes into
         * the Bundle as a Serializable.
         */
        fun newInstance(phone: String, bindInfo: UserProfile): ThirdBindVerifyFragment {
            val fragment = ThirdBindVerifyFragment()
            val bundle = Bundle()
            bundle.putString("KEY_PHONE_NUM", phone)
            bundle.putSerializable("KEY_BIND_INFO", bindInfo)
            fragment.arguments = bundle
            return fragment
        }

        @JvmStatic
        private fun findTipsView(fragment: ThirdBindVerifyFragment): TextView {
            return fragment.findViewById(R.id.tv_verify_tips) as TextView
        }

        @JvmStatic
        private fun findGetCodeView(fragment: ThirdBindVerifyFragment): TextView {
            return fragment.findViewById(R.id.tv_get_code) as TextView
        }

        @JvmStatic
        private fun findCodeEditText(fragment: ThirdBindVerifyFragment): KGInputEditText {
            return fragment.findViewById(R.id.et_sms_code) as KGInputEditText
        }

        @JvmStatic
        private fun findBindView(fragment: ThirdBindVerifyFragment): TextView {
            return fragment.findViewById(R.id.tv_bind) as TextView
        }

        @JvmStatic
        private fun findRootView(fragment: ThirdBindVerifyFragment): ViewGroup {
            return fragment.findViewById(R.id.view_root) as ViewGroup
        }

        @JvmStatic
        private fun dismissBindProgress(fragment: ThirdBindVerifyFragment) {
            fragment.dismissProgressDialog()
        }

        @JvmStatic
        private fun handleBindResult(fragment: ThirdBindVerifyFragment, result: BaseResponseDataEntity<Any>?) {
            if (result != null && result.isReqSuccess) {
                EasyTraceReporter.reportDefault(
                    BaseTraceTask(EasyTraceIds.K40).setSvar1("成功")
                )
                EventBus.getDefault().post(InfoHolder(fragment.bindInfo!!))
                fragment.finish()
                return
            }
            EasyTraceReporter.reportDefault(
                BaseTraceTask(EasyTraceIds.K40).setSvar1("失败")
            )
            fragment.showToast(
                MediaItem2.getErrorTip(
                    fragment.getActivity(),
                    result?.errCode ?: Integer.MIN_VALUE,
                    result?.error ?: "绑定失败，请稍后重试"
                )
            )
        }

        @JvmStatic
        private fun handleBindError(fragment: ThirdBindVerifyFragment, error: Throwable?) {
            // A thrown error is logged, then shown and reported the same way as an unsuccessful
            // response.
            DebugLog.logThrowableError(error)
            fragment.showToast("绑定失败，请稍后重试")
            EasyTraceReporter.reportDefault(
                BaseTraceTask(EasyTraceIds.K40).setSvar1("失败")
            )
        }

        @JvmStatic
        private fun requestSmsCode(ignored: Any?): MediaItem2 {
            // The value from Observable.just(null) is ignored, and each call builds a new protocol
            // object.
            return SendMobileCodeProtocolV7().sendCode(10)
        }

        @JvmStatic
        private fun dismissSendProgress(fragment: ThirdBindVerifyFragment) {
            fragment.dismissProgressDialog()
        }

        @JvmStatic
        private fun handleSendCodeResult(fragment: ThirdBindVerifyFragment, result: MediaItem2?) {
            // Status 1, or status 0 with error code 101, counts as sent; only status 1 starts the countdown
            if (result == null || result.status != 1 && (result.status != 0 || result.errorCode != 101)) {
                // A null result gives getErrorTip Integer.MIN_VALUE and an empty message. A result
                // with status 2, or status 0 with any code other than 101, also lands here.
                fragment.showToast(
                    MediaItem2.getErrorTip(
                        fragment.getActivity(),
                        result?.errorCode ?: Integer.MIN_VALUE,
                        result?.message ?: ""
                    )
                )
                return
            }
            // Status 0 with error code 101 reaches this check but skips the countdown, so the
            // button stays enabled. Status 1 focuses the code field and starts the timer.
            if (result.status == 1) {
                fragment.codeEditText.editText?.requestFocus()
                fragment.startCountdown()
            }
        }

        @JvmStatic
        private fun handleSendCodeError(error: Throwable) {
            // Only logs the error and shows no toast. The progress dialog is dismissed by
            // doOnTerminate in sendVerifyCode.
            DebugLog.logThrowableError(error)
        }

        @JvmStatic
        private fun onCodeButtonClick(fragment: ThirdBindVerifyFragment, view: View) {
            // The tap is reported before the throttle check, so throttled taps are still counted.
            EasyTraceReporter.reportDefault(BaseTraceTask(EasyTraceIds.I40))
            if (!DisplayUtils.isClickAllowed(500L)) {
                return
            }
            fragment.sendVerifyCode()
        }

        @JvmStatic
        private fun onBindClick(fragment: ThirdBindVerifyFragment, view: View) {
            // Taps rejected by DisplayUtils.isClickAllowed(500L) do not start another bind.
            if (!DisplayUtils.isClickAllowed(500L)) {
                return
            }
            fragment.submitBind()
        }

        @JvmStatic
        private fun onRootClick(fragment: ThirdBindVerifyFragment, view: View) {
            // Tapping the root layout hides the soft keyboard.
            fragment.hideSoftInput()
        }

        @JvmStatic
        private fun onTitleBackClick(fragment: ThirdBindVerifyFragment, view: View) {
            // The title bar's back button closes the page without binding.
            fragment.finish()
        }

        @JvmStatic
        private fun onCodeInputClick(view: View) {
            // Reports every tap on the code field and changes nothing else.
            EasyTraceReporter.reportDefault(BaseTraceTask(EasyTraceIds.J40))
        }
    }
}
