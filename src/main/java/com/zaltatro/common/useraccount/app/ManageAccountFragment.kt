/*
 * Shows the saved login-history accounts in an editable list, where an entry can be removed or
 * used to switch account or migrate. onViewCreated first reads the source type from the arguments,
 * registers on EventBus and builds the views, then subscribes to the history list. The adapter,
 * user delegate and tracker are created lazily and all read sourceType, so sourceType must be set
 * before any of them is first used. A login-success broadcast reloads the list and opens the
 * transfer page. Teardown happens in two steps: onDestroyView cancels the subscription and
 * releases the delegate, and onDestroy unregisters the receiver and EventBus.
 */
package com.zaltatro.common.useraccount.app

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.FragmentCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.zaltatro.android.app.boot.fast.IBootMagicBox
import com.zaltatro.android.app.swipeback.KGSwipeBackActivity
import com.zaltatro.android.common.activity.AbsBaseActivity
import com.zaltatro.android.common.delegate.DelegateFragment
import com.zaltatro.common.R
import com.zaltatro.common.base.AgreementPageLauncher
import com.zaltatro.common.base.page.PageInfoAnnotation
import com.zaltatro.common.useraccount.adapter.SwitchUserDialogAdapter
import com.zaltatro.common.useraccount.delegate.SwitchUserDelegate
import com.zaltatro.common.useraccount.entity.LoginHistoryUserEntity
import com.zaltatro.common.useraccount.protocol.LoginHistoryUserManager
import com.zaltatro.common.utils.DebugLog
import com.zaltatro.common.widget.recyclerview.KGRecyclerView
import com.zaltatro.framework.statistics.easytrace.EasyTraceEvents
import com.zaltatro.framework.statistics.easytrace.task.BaseTraceTask
import de.greenrobot.event.EventBus
import de.greenrobot.event.Subscribe
import de.greenrobot.event.ThreadMode
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action0
import rx.functions.Action1
import app.AppContext
import statistics.EasyTraceReporter
import user.EnvManager
import app.throttle2.Throttle
import app.util6.LoginHistoryStats
import skin.SkinManager
import app.ui.config.SkinColorKey
import vd.SkinStateChecker

@PageInfoAnnotation(id = 982054756)
class ManageAccountFragment : DelegateFragment() {
    
    // 数据相关的Lazy初始化
    private val adapterLazy = lazy { createAdapter() }
    /**
     * The delegate gets a listener that holds this fragment, so removals it reports update this
     * fragment's adapter, storage and statistics.
     */
    private val userDelegateLazy = lazy { createUserDelegate() }
    private val trackerLazy = lazy { createSourceTracker() }
    
    // 数据订阅
    private var subscription: Subscription? = null
    
    // UI组件
    private var containerLayout: LinearLayout? = null
    private var recyclerView: KGRecyclerView? = null
    
    // 基础属性
    private var sourceType: String = ""
    /**
     * Passed to the tracker as the position whenever a removal is reported.
     */
    private var currentPosition: Int = 0
    
    /**
     * 初始化视图组件
     */
    private fun initViews() {
        containerLayout = findViewById(R.id.ll_user_container) as LinearLayout?
        recyclerView = findViewById(R.id.recycler_view) as KGRecyclerView?
        
        setupBackground()
        setupTitle()
        setupRecyclerView()
        // The receiver is registered here, during view setup, but it is unregistered only in
        // onDestroy.
        registerLoginReceiver()
    }
    
    /**
     * 创建用户列表适配器
     */
    private fun createAdapter(): SwitchUserDialogAdapter {
        // The non-null assertion means the first getAdapter() call must happen while the fragment
        // is attached, otherwise it throws NullPointerException.
        val activityContext: AbsBaseActivity = context!!
        // sourceType is read once, at creation; changes made to it later never reach the adapter.
        val adapter = SwitchUserDialogAdapter(activityContext, sourceType)
        adapter.setEditMode(true)
        adapter.setMigrateEnabled(true)
        return adapter
    }
    
    /**
     * 创建用户逻辑处理代理
     */
    private fun createUserDelegate(): SwitchUserDelegate {
        val listener = SwitchUserListener(this)
        return SwitchUserDelegate(this, listener, sourceType)
    }
    
    /**
     * 创建来源统计工具
     */
    private fun createSourceTracker(): LoginHistoryStats {
        return LoginHistoryStats(getSourcePath())
    }
    
    /**
     * 加载历史用户列表
     */
    private fun loadHistoryUsers() {
        // Results are delivered on the main thread because the callbacks change the adapter. The
        // subscription stored here is the one onDestroyView cancels.
        subscription = LoginHistoryUserManager
            .observeHistoryUsersFrom(sourceType, true)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Action1 { users: List<LoginHistoryUserEntity> -> onUsersLoaded(users) },
                Action1 { error: Throwable -> handleLoadError(error) },
                Action0 { onLoadCompleted() })
    }
    
    /**
     * 用户数据加载完成
     */
    private fun onUsersLoaded(users: List<LoginHistoryUserEntity>) {
        // An empty result is ignored, so the adapter keeps the items it last showed rather than
        // being cleared.
        if (users.isNotEmpty()) {
            getAdapter().replaceItems(users)
            getAdapter().notifyDataSetChanged()
        }
    }
    
    /**
     * 处理加载错误
     */
    private fun handleLoadError(error: Throwable) {
        // Load failures are only logged; the list keeps its current contents.
        DebugLog.logThrowable(error)
    }
    
    /**
     * 加载完成回调
     */
    private fun onLoadCompleted() {
    }
    
    /**
     * 注册登录成功广播接收器
     */
    private fun registerLoginReceiver() {
        val filter = IntentFilter().apply {
            addAction(BROADCAST_USER_LOGIN_SUCCESS)
        }
        // The receiver is registered on the application context, so it outlives the view and must
        // be unregistered in onDestroy.
        AppContext.registerReceiver(receiver, filter)
    }
    
    /**
     * 获取适配器
     */
    private fun getAdapter(): SwitchUserDialogAdapter = adapterLazy.value
    
    /**
     * 获取用户代理
     */
    private fun getUserDelegate(): SwitchUserDelegate = userDelegateLazy.value
    
    /**
     * 获取来源追踪器
     */
    private fun getSourceTracker(): LoginHistoryStats = trackerLazy.value
    
    /**
     * 设置背景
     */
    private fun setupBackground() {
        // Night and solid-colour skins get a flat colour. Any other skin gets the boot drawable as
        // the background.
        if (SkinStateChecker.isNightSkin() || SkinStateChecker.isSolidColorSkin()) {
            containerLayout?.setBackgroundColor(SkinStateChecker.getSolidColor())
        } else {
            containerLayout?.setBackgroundDrawable(
                IBootMagicBox.getInstance().getBootDrawable(true)
            )
        }
    }
    
    /**
     * 设置RecyclerView
     */
    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(context)
        recyclerView?.layoutManager = layoutManager
        recyclerView?.setHasFixedSize(true)
        
        // 设置背景色
        val bgColor = if (SkinStateChecker.isDefaultSkin()) 
            Color.WHITE 
        else 
            SkinManager.getInstance().getColor(SkinColorKey.BOLD_LINE)
        // The default skin gives items a white background; other skins use the skin's BOLD_LINE
        // colour.
        getAdapter().setBackgroundColor(bgColor)
        
        recyclerView?.adapter = getAdapter()
        
        // 设置适配器点击监听
        getAdapter().setOnItemClickListener(object : SwitchUserDialogAdapter.OnItemClickListener {
            // Tapping an entry to log in does nothing on this page.
            override fun onLoginClick(entity: LoginHistoryUserEntity) {
                // 空实现
            }
            
            override fun onDeleteClick(entity: LoginHistoryUserEntity) {
                // Returns early when Throttle reports a rapid tap within 500, so repeated taps do
                // not ask the delegate to confirm the same removal again.
                if (Throttle.isRapidTap(500)) return
                getUserDelegate().confirmRemoveUser(entity)
            }
            
            override fun onMigrateClick(entity: LoginHistoryUserEntity) {
                // Migration is guarded by a separate scroll check with 1000, independent of the
                // delete throttle.
                if (Throttle.isRapidScroll(1000)) return
                
                // 检查是否为当前登录用户
                val currentUserId = EnvManager.getUserId()
                // If the entry is the account already logged in, the transfer page opens directly;
                // otherwise the delegate is asked to switch to that account. The click is reported
                // in both cases.
                if (currentUserId == entity.userid) {
                    AgreementPageLauncher.openTransferPage(context)
                } else {
                    getUserDelegate().switchUser(entity)
                }
                
                // 上报点击事件
                EasyTraceReporter.reportDefault(
                    BaseTraceTask(EasyTraceEvents.statEvent125269)
                        .setSvar1("我页-管理账号页")
                )
            }
        })
    }
    
    /**
     * 设置标题栏
     */
    private fun setupTitle() {
        // Gives a fully transparent title bar with tinting applied and with the menu and search
        // entries hidden.
        titleDelegate.setBackgroundAlpha(0)
        titleDelegate.setMenuVisible(false)
        titleDelegate.setTitle("管理账号")
        titleDelegate.applyTint(true)
        titleDelegate.setSearchVisible(false)
    }
    
    /**
     * 广播接收器
     */
    private val receiver = object : BroadcastReceiver() {
        // The context parameter is not used. The transfer page is opened with the fragment's own
        // getContext().
        override fun onReceive(context: Context?, intent: Intent?) {
            if (DebugLog.loggingActive) {
                DebugLog.logDebugWithPrefix(FragmentCompat.TAG, "onReceive: " + intent?.action)
            }
            // On login success, the list is reloaded from history and the transfer page is opened.
            if (BROADCAST_USER_LOGIN_SUCCESS == intent?.action) {
                loadHistoryUsers()
                AgreementPageLauncher.openTransferPage(getContext())
            }
        }
    }
    
    override fun finish() {
        if (DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix(FragmentCompat.TAG, "finish() called")
        }
        // When hosted in a swipe-back activity, the whole activity is finished; otherwise the base
        // fragment's finish runs.
        if (activity is KGSwipeBackActivity) {
            activity?.finish()
        } else {
            super.finish()
        }

    }
    
    override fun hasPlayingBar(): Boolean = false
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_manage_account, container, false)
        return view
    }

    override fun onDestroy() {
        if (DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix(FragmentCompat.TAG, "onDestroy() called")
        }
        super.onDestroy()
        // Matches registerLoginReceiver. The EventBus unregister pairs with the register in
        // onViewCreated.
        AppContext.unregisterReceiver(receiver)
        EventBus.getDefault().unregister(this)
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling stops late results from reaching an adapter whose view is gone.
        // getUserDelegate() creates the delegate here if nothing has used it yet, only so that it
        // can be released.
        subscription?.unsubscribe()
        getUserDelegate().release()
    }
    
    /**
     * Any EmptyPlaceholder posted on the default EventBus closes the host activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EmptyPlaceholder) {
        activity?.finish()
    }
    
    override fun onResume() {
        super.onResume()
        // Checked on every resume. For example, returning here after logging out elsewhere closes
        // the page.
        if (!EnvManager.isLoggedIn()) {
            finish()
        }
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // 初始化参数
        arguments?.let {
            // A missing key or a null value gives an empty source type. This has to run before
            // initViews, which is where the lazy adapter is first created.
            sourceType = it.getString(KEY_SOURCE_TYPE, "") ?: ""
        }
        
        // 初始化基础组件
        enableTitleDelegate()
        EventBus.getDefault().register(this)
        
        // 初始化代理和工具
        initDelegates()
        
        // 初始化视图组件
        initViews()
        
        // 加载数据
        loadHistoryUsers()
    }
    
    /**
     * 用户切换监听器
     */
    private class SwitchUserListener(
        private val fragment: ManageAccountFragment
    ) : SwitchUserDelegate.OnSwitchUserListener {
        
        override fun onSwitchCancel() {
            // 切换取消，无需特殊处理
        }
        
        override fun onLoginSucceeded() {
            // 登录成功，记录日志
            if (DebugLog.loggingActive) {
                DebugLog.logDebugWithPrefix(FragmentCompat.TAG, "onLoginSucceed() SwitchUserDelegate.OnSwitchUserListener")
            }
        }
        
        /**
         * Drops every entry that has the removed userid, redraws the list, and saves the filtered
         * list. It then reports the removal with the remaining count: removing one of 3 accounts
         * reports 2.
         */
        override fun onUserRemoved(entity: LoginHistoryUserEntity) {
            fragment.showToast("移除成功")
            
            // 更新适配器数据
            val newItems = fragment.getAdapter().getItems().filter { 
                it.userid != entity.userid 
            }
            
            fragment.getAdapter().replaceItems(newItems)
            fragment.getAdapter().notifyDataSetChanged()
            
            // 保存数据到本地
            LoginHistoryUserManager.saveHistoryUsers(newItems)
            
            // 上报移除事件
            fragment.getSourceTracker().reportLoginHistory(
                entity, 
                fragment.currentPosition, 
                newItems.size
            )
        }
        
        override fun onDialogDismissed(dialog: Dialog) {
            // 对话框关闭，无需特殊处理
        }
    }

    companion object {
        private const val KEY_SOURCE_TYPE = "KEY_SOURCE_TYPE"
        /**
         * The action that the receiver listens for to trigger a reload.
         */
        private const val BROADCAST_USER_LOGIN_SUCCESS = "com.zaltatro.android.user_login_success"
    }
}
