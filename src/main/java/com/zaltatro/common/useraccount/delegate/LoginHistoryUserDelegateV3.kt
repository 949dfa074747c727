/*
 * Drives the login-history area of a login fragment's root view: it shows a list of previously
 * used accounts, or falls back to the central login container or a one-click phone panel, and
 * forwards user choices to an OnClickListener set by the host. refreshHistory first shows cached
 * users from LoginHistoryUserManager, then calls fetchUserList when the manager's last fetch is
 * more than 10 seconds old. fetchUserList waits for a device fingerprint preference before it
 * subscribes for users. Removing an account goes through a confirmation dialog, two network checks
 * and a background delete, then updates the list, the saved history and any open account popup.
 * release drops the pending subscriptions.
 */
package com.zaltatro.common.useraccount.delegate

import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.zaltatro.common.R
import com.zaltatro.common.dialog8.OnPopDialogClickListener
import com.zaltatro.common.dialog8.PopDialogOptions
import com.zaltatro.common.setting.CommonSettingPrefs
import com.zaltatro.common.statistics.easytrace.task.FunctionTask
import com.zaltatro.common.useraccount.app.LoginOneClickAb
import com.zaltatro.common.useraccount.app.UserLoginAndRegFragmentV3
import com.zaltatro.common.useraccount.entity.LoginHistoryUserEntity
import com.zaltatro.common.useraccount.protocol.LoginHistoryUserManager
import com.zaltatro.common.useraccount.widget.LoginHistoryUserDialog
import com.zaltatro.common.useraccount.widget.LoginHistoryUserViewV3
import com.zaltatro.common.useraccount.widget.LoginPhoneView
import com.zaltatro.common.utils.AppInfoUtils
import com.zaltatro.common.utils.KGLog
import com.zaltatro.common.utils.SystemUtils
import com.zaltatro.common.utils.ThreadUtils2
import com.zaltatro.framework.setting.operator.LaunchSpPrefs
import com.zaltatro.framework.statistics.easytrace.EasyTraceEvents
import com.zaltatro.framework.statistics.easytrace.EasyTraceEvents2
import com.zaltatro.framework.statistics.easytrace.task.ZtcMarkTask
import app.dialog2.MessageDialog
import app.throttle2.Throttle
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import statistics.EasyTraceReporter
import user.EnvManager
import util.subscriptions.SubscriptionPool

/**
 * Every view except scrollView is looked up lazily, and scrollView may be null. The init block
 * reaches phoneView and historyView at once, so both ids must exist in rootView when the delegate
 * is constructed.
 */
class LoginHistoryUserDelegateV3(
    val fragment: UserLoginAndRegFragmentV3,
    private val rootView: View,
) {
    /**
     * True only between showHistoryList and the next hideHistory.
     */
    var listShown = false
        private set
    var phoneLoginShown = false
        private set
    /**
     * Set by tryOneClickLogin when the phone panel is displayed, and never reset in this class.
     */
    var oneClickShown = false
        private set
    var editMode = false
        private set
    var isOtherLoginClicked = false
        private set
    private var onClickListener: OnClickListener? = null
    private val centerLoginContainer: View by lazy { rootView.findViewById(R.id.center_login_container) }
    private val historyView: LoginHistoryUserViewV3 by lazy { rootView.findViewById(R.id.login_history_view) }
    private var scrollView: View? = rootView.findViewById(R.id.login_history_view_root_scv)
    private val kgCopyrightLayout: ViewGroup? by lazy { rootView.findViewById(R.id.kg_login_copyright_layout) }
    private val copyrightPromptLayout: ViewGroup? by lazy { rootView.findViewById(R.id.copyrightPromptLayout) }
    private val phoneView: LoginPhoneView by lazy { rootView.findViewById(R.id.login_phone_view) }
    private var historyPopup: LoginHistoryUserDialog? = null
    /**
     * List size recorded by refreshHistory or fetchUserList; deletions leave it unchanged, so it
     * serves as the "before" count in the removal event.
     */
    private var historyCount = 0
    /**
     * When true, a server result hides the history even if it is non-empty.
     */
    private var skipListUpdate = false
    /**
     * Elapsed-realtime stamp set by refreshHistory just before fetchUserList, bounding the
     * fingerprint retry window; LoginHistoryUserManager.lastFetchTime is a separate value that
     * decides whether a fetch starts.
     */
    private var lastFetchTime = 0L
    /**
     * Built on first use and reused for every removal; showRemoveDialog replaces its listener each
     * time, so the positive button acts on the latest entity.
     */
    private val removeDialog: MessageDialog by lazy {
        MessageDialog(fragment.context).apply {
            setTitle("确定移除此账号记录吗？")
            setMessageText("仅移除登录记录，不影响账号信息")
            setPositiveHint("移除")
            setNegativeHint("取消")
        }
    }
    private val subscriptions = SubscriptionPool.create()

    /**
     * Always replaced with a new list rather than changed in place, so the view and the popup
     * never share a list that shrinks under them.
     */
    var userEntities = listOf<LoginHistoryUserEntity>()
        private set

    interface OnClickListener {
        fun onVisibilityChanged(show: Boolean)
        fun onSwitchAccountClick()
        fun onOtherLoginClick()
        fun onUserLoginClick(entity: LoginHistoryUserEntity, flag1: Boolean = false, flag2: Boolean = false)
        fun onOneClickLoginShown()
    }

    init {
        initListeners()
    }

    /**
     * Wires the inline history panel and the phone panel; the inline cancel path also sends a
     * click event and calls trackLoginEvent, which the popup's cancel path does not.
     */
    fun initListeners() {
        phoneView.setOnClickListener(object : LoginPhoneView.OnClickListener {
            override fun onSwitchPhoneClick() {
                fragment.loginByPhoneCode(null, true)
            }

            override fun onPhoneNumClick() {
                fragment.loginByPhoneCode()
            }

            override fun onQuickLoginClick() {
                onClickListener?.onSwitchAccountClick()
            }
        })
        historyView.setOnClickListener(object : LoginHistoryUserViewV3.OnClickListener {
            override fun onLoginClick(entity: LoginHistoryUserEntity) {
                // Clicks are dropped while Throttle.isRapidScroll(1000) returns true, so one
                // account tap yields at most one login request.
                if (Throttle.isRapidScroll(1000)) return
                onClickListener?.onUserLoginClick(entity)
                EasyTraceReporter.reportDefault(ZtcMarkTask(EasyTraceEvents2.LOGIN_HISTORY_CLICK).setFt("一键登录"))
            }

            override fun onEntityDelete(entity: LoginHistoryUserEntity) {
                if (Throttle.isRapidScroll(500)) return
                showRemoveDialog(entity)
            }

            // The history view supplies the entities to list, so the popup can show users beyond
            // those in userEntities.
            override fun onSwitchAccountClick(entities: List<LoginHistoryUserEntity>) {
                showPopup(entities)
            }

            override fun onCancel() {
                if (Throttle.isRapidTap(500)) return
                onClickListener?.onOtherLoginClick()
                trackLoginEvent("其他账号登录")
                hideHistory()
                EasyTraceReporter.reportLegacy(EasyTraceEvents2.OTHER_LOGIN_SHOW)
                EasyTraceReporter.reportDefault(ZtcMarkTask(EasyTraceEvents2.LOGIN_HISTORY_CLICK).setFt("其他登录方式"))
                // Set last so the host's onOtherLoginClick still sees the earlier value.
                isOtherLoginClicked = true
            }
        })
    }

    /**
     * Each call builds a new dialog and overwrites historyPopup, which deleteUserInBackground
     * later uses to drop a removed entry. A login from the popup passes true as flag2, which tells
     * the host the choice came from this dialog rather than the inline list.
     */
    fun showPopup(entities: List<LoginHistoryUserEntity>) {
        historyPopup = LoginHistoryUserDialog(fragment.context, entities, object : LoginHistoryUserViewV3.OnClickListener {
            override fun onLoginClick(entity: LoginHistoryUserEntity) {
                if (Throttle.isRapidScroll(1000)) return
                onClickListener?.onUserLoginClick(entity, false, true)
                Observable.y("")
                    .C(Schedulers.io())
                    .R({ value ->
                        val loginUser = entity
                        // The event pairs LoginHistoryUserManager.getLastUserId() with the chosen
                        // user's id.
                        EasyTraceReporter.reportDefault(ZtcMarkTask(EasyTraceEvents2.LOGIN_HISTORY_CLICK)
                            .setFt("账号管理-点击账号")
                            .setSvar1(LoginHistoryUserManager.getLastUserId().toString())
                            .setSvar2(loginUser.getUserid().toString()))
                    }, { t: Throwable -> KGLog.reportError(t) })
            }

            override fun onEntityDelete(entity: LoginHistoryUserEntity) {
                if (Throttle.isRapidScroll(500)) return
                showRemoveDialog(entity)
                EasyTraceReporter.reportDefault(ZtcMarkTask(EasyTraceEvents2.LOGIN_HISTORY_CLICK)
                    .setFt("账号管理-删除账号")
                    .setSvar1(entity.getUserid().toString()))
            }

            override fun onSwitchAccountClick(entities: List<LoginHistoryUserEntity>) {
                super.onSwitchAccountClick(entities)
            }

            // Unlike the inline cancel, this sends no click event and skips trackLoginEvent.
            override fun onCancel() {
                if (Throttle.isRapidTap(500)) return
                onClickListener?.onOtherLoginClick()
                hideHistory()
                EasyTraceReporter.reportLegacy(EasyTraceEvents2.OTHER_LOGIN_SHOW)
                isOtherLoginClicked = true
            }
        })
        historyPopup!!.show()
        EasyTraceReporter.reportDefault(ZtcMarkTask(EasyTraceEvents2.LOGIN_HISTORY_CLICK).setFt("账号管理"))
    }

    private fun showRemoveDialog(entity: LoginHistoryUserEntity) {
        removeDialog.setOnDialogClickListener(object : OnPopDialogClickListener {
            override fun onPositiveClick() {
                val context = fragment.context
                // The device connectivity check runs first and only shows a toast;
                // EnvManager.isNetworkOk is checked second and hands its failure to SystemUtils.
                // The delete starts only after both checks pass.
                if (!AppInfoUtils.isNetworkAvailable(context)) {
                    fragment.showToast(R.string.comm_no_network)
                    return
                }
                if (!EnvManager.isNetworkOk()) {
                    SystemUtils.handleNetworkNotOk(fragment.context)
                    return
                }
                deleteUserInBackground(entity)
            }

            override fun onNegativeClick() {}
            override fun onOptionClick(optionRow: PopDialogOptions) {}
        })
        removeDialog.show()
    }

    private fun fetchUserList() {
        val lastFinger = CommonSettingPrefs.getInstance().deviceFingerIdDate
        // A missing or "-" fingerprint stops the fetch. Retries come every 100 ms while within 10
        // s of lastFetchTime, which allows about 100 attempts. Once that window has passed it
        // returns with no retry queued, and only a later refreshHistory starts a new one.
        if (TextUtils.isEmpty(lastFinger) || "-" == lastFinger) {
            // Fingerprint not ready yet: keep retrying for up to 10s after the last refresh.
            if (SystemClock.elapsedRealtime() - lastFetchTime <= 10000L) {
                ThreadUtils2.postDelayed({ this@LoginHistoryUserDelegateV3.fetchUserList() }, 100L)
            }
            return
        }
        val subscription = LoginHistoryUserManager
            .observeHistoryUsers(false)
            .C(AndroidSchedulers.mainThread())
            .R({ entities ->
                val list = entities
                // Results are ignored after the fragment is detached or when the one-click flag is
                // set. Emissions count only when the manager reports isFetchedFromServer, so data
                // not marked as from the server never replaces the list.
                if (!fragment.isDetached && !LoginOneClickAb.isOneClickPhoneLast) {
                    if (LoginHistoryUserManager.isFetchedFromServer) {
                        userEntities = list
                        if (list.isEmpty() || skipListUpdate) {
                            hideHistory()
                        } else {
                            historyView.setEntities(list)
                            showHistoryList()
                            reportShowEvent()
                        }
                        // Updated even when the list was hidden because of skipListUpdate.
                        historyCount = userEntities.size
                    }
                }
            }, { t -> KGLog.logException(t) })
        subscriptions.add(subscription)
    }

    /**
     * Also called by hideHistory, so hiding the list always leaves edit mode.
     */
    fun setEditMode3(edit: Boolean) {
        editMode = edit
        updateEditMode()
    }

    fun setSkipListUpdate(skip: Boolean) {
        skipListUpdate = skip
    }

    fun setNeedShowMigrate(show: Boolean) {
        historyView.setNeedShowMigrate(show)
    }

    fun setOnClickListener(listener: OnClickListener?) {
        onClickListener = listener
    }

    /**
     * The fetch and delete subscriptions are held only in this pool, so call this when the host
     * view goes away.
     */
    fun release() {
        subscriptions.clear()
    }

    /**
     * Cached users fill the panel only when nothing is shown yet. In every other case, including
     * an already populated list, it only logs OTHER_LOGIN_SHOW. If the manager last fetched 4 s
     * ago, 4000 ≤ 10000, so no fetch starts and the show event is reported right away; at 12 s a
     * fetch starts, and the event waits for its result.
     */
    fun refreshHistory() {
        val list = if (LoginOneClickAb.isOneClickPhoneLast) emptyList() else LoginHistoryUserManager.historyUsers
        if (userEntities.isEmpty() && list.isNotEmpty()) {
            userEntities = list
            historyView.setEntities(userEntities)
            showHistoryList()
            historyCount = userEntities.size
        } else {
            EasyTraceReporter.reportLegacy(EasyTraceEvents2.OTHER_LOGIN_SHOW)
        }
        if (SystemClock.elapsedRealtime() - LoginHistoryUserManager.lastFetchTime > 10000L) {
            lastFetchTime = SystemClock.elapsedRealtime()
            fetchUserList()
        } else {
            reportShowEvent()
        }
    }

    private fun updateEditMode() {
        if (editMode) {
            kgCopyrightLayout?.visibility = View.INVISIBLE
            copyrightPromptLayout?.visibility = View.INVISIBLE
        } else {
            kgCopyrightLayout?.visibility = View.VISIBLE
            copyrightPromptLayout?.visibility = View.VISIBLE
        }
        historyView.setEditMode(editMode)
    }

    /**
     * Hides the phone panel and the central container, then notifies the host with true;
     * phoneLoginShown is cleared here.
     */
    fun showHistoryList() {
        listShown = true
        phoneLoginShown = false
        centerLoginContainer.visibility = View.INVISIBLE
        historyView.visibility = View.VISIBLE
        scrollView?.visibility = View.VISIBLE
        phoneView.visibility = View.GONE
        rootView.findViewById<View?>(R.id.tt_login_phone_iv)?.visibility = View.VISIBLE
        onClickListener?.onVisibilityChanged(true)
    }

    /**
     * Logs CENTER_LOGIN_SHOW on every call, including repeated hides and the removal of the last
     * account.
     */
    fun hideHistory() {
        listShown = false
        setEditMode3(false)
        centerLoginContainer.visibility = View.VISIBLE
        EasyTraceReporter.reportDefault(ZtcMarkTask(EasyTraceEvents2.CENTER_LOGIN_SHOW))
        historyView.visibility = View.GONE
        scrollView?.visibility = View.GONE
        onClickListener?.onVisibilityChanged(false)
    }

    /**
     * Runs only when no history users are held and the fragment has a phone number; otherwise
     * nothing changes and the host is not notified.
     */
    fun tryOneClickLogin() {
        if (userEntities.isEmpty() && !TextUtils.isEmpty(fragment.phoneNumber)) {
            phoneView.setPhoneNum(fragment.phoneNumber, fragment.operatorName)
            centerLoginContainer.visibility = View.INVISIBLE
            phoneView.visibility = View.VISIBLE
            onClickListener?.onVisibilityChanged(false)
            onClickListener?.onOneClickLoginShown()
            oneClickShown = true
            // Persisted so the fact that the panel was shown outlives this delegate.
            LaunchSpPrefs.putBoolean4("KEY_ONECLICKLOGIN_SHOWN_ON_FIRSTPAGE", true)
        }
    }

    fun trackLoginEvent(action: String, extra: String? = null) {
        // Currently a no-op.
    }

    /**
     * Sends the first listed user's id, or an empty svar1 when the list is empty.
     */
    fun reportShowEvent() {
        val uid = if (!userEntities.isEmpty()) userEntities[0].getUserid().toString() else ""
        EasyTraceReporter.reportDefault(ZtcMarkTask(EasyTraceEvents2.LOGIN_HISTORY_SHOW).setSvar1(uid))
    }

    private fun getPageTag(): String {
        return fragment.getLoginSourceTypeOrEmpty()
    }

    /**
     * Any other code, including an unlisted one, maps to the phone label.
     */
    private fun getLoginTypeName(entity: LoginHistoryUserEntity): String {
        return when (entity.getLoginType()) {
            "3" -> "QQ"
            "2" -> "微信"
            "5" -> "微博"
            "6" -> "扫一扫"
            "0" -> "账号"
            else -> "手机"
        }
    }

    /**
     * The progress dialog opened here is dismissed in both the result and error callbacks.
     */
    private fun deleteUserInBackground(entity: LoginHistoryUserEntity) {
        fragment.showProgressDialog()
        subscriptions.add(
            Observable.c<Boolean> {
                it.onNext(LoginHistoryUserManager.deleteUser(entity.getUserid()))
                it.onCompleted()
            }.T(Schedulers.io()).C(AndroidSchedulers.mainThread()).R({ deleted ->
                fragment.dismissProgressDialog()
                // A false result from deleteUser shows the same network-error toast as a thrown
                // error, but logs nothing.
                if (deleted) {
                    fragment.showToast("移除成功")
                    // Removes every entry sharing the deleted user id, not just the tapped one.
                    val mutableList = userEntities.filter { it.getUserid() != entity.getUserid() }.toMutableList()
                    userEntities = mutableList
                    if (mutableList.isNotEmpty()) {
                        historyView.setEntities(userEntities)
                        showHistoryList()
                    } else {
                        hideHistory()
                        EasyTraceReporter.reportLegacy(EasyTraceEvents2.OTHER_LOGIN_SHOW)
                    }
                    // Saved even when the list is now empty, so the stored history matches the
                    // screen.
                    LoginHistoryUserManager.saveHistoryUsers(userEntities)
                    val function = FunctionTask(EasyTraceEvents.LOGIN_HISTORY_REMOVE)
                    function.setSvar1(getLoginTypeName(entity))
                    // With historyCount 3 and one account removed this sends "3:2"; a second
                    // removal in the same session sends "3:1", because historyCount is not
                    // lowered.
                    function.setSvar2("${historyCount}:${userEntities.size}")
                    function.setFo(getPageTag())
                    EasyTraceReporter.reportDefault(function)
                    // Keeps an open account popup in step with the inline list.
                    historyPopup?.removeEntity(entity)
                } else {
                    fragment.showToast(R.string.net_error)
                }
            }, { t ->
                fragment.dismissProgressDialog()
                fragment.showToast(R.string.net_error)
                KGLog.logException(t)
            })
        )
    }
}
