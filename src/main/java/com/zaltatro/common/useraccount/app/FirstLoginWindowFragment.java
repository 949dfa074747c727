/*
 * A first-login page fragment that offers WeChat, phone and other account logins and closes its
 * host activity once a login succeeds. onCreateView picks one of two view paths: in the guide
 * scenario with the new animation, it adds the root layout to the window on a worker looper while
 * the main thread waits; otherwise it inflates the layout as an ordinary fragment view.
 * onViewCreated then posts initLoginViews onto workHandler, so setup runs on the thread that owns
 * rootView. Login results arrive through broadcasts, EventBus events, onActivityResult and the
 * inner FirstLoginCallback, which share flags such as loginSuccessPending, avatarUpdatePending and
 * wxLoginClicked. onDestroyView keeps the worker looper alive until the window view has been
 * removed on that looper.
 */
package com.zaltatro.common.useraccount.app;

import account.UserInfoChangedEvent;
import account.AvatarUploadResult;

import app.util6.AccountInfoLoader;

import anim.LoginAnimSupport;
import loginbg.LoginBgAnimPresenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.AppContext;

import app.AppState;

import com.zaltatro.common.R;
import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.common.event.IKGFlexoWebEvent;
import com.zaltatro.common.exceptionreport.ERM;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.setting.DefaultPrefs;
import com.zaltatro.common.statistics.easytrace.task.KeywordEasyTraceTask;
import com.zaltatro.common.useraccount.app.loginanim.LoginBGAnimView;
import com.zaltatro.common.useraccount.app.loginanim.LoginRootView;
import com.zaltatro.common.useraccount.entity.UserData;
import com.zaltatro.common.useraccount.event.EventThirdLoginBindPhone;
import com.zaltatro.common.useraccount.protocol.LoginResultDispatcher;
import com.zaltatro.common.useraccount.protocol.UserLogin;
import com.zaltatro.common.userinfo.ModifyPasswordActivity;
import com.zaltatro.common.userinfo.SetOrBindPhoneActivity;
import com.zaltatro.common.userinfo.helper.LoginHelper;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.ToastUtil;
import statusbar.StatusBarHelper;
import com.zaltatro.common.widget.ViewUtils;
import com.zaltatro.common.widget.button.DrawableTextView;
import com.zaltatro.crash.KGUncaughtHandler;
import com.zaltatro.framework.setting.operator.SettingPrefs;
import com.zaltatro.framework.statistics.easytrace.Function2Part1;
import com.zaltatro.framework.statistics.easytrace.task.BaseTraceTask;

import de.greenrobot.event.EventBus;

import app.event.tracking.WebEventTracker;

import privacy.AgreementGuard;

import java.util.concurrent.TimeUnit;

import com.zaltatro.common.utils.DebugLog;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

import rx.Subscriber;

import vd.SkinStateChecker;

import statistics.EasyTraceReporter;

import app.stats2.StatEvent;

import app.timing.PerfTimer;

/**
 * 首次登录的容器
 */
@PageInfoAnnotation(id = 511104445)
public class FirstLoginWindowFragment extends HijackingAccountFragment implements View.OnClickListener {
    /**
     * EventBus delivers this because onAttach registers the fragment; receiving a LoginParams
     * event only closes the page.
     */
    public void onEvent(LoginParams event) {
        this.finish();
    }

    /**
     * Opens the set-or-bind-phone screen as a one-shot jump, passing along the third-party login
     * info carried by the event.
     */
    public void onEvent(EventThirdLoginBindPhone event) {
        Intent intent = new Intent(getContext(), SetOrBindPhoneActivity.class);
        intent.putExtra("is_jump_once", true);
        intent.putExtra("is_from", "is_from_third_first_login");
        intent.putExtra("extra_key_third_info", event.getThirdLoginInfo());
        startActivity(intent);
    }

    private IKGFlexoWebEvent flexoWebEvent;
    private boolean fromVip = false;// 判断是否是vip页面点击会员登录按钮进入该页面的
    private boolean fromGuide;
    private ThirdLoginView thirdLoginView;
    private DrawableTextView wxLoginBtn;
    private Activity activity;
    private String source;
    private String loginSourceType;

    /**
     * Set on the worker thread when adding rootView to the window throws; it sends onCreateView to
     * the fallback path and stops onDestroyView from deferring the looper quit.
     */
    private boolean initViewFailed;

    private boolean fromFlexoWeb = false;
    private boolean goToModifyPassword = false;
    /**
     * Set only by the register-success broadcast, so the avatar toast and the delayed user-info
     * event in FirstLoginCallback happen only after a registration login.
     */
    private boolean loginSuccessPending = false;
    /**
     * Computed on each valid login result, but only read and cleared inside the
     * loginSuccessPending branch.
     */
    private boolean avatarUpdatePending = false;
    /**
     * Turned on only when the host is a KgUserLoginAndRegActivity with a window; until then
     * updateBottomPadding never changes the padding.
     */
    private boolean insetsListenerEnabled = false;

    private LoginBGAnimView loginBgAnimView;
    /**
     * Created lazily by getAnimController around whatever loginBgAnimView holds at that moment, so
     * it must first be called after bindBgAnim.
     */
    private LoginBgAnimPresenter animController;
    /**
     * Bound to the work looper in the window path and to the main looper otherwise, or after a
     * failed window add; later view work is posted here.
     */
    private Handler workHandler;
    private boolean asyncInflateDone;

    /**
     * Guards the handshake in onCreateView: the worker sets asyncInflateDone and notifies on this
     * lock while the main thread waits on it.
     */
    private final Object asyncLock = new Object();
    /**
     * While true, releaseWorkThread returns without quitting the looper.
     */
    private boolean deferQuitWorkerLoop;
    /**
     * Chooses which success event FirstLoginCallback reports: the WeChat-specific one, or the
     * generic login success.
     */
    private boolean wxLoginClicked;
    private View bottomLayout;
    private LoginResultDispatcher loginCallback;
    private LoginRootView rootView;
    /**
     * Installed on rootView only in the window path; any key-down on that window exits with reason
     * 1, reported as the back key, and the event is always consumed.
     */
    private View.OnKeyListener keyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                exitWithReason(1);
            }
            return true;
        }
    };

    /**
     * Lazy creation lets onPause and onResume share one presenter that onDestroyView can later
     * stop.
     */
    private LoginBgAnimPresenter getAnimController() {
        if (animController == null) {
            animController = new LoginBgAnimPresenter(loginBgAnimView);
        }
        return animController;
    }

    /**
     * Reason 0 is reported as the cancel button and any other value as the back key; for example
     * onKeyDown passes 1. The login-source event is sent as well before the page finishes.
     */
    private void exitWithReason(int type) {
        EasyTraceReporter.reportDefault(new BaseTraceTask(Function2Part1.FIRST_LOGIN_EXIT).setSvar1(type == 0 ? "取消按钮" : "返回键"));
        reportLoginEntry();
        finish();
    }

    /**
     * 初始化快捷登录类型
     */
    private void loadQuickLoginType() {
        // The quick-login type comes from the host intent, so a web page that opened this screen
        // can ask for a specific login method at once.
        Intent it = getActivity().getIntent();
        String sa = it.getStringExtra("quick_login_from_web_type");

        thirdLoginView.loginByType(sa);
    }

    /**
     * The background animation view gets workHandler so its work runs on the same looper as
     * rootView, whichever path was taken.
     */
    private void bindBgAnim(View content) {
        loginBgAnimView = (LoginBGAnimView) content.findViewById(R.id.kg_login_bg_anim);
        loginBgAnimView.setHandler(workHandler);
    }

    /**
     * Runs on the main thread in the normal path and on the worker thread in the window path, so
     * it only touches views inside content.
     */
    private void bindViews(View content) {
        View titleBar = content.findViewById(R.id.common_title_bar);
        View titleBarBack = content.findViewById(R.id.common_title_bar_btn_back);
        titleBarBack.setOnClickListener(this);
        wxLoginBtn = (DrawableTextView) content.findViewById(R.id.wx_login_btn);
        wxLoginBtn.setOnClickListener(this);
        // Marks the WeChat button as last used when the stored previous login type equals this
        // constant.
        if ("PLATFORM_WECHAT".equals(DefaultPrefs.getInstance().getPreviousLoginType())) {
            wxLoginBtn.setSubText("(上次登录)");
        }
        TextView textView = (TextView) content.findViewById(R.id.comm_other_login_type);
        bindOtherLoginClick(textView);
        SystemUtils.adjustForStatusBar(titleBar, getActivity(), titleBar.getParent());
        ViewUtils.setMargins(titleBar, -1, SystemUtils.dpToPx(20.0F), -1, -1);
    }

    /**
     * Ends early unless the host is a KgUserLoginAndRegActivity, so the bottom-padding adjustment
     * exists only in that activity.
     */
    private void setupInsetsListener() {
        Activity host = getActivity();
        if (!(host instanceof KgUserLoginAndRegActivity) || host.getWindow() == null) {
            return;
        }
        insetsListenerEnabled = true;
        Window window = host.getWindow();
        if (window != null) {
            final int navBarHeight = SystemUtils.getNavigationBarHeight(host);
            // The navigation bar height is read once, when the listener is set up, and compared
            // against each later inset value.
            rootView.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @Override
                public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                    boolean hide = false;
                    int navigationBarHeight = 0;
                    if (insets != null) {
                        navigationBarHeight = insets.getSystemWindowInsetBottom();
                        // Padding is applied only when the bottom inset equals the stored height:
                        // with a 48 px bar, an inset of 48 gives 48 px of padding, while 0 or a
                        // larger keyboard inset such as 300 gives 0.
                        hide = navigationBarHeight == navBarHeight;
                    }
                    updateBottomPadding(hide, navigationBarHeight);
                    return insets;
                }
            });
        }
    }

    /**
     * The other-login link reports the same keyword event as the phone and account entries, opens
     * the phone or email login page, then reports the click and the login source.
     */
    private void bindOtherLoginClick(TextView otherLogin) {
        otherLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EasyTraceReporter.reportDefault(new KeywordEasyTraceTask(getActivity(), StatEvent.EVENT_9970));
                openLoginPage();
                EasyTraceReporter.reportLegacy(Function2Part1.OTHER_LOGIN_CLICK);
                reportLoginEntry();
            }
        });
    }

    /**
     * Sends loginSourceType, read from the arguments in initLoginViews, as the source of this
     * login entry; it is null when the page had no arguments.
     */
    private void reportLoginEntry() {
        EasyTraceReporter.reportDefault(new BaseTraceTask(Function2Part1.LOGIN_SOURCE).setAbsSvar3(loginSourceType));
    }

    /**
     * bottomLayout is looked up once and cached; the view lookup happens even while insets
     * handling is off.
     */
    private void updateBottomPadding(final boolean hide, final int bottomHeight) {
        if (bottomLayout == null) {
            bottomLayout = findViewById(R.id.kg_login_bottom_layout);
        }
        if (insetsListenerEnabled) {
            // Posting applies the padding on the view's own message queue after the current insets
            // dispatch returns, rather than inside it.
            bottomLayout.post(new Runnable() {
                @Override
                public void run() {
                    int paddingBottom = hide ? bottomHeight : 0;
                    ViewUtils.setPadding(bottomLayout, -1, -1, -1, paddingBottom);
                }
            });
        }
    }

    /**
     * Runs once from the Runnable posted in onViewCreated, on workHandler's thread, after the view
     * path has been decided.
     */
    private void initLoginViews(View content, Bundle state) {
        if (getArguments() != null) {
            source = getArguments().getString("source");
            loginSourceType = getArguments().getString("login_source_type");
        }

        // A new callback is made on each call and shared with thirdLoginView, UserLogin and
        // onActivityResult, so every login route ends in the same success handling.
        loginCallback = new FirstLoginCallback();

        // The guard stops a second ThirdLoginView from being built while one still exists;
        // onDestroy releases it and sets it back to null.
        if (thirdLoginView == null) {
            thirdLoginView = new ThirdLoginView(this, loginCallback,
                    hostContext.getString(R.string.love_login_open_account),
                    loginSourceType,
                    ThirdLoginView.phoneEntry,
                    ThirdLoginView.kgEntry,
                    ThirdLoginView.weiboEntry);
            thirdLoginView.setLoginClickListener(new ThirdLoginView.LoginClickListener() {
                @Override
                public void onQrcodeClick() {

                }

                @Override
                public void onPhoneClick() {
                    EasyTraceReporter.reportDefault(new KeywordEasyTraceTask(getActivity(), StatEvent.EVENT_9970));
                    openLoginPage();
                }

                @Override
                public void onKgClick() {
                    EasyTraceReporter.reportDefault(new KeywordEasyTraceTask(getActivity(), StatEvent.EVENT_9970));
                    openLoginPage();
                }
            });
            thirdLoginView.setmSource(source);
            thirdLoginView.setFromGuide(fromGuide);
            thirdLoginView.setCurrentPage(2);
            if (fromGuide) {
                // 辅助弹动画
                thirdLoginView.startGuideAnim();
            }
        }

        // Restores the partner id that onSaveInstanceState stored, defaulting to 0 when it was
        // never saved.
        if (state != null) {
            thirdLoginView.setPartnerid(state.getInt("partnerid", 0));
        }

        if (getArguments() != null) {
            fromVip = getArguments().getBoolean(CloudLoginFragment.FROM_VIP_FRAGMENT_KEY, false);
            thirdLoginView.setIsFromVIPFragment(fromVip);
        }

        activity = getActivity();
        bindViews(content);
        goToModifyPassword = getActivity().getIntent().getBooleanExtra("go_to_modify_password", false);

        // The host is cast to KgUserLoginAndRegActivity so results for request code 1 are routed
        // to thirdLoginView; another host type would throw a ClassCastException here.
        flexoWebEvent = new WebEventTracker(getActivity());
        ((KgUserLoginAndRegActivity) getActivity()).registerActivityResult(1, thirdLoginView.getOnActivityResult());
        //页面内嵌
        if (getActivity() != null && getActivity().getIntent() != null) {
            fromFlexoWeb = getActivity().getIntent().getBooleanExtra("from_flexoweb_key", false);
            thirdLoginView.setFromWebPage(fromFlexoWeb, flexoWebEvent);
        }

        loadQuickLoginType();

        // The receiver listens for registration, third-party login and user-login success;
        // onDestroy unregisters it.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(RegBaseFragment.REGISTER_SUCCESS_ACTION);
        intentFilter.addAction(RegBaseFragment.THIRD_LOGIN_SUCCESS_ACTION);
        intentFilter.addAction("com.zaltatro.android.user_login_success");
        AppContext.registerReceiver(loginReceiver, intentFilter);
    }

    /**
     * Returns the real layout even when onCreateView handed the fragment an empty FrameLayout, so
     * code that asks for the view reaches the login layout.
     */
    @Override
    public View getView() {
        return rootView;
    }

    /**
     * In the guide scenario the worker that adds and drives the window runs at audio priority
     * instead of the base priority.
     */
    @Override
    public int getWorkLooperThreadPriority() {
        if (fromGuide) {
            return Process.THREAD_PRIORITY_AUDIO;
        }
        return super.getWorkLooperThreadPriority();
    }

    @Override
    public String getTagName() {
        return "LoginAnimThread";
    }

    @Override
    public boolean hasMenu() {
        return false;
    }

    @Override
    public boolean hasPlayingBar() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /** 关联登录 */
        if (requestCode == 5678) {
            // Only result code 0 is handled. Any user_data extra is passed to finishLogin first,
            // and then the first_account extra decides whether a follow-up login starts.
            if (resultCode == 0) {
                if (data == null) {
                    return;
                }
                if (data.getParcelableExtra("user_data") != null) {
                    UserData ud = (UserData) data.getParcelableExtra("user_data");
                    if (loginCallback != null) {
                        loginCallback.finishLogin(ud, null);
                    }
                }

                Bundle dataBundle = data.getExtras();
                if (dataBundle == null || TextUtils.isEmpty(dataBundle.getString("first_account"))) {
                    return;
                }
                String fcode = dataBundle.getString("first_account");
                boolean fromBind = dataBundle.getBoolean("from_bind_view");
                // The type is looked up by name only when the result came from the bind view;
                // otherwise it stays 0 and the else branch runs.
                int loginTyep = 0;
                if(fromBind){
                    loginTyep = LoginHelper.getInstance().getLoginTypeByName(fcode);
                }
                if (!TextUtils.isEmpty(fcode)) {
                    // Types 3, 2 and 4 restart the QQ, WeChat or Weibo flow with the local-account
                    // flag set; for example, first_account with from_bind_view false keeps type 0
                    // and opens the first-login activity.
                    if (loginTyep == 3) {
                        if (thirdLoginView != null) {
                            thirdLoginView.setFromLocalAccount(true);
                            thirdLoginView.onQqClicked();
                        }
                    } else if (loginTyep == 2) {
                        if (thirdLoginView != null) {
                            thirdLoginView.setFromLocalAccount(true);
                            thirdLoginView.onWechatClicked();
                        }
                    } else if (loginTyep == 4) {
                        if (thirdLoginView != null) {
                            thirdLoginView.setFromLocalAccount(true);
                            thirdLoginView.onWeiboClicked();
                        }
                    } else {
                        // The returned extras are forwarded with the same from_first and
                        // from_guide flags that openLoginPage sets.
                        dataBundle.putBoolean("from_first", true);
                        dataBundle.putBoolean("from_guide", fromGuide);
                        Intent intent = new Intent(getActivity(), KgUserFirstLoginActivity.class);
                        intent.putExtras(dataBundle);
                        startActivity(intent);
                    }
                }
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // This registration enables both onEvent handlers; onDetach unregisters. An exception
            // during registration is caught and ignored.
            EventBus.getDefault().register(activity.getClassLoader(), FirstLoginWindowFragment.class.getName(), this);
        } catch (Exception e) {

        }
    }

    /**
     * Its three actions match the filter set up in initLoginViews.
     */
    private final BroadcastReceiver loginReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (RegBaseFragment.REGISTER_SUCCESS_ACTION.equals(action)) {
                long t = CurrentAccount.currentUser.getUserid();
                String tk = CurrentAccount.currentUser.getToken();
                // Marks this login as coming from a registration, so FirstLoginCallback later
                // shows the avatar failure toast and posts the user-info event.
                loginSuccessPending = true;

                UserLogin q = new UserLogin(loginSourceType);
                q.setFragment(FirstLoginWindowFragment.this);
                q.setLoginResultHandler(loginCallback);
                q.setSkipVipGift(fromVip);

                // The extra is keyed by the action name; the source tag is added only when source
                // is non-empty and this extra is false.
                boolean isFromThird = intent.getBooleanExtra(RegBaseFragment.REGISTER_SUCCESS_ACTION, false);
                if (!TextUtils.isEmpty(source) && !isFromThird) {
                    q.setSourceTag(source);
                }
                q.login(false, 2, CurrentAccount.currentUser.getUserName(), t + "", tk, context.getApplicationContext());
            } else if (RegBaseFragment.THIRD_LOGIN_SUCCESS_ACTION.equals(action)) {
                // Third-party success tells other listeners the login finished and closes the
                // host; a plain user-login success only closes it.
                AppContext.sendBroadcast(new Intent("com.zaltatro.android.action.finish_login").putExtra("result_login", true));
                getActivity().finish();
            } else if ("com.zaltatro.android.user_login_success".equals(action)) {
                getActivity().finish();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            fromGuide = getArguments().getBoolean("from_guide", false);
        }
        // The window path is taken only when the page was opened from the guide and
        // LoginAnimSupport allows the new animation; every other case falls through to the plain
        // inflate below.
        if (fromGuide && LoginAnimSupport.canUseNewPlayAnim()) {
            // 引导场景：根布局在工作线程直接加到窗口上，主线程等待其完成
            if (KGLog.DEBUG) {
                PerfTimer.startTimer("FirstLoginWindowFragmenlog_asyc");
                DebugLog.d(TAG, "onCreateView asyc");
            }
            // Both flags are reset so a fresh onCreateView waits for its own worker result, not
            // for one left over from an earlier view.
            initViewFailed = false;
            asyncInflateDone = false;
            if (workHandler == null) {
                workHandler = new Handler(getWorkLooper());
            }
            if (KGLog.DEBUG) {
                DebugLog.d(TAG, "onCreateView asyc start inflate");
            }
            if (KGLog.DEBUG) {
                PerfTimer.startTimer("FirstLoginWindowFragmenlog_inflate");
            }
            // Inflation happens on the main thread; only adding the view to the window is moved to
            // the worker.
            rootView = (LoginRootView) LayoutInflater.from(getContext()).inflate(R.layout.first_login_layout, null);
            if (KGLog.DEBUG) {
                PerfTimer.endTimer("FirstLoginWindowFragmenlog_inflate");
                DebugLog.d(TAG, "onCreateView asyc end inflate");
            }
            workHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (KGLog.DEBUG) {
                            PerfTimer.startTimer("FirstLoginWindowFragmenlog_add");
                        }
                        // The view is added with the activity window's own layout params, so it
                        // covers the page as a separate window owned by the worker looper.
                        getActivity().getWindowManager().addView(rootView, getActivity().getWindow().getAttributes());
                        if (KGLog.DEBUG) {
                            PerfTimer.endTimer("FirstLoginWindowFragmenlog_add");
                        }
                    } catch (Throwable e) {
                        // Any Throwable, including errors, is caught so the main thread is always
                        // released and can fall back to the fragment view.
                        initViewFailed = true;
                        if (KGLog.DEBUG) {
                            PerfTimer.endTimer("FirstLoginWindowFragmenlog_add");
                        }
                        KGUncaughtHandler.sendCrashToBugTree(e, "FirstLoginWindowFragmenlog\u3000addView");
                        DebugLog.d(TAG, "onCreateView addView e:" + Log.getStackTraceString(e));
                    } finally {
                        if (KGLog.DEBUG) {
                            DebugLog.d(TAG, "onCreateView asyc end");
                        }
                        // The flag is set in finally, so it is set whether or not the add
                        // succeeded; without the notify the main thread would wait forever.
                        asyncInflateDone = true;
                        synchronized (asyncLock) {
                            asyncLock.notify();
                        }
                        // After a successful add, the views are bound and the insets listener set
                        // on the worker thread, after the main thread has already been released.
                        if (!initViewFailed) {
                            bindViews(rootView);
                            setupInsetsListener();
                        }
                    }
                }
            });
            synchronized (asyncLock) {
                // The loop checks the flag before each wait, so the main thread does not block
                // when the worker finished before the wait began, and it waits again after a
                // spurious wakeup.
                while (!asyncInflateDone) {
                    try {
                        asyncLock.wait();
                    } catch (Exception e) {
                    }
                }
            }
            if (KGLog.DEBUG) {
                PerfTimer.endTimer("FirstLoginWindowFragmenlog_asyc");
                DebugLog.d(TAG, "onCreateView initViewFail:" + initViewFailed);
            }
            // When the add fails, rootView is returned as an ordinary fragment view. workHandler
            // is switched from the work looper to the main looper, so later work on rootView
            // runs on the UI thread.
            if (initViewFailed) {
                // 加到窗口失败时退回普通的 Fragment 视图
                if (workHandler == null || workHandler.getLooper() != Looper.getMainLooper()) {
                    workHandler = new Handler(Looper.getMainLooper());
                }
                bindViews(rootView);
                bindBgAnim(rootView);
                return rootView;
            }
            // Only the background animation is bound here, because bindViews already ran on the
            // worker.
            bindBgAnim(rootView);
            rootView.setkeyListener(keyListener);
            // The fragment gets an empty placeholder, since rootView already lives in its own
            // window.
            return new FrameLayout(getContext());
        }
        if (KGLog.DEBUG) {
            DebugLog.d(TAG, "onCreateView start");
            PerfTimer.startTimer("FirstLoginWindowFragmenlog_inflate");
        }
        // The normal path keeps any existing handler and creates one on the main looper only when
        // none exists, so posted work runs on the UI thread.
        if (workHandler == null) {
            workHandler = new Handler(Looper.getMainLooper());
        }
        rootView = (LoginRootView) LayoutInflater.from(getContext()).inflate(R.layout.first_login_layout, null);
        bindBgAnim(rootView);
        bindViews(rootView);
        if (KGLog.DEBUG) {
            PerfTimer.endTimer("FirstLoginWindowFragmenlog_inflate");
            DebugLog.d(TAG, "onCreateView end");
        }
        // Insets are handled here only in the normal path; the window path sets them up on the
        // worker.
        setupInsetsListener();
        return rootView;
    }

    private static final String TAG = "FirstLoginWindowFragmenlog";
    /** True from leaving this page for a login screen until the page resumes. */
    static boolean HINT_SHOW_LOGIN;

    /**
     * Order matters: the receiver is unregistered and thirdLoginView released before callback
     * subscriptions end and the base teardown runs.
     */
    @Override
    public void onDestroy() {
        if (loginReceiver != null) {
            AppContext.unregisterReceiver(loginReceiver);
        }
        if (thirdLoginView != null) {
            thirdLoginView.release();
            thirdLoginView = null;
        }
        if (loginCallback != null) {
            loginCallback.releaseSubscriptions();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // The flag is computed before super.onDestroyView because the base class may call
        // releaseWorkThread. While it is true, releaseWorkThread returns early, so the looper stays
        // alive to remove the window view on its own thread.
        deferQuitWorkerLoop = fromGuide && !initViewFailed && LoginAnimSupport.canUseNewPlayAnim();
        super.onDestroyView();
        DebugLog.d(TAG, "onDestroyView deferreQuitWorkerLoop:" + deferQuitWorkerLoop);
        // The animation presenter is stopped first, then removal is queued on workHandler, so the
        // view is removed on the looper thread that added it.
        if (deferQuitWorkerLoop) {
            if (animController != null) {
                animController.stop();
            }
            workHandler.post(new Runnable() {
                @Override
                public void run() {
                    DebugLog.d(TAG, "onDestroyView start remove");
                    try {
                        getActivity().getWindowManager().removeViewImmediate(rootView);
                    } catch (Throwable e) {
                        KGUncaughtHandler.sendCrashToBugTree(e, "FirstLoginWindowFragmenlog\u3000onDestroyView remove");
                        DebugLog.d(TAG, "onDestroyView remove e:" + Log.getStackTraceString(e));
                    }
                    // The flag is cleared before quitting, otherwise the overridden releaseWorkThread
                    // would return early again and the thread would never end.
                    deferQuitWorkerLoop = false;
                    releaseWorkThread();
                }
            });

        }
    }

    /**
     * Pairs with the EventBus registration in onAttach.
     */
    @Override
    public void onDetach() {
        EventBus.getDefault().unregister(this);
        super.onDetach();
    }

    /**
     * The back key exits with reason 1 and is consumed; all other keys go to the base handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitWithReason(1);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 打开手机号/邮箱登录界面；
     */
    public void openLoginPage() {
        // Reuses the fragment arguments, so extras such as the source and the kuqun values are
        // forwarded to the login activity.
        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putBoolean("from_first", true);
        bundle.putBoolean("from_guide", fromGuide);
        Intent intent = new Intent(getActivity(), KgUserFirstLoginActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        // Set after starting the activity and cleared again in onResume.
        HINT_SHOW_LOGIN = true;
    }

    @Override
    public void onClick(View v) {
        // For the WeChat button, the agreement guard may intercept the click before any other
        // handling runs.
        if (v.getId() == R.id.wx_login_btn) {
            if (AgreementGuard.interceptIfNeeded(getActivity(), true)) {
                return;
            }
        }
        if (v.getId() == R.id.common_title_bar_btn_back) {
            exitWithReason(0);
        } else if (v.getId() == R.id.wx_login_btn) {
            // When the guard reports a block, the page simply closes instead of starting a login.
            if (AgreementGuard.isBlocked()) {
                finish();
                return;
            }
            // An unchecked user agreement shows a toast and stops here, so no WeChat login starts
            // and wxLoginClicked stays unchanged.
            if (!isUserAgreementChecked()) {
                ToastUtil.show(hostContext, R.string.login_enable_kugou_new_copyright);
                return;
            }
            // 微信登录
            thirdLoginView.setFromLocalAccount(false);
            thirdLoginView.onWechatClicked();
            EasyTraceReporter.reportDefault(new BaseTraceTask(Function2Part1.WECHAT_LOGIN_CLICK).setAbsSvar3(loginSourceType));
            reportLoginEntry();
            wxLoginClicked = true;
            HINT_SHOW_LOGIN = true;
        }

    }

    /**
     * Pausing the animation and restoring the skin's status-bar style lets the next screen keep
     * its normal appearance.
     */
    @Override
    public void onPause() {
        super.onPause();
        getAnimController().pause();
        StatusBarHelper.setStatusBarStyle(getActivity().getWindow(), SkinStateChecker.isStatusBarDark());
    }

    /**
     * On return, the WeChat flow gets its resume hook, the hint flag is cleared, the status bar is
     * set to the non-dark style and the animation restarts.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (thirdLoginView != null) {
            thirdLoginView.onWechatResume();
        }
        HINT_SHOW_LOGIN = false;
        StatusBarHelper.setStatusBarStyle(getActivity().getWindow(), false);
        getAnimController().resume();
    }

    /**
     * Saves the partner id so initLoginViews can restore it when the page is recreated.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (null != thirdLoginView) {
            outState.putInt("partnerid", thirdLoginView.getPartnerid());
        }
    }

    /**
     * Returns early while deferQuitWorkerLoop is set, so only the Runnable posted in onDestroyView
     * can end the worker, after the window view is removed.
     */
    @Override
    public void releaseWorkThread() {
        if (deferQuitWorkerLoop) {
            return;
        }
        super.releaseWorkThread();
    }

    /**
     * rootView is passed to super instead of view, because view is only the placeholder in the
     * window path.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        try {
            super.onViewCreated(rootView, savedInstanceState);
        } catch (Throwable e) {
            DebugLog.d(TAG, "onViewCreated e:" + Log.getStackTraceString(e));
            // On failure the async add-login-page-fail setting is set, the throwable is recorded
            // and reported, and the page closes without running initLoginViews.
            SettingPrefs.getInstance().setAsycAddLoginPageFail(true);
            ERM.getInstance().recordThrowable(11873802, e);
            KGUncaughtHandler.reflectCrashHandlerSaveAnException(e);
            finish();
            return;
        }
        Runnable windowOnViewCreated = new Runnable() {
            @Override
            public void run() {
                try {
                    initLoginViews(rootView, savedInstanceState);
                } catch (Exception e) {
                    String s = "windowOnViewCreated guide:" + fromGuide + ",canUseNewPlayAnim:" + LoginAnimSupport.canUseNewPlayAnim() + ",isMainThread:" + (Looper.myLooper() == Looper.getMainLooper());
                    DebugLog.d(TAG, "FirstLoginWindowFragmenlog:" + s + ",e:" + Log.getStackTraceString(e));
                    KGUncaughtHandler.sendCrashToBugTree(e, s);
                }
            }
        };
        // The setup Runnable goes to workHandler when it exists, so it runs on the thread that
        // owns rootView; otherwise it is posted to rootView itself.
        Handler handler = workHandler;
        if (handler != null) {
            handler.post(windowOnViewCreated);
        } else {
            rootView.post(windowOnViewCreated);
        }
    }


    /**
     * Fixes the activity saved in initLoginViews as the callback's current activity and turns a
     * successful login into this page's exit steps.
     */
    private class FirstLoginCallback extends LoginResultDispatcher {

        @Override
        public Activity getCurrentActivity() {
            return activity;
        }

        /**
         * A result counts as valid only with a non-zero user id and non-empty name and token;
         * anything else goes to finishLoginError.
         */
        @Override
        public void onLoginSucceedCallback(UserData ud, int errType) {
            super.onLoginSucceedCallback(ud, errType);
            if (ud != null && ud.getUserid() != 0 && !TextUtils.isEmpty(ud.getUserName())
                    && !TextUtils.isEmpty(ud.getToken())) {
                // 判断是否需要上传头像
                if (!TextUtils.isEmpty(CurrentAccount.currentToken)) {
                    // The avatar is marked pending when the account info lookup for the current
                    // token returns null or reports no success.
                    AvatarUploadResult result = AccountInfoLoader.getAccountInfo(CurrentAccount.currentToken);
                    avatarUpdatePending = result == null || !result.success;
                }

                // The web-page callback fires only for embedded-web logins whose user name does
                // not contain "kgopen", using the title passed in the intent.
                if ((!ud.getUserName().contains("kgopen")) && getActivity() != null && getActivity().getIntent() != null) {
                    if (fromFlexoWeb) {
                        if (KGLog.DEBUG) {
                            KGLog.logDebugWithPrefix("DevTag", "内嵌页登录成功");
                        }
                        flexoWebEvent.onJsCall(getActivity().getIntent().getStringExtra("title_from_flexoweb_key"));
                    }
                }
                // Pages opened from a net list get result code 20 before the host closes.
                if (getActivity().getIntent().getBooleanExtra("from_net_list", false) == true) {
                    getActivity().setResult(20);
                }
                AppContext.sendBroadcast(new Intent("com.zaltatro.android.action.finish_login").putExtra("result_login", true));
                if (getArguments() != null) {
                    if (getArguments().getBoolean("go_to_vip")) {
                        AppContext.sendBroadcast(new Intent("action_go_to_vip"));
                    }

                    // A group event is posted only when go_to_kuqun is set and groupid is
                    // positive; with the default groupid of 0, nothing is posted.
                    boolean goToKuQun = getArguments().getBoolean("go_to_kuqun", false);
                    int groupId = getArguments().getInt("groupid", 0);
                    String kuqunEntryId = getArguments().getString("kuqun_entryid", "");
                    long songId = getArguments().getLong("songId", 0);
                    if (goToKuQun && groupId > 0) {
                        EventBus.getDefault().post(new AccountRecord(groupId, songId, kuqunEntryId, false));
                    }
                }
                // The pending flags are cleared here so a later login result does not repeat the
                // toast or the event.
                if (loginSuccessPending) {
                    loginSuccessPending = false;
                    if (avatarUpdatePending) {
                        ToastUtil.show(AppState.getContext(), R.string.update_avatar_failed);
                        avatarUpdatePending = false;
                    }
                    // UserInfoChangedEvent is posted inside the Observable, and subscribeOn moves
                    // that work to the main thread.
                    Observable.create(new Observable.OnSubscribe<Object>() {
                        @Override
                        public void call(Subscriber<? super Object> observer) {
                            EventBus.getDefault().post(new UserInfoChangedEvent(1));
                        }
                    }).subscribeOn(AndroidSchedulers.mainThread()).delay(500, TimeUnit.MILLISECONDS).subscribe();
                }
                // The success event is chosen by which button started the flow, and both report
                // after the login checks above.
                if (wxLoginClicked) {
                    EasyTraceReporter.reportDefault(
                            new BaseTraceTask(Function2Part1.WECHAT_LOGIN_SUCCESS).setAbsSvar3(loginSourceType));
                } else {
                    EasyTraceReporter.reportLegacy(Function2Part1.LOGIN_SUCCESS);
                }
                getActivity().finish();
                // The password screen is opened after finishing the host, only when the host
                // intent asked for go_to_modify_password.
                if (goToModifyPassword) {
                    Intent intent = new Intent(getActivity(), ModifyPasswordActivity.class);
                    startActivity(intent);
                }
            } else {
                // Invalid user data ends the flow through the dispatcher's error path with no
                // error detail.
                finishLoginError(null);
            }
        }
    }
}
