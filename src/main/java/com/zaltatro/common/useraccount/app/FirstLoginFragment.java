/*
 * Shows a login screen built around a WeChat button, hands the other login entries to a
 * ThirdLoginView, and reacts to how the login ends. onViewCreated reads the arguments, builds one
 * DefaultLoginCallback that ThirdLoginView and UserLogin both report to, wires the views, starts
 * any quick login the intent asks for, and registers a broadcast receiver. onAttach and onDetach
 * register this fragment with EventBus for its onEvent methods. A successful login goes through
 * onLoginSucceedCallback, which notifies the other parts of the app, reports statistics and
 * finishes the activity. Almost every method first asks SwordProxy whether to take over, and
 * returns early when it does.
 */
package com.zaltatro.common.useraccount.app;

import account.UserInfoChangedEvent;
import account.AvatarUploadResult;

import app.util6.AccountInfoLoader;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.AppState;

import app.AppContext;

import com.zaltatro.common.R;
import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.common.event.IKGFlexoWebEvent;
import com.zaltatro.common.setting.DefaultPrefs;
import com.zaltatro.common.statistics.easytrace.task.FunctionTask;
import com.zaltatro.common.statistics.easytrace.task.KeywordEasyTraceTask;
import com.zaltatro.common.useraccount.app.loginanim.LoginBGAnimView;
import com.zaltatro.common.useraccount.entity.UserData;
import com.zaltatro.common.useraccount.event.EventThirdLoginBindPhone;
import com.zaltatro.common.useraccount.protocol.LoginResultDispatcher;
import com.zaltatro.common.useraccount.protocol.UserLogin;
import com.zaltatro.common.userinfo.ModifyPasswordActivity;
import com.zaltatro.common.userinfo.SetOrBindPhoneActivity;
import com.zaltatro.common.userinfo.helper.LoginHelper;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.ToastUtil;
import statusbar.StatusBarHelper;
import com.zaltatro.common.widget.ViewUtils;
import com.zaltatro.common.widget.button.DrawableTextView;
import com.zaltatro.framework.statistics.easytrace.EasyTraceIds;
import com.zaltatro.framework.statistics.easytrace.Function2Part1;
import com.zaltatro.framework.statistics.easytrace.task.BaseTraceTask;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import de.greenrobot.event.EventBus;

import java.util.concurrent.TimeUnit;

import loginbg.LoginBgAnimPresenter;

import privacy.AgreementGuard;

import rx.Subscriber;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

import vd.SkinStateChecker;

import statistics.EasyTraceReporter;

import app.stats2.StatEvent;

import app.event.tracking.WebEventTracker;

@PageInfoAnnotation(id = 511104445)
public class FirstLoginFragment extends HijackingAccountFragment implements View.OnClickListener {

    /**
     * Read from the arguments in onViewCreated, then passed to ThirdLoginView and to
     * UserLogin.setSkipVipGift when the receiver logs in again after a registration.
     */
    private boolean fromVipFragment = false;
    private boolean fromFlexoWeb = false;
    /**
     * Taken from the intent extra "go_to_modify_password"; when true, a successful login starts
     * ModifyPasswordActivity right after finishing the host activity.
     */
    private boolean goToModifyPassword = false;

    /**
     * The "source" argument; it is used as the UserLogin source tag only when it is non-empty and
     * the registration broadcast's flag is false.
     */
    private String loginSource;
    /**
     * Sent with most trace events and to UserLogin; the value "login_for_play" adds extra
     * reporting on show and close and a hint toast on close.
     */
    private String loginSourceType;
    /**
     * Set to true only by the receiver after a registration succeeds, and cleared by the next
     * successful login, so the avatar toast and the user-info event happen once for each such
     * login.
     */
    private boolean loginInProgress = false;
    /**
     * True when the account lookup after a login returns null or not success; it is shown and
     * cleared only while loginInProgress is set.
     */
    private boolean avatarUpdateFailed = false;
    /**
     * 是否从引导页进入
     */
    private boolean fromGuide;

    /**
     * One instance serves ThirdLoginView, the receiver's UserLogin and onActivityResult; it is
     * created in onViewCreated, so it is null before then.
     */
    private LoginResultDispatcher loginCallback;
    private IKGFlexoWebEvent flexoWebEvent;
    /**
     * Captured in onViewCreated so that DefaultLoginCallback.getCurrentActivity can return it; it
     * stays null until then.
     */
    private Activity hostActivity;

    /**
     * Created once in onViewCreated, when it is still null, and released and set to null in
     * onDestroy, so every use after onDestroy must check for null.
     */
    private ThirdLoginView thirdLoginView;

    private DrawableTextView wxLoginButton;
    /**
     * Found lazily by updateBottomLayout the first time insets arrive.
     */
    private View bottomLayout;

    private LoginBgAnimPresenter loginBgAnimPresenter;
    /**
     * Set only by the WeChat button; on success it picks the WeChat success event instead of the
     * legacy login-success event.
     */
    private boolean loginStarted;
    // 标记WindowInsetsListener是否已设置
    private boolean insetsListenerSet = false;

    /**
     * Builds the presenter on first use from the background animation view, so it needs the
     * fragment's view to exist. onPause and onResume both call it. The Handler is bound to the
     * main looper, so the view's posted work runs on the UI thread.
     */
    private LoginBgAnimPresenter getLoginBgAnimPresenter() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 99677602490383L);
            if (proxyResult.isSupported) {
                return (LoginBgAnimPresenter) proxyResult.result;
            }
        }
        if (loginBgAnimPresenter == null) {
            LoginBGAnimView loginBGAnimView = (LoginBGAnimView) findViewById(R.id.kg_login_bg_anim);
            loginBGAnimView.setHandler(new Handler(Looper.getMainLooper()));
            loginBgAnimPresenter = new LoginBgAnimPresenter(loginBGAnimView);
        }
        return loginBgAnimPresenter;
    }

    /**
     * Reason 0 comes from the title back button and 1 from the back key. The trace label is the
     * cancel-button text for 0 and the back-key text for any other value. For a "login_for_play"
     * source the reason is also reported as a string, for example "1", and a hint toast is shown
     * before the fragment finishes.
     */
    private void closeWithReason(int reason) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(reason, this, 99720552164361L).isSupported) {
            return;
        }
        EasyTraceReporter.reportDefault(new BaseTraceTask(Function2Part1.LOGIN_CLOSE)
                .setSvar1(reason == 0 ? "取消按钮" : "返回键"));
        reportPageStat();
        if ("login_for_play".equals(loginSourceType)) {
            EasyTraceReporter.reportDefault(new FunctionTask(AppState.getContext(),
                    EasyTraceIds.LOGIN_FOR_PLAY_CLOSE).setSvar1(String.valueOf(reason)));
            ToastUtil.showToast(getActivity(), getString(R.string.login_for_play_hint));
        }
        finish();
    }

    /**
     * Handles login results for every login path on this screen and turns a valid result into
     * broadcasts, routing and statistics.
     */
    private class DefaultLoginCallback extends LoginResultDispatcher {

        @Override
        public Activity getCurrentActivity() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 98672580128269L);
                if (result.isSupported) {
                    return (Activity) result.result;
                }
            }
            // Returns the activity captured in onViewCreated, or null if a result arrives before
            // that.
            return hostActivity;
        }

        @Override
        public void onLoginSucceedCallback(UserData userData, int status) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(userData, status, this, 98668285160972L).isSupported) {
                return;
            }
            // The base handling runs first. A result counts as valid only with a non-zero user id
            // and a non-empty name and token; anything else goes to finishLoginError(null).
            super.onLoginSucceedCallback(userData, status);

            if (userData != null && userData.getUserid() != 0 &&
                    !TextUtils.isEmpty(userData.getUserName()) && !TextUtils.isEmpty(userData.getToken())) {


                // Looks up account info with the current token; a null result or one without
                // success marks the avatar update as failed. An empty token leaves the previous
                // flag unchanged.
                if (!TextUtils.isEmpty(CurrentAccount.currentToken)) {
                    AvatarUploadResult result = AccountInfoLoader.getAccountInfo(CurrentAccount.currentToken);
                    avatarUpdateFailed = result == null || !result.success;
                }

                //来源于内嵌页并且登录成功要回调到内嵌页
                if (!userData.getUserName().contains("kgopen") && getActivity() != null &&
                        getActivity().getIntent() != null && fromFlexoWeb) {
                    if (KGLog.DEBUG) {
                        KGLog.logDebugWithPrefix("PanBC", "内嵌页登录成功");
                    }


                    flexoWebEvent.onJsCall(getActivity().getIntent().getStringExtra("title_from_flexoweb_key"));
                }

                // When the intent's "from_net_list" extra is true, result code 20 is set on the
                // host activity before it finishes.
                if (getActivity().getIntent().getBooleanExtra("from_net_list", false)) {
                    getActivity().setResult(20);
                }

                // The same finish-login broadcast with result_login true is also sent when the
                // receiver sees THIRD_LOGIN_SUCCESS_ACTION.
                AppContext.sendBroadcast(new Intent("com.zaltatro.android.action.finish_login").putExtra("result_login", true));


                if (getArguments() != null && getArguments().getBoolean("go_to_vip")) {
                    AppContext.sendBroadcast(new Intent("action_go_to_vip"));
                }


                // An AccountRecord is posted only when "go_to_kuqun" is true and "groupid" is
                // above zero; with the default groupid of 0 nothing is posted. Missing
                // "kuqun_entryid" and "songId" default to "" and 0.
                if (getArguments() != null) {
                    boolean isGotoKuqun = getArguments().getBoolean("go_to_kuqun", false);
                    int groupId = getArguments().getInt("groupid", 0);
                    String entryId = getArguments().getString("kuqun_entryid", "");
                    long entryId1 = getArguments().getLong("songId", 0);
                    if (isGotoKuqun && groupId > 0) {
                        EventBus.getDefault().post(new AccountRecord(groupId, entryId1, entryId, false));
                    }
                }


                // The flag is cleared before anything else, so a second success callback shows no
                // toast and posts no event again.
                if (loginInProgress) {
                    loginInProgress = false;
                    if (avatarUpdateFailed) {
                        ToastUtil.showToast(AppState.getContext(), R.string.update_avatar_failed);
                        avatarUpdateFailed = false;
                    }
                    // The OnSubscribe posts UserInfoChangedEvent(1) when it is subscribed, and
                    // subscribeOn schedules that subscription on the main thread. It never emits
                    // anything downstream.
                    Observable.create(new Observable.OnSubscribe<Object>() {
                        @Override
                        public void call(Subscriber<? super Object> subscriber) {
                            if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(subscriber, this, 99591703143435L).isSupported) {
                                return;
                            }
                            EventBus.getDefault().post(new UserInfoChangedEvent(1));
                        }
                    }).subscribeOn(AndroidSchedulers.mainThread()).delay(500, TimeUnit.MILLISECONDS).subscribe();

                }
                if (loginStarted) {
                    EasyTraceReporter.reportDefault(new BaseTraceTask(Function2Part1.WECHAT_LOGIN_SUCCESS)
                            .setAbsSvar3(loginSourceType));
                } else {
                    EasyTraceReporter.reportLegacy(Function2Part1.LOGIN_SUCCESS);
                }
                // The host activity is finished first. ModifyPasswordActivity is then started from
                // this fragment's still-attached activity context.
                getActivity().finish();

                if (goToModifyPassword) {
                    Intent intent = new Intent(getActivity(), ModifyPasswordActivity.class);
                    startActivity(intent);
                }
            } else {
                finishLoginError(null);
            }

        }
    }

    /**
     * Passes the "quick_login_from_web_type" extra, which may be null, to ThirdLoginView to start
     * that login type at once. It needs thirdLoginView, so onViewCreated calls it only after that
     * view is built.
     */
    public void initQuickLogin() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 99699077327372L).isSupported) {
            return;
        }
        String from = getActivity().getIntent().getStringExtra("quick_login_from_web_type");
        thirdLoginView.loginByType(from);
    }

    /**
     * Both the title back button and the WeChat button route to onClick. The WeChat button gets
     * the "last login" subtext when the stored previous login type is PLATFORM_WECHAT. The title
     * is first adjusted for the status bar and then given a 20dp top margin.
     */
    private void initViews(View root) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(root, this, 99690487392778L).isSupported) {
            return;
        }
        View title = root.findViewById(R.id.common_title_bar);
        root.findViewById(R.id.common_title_bar_btn_back).setOnClickListener(this);

        wxLoginButton = root.findViewById(R.id.wx_login_btn);
        wxLoginButton.setOnClickListener(this);
        if ("PLATFORM_WECHAT".equals(DefaultPrefs.getInstance().getPreviousLoginType())) {
            wxLoginButton.setSubText("(上次登录)");
        }

        TextView other = root.findViewById(R.id.comm_other_login_type);
        setupOtherLoginType(other);

        SystemUtils.adjustForStatusBar(title, getActivity(), title.getParent());
        ViewUtils.setMargins(title, -1, SystemUtils.dpToPx(20F), -1, -1);
    }

    /**
     * 设置窗口Insets监听器，处理底部布局的内边距
     */
    private void setupWindowInsets() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 99681897458184L).isSupported) {
            return;
        }

        // Takes effect only when the host is KgUserLoginAndRegActivity with a window. It makes the
        // navigation bar transparent and translucent so content draws behind it, and the bottom
        // layout is then padded from the insets.
        Activity activity = getActivity();
        if (activity instanceof KgUserLoginAndRegActivity) {
            if (activity.getWindow() != null) {
                activity.getWindow().setNavigationBarColor(Color.TRANSPARENT);
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

                // Set before the listener is attached, because updateBottomLayout changes padding
                // only when this is true.
                insetsListenerSet = true;

                if (activity.getWindow() != null) {
                    // Read once here; later inset changes are compared against this captured
                    // value.
                    final int navBarHeight = SystemUtils.getNavigationBarHeight(activity);

                    activity.getWindow().getDecorView().setOnApplyWindowInsetsListener(
                            new View.OnApplyWindowInsetsListener() {
                                @Override
                                public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                                    if (SwordSwitches.switches1 != null) {
                                        SwordProxyResult proxyResult = SwordProxy.proxy2Arg(v, insets, this, 101507258586121L);
                                        if (proxyResult.isSupported) {
                                            return (WindowInsets) proxyResult.result;
                                        }
                                    }

                                    // With null insets both values keep their defaults, so the
                                    // bottom padding becomes 0.
                                    int keyboardHeight = 0;
                                    boolean keyboardVisible = false;

                                    if (insets != null) {
                                        keyboardHeight = insets.getSystemWindowInsetBottom();
                                        // The bottom inset counts as matching only when it equals
                                        // the navigation bar height. For example, with a 126px
                                        // bar, an inset of 126 gives 126px of padding, while an
                                        // 800px inset from a keyboard gives 0.
                                        keyboardVisible = keyboardHeight == navBarHeight;
                                    }

                                    updateBottomLayout(keyboardVisible, keyboardHeight);

                                    return insets;
                                }
                            }
                    );
                }
            }
        }
    }

    /**
     * 更新底部布局的内边距
     * @param keyboardVisible 底部Insets是否等于导航栏高度
     * @param keyboardHeight 底部Insets高度
     */
    private void updateBottomLayout(boolean keyboardVisible, int keyboardHeight) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(keyboardVisible, keyboardHeight, this, 99686192425481L).isSupported) {
            return;
        }
        // 获取底部布局
        if (bottomLayout == null) {
            bottomLayout = findViewById(R.id.kg_login_bottom_layout);
        }

        if (insetsListenerSet) {
            // 底部Insets等于导航栏高度时使用该高度，否则为0
            int bottomPadding = keyboardVisible ? keyboardHeight : 0;

            // Only the bottom padding is set here, to the height chosen above.
            ViewUtils.setPadding(bottomLayout, -1, -1, -1, bottomPadding);
        }
    }

    /**
     * The "other login type" link reports two click events, opens the account login screen, and
     * then reports a page action.
     */
    private void setupOtherLoginType(TextView otherLogin) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(otherLogin, this, 99694782360075L).isSupported) {
            return;
        }
        otherLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EasyTraceReporter.reportDefault(new KeywordEasyTraceTask(getActivity(), StatEvent.OPEN_ACCOUNT_LOGIN_CLICK));
                openUserFirstLogin();
                EasyTraceReporter.reportLegacy(Function2Part1.OTHER_LOGIN_TYPE_CLICK);
                reportPageStat();
            }
        });
    }

    private void reportPageStat() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 99724847131658L).isSupported) {
            return;
        }
        EasyTraceReporter.reportDefault(new BaseTraceTask(Function2Part1.LOGIN_PAGE_ACTION).setAbsSvar3(loginSourceType));
    }

    /**
     * Reuses the fragment's own arguments bundle when there is one, so the added flags are written
     * into those arguments. It then starts KgUserFirstLoginActivity and marks the fragment as
     * navigated away; onResume clears that mark.
     */
    public void openUserFirstLogin() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 99711962229263L).isSupported) {
            return;
        }
        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putBoolean("from_first", true);

        bundle.putBoolean("from_guide", fromGuide);

        Intent intent = new Intent(getActivity(), KgUserFirstLoginActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);

        isNavigatedAway = true;

    }

    /**
     * This screen shows no menu unless the proxy supplies a different answer.
     */
    @Override
    public boolean hasMenu() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 99707667261966L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        return false;
    }

    /**
     * This screen hides the playing bar unless the proxy supplies a different answer.
     */
    @Override
    public boolean hasPlayingBar() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 99703372294669L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        return false;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only this one request code with result code 0; every other result is left to the
        // superclass.
        if (requestCode == 0x162E && resultCode == 0) {
            if (data == null) {
                return;
            }
            // A returned UserData is handed to the shared callback as a finished login.
            if (data.getParcelableExtra("user_data") != null) {
                UserData userData = data.getParcelableExtra("user_data");
                if (loginCallback != null) {
                    loginCallback.finishLogin(userData, null);
                }
            }
            Bundle bundle = data.getExtras();
            if (bundle != null && !TextUtils.isEmpty(bundle.getString("first_account"))) {

                String account = bundle.getString("first_account");
                // The login type is looked up only when "from_bind_view" is true. Otherwise it
                // stays 0 and the account goes to the final branch, which opens the account login
                // screen.
                int loginType = 0;
                if (bundle.getBoolean("from_bind_view")) {
                    loginType = LoginHelper.getInstance().getLoginTypeByName(account);
                }
                if (!TextUtils.isEmpty(account)) {
                    // Types 3, 2 and 4 start QQ, WeChat and Weibo login, each marked as coming
                    // from a local account. Any other value reopens KgUserFirstLoginActivity with
                    // the returned extras and the same from_first and from_guide flags.
                    if (loginType == 3) {
                        if (thirdLoginView != null) {
                            thirdLoginView.setFromLocalAccount(true);
                            thirdLoginView.onQqClicked();
                        }
                    } else if (loginType == 2) {
                        if (thirdLoginView != null) {
                            thirdLoginView.setFromLocalAccount(true);
                            thirdLoginView.onWechatClicked();
                        }
                    } else if (loginType == 4) {
                        if (thirdLoginView != null) {
                            thirdLoginView.setFromLocalAccount(true);
                            thirdLoginView.onWeiboClicked();
                        }
                    } else {
                        bundle.putBoolean("from_first", true);
                        bundle.putBoolean("from_guide", fromGuide);
                        Intent intent = new Intent(getActivity(), KgUserFirstLoginActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }

                }

            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(activity, this, 99643242751503L).isSupported) {
            return;
        }
        // Registration with EventBus delivers LoginParams and EventThirdLoginBindPhone to the
        // onEvent methods. A failed registration is swallowed, so those events would simply not
        // arrive. onDetach unregisters.
        super.onAttach(activity);
        try {
            EventBus.getDefault().register(activity.getClassLoader(), FirstLoginFragment.class.getName(), this);
        } catch (Exception e) {
            // 注册失败时忽略
        }
    }

    @Override
    public void onClick(View v) {
        // For the WeChat button, the agreement guard gets the first chance to intercept the click;
        // when it does, nothing else runs.
        if (v.getId() == R.id.wx_login_btn && AgreementGuard.interceptIfNeeded(getActivity(), true)) {
            return;
        }

        if (v.getId() == R.id.common_title_bar_btn_back) {
            closeWithReason(0);
        } else if (v.getId() == R.id.wx_login_btn) {
            // When the agreement is blocked the screen closes. When the user agreement box is
            // unchecked, a toast appears and no login starts.
            if (AgreementGuard.isBlocked()) {
                finish();
                return;
            }

            if (!isUserAgreementChecked()) {
                ToastUtil.showToast(hostContext, R.string.login_enable_kugou_new_copyright);
                return;
            }
            thirdLoginView.setFromLocalAccount(false);
            thirdLoginView.onWechatClicked();
            EasyTraceReporter.reportDefault(new BaseTraceTask(Function2Part1.WECHAT_LOGIN_CLICK).setAbsSvar3(loginSourceType));
            reportPageStat();
            // These flags make a later success report the WeChat event and mark the screen as left
            // while the WeChat login runs.
            loginStarted = true;
            isNavigatedAway = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy3Arg(inflater, container, savedInstanceState, this, 99660422621195L);
            if (proxyResult.isSupported) {
                return (View) proxyResult.result;
            }
        }
        // The view is inflated without attaching it to the container; the fragment attaches it.
        return inflater.inflate(R.layout.first_login_layout, container, false);
    }

    @Override
    public void onDestroy() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 99669012555789L).isSupported) {
            return;
        }

        // The receiver field is set at construction, so this always unregisters the receiver that
        // onViewCreated registered.
        if (loginReceiver != null) {
            AppContext.unregisterReceiver(loginReceiver);
        }
        if (thirdLoginView != null) {
            thirdLoginView.release();
            thirdLoginView = null;
        }

        // The callback's subscriptions are released and the background animation is stopped before
        // the superclass tears the fragment down.
        if (loginCallback != null) {
            loginCallback.releaseSubscriptions();
        }
        if (loginBgAnimPresenter != null) {
            loginBgAnimPresenter.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 99647537719304L).isSupported) {
            return;
        }

        EventBus.getDefault().unregister(this);
        super.onDetach();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed and closes the screen with reason 1; other keys go to
        // the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeWithReason(1);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onPause() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 99673307523086L).isSupported) {
            return;
        }
        super.onPause();
        // The background animation pauses, and the status bar style follows the skin's dark
        // setting while the screen is hidden.
        getLoginBgAnimPresenter().pause();

        StatusBarHelper.setStatusBarStyle(getActivity().getWindow(), SkinStateChecker.isDarkSkin());
    }

    @Override
    public void onResume() {
        // Lets the WeChat login react to the return to this screen, clears the navigated-away
        // mark, sets the status bar style with a false flag, and resumes the animation.
        super.onResume();
        if (thirdLoginView != null) {
            thirdLoginView.onWechatResume();
        }
        isNavigatedAway = false;
        StatusBarHelper.setStatusBarStyle(getActivity().getWindow(), false);
        getLoginBgAnimPresenter().resume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(outState, this, 99664717588492L).isSupported) {
            return;
        }

        super.onSaveInstanceState(outState);
        if (thirdLoginView != null) {
            // The partner id is saved so that onViewCreated can restore it, with a default of 0,
            // after the fragment is recreated.
            outState.putInt("partnerid", thirdLoginView.getPartnerid());
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // The arguments are read before ThirdLoginView is built, because its constructor takes
        // loginSourceType.
        if (getArguments() != null) {
            loginSource = getArguments().getString("source");
            loginSourceType = getArguments().getString("login_source_type");
            fromGuide = getArguments().getBoolean("from_guide", false);
        }

        loginCallback = new DefaultLoginCallback();

        // A view that already exists is kept, so its listener and settings are not applied again.
        if (thirdLoginView == null) {
            thirdLoginView = new ThirdLoginView(this, loginCallback, hostContext.getString(R.string.love_login_open_account),
                    loginSourceType, ThirdLoginView.phoneEntry, ThirdLoginView.kgEntry, ThirdLoginView.weiboEntry);
            thirdLoginView.setLoginClickListener(new ThirdLoginView.LoginClickListener() {
                @Override
                public void onPhoneClick() {
                    if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 100854423547401L).isSupported) {
                        return;
                    }
                    EasyTraceReporter.reportDefault(new KeywordEasyTraceTask(getActivity(), StatEvent.OPEN_ACCOUNT_LOGIN_CLICK));
                    openUserFirstLogin();
                }

                @Override
                public void onKgClick() {
                    if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 100858718514698L).isSupported) {
                        return;
                    }
                    EasyTraceReporter.reportDefault(new KeywordEasyTraceTask(getActivity(), StatEvent.OPEN_ACCOUNT_LOGIN_CLICK));
                    openUserFirstLogin();
                }

                @Override
                public void onQrcodeClick() {
                    // The QR-code click only checks the proxy and does nothing more here.
                    if (SwordSwitches.switches1 != null) {
                        boolean z = SwordProxy.proxy0Arg(this, 100863013481995L).isSupported;
                    }
                }


            });
            thirdLoginView.setmSource(loginSource);
            thirdLoginView.setFromGuide(fromGuide);
            thirdLoginView.setCurrentPage(2);
            if (fromGuide) {
                thirdLoginView.updateTitleTextSize();
            }
        }
        // Restores the partner id saved in onSaveInstanceState.
        if (savedInstanceState != null) {
            thirdLoginView.setPartnerid(savedInstanceState.getInt("partnerid", 0));
        }
        if (getArguments() != null) {
            fromVipFragment = getArguments().getBoolean(CloudLoginFragment.FROM_VIP_FRAGMENT_KEY, false);
            thirdLoginView.setIsFromVIPFragment(fromVipFragment);
        }

        hostActivity = getActivity();
        initViews(view);

        // getActivity() is used here without a null check, so this code needs an attached
        // activity.
        goToModifyPassword = getActivity().getIntent().getBooleanExtra("go_to_modify_password", false);

        flexoWebEvent = new WebEventTracker(getActivity());

        ((KgUserLoginAndRegActivity) getActivity()).registerActivityResult(1, thirdLoginView.getOnActivityResult());

        // The web-page flag is read before initQuickLogin runs, so a quick login started there
        // already knows whether it came from the web page.
        if (getActivity() != null && getActivity().getIntent() != null) {
            fromFlexoWeb = getActivity().getIntent().getBooleanExtra("from_flexoweb_key", false);
            thirdLoginView.setFromWebPage(fromFlexoWeb, flexoWebEvent);
        }
        initQuickLogin();

        // Listens for registration success, third-party login success and user login success until
        // onDestroy unregisters the receiver.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(RegBaseFragment.REGISTER_SUCCESS_ACTION);
        intentFilter.addAction(RegBaseFragment.THIRD_LOGIN_SUCCESS_ACTION);
        intentFilter.addAction("com.zaltatro.android.user_login_success");
        AppContext.registerReceiver(loginReceiver, intentFilter);
        if ("login_for_play".equals(loginSourceType)) {
            EasyTraceReporter.reportDefault(new FunctionTask(AppState.getContext(),
                    EasyTraceIds.LOGIN_FOR_PLAY_SHOW));
        }

        // 设置WindowInsets监听器，处理底部布局适配
        setupWindowInsets();
    }

    /**
     * Any LoginParams event posted through EventBus closes this screen.
     */
    public void onEvent(LoginParams loginParams) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(loginParams, this, 99651832686601L).isSupported) {
            return;
        }

        finish();
    }

    /**
     * Opens the phone binding screen once, passing along the third-party login info carried by the
     * event.
     */
    public void onEvent(EventThirdLoginBindPhone loginBindPhone) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(loginBindPhone, this, 99656127653898L).isSupported) {
            return;
        }

        Intent intent = new Intent(getContext(), SetOrBindPhoneActivity.class);
        intent.putExtra("is_jump_once", true);
        intent.putExtra("is_from", "is_from_third_first_login");
        intent.putExtra("extra_key_third_info", loginBindPhone.getThirdLoginInfo());
        startActivity(intent);
    }

    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(context, intent, this, 97547298679823L).isSupported) {
                return;
            }

            String action = intent.getAction();

            // After a registration succeeds, the current account is logged in again with its name,
            // its user id as a string and its token. loginInProgress is set so that the resulting
            // success shows the avatar toast and posts the user-info event.
            if (RegBaseFragment.REGISTER_SUCCESS_ACTION.equals(action)) {
                // 注册成功后用当前账号重新登录
                long userid = CurrentAccount.currentUser.getUserid();
                String vipToken = CurrentAccount.currentUser.getToken();
                loginInProgress = true;
                UserLogin login = new UserLogin(loginSourceType);
                login.setFragment(FirstLoginFragment.this);
                login.setLoginResultHandler(loginCallback);
                login.setSkipVipGift(fromVipFragment);
                // The source tag is applied only when loginSource is non-empty and this extra is
                // false.
                boolean isNeedCheckLogin = intent.getBooleanExtra(RegBaseFragment.REGISTER_SUCCESS_ACTION, false);
                if (!TextUtils.isEmpty(loginSource) && !isNeedCheckLogin) {
                    login.setSourceTag(loginSource);
                }
                login.login(false, 2, CurrentAccount.currentUser.getUserName(), userid + "", vipToken, context.getApplicationContext());

            } else if (RegBaseFragment.THIRD_LOGIN_SUCCESS_ACTION.equals(action)) {
                // A third-party login success only broadcasts finish-login and closes the host
                // activity; the success callback's routing does not run on this path.
                AppContext.sendBroadcast(new Intent("com.zaltatro.android.action.finish_login").putExtra("result_login", true));
                getActivity().finish();
            } else if ("com.zaltatro.android.user_login_success".equals(action)) {
                getActivity().finish();
            }
        }
    };
}
