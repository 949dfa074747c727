/*
 * Runs a WeChat third-party login for an account fragment and turns the login callbacks into
 * dialogs, tracking data and calls on the fragment. A caller first invokes onLoginStart2, which
 * stamps startTime and the platform type, and then onLoginError, which builds a UserLogin with
 * loginResultHandler and this presenter as listener, starts loginByThird and keeps two Runnables
 * for a later retry or cooling-off confirmation. Listener callbacks set the shared fields
 * authorized, bindRequired and loginType and post messages to handler, whose persistLoginState may
 * restart WeChat authorization. Result callbacks close the host's progress through onLoginCancel,
 * show an error or cooling-off dialog for two error codes and forward other results to the
 * fragment's own LoginResultHandler. The fragment and activity are held weakly, so callbacks that
 * need them return early once they are gone.
 */
package app.login

import account.SongDetail
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.AppState
import app.dialog2.MessageDialog
import app.mivaria.AuthSession
import app.loadinfo.LoadInfo
import com.zaltatro.common.R
import com.zaltatro.common.apm.ApmDataEnum
import com.zaltatro.common.apm.ApmMgrDelegate
import com.zaltatro.common.dialog8.OnPopDialogClickListener
import com.zaltatro.common.dialog8.PopDialogOptions
import com.zaltatro.common.module.deletate.ModuleAbsBaseFragment
import com.zaltatro.common.setting.CommonSettingPrefs
import com.zaltatro.common.useraccount.ThirdBindAccountPresenter
import com.zaltatro.common.useraccount.app.AccountCoolingDialog
import com.zaltatro.common.useraccount.app.ThirdLoginView
import com.zaltatro.common.useraccount.app.ThirdLoginViewInterface
import com.zaltatro.common.useraccount.app.WeChatLoginPresenter
import com.zaltatro.common.useraccount.entity.UserData
import com.zaltatro.common.useraccount.protocol.GetBindPhoneProtocol
import com.zaltatro.common.utils.ThreadPoolManager
import com.zaltatro.datacollect.StarlinkTrace
import com.zaltatro.datacollect.starlink.StarlinkEvent
import com.zaltatro.framework.common.utils.stacktrace.SafeHandler
import com.zaltatro.common.useraccount.app.CommonBaseAccountFragment
import com.zaltatro.common.useraccount.protocol.UserLogin
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches
import org.json.JSONObject
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import user.EnvManager
import user.GlobalValueStore
import java.lang.ref.WeakReference

/**
 * 第三方登录（微信）展示层，发起第三方登录流程，
 * 同时接收 [UserLogin.ThirdLoginListener] 回调处理弹窗与冷静期。
 */
class ThirdLoginPresenter(
    private val fragment: CommonBaseAccountFragment,
    private val sourceType: String,
) : ThirdLoginViewInterface, UserLogin.ThirdLoginListener {
    /**
     * Message codes for handler. THIRD_PARTY_TYPE_WECHAT is the loginType value written by
     * onLoginStart2 and checked in persistLoginState and refreshLoginIfNeeded.
     */
    companion object {
        private const val MSG_SYS_USER_LOGIN_CHANGE = 5
        private const val MSG_SET_LOGIN_STATUS = 7
        private const val MSG_LOGIN_SUC = 51
        private const val THIRD_PARTY_TYPE_WECHAT = 97
    }

    /**
     * A weak reference keeps queued messages and pending callbacks from holding the fragment.
     * Every reader must handle null.
     */
    private val fragmentRef =
        WeakReference<CommonBaseAccountFragment>(fragment)

    /**
     * Captured once at construction. If the fragment is not attached then, this stays null for the
     * presenter's whole life: getAttachActivity returns null, and onLoginSucceed treats the bind
     * status as true.
     */
    private val activityRef =
        WeakReference<FragmentActivity?>(fragment.activity)

    // 微信登录授权
    private val presenter = WeChatLoginPresenter(this, sourceType)

    /**
     * onLoginFailed shows its error and cooling-off dialogs only when this returns non-null;
     * otherwise those error codes fall through to the forwarding branch.
     */
    override fun getAttachActivity(): FragmentActivity? {
        // When SwordSwitches.switches1 is set and SwordProxy reports isSupported, the proxy result
        // replaces this method's result. A guard of the same shape, with its own id, opens most
        // methods below and skips the rest of the method when it fires.
        if (SwordSwitches.switches1 != null) {
            val result = SwordProxy.proxy0Arg(this, 43224551510543L)
            if (result.isSupported) {
                return result.result as FragmentActivity?
            }
        }
        return activityRef.get()
    }

    // 登录流程埋点起始时间戳
    private var startTime: Long = 0

    /**
     * Stamped by onLoginError each time it starts a login. The retry and cooling-off runnables
     * read this field when they run and do not stamp it again.
     */
    private var requestTime: Long = 0

    // 当前登录平台类型
    private var loginType: Int = 0

    // 收到 onNewUserLogin(status=1) 后置位
    private var authorized: Boolean = false

    // 账号未注册时置位
    private var bindRequired: Boolean = false

    // 第三方实体信息
    private var thirdEntity: ThirdBindAccountPresenter.SimpleThirdEntity? = null

    // 错误弹窗点确定后重试登录
    private var pendingRetryAction: Runnable? = null

    // 冷静期弹窗确认后发起登录
    private var pendingLoginAction: Runnable? = null

    /**
     * Bound to the looper of the activity present at construction. handleMessage returns before
     * any work once the fragment has been collected, so stale messages are dropped.
     */
    private val handler = object : SafeHandler(
        fragment.activity?.mainLooper
    ) {
        override fun handleMessage(msg: Message) {
            val host: ModuleAbsBaseFragment = fragmentRef.get() ?: return

            when (msg.what) {
                MSG_LOGIN_SUC -> {
                    val data = msg.obj
                    // A SongDetail supplies the file URL and duration; any other payload gives an
                    // empty URL and a duration of 1. For example, onLoginResult(null) builds
                    // UpdateUserInfoTask("", 1).
                    val url = if (data is SongDetail) data.fileUrl else ""
                    val duration = if (data is SongDetail) data.duration else 1
                    val task = ThirdLoginView.UpdateUserInfoTask(
                        url,
                        duration,
                    )
                    // The task runs on the fragment's work looper when it has one; otherwise it
                    // runs on a new thread named cloud_login_temp.
                    if (host.workLooper != null) {
                        SafeHandler(host.workLooper).post(task)
                    } else {
                        ThirdLoginView.NamedRunnableThread(
                            task,
                            "cloud_login_temp",
                        ).start()
                    }
                }

                MSG_SYS_USER_LOGIN_CHANGE -> {
                    // persistLoginState reads and writes settings, so it runs on the thread pool
                    // instead of this handler's looper.
                    ThreadPoolManager.getInstance().executeTask {
                        persistLoginState(this@ThirdLoginPresenter)
                    }
                }

                MSG_SET_LOGIN_STATUS -> {
                    // The string posted by onLoginInfo is used here as the avatar URL. A
                    // non-string or null payload ends handling.
                    val avatarUrl = msg.obj as? String
                        ?: return
                    // While logged out, the value is only stored in GlobalValueStore under the key
                    // shown, and the user image is left alone.
                    if (!EnvManager.isLoggedIn()) {
                        GlobalValueStore.getInstance()
                            .putString(147, avatarUrl)
                        return
                    }
                    val localAvatar = EnvManager.getUserImage()
                    // The local avatar is replaced only when it is empty or equals the fixed URL
                    // shown, so an avatar the user already has is kept.
                    if ((TextUtils.isEmpty(localAvatar)
                            || localAvatar == "http://images.example/icon/165/20100101/20100101192931478054.jpg")
                    ) {
                        CommonSettingPrefs.getInstance().saveUserImage(avatarUrl)
                        EnvManager.setUserImage(avatarUrl)
                        // Stored per user, keyed by the user id converted to a string.
                        CommonSettingPrefs.getInstance()
                            .set3rdLoginHeadPhoto(
                                EnvManager.getUserId().toString() + "",
                                avatarUrl,
                            )
                    }
                }
            }
        }

        // Always records loginType as the login platform. It then calls startAuth on the WeChat
        // presenter when account binding is required, when authorized is set, or when the two
        // stored names match, but only if loginType is WeChat. For example, onNeedBindAccount with
        // type 97 sets bindRequired and loginType, and this method then calls startAuth.
        private fun persistLoginState(presenter: ThirdLoginPresenter) {
            if (SwordSwitches.switches1 != null &&
                SwordProxy.proxy1Arg(presenter, null, 43164421967881L).isSupported
            ) {
                return
            }
            // Nothing is saved once the fragment or the activity captured at construction is gone.
            presenter.fragmentRef.get() ?: return
            if (presenter.activityRef.get() == null) return
            val setting = CommonSettingPrefs.getInstance()
            setting.setLoginThirdPlatform(presenter.loginType)
            val shouldAuth = presenter.bindRequired
                || presenter.authorized
                || setting.getLoveLoginNickName() == setting.getLoveUsername()
            if (shouldAuth && presenter.loginType == THIRD_PARTY_TYPE_WECHAT) {
                presenter.presenter.startAuth()
            }
        }
    }

    // 登录结果回调：处理错误弹窗、冷静期与手机绑定状态查询
    private val loginResultHandler: UserLogin.LoginResultHandler =
        object : UserLogin.LoginResultHandler {
            // Resets AuthSession before the host check, so the session is cleared even after the
            // fragment is gone. A null data gives an empty errorCode, which reaches the final
            // forwarding branch.
            override fun onLoginFailed(data: UserData?, loadInfo: LoadInfo?) {
                if (SwordSwitches.switches1 != null &&
                    SwordProxy.proxy2Arg(data, loadInfo, this, 43271796151818L).isSupported
                ) {
                    return
                }
                AuthSession.getInstance().reset()
                val host = fragmentRef.get() ?: return
                val errorCode =
                    if (data == null) "" else data.errorCode.toString()
                host.onLoginCancel()
                val attachActivity: FragmentActivity? =
                    this@ThirdLoginPresenter.getAttachActivity()
                // Error code 34481 with a live activity: the failure is tracked with that code and
                // a dialog shows the server message. If the activity is null, this code falls to
                // the forwarding branch instead.
                if ("34481" == errorCode
                    && attachActivity != null
                ) {
                    trackLoginResult(errorCode, false)
                    // Posting to the main looper creates the dialog on the UI thread, whatever
                    // thread delivered the failure.
                    SafeHandler(Looper.getMainLooper()).post {
                        if (SwordSwitches.switches1 != null &&
                            SwordProxy.proxy3Arg(
                                this@ThirdLoginPresenter,
                                attachActivity,
                                data,
                                null,
                                43288976021006L,
                            ).isSupported
                        ) {
                            return@post
                        }
                        displayErrorDialog(attachActivity, data)
                    }
                } else if ("34373" == errorCode
                    && attachActivity != null
                ) {
                    // Error code 34373 with a live activity: the failure is tracked with the fixed
                    // cooling-off reason text instead of the code, and an AccountCoolingDialog is
                    // shown.
                    trackLoginResult("账号正处于注销冷静期", false)
                    SafeHandler(Looper.getMainLooper()).post {
                        if (SwordSwitches.switches1 != null &&
                            SwordProxy.proxy2Arg(
                                attachActivity,
                                this@ThirdLoginPresenter,
                                null,
                                43297565956104L,
                            ).isSupported
                        ) {
                            return@post
                        }
                        val dialog = AccountCoolingDialog(attachActivity)
                        dialog.setExtraValue("微信")
                        // Takes the pendingLoginAction that exists when the dialog is built. That
                        // is the cooling-off runnable from the latest onLoginError, which logs in
                        // again with setSupportCalm(true).
                        dialog.setPositiveAction(pendingLoginAction)
                        dialog.setNegativeAction(
                            Runnable {
                                if (SwordSwitches.switches1 != null &&
                                    SwordProxy.proxy1Arg(
                                        this@ThirdLoginPresenter,
                                        null,
                                        43293270988303L,
                                    ).isSupported
                                ) {
                                    return@Runnable
                                }
                                // Cancelling clears the action, so a cooling-off dialog built
                                // later has no login to run until onLoginError builds a new one.
                                pendingLoginAction = null
                            },
                        )
                        dialog.askShow()
                    }
                } else {
                    trackLoginResult(errorCode, false)
                    host.getLoginResultHandler()
                        ?.onLoginFailed(data, loadInfo)
                }
            }

            // An SSO success is tracked with reason SSO, and the host's progress is closed. It is
            // not forwarded to the fragment's LoginResultHandler.
            override fun onLoginSucceedForSSO(
                result: Boolean,
                uid: String?,
                nick: String?,
                device: String?,
                source: String?,
                loadInfo: LoadInfo?,
            ) {
                if (SwordSwitches.switches1 != null &&
                    SwordProxy.proxy6Arg(
                        result,
                        uid,
                        nick,
                        device,
                        source,
                        loadInfo,
                        this,
                        43267501184521L,
                    ).isSupported
                ) {
                    return
                }
                trackLoginResult("SSO", true)
                AuthSession.getInstance().reset()
                val host = fragmentRef.get() ?: return
                host.onLoginCancel()
            }

            /**
             * 登录完成后在 IO 线程查询手机绑定状态，再回主线程转交 Fragment 的结果回调。
             */
            override fun onLoginSucceed(
                data: UserData?,
                userType: Int,
                loadInfo: LoadInfo?,
            ) {
                if (SwordSwitches.switches1 != null &&
                    SwordProxy.proxy3Arg(data, userType, loadInfo, this, 43263206217224L).isSupported
                ) {
                    return
                }
                trackLoginResult("", true)

                // A single null item serves only to run the bind-phone query on the IO scheduler.
                // A missing activity yields true without querying. The result is observed on the
                // main thread.
                val result = Observable.just<Any?>(null)
                    .map { s: Any? ->
                        if (SwordSwitches.switches1 != null) {
                            val proxyResult = SwordProxy.proxy2Arg(
                                this@ThirdLoginPresenter,
                                s,
                                null,
                                43280386086412L,
                            )
                            if (proxyResult.isSupported) {
                                return@map proxyResult.result as Boolean
                            }
                        }
                        val activity: FragmentActivity? = activityRef.get()
                        if (activity == null) {
                            true
                        } else {
                            GetBindPhoneProtocol()
                                .queryBindStatus(activity)
                                .bindMobile
                        }
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

                // After the query emits, the host's progress is closed and the original data,
                // userType and loadInfo go to the fragment's LoginResultHandler. Nothing is
                // forwarded if the fragment is gone by then.
                result.subscribe { hasBind: Boolean? ->
                    if (SwordSwitches.switches1 != null &&
                        SwordProxy.proxy5Arg(
                            this@ThirdLoginPresenter,
                            data,
                            userType,
                            loadInfo,
                            hasBind,
                            null,
                            43284681053709L,
                        ).isSupported
                    ) {
                        return@subscribe
                    }
                    val host = fragmentRef.get()
                        ?: return@subscribe
                    host.onLoginCancel()
                    host.getLoginResultHandler()
                        ?.onLoginSucceed(
                            data,
                            userType,
                            loadInfo,
                        )
                }
                // Runs right after subscribe returns. Because the work is on the IO scheduler,
                // AuthSession is reset before the bind query completes.
                AuthSession.getInstance().reset()
            }

            // Tracking happens only while the fragment exists, since the host check returns first.
            // A null loadInfo is tracked as the text null.
            override fun onLoginError(loadInfo: LoadInfo?) {
                if (SwordSwitches.switches1 != null &&
                    SwordProxy.proxy1Arg(loadInfo, this, 43276091119115L).isSupported
                ) {
                    return
                }
                val host = fragmentRef.get() ?: return
                host.onLoginCancel()
                host.getLoginResultHandler()?.onLoginError(loadInfo)
                trackLoginResult(loadInfo.toString(), false)
            }
        }

    /**
     * 发起第三方登录，并准备冷静期确认与错误重试两种再次登录的动作
     */
    override fun onLoginError(
        errorCode: Int,
        msg: String?,
        thirdId: String?,
    ) {
        if (SwordSwitches.switches1 != null &&
            SwordProxy.proxy3Arg(errorCode, msg, thirdId, this, 43198781706761L).isSupported
        ) {
            return
        }
        // The first parameter is stored in loginType, and the same value is passed as the third
        // argument of every loginByThird call below.
        loginType = errorCode
        requestTime = SystemClock.elapsedRealtime()
        // Each call creates a new UserLogin. Both runnables capture it, so a retry reuses its
        // fragment, handlers and source type.
        val userLogin = UserLogin(sourceType)
        userLogin.setFragment(fragmentRef.get())
        userLogin.setLoginResultHandler(loginResultHandler)
        userLogin.setThirdLoginListener(this)
        userLogin.setQuickLogin(false)
        // Cooling-off confirmation: shows progress, enables supportCalm and keeps quickLogin false
        // before logging in again.
        pendingLoginAction = Runnable {
            if (SwordSwitches.switches1 != null &&
                SwordProxy.proxy5Arg(
                    this,
                    userLogin,
                    msg,
                    errorCode,
                    thirdId,
                    null,
                    43246026347532L,
                ).isSupported
            ) {
                return@Runnable
            }
            showKGProgressDialog(R.string.v8_kg_logining_wait)
            userLogin.setSupportCalm(true)
            userLogin.setQuickLogin(false)
            userLogin.loginByThird(
                false,
                msg,
                errorCode,
                thirdId,
                AppState.getContext(),
                startTime,
                requestTime,
            )
        }
        // Runs when the error dialog's positive button is clicked; unlike the cooling-off action
        // it sets quickLogin to true and leaves supportCalm unchanged.
        pendingRetryAction = Runnable {
            if (SwordSwitches.switches1 != null &&
                SwordProxy.proxy5Arg(
                    this,
                    userLogin,
                    msg,
                    errorCode,
                    thirdId,
                    null,
                    43250321314829L,
                ).isSupported
            ) {
                return@Runnable
            }
            showKGProgressDialog(R.string.v8_kg_logining_wait)
            userLogin.setQuickLogin(true)
            userLogin.loginByThird(
                false,
                msg,
                errorCode,
                thirdId,
                AppState.getContext(),
                startTime,
                requestTime,
            )
        }
        // The first attempt runs with quickLogin false and supportCalm left at UserLogin's own
        // setting. startTime is whatever onLoginStart2 last stamped, and stays 0 if it never ran.
        userLogin.loginByThird(
            false,
            msg,
            errorCode,
            thirdId,
            AppState.getContext(),
            startTime,
            requestTime,
        )
    }

    /**
     * Removing any queued MSG_SET_LOGIN_STATUS first means that of two calls arriving before
     * dispatch, only the later value is handled.
     */
    override fun onLoginInfo(json: String?) {
        if (SwordSwitches.switches1 != null &&
            SwordProxy.proxy1Arg(json, this, 43215961575949L).isSupported
        ) {
            return
        }
        handler.removeMessages(MSG_SET_LOGIN_STATUS)
        val msg = Message.obtain()
        msg.what = MSG_SET_LOGIN_STATUS
        msg.obj = json
        handler.sendMessage(msg)
    }

    /**
     * Same replace-pending pattern: only the latest undispatched result reaches MSG_LOGIN_SUC
     * handling.
     */
    override fun onLoginResult(data: Any?) {
        if (SwordSwitches.switches1 != null &&
            SwordProxy.proxy1Arg(data, this, 43220256543246L).isSupported
        ) {
            return
        }
        handler.removeMessages(MSG_LOGIN_SUC)
        val msg = Message.obtain()
        msg.what = MSG_LOGIN_SUC
        msg.obj = data
        handler.sendMessage(msg)
    }

    /**
     * Apart from the guard, this callback does nothing.
     */
    override fun onLoginStart() {
        if (SwordSwitches.switches1 != null &&
            SwordProxy.proxy0Arg(this, 43233141445641L).isSupported
        ) {
            return
        }
    }

    /**
     * loginType is updated on every call. Only a non-null data with status 1 sets authorized and
     * schedules persistLoginState. Nothing in this class clears authorized again.
     */
    override fun onThirdRegister(data: UserData?, userType: Int) {
        if (SwordSwitches.switches1 != null &&
            SwordProxy.proxy2Arg(data, userType, this, 43241731380235L).isSupported
        ) {
            return
        }
        loginType = userType
        if (data != null && data.status == 1) {
            authorized = true
            handler.removeMessages(MSG_SYS_USER_LOGIN_CHANGE)
            handler.sendEmptyMessage(MSG_SYS_USER_LOGIN_CHANGE)
        }
    }

    /**
     * Marks that binding is required and keeps the third-party entity. persistLoginState then
     * starts WeChat authorization if type is the WeChat value.
     */
    override fun onNeedBindAccount(
        data: UserData?,
        type: Int,
        entity: ThirdBindAccountPresenter.SimpleThirdEntity?,
        calmOpen: Boolean,
    ) {
        if (SwordSwitches.switches1 != null &&
            SwordProxy.proxy4Arg(data, type, entity, calmOpen, this, 43237436412938L).isSupported
        ) {
            return
        }
        bindRequired = true
        loginType = type
        thirdEntity = entity
        handler.removeMessages(MSG_SYS_USER_LOGIN_CHANGE)
        handler.sendEmptyMessage(MSG_SYS_USER_LOGIN_CHANGE)
    }

    /**
     * Reports the authorized flag, so it stays true after the first status-1 onThirdRegister.
     */
    override fun isLoginInProgress(): Boolean {
        if (SwordSwitches.switches1 != null) {
            val result = SwordProxy.proxy0Arg(this, 43211666608652L)
            if (result.isSupported) {
                return result.result as Boolean
            }
        }
        return authorized
    }

    /**
     * Delegates to the host fragment and does nothing once it has been collected.
     */
    override fun showKGProgressDialog(stringRes: Int) {
        if (SwordSwitches.switches1 != null &&
            SwordProxy.proxy1Arg(stringRes, this, 43190191771663L).isSupported
        ) {
            return
        }
        val host = fragmentRef.get()
            ?: return
        host.showKGProgressDialog(stringRes)
    }

    /**
     * Closes progress by calling host.onLoginCancel, the same call the result callbacks use.
     */
    override fun dismissProgress() {
        if (SwordSwitches.switches1 != null &&
            SwordProxy.proxy0Arg(this, 43194486739464L).isSupported
        ) {
            return
        }
        val host =
            fragmentRef.get()
                ?: return
        host.onLoginCancel()
    }

    /**
     * Must run before onLoginError, because it stamps the startTime that loginByThird receives. It
     * marks the APM start, saves WeChat as the platform, sets loginType and calls stopAuth on the
     * WeChat presenter.
     */
    fun onLoginStart2() {
        if (SwordSwitches.switches1 != null &&
            SwordProxy.proxy0Arg(this, 43185896804366L).isSupported
        ) {
            return
        }
        ApmMgrDelegate
            .getInstance()
            .markStart(
                ApmDataEnum.PULU_APM_LOGIN_SUCS,
                -2L,
            )
        CommonSettingPrefs.getInstance().setLoginThirdPlatform(
            THIRD_PARTY_TYPE_WECHAT,
        )
        startTime = SystemClock.elapsedRealtime()
        loginType = THIRD_PARTY_TYPE_WECHAT
        presenter.stopAuth()
    }

    /**
     * 释放持有的 Handler 与微信授权，并关闭进度框。
     */
    fun release() {
        if (SwordSwitches.switches1 != null &&
            SwordProxy.proxy0Arg(this, 43181601837069L).isSupported
        ) {
            return
        }
        // The null token drops every queued message and callback, so no handler work runs after
        // release.
        handler.removeCallbacksAndMessages(null)
        presenter.release()
        dismissProgress()
    }

    /**
     * 微信登录进行中时关闭进度框。
     */
    fun refreshLoginIfNeeded() {
        // Progress is closed only when the WeChat presenter reports a login in progress and
        // loginType is WeChat.
        if (presenter.isLoggingIn() && loginType == THIRD_PARTY_TYPE_WECHAT) {
            dismissProgress()
        }
    }

    /**
     * Prefers the msg field of a JSON error message. For example, {"msg":"x"} gives x; plain text
     * fails to parse and is returned as-is; JSON without msg returns the raw string. A null data
     * or errorMessage gives an empty string.
     */
    private fun extractErrorMessage(data: UserData?): String {
        if (SwordSwitches.switches1 != null) {
            val result = SwordProxy.proxy1Arg(data, this, 43207371641355L)
            if (result.isSupported) {
                return result.result as String
            }
        }
        val raw = data?.errorMessage ?: return ""
        try {
            val json = JSONObject(raw)
            return json.optString("msg", raw)
        } catch (e: Exception) {
            return raw
        }
    }

    private fun displayErrorDialog(
        activity: FragmentActivity,
        data: UserData?,
    ) {
        if (SwordSwitches.switches1 != null &&
            SwordProxy.proxy2Arg(activity, data, this, 43203076674058L).isSupported
        ) {
            return
        }
        val message = extractErrorMessage(data)
        // An empty message, for example from a null data, shows no dialog.
        if (TextUtils.isEmpty(message)) return
        val dialog = MessageDialog(activity)
        dialog.setTitle(message)
        // The text is shown in the title, limited to three lines, and the separate message view is
        // hidden.
        dialog.messageView.visibility = View.GONE
        dialog.titleView.maxLines = 3
        dialog.setOnDialogClickListener(
            ErrorDialogClickListener(dialog, this),
        )
        dialog.show()
    }

    /**
     * Sends one login event with type weixin, is_auto_login 0, fs as 1 or 0 and the reason. APM
     * records the reason under the fs key and para1 as 2, sets the success flag and starts the
     * phase for PULU_APM_LOGIN_SUCS.
     */
    private fun trackLoginResult(reason: String, success: Boolean) {
        if (SwordSwitches.switches1 != null &&
            SwordProxy.proxy2Arg(reason, success, this, 43177306869772L).isSupported
        ) {
            return
        }
        StarlinkTrace.trace(
            StarlinkEvent
                .create("login")
                .setField("type", "weixin")
                .setField(
                    "is_auto_login",
                    "0",
                )
                .setField(
                    "fs",
                    if (success) "1" else "0",
                )
                .setField(
                    "reason",
                    reason,
                ),
        )
        ApmMgrDelegate
            .getInstance()
            .recordKeyValue(
                ApmDataEnum.PULU_APM_LOGIN_SUCS,
                "fs",
                reason,
            )
        ApmMgrDelegate
            .getInstance()
            .recordKeyValue(
                ApmDataEnum.PULU_APM_LOGIN_SUCS,
                "para1",
                "2",
            )
        ApmMgrDelegate
            .getInstance()
            .setFlag(
                ApmDataEnum.PULU_APM_LOGIN_SUCS,
                success,
            )
        ApmMgrDelegate
            .getInstance()
            .startPhase(
                ApmDataEnum.PULU_APM_LOGIN_SUCS,
                -2L,
            )
    }

    /**
     * Holds the presenter so the positive button can reach its pendingRetryAction.
     */
    class ErrorDialogClickListener(
        private val dialog: MessageDialog,
        private val presenter: ThirdLoginPresenter,
    ) : OnPopDialogClickListener {
        override fun onNegativeClick() {
            if (SwordSwitches.switches1 != null &&
                SwordProxy.proxy0Arg(this, 43258911249423L).isSupported
            ) {
                return
            }
            dialog.dismiss()
        }

        /**
         * Option clicks do nothing apart from the guard.
         */
        override fun onOptionClick(option: PopDialogOptions) {
            if (SwordSwitches.switches1 != null &&
                SwordProxy.proxy1Arg(option, this, 43254616282126L).isSupported
            ) {
                return
            }
        }

        /**
         * Reads pendingRetryAction at click time, so the retry from the latest onLoginError runs,
         * with quickLogin set to true. If none has been set, the dialog only closes.
         */
        override fun onPositiveClick() {
            dialog.dismiss()
            val action = presenter.pendingRetryAction
            action?.run()
        }
    }
}
