/*
 * Drives the login page's list of previously used accounts. It loads them from
 * LoginHistoryUserManager, switches between that list and the central login container, and handles
 * login, removal and migration taps. refresh() shows cached users at once when nothing is shown
 * yet. When the manager's last fetch is more than 10 seconds old, it also subscribes to a fresh
 * load whose result replaces the list or shows the empty state. Events from LoginHistoryUserView
 * go to the OnClickListener set through setOnClickListener, and the fields listShown, editMode and
 * users shape each trace event sent.
 */
package com.zaltatro.common.useraccount.delegate

import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import app.dialog2.MessageDialog
import app.throttle2.Throttle
import reactive.Emitter
import com.zaltatro.common.R
import com.zaltatro.common.dialog8.OnPopDialogClickListener
import com.zaltatro.common.dialog8.PopDialogOptions
import com.zaltatro.common.setting.CommonSettingPrefs
import com.zaltatro.common.useraccount.app.RegBaseFragment
import com.zaltatro.common.useraccount.app.UserLoginAndRegFragment
import com.zaltatro.common.useraccount.app.UserLoginAndRegFragmentV2
import com.zaltatro.common.useraccount.app.LoginOneClickAb
import com.zaltatro.common.useraccount.dialog.AccountMigrateDialog
import com.zaltatro.common.useraccount.entity.LoginHistoryUserEntity
import com.zaltatro.common.useraccount.protocol.LoginHistoryUserManager
import com.zaltatro.common.useraccount.widget.LoginHistoryUserView
import com.zaltatro.common.utils.DisplayUtils
import com.zaltatro.common.utils.SystemUtils
import com.zaltatro.common.utils.ThreadUtils2
import com.zaltatro.common.utils.DebugLog
import com.zaltatro.common.statistics.easytrace.task.FunctionTask
import com.zaltatro.framework.statistics.easytrace.EasyTraceEvents
import com.zaltatro.framework.statistics.easytrace.EasyTraceEvents2
import com.zaltatro.framework.statistics.easytrace.Function2Part1
import com.zaltatro.framework.statistics.easytrace.task.FunctionTraceTask
import statistics.EasyTraceReporter
import user.EnvManager
import util.subscriptions.SubscriptionPool
import java.util.ArrayList
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers

/**
 * 历史登录账号展示及相关操作
 *
 * @param fragment 宿主 Fragment
 * @param rootView 宿主根视图
 */
class LoginHistoryUserDelegate(
    val fragment: RegBaseFragment,
    private val rootView: View
) {

    /**
     * Callbacks the host supplies. onUserLoginClick gets migrate=true only from the migration
     * dialog's callback, and onDismiss has an empty default, so implementers may skip it.
     */
    interface OnClickListener {
        fun onUserLoginClick(data: LoginHistoryUserEntity, migrate: Boolean = false)
        fun onOtherLoginClick()
        fun onListStateChanged(visible: Boolean)
        fun onDismiss() {}
    }

    private val tag = "LoginHistoryUserDelegate"

    // 视图引用
    private val centerLoginContainer: View by lazy {
        rootView.findViewById<View>(R.id.center_login_container)
    }
    private val loginHistoryView: LoginHistoryUserView by lazy {
        rootView.findViewById<LoginHistoryUserView>(R.id.login_history_view)
    }
    /**
     * Looked up eagerly at construction, unlike the lazy views, and nullable; showList and
     * showEmptyState use safe calls on it.
     */
    private var historyViewRoot: View? = rootView.findViewById<View>(R.id.login_history_view_root_scv)
    private val copyrightLayout: ViewGroup? by lazy {
        rootView.findViewById<ViewGroup>(R.id.kg_login_copyright_layout)
    }
    private val copyrightPromptLayout: ViewGroup? by lazy {
        rootView.findViewById<ViewGroup>(R.id.copyrightPromptLayout)
    }

    // 状态
    var editMode = false
        private set
    var listShown = false
        private set
    /**
     * User count at the last full list load. Removal never updates it, so removing two of three
     * users reports "3:2" and then "3:1".
     */
    private var lastUserCount = 0

    // 数据
    private var users: List<LoginHistoryUserEntity> = emptyList()

    /**
     * Set true by onOtherAccountClick and never reset within this class; the host can read it.
     */
    var otherLoginPending = false
        private set
    private var clickListener: OnClickListener? = null
    /**
     * Start of the current load attempt; loadHistory measures its retry window from this time.
     */
    private var lastLoadTime = 0L

    // 订阅
    private val subscriptions = SubscriptionPool.create()

    // 移除弹窗
    private val removeDialog: MessageDialog by lazy {
        MessageDialog(fragment.context).apply {
            setTitle("确定移除此账号记录吗？")
            setMessage("仅移除登录记录，不影响账号信息")
            setPositiveHint("移除")
            setNegativeHint("取消")
        }
    }

    /**
     * Runs after the property initializers above, so historyViewRoot is already set; accessing
     * loginHistoryView here triggers its lazy lookup.
     */
    init {
        setupListeners()
    }

    /** 获取当前展示的历史用户列表 */
    val historyUsers: List<LoginHistoryUserEntity>
        get() = users

    /**
     * 刷新逻辑：
     * - 若未加载且有缓存，则展示缓存
     * - 若距离上次拉取超过10秒，则重载，否则仅上报展示
     */
    fun refresh() {
        // When LoginOneClickAb reports isOneClickPhoneLast, the cache is treated as empty and
        // nothing cached is shown.
        val current = if (LoginOneClickAb.instance.isOneClickPhoneLast()) {
            emptyList()
        } else {
            LoginHistoryUserManager.instance.historyUsers
        }
        // The cache only fills an empty list; once users is set, later refreshes leave the visible
        // list to loadHistory.
        if (users.isEmpty() && current.isNotEmpty()) {
            users = current
            loginHistoryView.setUsers(current)
            showList()
            lastUserCount = users.size
        }
        // Example: a last fetch 12 s ago gives 12000 > 10000, so it reloads; a fetch 4 s ago only
        // reports exposure for what is already held.
        if (SystemClock.elapsedRealtime() - LoginHistoryUserManager.instance.lastFetchTime > 10_000) {
            lastLoadTime = SystemClock.elapsedRealtime()
            loadHistory()
        } else {
            reportShow()
        }
    }

    /**
     * Each handler returns early when Throttle reports a rapid repeat within the given
     * milliseconds, so rapid repeats are dropped.
     */
    fun setupListeners() {
        this.loginHistoryView.setOnClickListener(object : LoginHistoryUserView.OnClickListener {
            override fun onUserClick(user: LoginHistoryUserEntity) {
                if (Throttle.isRapidScroll(1000)) return
                clickListener?.let { it.onUserLoginClick(user) }
                // The label comes from loginType, e.g. "2" gives "微信"; reportEvent drops the event
                // if the list is not shown.
                reportEvent("登录", getLoginTypeLabel(user))
            }

            override fun onUserLongClick(user: LoginHistoryUserEntity) {
                if (Throttle.isRapidScroll(500)) return
                showRemoveDialog(user)
            }

            override fun onUserDelete(user: LoginHistoryUserEntity) {
                if (Throttle.isRapidTap(500)) return
                showMigrateDialog(user)
                EasyTraceReporter.reportDefault(
                    FunctionTraceTask(Function2Part1.LOGIN_HISTORY_MIGRATE_CLICK).setSvar1("账号管理页")
                )
            }

            override fun onOtherAccountClick() {
                if (Throttle.isRapidTap(500)) return
                clickListener?.onOtherLoginClick()
                // Reported before showEmptyState clears listShown; in the reverse order
                // reportEvent would drop this click.
                reportEvent("其他账号登录")
                showEmptyState()
                EasyTraceReporter.reportLegacy(EasyTraceEvents2.EVENT_128524)
                otherLoginPending = true
            }
        })
    }

    private fun loadHistory() {
        // A missing value or "-" counts as not ready.
        val deviceFingerId = CommonSettingPrefs.getInstance().deviceFingerIdDate
        if (TextUtils.isEmpty(deviceFingerId) || "-" == deviceFingerId) {
            // 设备标识未就绪时，在首次加载后的 10 秒内每 100ms 重试
            val delta = SystemClock.elapsedRealtime() - lastLoadTime
            // About 100 retries at most fit in the 10 s window (10000 / 100); after that, loading
            // stops with no error or empty state.
            if (delta <= 10000L) {
                ThreadUtils2.postDelayed({ loadHistory() }, 100L)
            }
            return
        }
        val ob: Observable<List<LoginHistoryUserEntity>> =
            LoginHistoryUserManager.instance.observeHistoryUsers(false)
                .C(AndroidSchedulers.mainThread())
        val s = ob.subscribe(
            Action1 { list -> onHistoryLoaded(list) },
            Action1 { e: Throwable? -> onLoadError(e) }
        )
        // Pooled so that clearSubscriptions() can clear it.
        subscriptions.add(s)
    }

    private fun onHistoryLoaded(list: List<LoginHistoryUserEntity>) {
        // Results arriving after the fragment is detached are ignored.
        if (fragment.isDetached) return
        // Results are discarded under the one-click-phone variant or when the manager reports no
        // server fetch; the current view then stays as it is and only the legacy event is sent.
        if (LoginOneClickAb.instance.isOneClickPhoneLast() || !LoginHistoryUserManager.instance.isFetchedFromServer) {
            EasyTraceReporter.reportLegacy(EasyTraceEvents2.EVENT_128524)
            return
        }
        users = list
        // An empty server result switches to the login container instead of keeping the cached
        // list.
        if (users.isNotEmpty()) {
            loginHistoryView.setUsers(users)
            showList()
            reportShow()
        } else {
            showEmptyState()
        }
        lastUserCount = users.size
    }

    private fun onLoadError(e: Throwable?) {
        DebugLog.logException(e)
    }

    private fun showRemoveDialog(user: LoginHistoryUserEntity) {
        removeDialog.setOnDialogClickListener(object : OnPopDialogClickListener {
            override fun onPositiveClick() {
                // Network and EnvManager checks run before removal; if either fails, a message is
                // shown and nothing is removed.
                if (!DisplayUtils.isNetworkAvailable(fragment.context)) {
                    fragment.showToast(R.string.comm_no_network)
                    return
                }
                if (!EnvManager.isAutoPlayAllowed()) {
                    SystemUtils.showRestrictedTip(fragment.context)
                    return
                }
                removeUser(user)
            }

            override fun onNegativeClick() {}
            override fun onOptionClick(row: PopDialogOptions) {}
        })
        removeDialog.show()
    }

    private fun showMigrateDialog(user: LoginHistoryUserEntity) {
        // The dialog's result argument is ignored; whenever the dialog invokes the callback, a
        // migrate login starts for this user.
        val dialog = AccountMigrateDialog(fragment, user, SwitchUserDelegate.SwitchUserScene.MIGRATE_ASSETS.getType()) { _ ->
            clickListener?.onUserLoginClick(user, true)
        }
        dialog.show()
    }

    private fun getLoginSource(): String? {
        // Only the two login fragment types supply a source; other hosts give null to setFo.
        return when (fragment) {
            is UserLoginAndRegFragment -> fragment.reportLoginPageSource()
            is UserLoginAndRegFragmentV2 -> fragment.sourceTypeOrEmpty
            else -> null
        }
    }

    private fun getLoginTypeLabel(user: LoginHistoryUserEntity): String {
        // Unknown or null types fall back to "手机".
        return when (user.loginType) {
            "0" -> "账号"
            "3" -> "QQ"
            "2" -> "微信"
            "5" -> "微博"
            "6" -> "扫一扫"
            else -> "手机"
        }
    }

    /**
     * Through setEditMode2(false), this also clears the host's card-login or local-account flag.
     */
    fun showEmptyState() {
        listShown = false
        setEditMode2(false)
        val isLoginFragment = fragment is UserLoginAndRegFragment
        centerLoginContainer.visibility = View.VISIBLE
        loginHistoryView.visibility = View.GONE
        historyViewRoot?.visibility = View.GONE
        clickListener?.onListStateChanged(false)
    }

    /**
     * The exposure count is the users currently held, e.g. "0" when refresh skips a reload before
     * anything has been shown.
     */
    fun reportShow() {
        val task = FunctionTask(EasyTraceEvents.LOGIN_HISTORY_EXPOSE)
        task.setSvar1(users.size.toString())
        task.setFo(getLoginSource())
        EasyTraceReporter.reportDefault(task)
    }

    private fun removeUser(user: LoginHistoryUserEntity) {
        // The progress dialog is dismissed on both paths: in onRemoveResult and in the error
        // handler.
        fragment.showProgressDialog()
        val ob: Observable<Boolean> = Observable.c { e ->
            subscribeRemove(user, e)
        }.T(Schedulers.io()).C(AndroidSchedulers.mainThread())
        val s = ob.subscribe(
            Action1 { removed -> onRemoveResult(user, removed) },
            Action1 { e: Throwable? ->
                fragment.dismissProgressDialog()
                fragment.showToast(R.string.net_error)
                DebugLog.logException(e)
            }
        )
        subscriptions.add(s)
    }

    private fun subscribeRemove(user: LoginHistoryUserEntity, emitter: Emitter<Boolean>) {
        // Emits the manager's boolean result once, then completes.
        emitter.onNext(LoginHistoryUserManager.instance.removeUser(user.userid))
        emitter.onCompleted()
    }

    private fun onRemoveResult(user: LoginHistoryUserEntity, removed: Boolean) {
        fragment.dismissProgressDialog()
        if (removed) {
            fragment.showToast("移除成功")
            // Filters by userid, so every entry with that id is dropped. A new list replaces
            // users, leaving any list already returned by historyUsers unchanged.
            val list = ArrayList<LoginHistoryUserEntity>()
            for (item in users) {
                if (item.userid != user.userid) list.add(item)
            }
            users = list
            if (users.isNotEmpty()) {
                loginHistoryView.setUsers(users)
                showList()
            } else {
                showEmptyState()
                EasyTraceReporter.reportLegacy(EasyTraceEvents2.EVENT_128524)
            }
            // Saved after the view update, even when the list is now empty.
            LoginHistoryUserManager.instance.saveHistoryUsers(users)
            val reportTask = FunctionTask(EasyTraceEvents.LOGIN_HISTORY_REMOVE)
            reportTask.setSvar1(getLoginTypeLabel(user))
            reportTask.setSvar2(lastUserCount.toString() + ":" + users.size)
            reportTask.setFo(getLoginSource())
            EasyTraceReporter.reportDefault(reportTask)
        } else {
            fragment.showToast(R.string.net_error)
        }
    }

    /** 设置编辑模式并应用 UI */
    fun setEditMode2(editMode: Boolean) {
        // Host flags are reset only when leaving edit mode; entering it changes only visibility.
        this.editMode = editMode
        if (!editMode) {
            when (fragment) {
                is UserLoginAndRegFragment -> fragment.setCardLogin(false)
                is UserLoginAndRegFragmentV2 -> fragment.setFromLocalAccountFlag(false)
            }
        }
        applyEditMode()
    }

    fun setNeedShowMigrate(needShow: Boolean) {
        loginHistoryView.setNeedShowMigrate(needShow)
    }

    fun setOnClickListener(listener: OnClickListener?) {
        clickListener = listener
    }

    private fun applyEditMode() {
        if (editMode) {
            copyrightLayout?.visibility = View.INVISIBLE
            copyrightPromptLayout?.visibility = View.INVISIBLE
        } else {
            copyrightLayout?.visibility = View.VISIBLE
            copyrightPromptLayout?.visibility = View.VISIBLE
        }
        loginHistoryView.setEditMode(this.editMode)
    }

    fun showList() {
        listShown = true
        // INVISIBLE keeps the login container's space reserved while the list is visible.
        centerLoginContainer.visibility = View.INVISIBLE
        loginHistoryView.visibility = View.VISIBLE
        historyViewRoot?.visibility = View.VISIBLE
        clickListener?.onListStateChanged(true)
    }

    fun reportEvent(action: String, type: String? = null) {
        // Clicks are traced only while the list is shown.
        if (!listShown) return
        val task = FunctionTask(EasyTraceEvents.LOGIN_HISTORY_CLICK).also {
            it.setSvar1(action)
            if (!type.isNullOrEmpty()) it.setSvar2(type)
            if (editMode) {
                // The page label follows editMode: removal page when editing, login page
                // otherwise.
                it.setAbsSvar3("账号移除页")
            } else {
                it.setAbsSvar3("账号登录页")
            }
            it.setIvar1(users.size.toString())
            it.setFo(getLoginSource())
        }
        EasyTraceReporter.reportDefault(task)
    }

    /** 清理订阅，避免泄漏 */
    fun clearSubscriptions() {
        // Clears the load and remove subscriptions added to the pool; a retry already posted by
        // loadHistory is not in the pool.
        subscriptions.clear()
    }
}
