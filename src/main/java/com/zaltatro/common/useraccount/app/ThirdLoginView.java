/*
 * Shows up to five login entries inside a login fragment and drives third-party login from the
 * click to the account result. A click passes the agreement gate set up in bindEntry.
 * onEntryClicked then routes it to a per-platform start method that records partnerCode, and the
 * credentials later given to onLoginError go to UserLogin.loginByThird. UserLogin answers through
 * loginProtocolHandler and the ThirdLoginListener callbacks, which post to ThirdLoginHandler to
 * fetch profiles, update nickname and gender, save avatars or open the bind flow. Fragment and
 * activity are held weakly, so most steps stop once either is gone.
 */
package com.zaltatro.common.useraccount.app;

import account.IndexedName;
import account.RankedName;
import account.SongDetail;
import account.UserInfoChangedEvent;

import app.AppState;
import app.loadinfo.LoadInfo;
import carrier.OneClickManager;
import privacy.AgreementGuard;
import skin.SkinManager;
import app.ui.config.SkinColorKey;
import ralridex.SoInstallChecker;
import app.stats2.StatEvent;
import statistics.EasyTraceReporter;
import app.mivaria.AuthSession;
import app.ui.toast.CustomToast;
import app.trace.TraceStatistics;
import app.view.ViewStubs;
import user.EnvManager;
import user.GlobalValueStore;
import app.event.tracking.WebEventTracker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.WorkerThread;
import androidx.fragment.app.FragmentActivity;

import com.zaltatro.common.R;
import com.zaltatro.common.event.IKGFlexoWebEvent;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.setting.DefaultPrefs;
import com.zaltatro.common.useraccount.PhoneBindingChecker;
import com.zaltatro.common.useraccount.ThirdBindAccountPresenter;
import com.zaltatro.common.useraccount.entity.BindLocalAccountActivity;
import com.zaltatro.common.useraccount.entity.OnActivityResult;
import com.zaltatro.common.useraccount.entity.UpdateUserInfo;
import com.zaltatro.common.useraccount.entity.UserData;
import com.zaltatro.common.useraccount.protocol.GetBindPhoneProtocol;
import com.zaltatro.common.useraccount.protocol.LoginResultDispatcher;
import com.zaltatro.common.useraccount.protocol.UpdateUserInfoProtocol;
import com.zaltatro.common.useraccount.protocol.UserLogin;
import com.zaltatro.common.userinfo.SetOrBindPhoneActivity;
import com.zaltatro.common.userinfo.thirdreg.KGThirdRegBindPhoneActivity;
import com.zaltatro.common.statistics.easytrace.task.FunctionTask;
import com.zaltatro.common.statistics.easytrace.task.KeywordEasyTraceTask;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.DisplayUtils;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.ThreadPoolManager;
import com.zaltatro.common.utils.ThreadUtils2;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.framework.common.utils.stacktrace.SafeHandler;
import com.zaltatro.framework.statistics.easytrace.EasyTraceIds;
import com.zaltatro.framework.statistics.easytrace.Function2Part1;
import com.zaltatro.framework.statistics.easytrace.task.BaseTraceTask;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;

import javax.annotation.Nullable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 第三方登录通用view
 */
public class ThirdLoginView extends LinearLayout implements View.OnClickListener, ThirdLoginViewInterface, UserLogin.ThirdLoginListener {

    /**
     * Log tag used by startSinaLogin's debug line and by the deleted-account path inside
     * loginProtocolHandler.
     */
    private static final String TAG = "ThirdLoginView_DELETEACC";
    /**
     * Message kinds for uiHandler. onThirdRegister and onNeedBindAccount post MSG_NEW_THIRD_LOGIN,
     * and onLoginInfo posts MSG_BINDED_THIRD_USER_AUTH. The literal 51 posted by onLoginResult is
     * the third kind ThirdLoginHandler handles.
     */
    protected static final int MSG_NEW_THIRD_LOGIN = 5;
    protected static final int MSG_BINDED_THIRD_USER_AUTH = 7;

    /**
     * Read once when the class loads, to pick the icon set for the static entries below. The
     * instance initializer reads it again, so each new view picks up the current LoginOneClickAb
     * state.
     */
    private static boolean useNewIcons = LoginOneClickAb.INSTANCE.isOneClickLoginEnabled();

    /**
     * The built-in entries are shared by every instance. Their tag strings are what bindEntry
     * stores on the views and what onEntryClicked, applyV2Icon and updateIndicators switch on. The
     * icon depends on isDefaultStyle first, and only outside the default style on useNewIcons.
     */
    public static final LoginEntry weiboEntry =
            new LoginEntry("weibo", R.string.str_weibo, LoginOneClickAb.INSTANCE.isDefaultStyle()
                    ? R.drawable.login_btn_tencent_wb
                    : (useNewIcons ? R.drawable.ic_login_weibo : R.drawable.ic_login_weibo_2));

    public static final LoginEntry qqEntry =
            new LoginEntry("qq", R.string.str_qq, LoginOneClickAb.INSTANCE.isDefaultStyle()
                    ? R.drawable.login_btn_tencent_qq
                    : (useNewIcons ? R.drawable.ic_login_qq : R.drawable.ic_login_qq_2));

    public static final LoginEntry wechatEntry =
            new LoginEntry("wechat", R.string.str_wechat, LoginOneClickAb.INSTANCE.isDefaultStyle()
                    ? R.drawable.login_btn_tencent_wx
                    : (useNewIcons ? R.drawable.ic_login_wechat : R.drawable.ic_login_wechat_2));

    /**
     * Unlike the others, the phone entry also switches its label between the default and the other
     * style, not just its icon.
     */
    public static final LoginEntry phoneEntry =
            new LoginEntry("phone", LoginOneClickAb.INSTANCE.isDefaultStyle()
                    ? R.string.str_phone_num
                    : R.string.str_phone_msg,
                    LoginOneClickAb.INSTANCE.isDefaultStyle() ? R.drawable.login_btn_tencent_phone
                            : (useNewIcons ? R.drawable.ic_login_cellphone : R.drawable.ic_login_cellphone_2));

    public static final LoginEntry kgEntry =
            new LoginEntry("kg", R.string.str_kg_account,
                    LoginOneClickAb.INSTANCE.isDefaultStyle()
                            ? R.drawable.login_btn_kugou
                            : (useNewIcons ? R.drawable.ic_login_account : R.drawable.ic_login_account_2));

    /**
     * The QR entry keeps one icon in every style, and the instance initializer does not refresh
     * it.
     */
    public static final LoginEntry
            qrcodeEntry = new LoginEntry("qrcode", R.string.str_qr_scan, R.drawable.login_btn_qr_scan);


    /** 错误码。 */
    private String errorCode = "";

    /**
     * Held weakly so the view does not keep a finished fragment or activity alive. Callbacks
     * re-read them and stop when they are cleared.
     */
    private WeakReference<CommonBaseAccountFragment> fragmentRef;
    private WeakReference<FragmentActivity> activityRef;

    /** 当前第三方平台 id。 */
    private int partnerCode = 0;
    /** 当前用户是否是新用户。 */
    private boolean newUser = false;

    /**
     * Set through setCurrentPage. Only the value 2 changes behaviour here: checkLoginPrecondition
     * then shows the no-network message as an icon toast instead of a plain one.
     */
    private int currentPage = 0;

    /**
     * 是否是从内嵌页发起的登录
     */
    private boolean fromWebPage = false;

    /**
     * Optional source tag. It goes to UserLogin.setSourceTag only when non-empty, and is always
     * passed on to the bind-phone and bind-account flows.
     */
    private String source;

    /**
     * 第三方登录使用的事件上报接口
     */
    private IKGFlexoWebEvent flexoWebEvent;

    /**
     * Forwarded to UserLogin.setFromAccountFirst and to the bind flows opened for unregistered
     * accounts.
     */
    private boolean fromGuide = false;

    /**
     * 是否从VIP——FRAGMENT中跳到第三方登录的
     */
    private boolean fromVipFragment = false;

    /**
     * 第三方账号未注册，获取到第三方资料后需要跳转绑定界面
     */
    private boolean accountNotRegistered;
    /**
     * 未注册时待绑定的第三方账号信息
     */
    private ThirdBindAccountPresenter.SimpleThirdEntity simpleThirdEntity;
    /**
     * Passed to UserLogin.setThirdBind and to BindLocalAccountActivity. onEntryClicked clears it
     * for the three third-party entries, and onNeedBindAccount overwrites it with the value
     * UserLogin reports.
     */
    private boolean fromLocalAccount;
    /**
     * Retry for the most recent account login built in onLoginError. The account-cooling dialog
     * runs it on confirm, and clearPendingAction drops it on cancel.
     */
    private Runnable pendingAction = null;

    /**
     * Marker used on setLoginPage. It declares no values; getLoginPageSvar is what gives meaning
     * to 0, 1 and 2.
     */
    public @interface LoginPage {
    }


    /**
     * updateEntryVisibility fills the slots in left, middle, right, four, five order. The fourth
     * and fifth views are null-checked wherever they are used, because the inflated layout may
     * lack them.
     */
    private TextView titleView;
    private ImageButton leftIcon, middleIcon, rightIcon, fourIcon, fiveIcon;
    private TextView leftLabel, middleLabel, rightLabel, fourLabel, fiveLabel;
    private View leftIndicator, middleIndicator, rightIndicator, fourIndicator, fiveIndicator;
    private View leftContainer, middleContainer, rightContainer, fourContainer, fiveContainer;
    private View leftLine, rightLine;


    /**
     * Built on the activity's main looper in init, so ThirdLoginHandler runs on the main thread
     * even when callbacks such as onNeedBindAccount arrive on a worker.
     */
    private ThirdLoginHandler uiHandler;
    private String pageTag;
    /**
     * The caller's result handler. loginProtocolHandler forwards failures, errors and successes to
     * it after dismissing the fragment's progress dialog.
     */
    private UserLogin.LoginResultHandler loginResultHandler;

    /**
     * Each presenter is created in init with this view and pageTag. partnerCode decides which one
     * receives activity results and the profile follow-up in ThirdLoginHandler.
     */
    private QQLoginPresenter qqLoginHelper;
    private WeChatLoginPresenter wechatLoginHelper;
    private SinaLoginPresenter weiboLoginHelper;

    /**
     * Handed out through getOnActivityResult so the host can route its activity results to the
     * presenter of the platform in progress.
     */
    private OnActivityResult activityResult;

    /**
     * Receives the entries this view does not handle itself: phone, kg and qrcode. When it is
     * null, those clicks only reach clickTraceListener.
     */
    @Nullable
    private LoginClickListener loginClickListener;


    /**
     * true 登录完成后检查绑定信息
     */
    private boolean checkBindAfterLogin = true;

    /**
     * Set through setLoginPage and read only by getLoginPageSvar to label click and result traces.
     */
    private int loginPage;

    /**
     * Elapsed-realtime stamps. clickTime is taken when a third-party entry is clicked, and
     * loginTime when onLoginError starts the account login. Both are passed to loginByThird,
     * including on a pendingAction retry, which reads them at the time it runs.
     */
    private long clickTime;
    private long loginTime;


    /**
     * Looks up every child of the inflated layout. init must call it before updateEntryVisibility
     * and updateIndicators, which dereference these fields. titleVisible is already set here,
     * because field initializers run before the constructor body that calls init.
     */
    private void bindViews() {
        // When the switch table is present and SwordProxy reports the call as supported, the body
        // is skipped. Most methods in this class open with this guard, and those returning a value
        // return the proxy's result instead.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 100175818704395L).isSupported) {
            return;
        }
        View titleRoot = findViewById(R.id.title_root_layout);
        // The title row is shown only in the default style, following titleVisible.
        titleRoot.setVisibility(titleVisible ? VISIBLE : GONE);

        leftContainer = findViewById(R.id.left_login_container);
        middleContainer = findViewById(R.id.middle_login_container);
        rightContainer = findViewById(R.id.right_login_container);
        fourContainer = findViewById(R.id.four_login_container);
        fiveContainer = findViewById(R.id.five_login_container);

        leftLabel = findViewById(R.id.comm_login_third_left);
        middleLabel = findViewById(R.id.comm_login_third_middle);
        rightLabel = findViewById(R.id.comm_login_third_right);
        fourLabel = findViewById(R.id.comm_login_third_four);
        fiveLabel = findViewById(R.id.comm_login_third_five);

        leftIcon = findViewById(R.id.comm_login_third_left_src);
        middleIcon = findViewById(R.id.comm_login_third_middle_src);
        rightIcon = findViewById(R.id.comm_login_third_right_src);
        fourIcon = findViewById(R.id.comm_login_third_four_src);
        fiveIcon = findViewById(R.id.comm_login_third_five_src);

        titleView = findViewById(R.id.third_login_title);

        leftLine = findViewById(R.id.third_login_left_line);

        rightLine = findViewById(R.id.third_login_right_line);

        leftIndicator = findViewById(R.id.iv_indicator_left);
        middleIndicator = findViewById(R.id.iv_third_indicator_middle);
        rightIndicator = findViewById(R.id.iv_third_indicator_right);
        fourIndicator = findViewById(R.id.iv_third_indicator_four);
        fiveIndicator = findViewById(R.id.iv_third_indicator_five);
    }

    /**
     * Uses the default weibo, QQ and WeChat entries. customEntries stays false, and that keeps
     * onLoginSucceed from running the WeChat binding check for bound accounts.
     */
    public ThirdLoginView(
            CommonBaseAccountFragment fragment,
            UserLogin.LoginResultHandler handler,
            String title,
            String pageTag
    ) {
        super(fragment.getContext());
        customEntries = false;
        init(fragment, handler, title, pageTag, (LoginEntry[]) null);
    }

    /**
     * Marks customEntries true even when the varargs array is empty; in that case init keeps the
     * default three entries, but the WeChat binding check in onLoginSucceed still applies.
     */
    public ThirdLoginView(
            CommonBaseAccountFragment fragment,
            UserLogin.LoginResultHandler handler,
            String title,
            String pageTag,
            LoginEntry... loginEntries
    ) {
        super(fragment.getContext());
        customEntries = true;
        init(fragment, handler, title, pageTag, loginEntries);
    }

    /**
     * Inflates the layout for the current style, binds and fills the entry slots, sets the title,
     * then creates the handler, the three platform presenters and the activity-result router. If
     * the fragment reference is empty it returns before inflating, leaving every view field null.
     */
    private void init(
            CommonBaseAccountFragment fragment,
            UserLogin.LoginResultHandler handler,
            String title,
            String pageTag,
            @androidx.annotation.Nullable LoginEntry[] entries
    ) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy5Arg(fragment, handler, title, pageTag, entries, this, 100171523737098L).isSupported) {
            return;
        }
        fragmentRef = new WeakReference<>(fragment);
        if (fragmentRef.get() == null) {
            return;
        }
        this.pageTag = pageTag;
        // The fragment must be attached when this view is built: the activity taken here is
        // dereferenced a few steps later for its main looper.
        activityRef = new WeakReference<>(fragmentRef.get().getActivity());
        loginResultHandler = handler;

        int layoutRes = LoginOneClickAb.INSTANCE.isDefaultStyle() ? R.layout.comm_login_third_layout : R.layout.comm_login_third_layout_v2;

        LayoutInflater.from(getContext()).inflate(layoutRes, this);

        bindViews();

        // A null or empty array leaves the default weibo, QQ and WeChat entries from the field
        // initializer.
        if (entries != null && entries.length > 0) {
            this.entries = entries;
        }

        // Entries are bound before the indicators, because updateIndicators matches the same
        // entries array by index.
        updateEntryVisibility();

        updateIndicators();

        titleView.setText(title);

        uiHandler = new ThirdLoginHandler(activityRef.get().getMainLooper());

        qqLoginHelper = new QQLoginPresenter(this, this.pageTag);
        wechatLoginHelper = new WeChatLoginPresenter(this, this.pageTag);
        weiboLoginHelper = new SinaLoginPresenter(this, this.pageTag);

        // For this pageTag, the phone-binding step that onLoginSucceed runs after a successful
        // login is turned off.
        if ("免费模式登录弹窗".equals(this.pageTag)) {
            setCheckBindAfterLogin(false);
        }

        // Routes activity results by the platform last started. QQ (98) takes any request code,
        // Weibo (3) only request code 32973, and every other partner, WeChat included, is ignored.
        activityResult = new OnActivityResult() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                if (partnerCode == 98) {
                    qqLoginHelper.handleActivityResult(requestCode, resultCode, data);
                } else if (partnerCode == 3 && requestCode == 32973) {
                    weiboLoginHelper.handleActivityResult(requestCode, resultCode, data);
                }
            }
        };
    }

    // 按当前样式刷新各入口图标
    {
        // Instance initializers run after super() and before the constructor body, so each new
        // view rewrites iconRes on the shared static entries. Every later bindEntry call, in any
        // instance, then uses the icons of the current style.
        useNewIcons = LoginOneClickAb.INSTANCE.isOneClickLoginEnabled();
        weiboEntry.iconRes = LoginOneClickAb.INSTANCE.isDefaultStyle()
                ? R.drawable.login_btn_tencent_wb
                : (useNewIcons ? R.drawable.ic_login_weibo : R.drawable.ic_login_weibo_2);
        qqEntry.iconRes = LoginOneClickAb.INSTANCE.isDefaultStyle()
                ? R.drawable.login_btn_tencent_qq
                : (useNewIcons ? R.drawable.ic_login_qq : R.drawable.ic_login_qq_2);
        wechatEntry.iconRes = LoginOneClickAb.INSTANCE.isDefaultStyle()
                ? R.drawable.login_btn_tencent_wx
                : (useNewIcons ? R.drawable.ic_login_wechat : R.drawable.ic_login_wechat_2);
        phoneEntry.iconRes = LoginOneClickAb.INSTANCE.isDefaultStyle()
                ? R.drawable.login_btn_tencent_phone
                : (useNewIcons ? R.drawable.ic_login_cellphone : R.drawable.ic_login_cellphone_2);
        kgEntry.iconRes = LoginOneClickAb.INSTANCE.isDefaultStyle()
                ? R.drawable.login_btn_kugou
                : (useNewIcons ? R.drawable.ic_login_account : R.drawable.ic_login_account_2);
    }

    /**
     * Set by the constructors and read only in onLoginSucceed.
     */
    private boolean customEntries;
    /**
     * Default entries, replaced by init when it is given a non-empty array, or by setEntries. Only
     * the first five are ever shown.
     */
    private LoginEntry[] entries = new LoginEntry[]{weiboEntry, qqEntry, wechatEntry};
    /**
     * Declared after the initializer block, yet still set before bindViews reads it, since init
     * runs from the constructor body.
     */
    private boolean titleVisible = LoginOneClickAb.INSTANCE.isDefaultStyle();

    /**
     * Account login used only as pendingAction. It enables supportCalm on the UserLogin built in
     * onLoginError and sends the same credentials again, with the current clickTime and loginTime.
     */
    private void startLogin(UserLogin userLogin, final String token,
                            final int partnerid, final String tag) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy4Arg(userLogin, token, partnerid, tag, this, 100390567072269L).isSupported) {
            return;
        }
        userLogin.setSupportCalm(true);
        userLogin.loginByThird(
                false, token, partnerid, tag, AppState.getContext(), clickTime, loginTime
        );
    }

    /**
     * Reached through startWeiboLogin after the native library check. It records partner 3 before
     * starting the presenter, so activity results with request code 32973 reach the Weibo
     * presenter.
     */
    private void startSinaLogin() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 100394862039566L).isSupported) {
            return;
        }
        if (DebugLog.isDebugEnabled()) {
            DebugLog.printf(TAG, "start loginSina. tid: %s", Thread.currentThread().getName());
        }
        partnerCode = 3;
        weiboLoginHelper.login();
        RegBaseFragment fragment = fragmentRef.get();
        if (fragment != null) {
            fragment.isNavigatedAway = true;
        }
    }

    /**
     * Returns true when login must not go on: the fragment or activity is gone, the device has no
     * network (a toast is shown first), or EnvManager reports the network not OK. loginByType is
     * its only caller, and it stops on true.
     */
    private boolean checkLoginPrecondition() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 100296077790223L);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }
        if (fragmentRef.get() == null) {
            return true;
        }
        FragmentActivity activity = activityRef.get();
        if (activity == null) {
            return true;
        }

        if (!SystemUtils.isNetworkAvailable(activity)) {
            // A failing toast is logged and swallowed, so the check still returns true and blocks
            // the login.
            try {
                if (currentPage == 2) {
                    CustomToast.makeIconToastFromResId(AppState.getContext(), -1, R.string.kg_no_network, 1).show();
                } else {
                    ToastUtil.show(AppState.getContext(), R.string.kg_no_network);
                }
            } catch (Throwable e) {
                DebugLog.logErrorFormatted("loginPre", e, "toast err");
            }
            return true;
        }

        return !EnvManager.isNetworkOk();
    }

    /**
     * Without network it shows the network dialog and stops, leaving partnerCode unchanged.
     * Otherwise it records QQ as 98 before starting the presenter, so the activity-result router
     * already sends QQ results to it.
     */
    private void startQqLogin() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 100278897921035L).isSupported) {
            return;
        }
        if (!EnvManager.isNetworkOk()) {
            FragmentActivity activity = activityRef.get();
            if (activity != null) {
                SystemUtils.showNetworkDialog(activity);
            }
            return;
        }

        partnerCode = 98;
        if (qqLoginHelper != null) {
            qqLoginHelper.start();
            RegBaseFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.isNavigatedAway = true;
            }
        }
    }

    /**
     * The Weibo flow starts only when SoInstallChecker.ensureSoInstalled returns true.
     * startSinaLogin is then handed to ThreadUtils2.execute, so partnerCode becomes 3 there rather
     * than here.
     */
    private void startWeiboLogin() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 100283192888332L).isSupported) {
            return;
        }
        if (!EnvManager.isNetworkOk()) {
            FragmentActivity activity = activityRef.get();
            if (activity != null) {
                SystemUtils.showNetworkDialog(activity);
            }
            return;
        }
        if (SoInstallChecker.ensureSoInstalled()) {
            ThreadUtils2.execute(this::startSinaLogin);
        }
    }

    /**
     * Converts the width through DisplayUtils.dip2px and assigns the params back, so the view lays
     * itself out again with the new width.
     */
    private void setViewWidthDp(View view, int widthDp) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(view, widthDp, this, 100188703606286L).isSupported) {
            return;
        }
        int size = DisplayUtils.dip2px(getContext(), widthDp);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = size;
        view.setLayoutParams(params);
    }

    /**
     * Turns third-party credentials into an account login. It records the partner and loginTime,
     * then builds a UserLogin configured from this view's flags that reports to
     * loginProtocolHandler and to this listener, and calls loginByThird.
     */
    @Override
    public void onLoginError(int partnerId, String openId, String thirdToken) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy3Arg(partnerId, openId, thirdToken, this, 100313257659915L).isSupported) {
            return;
        }
        partnerCode = partnerId;
        loginTime = SystemClock.elapsedRealtime();
        final UserLogin userLogin = new UserLogin(this.pageTag);
        userLogin.setFragment(fragmentRef.get());
        userLogin.setLoginResultHandler(loginProtocolHandler);
        userLogin.setThirdLoginListener(this);
        userLogin.setQuickLogin(fromVipFragment);
        userLogin.setFromAccountFirst(fromGuide);
        userLogin.setThirdBind(fromLocalAccount);
        if (!TextUtils.isEmpty(source)) {
            userLogin.setSourceTag(source);
        }
        // Without an activity nothing is sent, and pendingAction keeps whatever login it held
        // before.
        if (activityRef.get() == null) {
            return;
        }
        // Stored before the call so that the cooling dialog, shown for failure code 34373, can
        // retry exactly this login.
        pendingAction = () -> startLogin(userLogin, openId, partnerId, thirdToken);
        userLogin.loginByThird(
                false, openId, partnerId, thirdToken, AppState.getContext(), clickTime, loginTime
        );
    }

    @Override
    public void onLoginInfo(String type) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(type, this, 100321847594509L).isSupported) {
            return;
        }
        // Hands the avatar value to the main thread. An earlier message still queued is removed
        // first, so only the latest avatar is applied.
        uiHandler.removeMessages(MSG_BINDED_THIRD_USER_AUTH);
        Message msg = Message.obtain();
        msg.what = MSG_BINDED_THIRD_USER_AUTH;
        msg.obj = type;
        uiHandler.sendMessage(msg);
    }

    public void updateTitleTextSize() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 100218768377869L).isSupported) {
            return;
        }
        if (titleView != null) {
            // getDimensionPixelSize already returns pixels, so the unit must be COMPLEX_UNIT_PX;
            // with the default sp unit the size would be scaled a second time.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text11Size));
        }
    }

    /**
     * Used by loginByType and onWechatClicked. Without network it shows the dialog and stops;
     * otherwise it records WeChat as 97, calls stopAuth on the WeChat presenter and marks the
     * fragment as navigated away.
     */
    public void startWeixinLogin() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 100287487855629L).isSupported) {
            return;
        }
        if (!EnvManager.isNetworkOk()) {
            FragmentActivity activity = activityRef.get();
            if (activity != null) {
                SystemUtils.showNetworkDialog(activity);
            }
            return;
        }

        partnerCode = 97;
        wechatLoginHelper.stopAuth();
        RegBaseFragment fragment = fragmentRef.get();
        if (fragment != null) {
            fragment.isNavigatedAway = true;
        }
    }

    /**
     * Call when the host is torn down. It removes every queued handler message, so no late
     * profile, update or bind step runs, and frees the QQ and WeChat presenters before closing the
     * progress dialog.
     */
    public void release() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 100291782822926L).isSupported) {
            return;
        }
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
        if (qqLoginHelper != null) {
            qqLoginHelper.destroy();
        }
        if (wechatLoginHelper != null) {
            wechatLoginHelper.release();
        }
        dismissProgress();
    }

    public void onWechatResume() {
        // 微信登录中返回时关闭登录进度
        if (wechatLoginHelper.isLoggingIn() && partnerCode == 97) {
            dismissProgress();
        }
    }

    @Override
    public void onThirdRegister(UserData userData, int partnerid) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(userData, partnerid, this, 100347617398795L).isSupported) {
            return;
        }
        // Only a first login (getFirstLogin() == 1) marks newUser and schedules
        // MSG_NEW_THIRD_LOGIN; any other value just records the partner.
        partnerCode = partnerid;
        if (userData.getFirstLogin() == 1) {
            newUser = true;
            uiHandler.removeMessages(MSG_NEW_THIRD_LOGIN);
            uiHandler.sendEmptyMessage(MSG_NEW_THIRD_LOGIN);
        }
    }

    /**
     * 根据类型确定登录方式，支持qq,微博,微信登录
     */
    public void loginByType(String type) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(type, this, 100274602953738L).isSupported) {
            return;
        }
        // The type strings here differ from the entry tags: "sina" and "weixin" rather than
        // "weibo" and "wechat". An unknown type starts nothing but still marks the fragment as
        // navigated away below.
        if (checkLoginPrecondition()) {
            return;
        }
        if ("qq".equals(type)) {
            startQqLogin();

        } else if ("sina".equals(type)) {
            startWeiboLogin();
        } else if ("weixin".equals(type)) {
            startWeixinLogin();

        }
        RegBaseFragment fragment = fragmentRef.get();
        if (fragment != null) {
            fragment.isNavigatedAway = true;
        }
    }

    @Override
    public void dismissProgress() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 100304667725321L).isSupported) {
            return;
        }
        // Delegates to the fragment and does nothing once the fragment is gone, so release and the
        // result paths can call it freely.
        if (fragmentRef.get() != null) {
            fragmentRef.get().dismissProgressDialog();
        }
    }

    @WorkerThread
    @Override
    public void onNeedBindAccount(UserData userData, int partnerid,
                                        ThirdBindAccountPresenter.SimpleThirdEntity simpleThirdEntity, boolean fromLocalAccount
    ) {
        // Arrives on a worker thread. It keeps the unregistered entity and flags for the later
        // profile message, which opens the bind flow and then clears them, and asks
        // ThirdLoginHandler to fetch the platform profile first.
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy4Arg(userData, partnerid, simpleThirdEntity, fromLocalAccount, this, 100343322431498L).isSupported) {
            return;
        }
        Log.d("ThirdLoginReg", "onAccountNotRegistered() called with: userData = [" + userData + "]");
        this.accountNotRegistered = true;
        this.partnerCode = partnerid;
        this.simpleThirdEntity = simpleThirdEntity;
        this.fromLocalAccount = fromLocalAccount;
        uiHandler.removeMessages(MSG_NEW_THIRD_LOGIN);
        uiHandler.sendEmptyMessage(MSG_NEW_THIRD_LOGIN);
    }

    /**
     * When fromWebPage is true, handling of message 51 calls onShare on this event object without
     * a null check, so pass a non-null one in that case.
     */
    public void setFromWebPage(boolean fromWebPage, IKGFlexoWebEvent flexoWebEvent) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy2Arg(fromWebPage, flexoWebEvent, this, 100266013019144L).isSupported) {
            return;
        }
        this.fromWebPage = fromWebPage;
        this.flexoWebEvent = flexoWebEvent;
    }

    @Override
    public float getTopFadingEdgeStrength() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 100308962692618L);
            if (proxyResult.isSupported) {
                return ((Float) proxyResult.result).floatValue();
            }
        }
        return super.getTopFadingEdgeStrength();
    }

    /**
     * Returns the last platform code: 98 for QQ, 97 for WeChat, 3 for Weibo, or whatever
     * setPartnerid or a UserLogin callback stored; it is 0 before any login.
     */
    public int getPartnerid() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 100248833149452L);
            if (proxyResult.isSupported) {
                return ((Integer) proxyResult.result).intValue();
            }
        }
        return partnerCode;
    }

    public void setPartnerid(int partnerid) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(partnerid, this, 100253128116749L).isSupported) {
            return;
        }
        this.partnerCode = partnerid;
    }

    public OnActivityResult getOnActivityResult() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 100257423084046L);
            if (proxyResult.isSupported) {
                return (OnActivityResult) proxyResult.result;
            }
        }
        return activityResult;
    }

    public void setmSource(String mSource) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(mSource, this, 100356207333389L).isSupported) {
            return;
        }
        source = mSource;
    }

    /**
     * Creates a WebEventTracker for the current activity when setFromWebPage gave none, and keeps
     * it for later calls.
     */
    public IKGFlexoWebEvent getmIKGFlexoWebEvent() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 100261718051343L);
            if (proxyResult.isSupported) {
                return (IKGFlexoWebEvent) proxyResult.result;
            }
        }
        if (flexoWebEvent == null) {
            flexoWebEvent = new WebEventTracker(activityRef.get());
        }

        return flexoWebEvent;
    }

    public String getmSource() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 100351912366092L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        return source;
    }

    /**
     * Steps run in order: the agreement guard, the click trace (shown to traceInterceptor before
     * it is reported), remembering QQ as the last partner, the clickTime stamp, then startQqLogin.
     */
    public void onQqClicked() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 100210178443275L).isSupported) {
            return;
        }
        FragmentActivity activity = activityRef.get();
        if (AgreementGuard.interceptIfNeeded(activity, false)) {
            return;
        }
        FunctionTask task = new KeywordEasyTraceTask(activity, StatEvent.QQ_LOGIN_CLICK)
                .setSvar1(getLoginPageSvar())
                .setAbsSvar3(pageTag);
        if (traceInterceptor != null) {
            traceInterceptor.onTrace("qq", task);
        }

        CommonSettingPrefs.getInstance().setLastLoginPartnerId(98);
        TraceStatistics.report(task);
        clickTime = SystemClock.elapsedRealtime();
        startQqLogin();
    }

    /**
     * Dispatches a tag stored by bindEntry. The three third-party tags clear fromLocalAccount and
     * start their flow here, while phone, kg and qrcode go to loginClickListener. Every known tag
     * is then reported to clickTraceListener, and unknown tags do nothing.
     */
    public void onEntryClicked(String tag) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(tag, this, 100197293541384L).isSupported) {
            return;
        }
        switch (tag) {
            case "phone":
                if (loginClickListener != null) {
                    loginClickListener.onPhoneClick();
                }
                if (clickTraceListener != null) {
                    clickTraceListener.onTraceClick(tag);
                }
                break;
            case "wechat":
                fromLocalAccount = false;
                onWechatClicked();
                if (clickTraceListener != null) {
                    clickTraceListener.onTraceClick(tag);
                }
                break;
            case "qq":
                fromLocalAccount = false;
                onQqClicked();
                if (clickTraceListener != null) {
                    clickTraceListener.onTraceClick(tag);
                }
                break;
            case "weibo":
                fromLocalAccount = false;
                onWeiboClicked();
                if (clickTraceListener != null) {
                    clickTraceListener.onTraceClick(tag);
                }
                break;
            case "kg":
                if (loginClickListener != null) {
                    loginClickListener.onKgClick();
                }
                if (clickTraceListener != null) {
                    clickTraceListener.onTraceClick(tag);
                }
                break;
            case "qrcode":
                if (loginClickListener != null) {
                    loginClickListener.onQrcodeClick();
                }
                if (clickTraceListener != null) {
                    clickTraceListener.onTraceClick(tag);
                }
                break;
            default:
                break;

        }
    }

    /**
     * Same steps as onQqClicked, except that WeChat is saved as the last partner before the trace
     * task is built.
     */
    public void onWechatClicked() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 100205883475978L).isSupported) {
            return;
        }
        FragmentActivity activity = activityRef.get();
        if (AgreementGuard.interceptIfNeeded(activity, false)) {
            return;
        }
        CommonSettingPrefs.getInstance().setLastLoginPartnerId(97);
        FunctionTask task = new KeywordEasyTraceTask(activity, StatEvent.WECHAT_LOGIN_CLICK)
                .setSvar1(getLoginPageSvar())
                .setAbsSvar3(pageTag);
        if (traceInterceptor != null) {
            traceInterceptor.onTrace("wechat", task);
        }
        TraceStatistics.report(task);
        clickTime = SystemClock.elapsedRealtime();
        startWeixinLogin();
    }

    /**
     * Same steps as the QQ and WeChat handlers, except that no traceInterceptor is consulted
     * before the trace is reported.
     */
    public void onWeiboClicked() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 100214473410572L).isSupported) {
            return;
        }
        final FragmentActivity activity = activityRef.get();
        if (AgreementGuard.interceptIfNeeded(activity, false)) {
            return;
        }
        CommonSettingPrefs.getInstance().setLastLoginPartnerId(3);
        TraceStatistics.report(new KeywordEasyTraceTask(activity, StatEvent.WEIBO_LOGIN_CLICK)
                .setSvar1(getLoginPageSvar())
                .setAbsSvar3(pageTag));
        clickTime = SystemClock.elapsedRealtime();
        startWeiboLogin();
    }

    /**
     * Click handler for the view itself. Only the weibo tag does anything, after both agreement
     * checks. A missing user agreement shows a toast here, rather than the confirm dialog
     * bindEntry uses.
     */
    @Override
    public void onClick(View v) {
        String tag = (String) v.getTag();
        FragmentActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        if (AgreementGuard.interceptIfNeeded(activity, false)) {
            return;
        }
        RegBaseFragment fragment = fragmentRef.get();
        if (fragment == null) {
            return;
        }
        if (!fragment.isUserAgreementChecked()) {
            ToastUtil.show(activity, R.string.login_enable_kugou_new_copyright);
            return;
        }
        if ("weibo".equals(tag)) {
            CommonSettingPrefs.getInstance().setLastLoginPartnerId(3);
            TraceStatistics.report(new KeywordEasyTraceTask(activity, StatEvent.WEIBO_LOGIN_CLICK)
                    .setAbsSvar3(pageTag));
            clickTime = SystemClock.elapsedRealtime();
            startWeiboLogin();
        }
    }


    /**
     * Swaps bound icons to the v2 set, matching on the tag bindEntry stored on each icon. Call it
     * after the entries are bound, because untagged buttons are skipped.
     */
    public void refreshButtonImages() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 100240243214858L).isSupported) {
            return;
        }
        applyV2Icon(leftIcon);
        applyV2Icon(rightIcon);
        applyV2Icon(middleIcon);
        applyV2Icon(fourIcon);
        applyV2Icon(fiveIcon);
    }

    public void setTextColorRes(int colorResId) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(colorResId, this, 100223063345166L).isSupported) {
            return;
        }
        // The fourth and fifth labels may be missing from the layout, so only they are
        // null-checked.
        int color = getResources().getColor(colorResId);
        leftLabel.setTextColor(color);
        middleLabel.setTextColor(color);
        rightLabel.setTextColor(color);
        if (fourLabel != null) {
            fourLabel.setTextColor(color);
        }
        if (fiveLabel != null) {
            fiveLabel.setTextColor(color);
        }
    }

    /**
     * Maps loginPage to a trace label: 0 is the account login page, 1 the one-click page, 2 the
     * phone number page, and anything else gives an empty label.
     */
    private String getLoginPageSvar() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 100381977137675L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        if (loginPage == 0) {
            return "账号登录页";
        } else if (loginPage == 1) {
            return "一键登录页";
        } else if (loginPage == 2) {
            return "手机号登录页";
        } else {
            return "";
        }
    }

    /**
     * Label for the login result trace: 98 gives QQ, 3 Weibo, 97 WeChat, and any other code an
     * empty string.
     */
    private String getPartneridString() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 100386272104972L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        if (partnerCode == 98) {
            return "QQ";
        } else if (partnerCode == 3) {
            return "微博";
        } else if (partnerCode == 97) {
            return "微信";
        } else {
            return "";
        }
    }

    public void setIsFromVIPFragment(boolean fromVipFragment) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(fromVipFragment, this, 100270307986441L).isSupported) {
            return;
        }
        this.fromVipFragment = fromVipFragment;
    }

    public void setCurrentPage(int currentPage) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(currentPage, this, 100235948247561L).isSupported) {
            return;
        }
        this.currentPage = currentPage;
    }


    /**
     * The constructor already turns this off for one pageTag; the host can change it afterwards.
     */
    public void setCheckBindAfterLogin(boolean checkBindAfterLogin) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy1Arg(checkBindAfterLogin, this, 100373387203081L).isSupported) {
            return;
        }
        this.checkBindAfterLogin = checkBindAfterLogin;
    }

    public void setLoginCancelListener(OnLoginCancelListener loginCancelListener) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy1Arg(loginCancelListener, this, 100364797267983L).isSupported) {
            return;
        }
        this.loginCancelListener = loginCancelListener;
    }

    public void setFromLocalAccount(boolean fromLocalAccount) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy1Arg(fromLocalAccount, this, 100167228769801L).isSupported) {
            return;
        }
        this.fromLocalAccount = fromLocalAccount;
    }

    /**
     * Only in the non-default style, and only when exactly two entries are shown, do the two used
     * slots get the given width. For example, setEntries(wechatEntry, qqEntry) makes left and
     * middle 90 dp each, while three entries keep the layout's widths.
     */
    private void adjustEntryWidth(int entryWidthDp) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(entryWidthDp, this, 100184408638989L).isSupported) {
            return;
        }
        if (LoginOneClickAb.INSTANCE.isDefaultStyle()) {
            return;
        }

        if (entries.length != 2) return;

        setViewWidthDp(leftContainer, entryWidthDp);

        setViewWidthDp(middleContainer, entryWidthDp);
    }

    /**
     * Tints one shared drawable with the skin's widget color at alpha 76 of 255, about 30 percent,
     * and sets it on every indicator. Then, in the default style outside legacy mode, it shows the
     * indicator of the entry that matches the previous login type.
     */
    private void updateIndicators() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 100231653280264L).isSupported) {
            return;
        }
        DebugLog.i("ThirdLoginTrace", "startTime:" + SystemUtils.getCurrentTime());
        Drawable drawable = getResources().getDrawable(R.drawable.comm_third_plat_indicator);
        drawable.setColorFilter(SkinManager.getInstance().getColor(SkinColorKey.BASIC_WIDGET), PorterDuff.Mode.SRC_ATOP);
        drawable.setAlpha(76);

        leftIndicator.setBackground(drawable);
        middleIndicator.setBackground(drawable);
        rightIndicator.setBackground(drawable);
        if (fourIndicator != null) {
            fourIndicator.setBackground(drawable);
        }
        if (fiveIndicator != null) {
            fiveIndicator.setBackground(drawable);
        }


        // Only two stored login types are mapped: the account-password type to kg and the Sina
        // type to weibo. Any other value leaves the tag empty, which none of the built-in entries
        // match, so no indicator is shown.
        String userAccount = DefaultPrefs.getInstance().getPreviousLoginType();
        DebugLog.i("ThirdLoginTrace", "thirdPlatform:" + userAccount);

        String lastLoginTag = "";
        switch (userAccount) {
            case "ACCOUND_PWD":
                lastLoginTag = "kg";
                break;
            case "PLATFORM_SINA":
                lastLoginTag = "weibo";
                break;
        }

        // In the other style or legacy mode every indicator is hidden. Otherwise this branch only
        // turns on the matching one and leaves the rest as the layout defines them.
        if (!LoginOneClickAb.INSTANCE.isDefaultStyle() || ViewStubs.isLegacyMode()) {
            leftIndicator.setVisibility(GONE);
            middleIndicator.setVisibility(GONE);
            rightIndicator.setVisibility(GONE);
            if (fourIndicator != null) {
                fourIndicator.setVisibility(GONE);
            }
            if (fiveIndicator != null) {
                fiveIndicator.setVisibility(GONE);
            }
        } else {
            if (entries.length > 0 && entries[0].tag.equals(lastLoginTag)) {
                leftIndicator.setVisibility(VISIBLE);
            }

            if (entries.length > 1 && entries[1].tag.equals(lastLoginTag)) {
                middleIndicator.setVisibility(VISIBLE);
            }

            if (entries.length > 2 && entries[2].tag.equals(lastLoginTag)) {
                rightIndicator.setVisibility(VISIBLE);
            }

            if (entries.length > 3 && entries[3].tag.equals(lastLoginTag)) {
                if (fourIndicator != null) {
                    fourIndicator.setVisibility(VISIBLE);
                }
            }

            if (entries.length > 4 && entries[4].tag.equals(lastLoginTag)) {
                if (fiveIndicator != null) {
                    fiveIndicator.setVisibility(VISIBLE);
                }
            }
        }
        DebugLog.i("ThirdLoginTrace", "endTime:" + SystemUtils.getCurrentTime());
    }

    public void setEntries(LoginEntry... entries) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(entries, this, 100369092235784L).isSupported) {
            return;
        }
        // Only the slots are rebound here; indicators are not recomputed, since only init calls
        // updateIndicators.
        this.entries = entries;
        updateEntryVisibility();
    }

    private void updateEntryVisibility() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 100180113671692L).isSupported) {
            return;
        }
        // Hides every slot, then binds the entries in order to left, middle, right, four and five.
        // For example, three entries fill left, middle and right, and a sixth entry would have no
        // slot. Slots four and five are skipped when the layout lacks them.
        leftContainer.setVisibility(GONE);
        rightContainer.setVisibility(GONE);
        middleContainer.setVisibility(GONE);
        if (fourContainer != null) fourContainer.setVisibility(GONE);
        if (fiveContainer != null) fiveContainer.setVisibility(GONE);

        int count = entries.length;
        if (count > 0) {
            bindEntry(entries[0], leftContainer, leftIcon, leftLabel);
            leftContainer.setVisibility(VISIBLE);
        }
        if (count > 1) {
            bindEntry(entries[1], middleContainer, middleIcon, middleLabel);
            middleContainer.setVisibility(VISIBLE);
        }
        if (count > 2) {
            bindEntry(entries[2], rightContainer, rightIcon, rightLabel);
            rightContainer.setVisibility(VISIBLE);
        }
        if (count > 3 && fourContainer != null) {
            bindEntry(entries[3], fourContainer, fourIcon, fourLabel);
            fourContainer.setVisibility(VISIBLE);
        }
        if (count > 4 && fiveContainer != null) {
            bindEntry(entries[4], fiveContainer, fiveIcon, fiveLabel);
            fiveContainer.setVisibility(VISIBLE);
        }
        // Runs after the slots are visible, so a two-entry row gets its fixed widths in the
        // non-default style.
        adjustEntryWidth(90);
    }

    private void applyV2Icon(ImageButton imageButton) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(imageButton, this, 100244538182155L).isSupported) {
            return;
        }
        if (imageButton == null) {
            return;
        }
        // The tag is the one bindEntry stored on the icon. The kg tag maps back to the standard
        // account icon, while phone, qrcode and unknown tags keep their current image.
        String tag = (String) imageButton.getTag();
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        switch (tag) {
            case "qq":
                imageButton.setImageResource(R.drawable.login_btn_tencent_qqv2);
                break;
            case "weibo":
                imageButton.setImageResource(R.drawable.login_btn_tencent_wbv2);
                break;
            case "wechat":
                imageButton.setImageResource(R.drawable.login_btn_tencent_wxv2);
                break;

            case "kg":
                imageButton.setImageResource(R.drawable.login_btn_kugou);
                break;
            default:
                break;
        }
    }

    private void bindEntry(
            final LoginEntry entry,
            final View container,
            final ImageButton icon,
            TextView label) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy4Arg(entry, container, icon, label, this, 100192998573583L).isSupported) {
            return;
        }
        // Fills one slot and stores the tag on both the container and the icon: the container's
        // tag drives clicks, and the icon's tag drives applyV2Icon. The content description
        // repeats the label text for accessibility.
        icon.setImageDrawable(getResources().getDrawable(entry.iconRes));
        label.setText(entry.titleRes);

        container.setTag(entry.tag);
        container.setContentDescription(getResources().getString(entry.titleRes));

        icon.setTag(entry.tag);
        container.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                final CommonBaseAccountFragment fragment = fragmentRef.get();
                if (fragment == null) {
                    return;
                }
                final String type = (String) v.getTag();

                // Gate before dispatch. kg always passes. When quick login is visible, every other
                // tag needs isCmccAgreementChecked. Otherwise the third-party tags and qrcode need
                // the user agreement, and phone passes unchecked.
                if ("kg".equals(type)) {
                    fragment.isNavigatedAway = true;
                    onEntryClicked(type);
                    return;
                }
                if (fragment.isQuickLoginVisible()) {
                    if (!fragment.isCmccAgreementChecked()) {
                        fragment.askCopyrightConfirm(() -> checkCmccThenClick(fragment, type));
                        return;
                    }
                } else if (isThirdLoginType(type)) {
                    if (!fragment.isUserAgreementChecked()) {
                        fragment.askCopyrightConfirm(() -> checkUserAgreementThenClick(fragment, type));
                        return;
                    }
                }
                fragment.isNavigatedAway = true;
                onEntryClicked(type);
            }

            // Called after the user confirms. It sets the agreement flag first, so later clicks
            // skip the dialog, then replays the click. Unlike the direct path, it does not set
            // isNavigatedAway.
            private void checkCmccThenClick(CommonBaseAccountFragment fragment, String type) {
                if (SwordSwitches.switches1 != null
                        && SwordProxy.proxy2Arg(fragment, type, this, 96868693837321L).isSupported) {
                    return;
                }
                fragment.setCmccAgreementChecked(true);
                onEntryClicked(type);
            }

            private void checkUserAgreementThenClick(CommonBaseAccountFragment fragment, String type) {
                if (SwordSwitches.switches1 != null
                        && SwordProxy.proxy2Arg(fragment, type, this, 96864398870024L).isSupported) {
                    return;
                }
                fragment.setUserAgreementChecked(true);
                onEntryClicked(type);
            }
        });
    }


    /**
     * Pushes the third-party nickname and gender to the account profile. updateProfile returns its
     * status synchronously, which is why ThirdLoginHandler runs this task on the fragment's work
     * looper or on a temporary thread.
     */
    public static class UpdateUserInfoTask implements Runnable {

        private String nickname;
        private int gender;

        public UpdateUserInfoTask(String nickname, int gender) {
            this.nickname = nickname;
            this.gender = gender;
        }

        @Override
        public void run() {
            // Stops when nobody is logged in, before touching preferences or the network.
            if (!EnvManager.isLoggedIn()) {
                return;
            }
            final UpdateUserInfoProtocol protocol = new UpdateUserInfoProtocol();
            final UpdateUserInfo uf = new UpdateUserInfo();
            // An empty nickname leaves the user name unset. The gender is written to local
            // preferences before the request, so it is kept even if the update fails.
            if (!TextUtils.isEmpty(nickname)) {
                uf.setUserName(nickname);
            }
            uf.setNickName(String.valueOf(gender));
            CommonSettingPrefs.getInstance().setUserSex(gender);
            // Status 1 counts as success; only then is UserInfoChangedEvent posted on the default
            // EventBus.
            if (protocol.updateProfile(String.valueOf(EnvManager.getUserId()), uf).status == 1) {
                if (DebugLog.isDebug) {
                    DebugLog.i("login_by_openlat", "UserInfoModifyProtocol--success" + nickname);
                }
                EventBus.getDefault().post(new UserInfoChangedEvent(2, nickname));
            } else if (DebugLog.isDebug) {
                DebugLog.i("login_by_openlat", "UserInfoModifyProtocol--failded" + nickname);
            }
        }

    }

    public interface OnCompleteInfoListener {
    }

    /**
     * Fallback runner for when the fragment has no work looper; a null task makes the thread end
     * at once.
     */
    public static class NamedRunnableThread extends Thread {
        private Runnable task;

        public NamedRunnableThread(Runnable task, String name) {
            super(name);
            this.task = task;
        }

        @Override
        public void run() {
            Runnable task = this.task;
            if (task != null) {
                task.run();
            }
        }
    }

    /**
     * Handles the three message kinds on the main looper. Every message is dropped once the
     * fragment or activity is gone.
     */
    public class ThirdLoginHandler extends SafeHandler {

        public ThirdLoginHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            final CommonBaseAccountFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            FragmentActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case MSG_NEW_THIRD_LOGIN:
                    // The platform follow-up runs on the thread pool and checks the references
                    // again there, because they may have been cleared in the meantime.
                    ThreadPoolManager.getInstance().executeTask(new Runnable() {
                        @Override
                        public void run() {
                            if (fragmentRef.get() == null) {
                                return;
                            }
                            if (activityRef.get() == null) {
                                return;
                            }
                            // Stored before the condition, so the last partner is remembered even
                            // when no follow-up runs.
                            CommonSettingPrefs.getInstance().setLastLoginPartnerId(partnerCode);
                            // Fetches the platform profile only for unregistered or new accounts,
                            // or when the stored nickname still equals the username. Weibo fetches
                            // user info, WeChat starts auth, and QQ turns notifications on and
                            // stops its presenter.
                            if (accountNotRegistered || newUser
                                    || CommonSettingPrefs.getInstance().getLoveLoginNickName().equals(CommonSettingPrefs.getInstance().getLoveUsername())) {
                                switch (partnerCode) {
                                    case 3:
                                        weiboLoginHelper.fetchUserInfo();
                                        break;

                                    case 97:
                                        wechatLoginHelper.startAuth();
                                        break;

                                    case 98:
                                        EnvManager.setNotificationEnabled(true);
                                        if (qqLoginHelper != null) {
                                            qqLoginHelper.stop();
                                        }
                                        break;
                                }
                            }

                        }
                    });

                    break;
                // Profile result posted by onLoginResult. Each platform's type supplies a name and
                // an int used as gender. Any other object gives an empty name, gender 1 and the
                // platform label 其他.
                case 51:
                    // A first third-party login from an embedded web page also reports a share
                    // event with the title passed in the activity's intent.
                    if (activity.getIntent() != null && fromWebPage) {
                        if (DebugLog.isDebug) {
                            DebugLog.e("ThirdLoginWeb", "内嵌页第三方首次登录");
                        }
                        flexoWebEvent.onShare(
                                activity.getIntent().getStringExtra("title_from_flexoweb_key")
                        );
                    }
                    String nickName = "";
                    int gender;
                    String platform;
                    Object data = msg.obj;
                    if (data instanceof RankedName) {
                        RankedName qu = (RankedName) data;
                        nickName = qu.getName();
                        gender = qu.getIndex();
                        platform = "QQ";
                    } else if (data instanceof SongDetail) {
                        SongDetail wu = (SongDetail) data;
                        nickName = wu.getFileUrl();
                        gender = wu.getDuration();
                        platform = "微信";
                    } else if (data instanceof IndexedName) {
                        IndexedName su = (IndexedName) data;
                        nickName = su.getName();
                        gender = su.getIndex();
                        platform = "微博";
                    } else {
                        platform = "其他";
                        gender = 1;
                    }

                    // For new users the gender becomes a trace label: 0 gives 女, 1 gives 男, and
                    // anything else 保密.
                    if (newUser) {
                        EasyTraceReporter.reportDefault(
                                new BaseTraceTask(Function2Part1.JA)
                                        .setSvar1(gender == 0 ? "女" : (gender == 1 ? "男" : "保密"))
                                        .setSvar2(platform)
                        );
                    }

                    UpdateUserInfoTask updateUserInfoTask = new UpdateUserInfoTask(nickName, gender);

                    // The fragment's work looper is preferred; without one, a temporary named
                    // thread runs the profile update.
                    if (fragment.getWorkLooper() == null) {
                        new NamedRunnableThread(updateUserInfoTask, "cloud_login_temp").start();
                    } else {
                        new SafeHandler(fragment.getWorkLooper()).post(updateUserInfoTask);
                    }
                    // 账号未注册时带上昵称和性别跳转至绑定界面
                    if (accountNotRegistered && simpleThirdEntity != null) {
                        simpleThirdEntity.setHeadImgUrl(nickName);
                        simpleThirdEntity.setSex(gender);
                        // handleNewThirdReg gets the first chance to run the new bind-phone flow.
                        // If it declines, BindLocalAccountActivity is started with request code
                        // 5678. Either way the flag and entity are cleared, so a later message
                        // cannot open the flow again.
                        Bundle bundle = KGThirdRegBindPhoneActivity.createArgsWithAutoCheck(fromGuide, fromVipFragment, source, pageTag,
                                privacyChecker != null && privacyChecker.isAccepted());
                        if (KGThirdRegBindPhoneActivity.handleNewThirdReg(activityRef.get(), simpleThirdEntity, bundle, true)) {
                            dismissProgress();
                            if (DebugLog.isDebugEnabled()) {
                                DebugLog.d("ThirdLoginHandler: handleNewThirdReg,跳转到新的注册绑定流程");
                            }
                        } else {
                            BindLocalAccountActivity.setBindParams(fromGuide, fromVipFragment, source, pageTag, fromLocalAccount);
                            BindLocalAccountActivity.startBindLocalAccount(activityRef.get(), partnerCode, simpleThirdEntity, 5678);
                        }
                        accountNotRegistered = false;
                        simpleThirdEntity = null;
                    }
                    break;
                case MSG_BINDED_THIRD_USER_AUTH:
                    // A string avatar from onLoginInfo. When logged out, it is stored in
                    // GlobalValueStore under key 147. When logged in, it replaces the avatar only
                    // when the current one is empty or equals the default avatar address.
                    Object headData = msg.obj;
                    if (headData instanceof String) {
                        String mhead = (String) headData;
                        if (!EnvManager.isLoggedIn()) {
                            GlobalValueStore.getInstance().putString(147, mhead);
                        } else {
                            String head = EnvManager.getUserImage();
                            if (TextUtils.isEmpty(head) ||
                                    head.equals("http://images.example/icon/default_avatar.jpg")) {
                                CommonSettingPrefs.getInstance().saveUserImage(mhead);
                                EnvManager.setUserImage(mhead);
                                CommonSettingPrefs.getInstance().set3rdLoginHeadPhoto("" + EnvManager.getUserId(), mhead);
                            }
                        }
                    }

                    break;
            }
        }
    }


    /**
     * Mutable so that the instance initializer can refresh iconRes on the shared entries. tag is
     * the key for click dispatch, icon swaps and last-login indicators.
     */
    public static class LoginEntry {
        public String tag;
        public int titleRes;
        public int iconRes;

        public LoginEntry(String tag, int titleRes, int iconRes) {
            this.tag = tag;
            this.titleRes = titleRes;
            this.iconRes = iconRes;
        }
    }


    /**
     * Called from onLoginStart.
     */
    public interface OnLoginCancelListener {
        void onCancel();
    }

    /**
     * Receives UserLogin results for logins started in onLoginError. The failure, error and
     * success paths reset AuthSession, dismiss the fragment's progress dialog and forward to
     * loginResultHandler; failures may also show a blocked or cooling dialog.
     */
    private UserLogin.LoginResultHandler loginProtocolHandler = new LoginResultDispatcher() {
        // Login type for the blocked dialog. Weibo (3) falls into other.
        private String getTraceType() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 99879465956366L);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
            }
            if (partnerCode == 98) {
                return "qq";
            } else if (partnerCode == 97) {
                return "wx";
            }
            return "other";
        }

        // Platform name shown in the cooling dialog; Weibo (3) falls into 其他.
        private String getDisplayName() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 99883760923663L);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
            }
            if (partnerCode == 98) {
                return "QQ";
            } else if (partnerCode == 97) {
                return "微信";
            }
            return "其他";
        }

        private void showLoginBlockedDialog(Activity activity) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(activity, this, 99896645826058L).isSupported) {
                return;
            }
            LoginBlockedDialog dialog = new LoginBlockedDialog(activity);
            dialog.setLoginType(getTraceType());
            dialog.askShow();
        }

        private void clearPendingAction() {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 99905235760652L).isSupported) {
                return;
            }
            pendingAction = null;
        }

        // Confirm replays pendingAction, the login built in onLoginError; cancel clears it so no
        // retry is kept.
        private void showAccountCooling() {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 99900940793355L).isSupported) {
                return;
            }
            Activity activity = getCurrentActivity();
            final AccountCoolingDialog dialog = new AccountCoolingDialog(activity);
            dialog.setExtraValue(getDisplayName());
            dialog.setPositiveAction(pendingAction);
            dialog.setNegativeAction(this::clearPendingAction);
            dialog.askShow();
        }

        // Needs a current activity, otherwise nothing is shown. The dialog is posted to the main
        // looper, because this may run off the main thread.
        private void showDeletedAccountError() {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 99875170989069L).isSupported) {
                return;
            }
            Activity activity = getCurrentActivity();
            if (DebugLog.isDebug) {
                DebugLog.v(TAG, "onDeletedAccountLoginError, activity:" + activity);
            }
            if (activity != null) {
                new SafeHandler(Looper.getMainLooper()).post(() -> showLoginBlockedDialog(activity));
            }
        }

        @Override
        public void onLoginFailed(UserData userData, LoadInfo loadInfo) {
            if (SwordSwitches.switches1 != null
                    && SwordProxy.proxy2Arg(userData, loadInfo, this, 99870876021772L).isSupported) {
                return;
            }
            // Reset first, so the session is cleared even when the fragment is gone and the rest
            // is skipped.
            AuthSession.getInstance().reset();
            CommonBaseAccountFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            if (loginResultHandler == null) {
                return;
            }
            String code = (userData == null) ? "" : String.valueOf(userData.getErrorCode());
            fragment.dismissProgressDialog();

            errorCode = code;
            loginResultHandler.onLoginFailed(userData, loadInfo);
            if ("34351".equals(code)) {
                showDeletedAccountError();

            } else if ("34373".equals(code)) {
                new SafeHandler(Looper.getMainLooper()).post(this::showAccountCooling);
            }
        }

        @Override
        public void onLoginError(LoadInfo loadInfo) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(loadInfo, this, 99888055891464L).isSupported) {
                return;
            }
            AuthSession.getInstance().reset();
            CommonBaseAccountFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            if (loginResultHandler == null) {
                return;
            }
            fragment.dismissProgressDialog();
            loginResultHandler.onLoginError(loadInfo);
        }

        @Override
        public void onLoginSucceed(UserData userData, int partner, LoadInfo loadInfo) {
            if (SwordSwitches.switches1 != null
                    && SwordProxy.proxy3Arg(userData, partner, loadInfo, this, 99862286087178L).isSupported) {
                return;
            }
            EasyTraceReporter.reportDefault(new BaseTraceTask(EasyTraceIds.THIRD_LOGIN_RESULT)
                    .setSvar1(getPartneridString())
                    .setSvar2(getLoginPageSvar())
            );
            Observable.just(null)
                    .map(new Func1<Object, Boolean>() {
                        @Override
                        public Boolean call(Object o) {
                            if (SwordSwitches.switches1 != null) {
                                SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(o, this, 100712689624584L);
                                if (swordProxyResult.isSupported) {
                                    return (Boolean) swordProxyResult.result;
                                }
                            }
                            // With no activity the account counts as bound, so no bind page opens.
                            FragmentActivity fragmentActivity = activityRef.get();
                            if (fragmentActivity == null) {
                                return Boolean.TRUE;
                            } else {
                                return new GetBindPhoneProtocol().queryBindStatus(fragmentActivity).bindMobile;
                            }
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean phoneBindVar) {
                            if (SwordSwitches.switches1 != null
                                    && SwordProxy.proxy1Arg(phoneBindVar, this, 100953207796744L).isSupported) {
                                return;
                            }
                            CommonBaseAccountFragment fragment = fragmentRef.get();
                            if (fragment == null) {
                                return;
                            }

                            if (loginResultHandler == null) {
                                return;
                            }

                            // Runs only when the login returned no mobile number and
                            // checkBindAfterLogin holds. Unbound accounts open the
                            // set-or-bind-phone page if OneClickManager is enabled, with first
                            // logins getting the third-party first-login variant. Bound accounts
                            // run the WeChat binding check only for views built with custom
                            // entries.
                            if ((userData == null || TextUtils.isEmpty(userData.getMobile())) && ThirdLoginView.this.checkBindAfterLogin) {
                                if (!phoneBindVar) {
                                    if (OneClickManager.isEnabled()) {
                                        // A null userData, which the check above lets through,
                                        // opens the plain set-or-bind-phone page.
                                        if (userData != null && 1 == userData.getFirstLogin()) {
                                            SetOrBindPhoneActivity.startThirdFirstLogin(fragment.getContext(), true, true);
                                        } else {
                                            SetOrBindPhoneActivity.start(fragment.getContext(), true, "is_from_third_login");
                                        }
                                    }
                                } else if (customEntries) {
                                    PhoneBindingChecker.checkWeChatBinding(fragment.getContext(), true);
                                }
                            }


                            // Dismissal and forwarding come after the bind check, so the caller
                            // hears of success only once the query has finished, or not at all if
                            // the fragment went away meanwhile.
                            fragment.dismissProgressDialog();
                            loginResultHandler.onLoginSucceed(userData, partner, loadInfo);
                        }
                    });
            AuthSession.getInstance().reset();
        }

        @Override
        public void onLoginSucceedForSSO(boolean isFromInternal, String displayName, String partneridString, String pageTag, String loginEvent, LoadInfo loadInfo) {
            if (SwordSwitches.switches1 != null
                    && SwordProxy.proxy6Arg(isFromInternal, displayName, partneridString, pageTag, loginEvent, loadInfo, this, 99866581054475L).isSupported) {
                return;
            }
            AuthSession.getInstance().reset();
            CommonBaseAccountFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            fragment.dismissProgressDialog();
        }

        @Override
        public Activity getCurrentActivity() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 99892350858761L);
                if (swordProxyResult.isSupported) {
                    return (Activity) swordProxyResult.result;
                }
            }
            // Delegates to getAttachActivity, so the dialogs above get the weakly held activity
            // and may get null.
            return ThirdLoginView.this.getAttachActivity();
        }
    };

    public void setLoginClickListener(LoginClickListener loginClickListener) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy1Arg(loginClickListener, this, 100360502300686L).isSupported) {
            return;
        }
        this.loginClickListener = loginClickListener;
    }

    public void setLoginPage(@LoginPage int loginPage) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(loginPage, this, 100377682170378L).isSupported) {
            return;
        }
        this.loginPage = loginPage;
    }

    public void setFromGuide(boolean fromGuide) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(fromGuide, this, 100227358312463L).isSupported) {
            return;
        }
        this.fromGuide = fromGuide;
    }

    /** The guide flow's entrance: the login entries fade in. */
    public void startGuideAnim() {
        // Alpha is set to 0 first so the 300 ms fade always starts from fully transparent, even if
        // the view was already visible.
        setAlpha(0f);
        animate().alpha(1f).setDuration(300L).start();
    }

    /**
     * Implemented by the host for the entries that lead to its own screens rather than to a
     * third-party platform.
     */
    public interface LoginClickListener {

        void onKgClick();

        void onPhoneClick();

        void onQrcodeClick();
    }

    /**
     * Its answer is passed to KGThirdRegBindPhoneActivity.createArgsWithAutoCheck; with no checker
     * set, false is passed.
     */
    public interface LoginPrivacyChecker {
        boolean isAccepted();
    }

    /**
     * Sees the QQ and WeChat click tasks, with type qq or wechat, before they are reported.
     */
    public interface TraceInterceptor {
        void onTrace(String type, FunctionTask traceTask);
    }

    /**
     * Told about each known tag after onEntryClicked has dispatched it.
     */
    interface ClickTraceListener {

        void onTraceClick(String tag);
    }

    private LoginPrivacyChecker privacyChecker;

    public void setLoginPrivacyChecker(LoginPrivacyChecker loginPrivacyChecker) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy1Arg(loginPrivacyChecker, this, 100158638834703L).isSupported) {
            return;
        }
        this.privacyChecker = loginPrivacyChecker;
    }

    /**
     * Package-private and without setters, so code in the same package assigns them directly; both
     * are optional.
     */
    TraceInterceptor traceInterceptor;
    ClickTraceListener clickTraceListener;

    @Override
    public boolean isLoginInProgress() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 100317552627212L);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }
        // Reports newUser, which only onThirdRegister sets, and only to true, on a first login.
        return newUser;
    }

    @Override
    public void onLoginStart() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 100339027464201L).isSupported) {
            return;
        }
        // Notifies the listener set through setLoginCancelListener, if any, whenever UserLogin
        // reports a start.
        if (loginCancelListener != null) {
            loginCancelListener.onCancel();
        }
    }

    @Override
    public FragmentActivity getAttachActivity() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 100330437529103L);
            if (proxyResult.isSupported) {
                return (FragmentActivity) proxyResult.result;
            }
        }
        return activityRef.get();
    }
    private OnLoginCancelListener loginCancelListener;

    @Override
    public void onLoginResult (Object object) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(object, this, 100326142561806L).isSupported) {
            return;
        }
        // Forwards the platform profile to the main thread as message 51, removing one still
        // queued so that only the latest profile is applied.
        uiHandler.removeMessages(51);
        Message msg = Message.obtain();
        msg.what = 51;
        msg.obj = object;
        uiHandler.sendMessage(msg);
    }

    @Override
    public void showKGProgressDialog (final int type) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(type, this, 100300372758024L).isSupported) {
            return;
        }
        // Shown by the fragment; does nothing once the fragment is gone.
        if (fragmentRef.get() != null) {
            fragmentRef.get().showKGProgressDialog(type);
        }
    }

    private boolean isThirdLoginType(String type) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(type, this, 100201588508681L);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }
        // qrcode counts as a third-party type here, so in bindEntry it needs the user agreement,
        // while phone and kg do not.
        return TextUtils.equals(type, "qq")
                || TextUtils.equals(type, "wechat")
                || TextUtils.equals(type, "weibo")
                || TextUtils.equals(type, "qrcode");
    }
}
