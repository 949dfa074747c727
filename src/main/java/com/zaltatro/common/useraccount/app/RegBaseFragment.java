/*
 * Base fragment for the account login and registration pages. It wires the agreement links and
 * consent checkboxes, gates actions behind a consent dialog, shows anchored error tips in one
 * shared PopupWindow, and routes status updates through three handlers. onAttach builds the popup
 * and reads the screen size. onViewCreated binds the agreement views, creates dataHandler,
 * uiHandler and countdownHandler, then sets up the user menu, so the post-and-show helpers need
 * onViewCreated to have run. A one-second Timer started in onResume and cancelled in onPause feeds
 * countdownHandler, which hides the inline toast a few ticks after it is set. Most methods begin
 * with a SwordSwitches/SwordProxy guard; when the guard reports isSupported, the method skips its
 * body or returns the proxy's result instead.
 */
package com.zaltatro.common.useraccount.app;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.common.R;
import com.zaltatro.common.base.AbsFrameworkActivity;
import com.zaltatro.common.base.AgreementPageLauncher;
import com.zaltatro.common.constant.KGIntent;
import com.zaltatro.common.module.deletate.ModuleAbsBaseFragment;
import com.zaltatro.common.module.deletate.ModuleDelegateFragment;
import com.zaltatro.common.useraccount.app.login.AccountPwdLoginActivity;
import com.zaltatro.common.useraccount.app.login.PhoneLoginActivity;
import com.zaltatro.common.useraccount.app.presenter.MobileOneClickBasePresenter;
import com.zaltatro.common.useraccount.app.presenter.MobileQuickClickManager;
import com.zaltatro.common.useraccount.app.register.RegisterActivity;
import com.zaltatro.common.useraccount.dialog.CopyrightConfirmDialog;
import com.zaltatro.common.useraccount.entity.UserData;
import com.zaltatro.common.useraccount.protocol.GetUserInfoProtocol;
import com.zaltatro.common.userinfo.UserInfoBindEmailFragment;
import com.zaltatro.common.userinfo.UserInfoBindMobileVerdifyFragment;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.DisplayUtils;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.ThreadPoolManager;
import com.zaltatro.common.utils.ViewFlagUtils;
import com.zaltatro.common.widget.ViewUtils;
import com.zalnelor.common.useraccount.widget.PrivacyAgreementView;
import com.zaltatro.framework.common.utils.stacktrace.SafeHandler;
import com.zaltatro.framework.statistics.easytrace.Function2Part1;
import com.zaltatro.framework.statistics.easytrace.task.BaseTraceTask;
import com.zaltatro.framework.unifydialog.DialogInfoBean;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.AppState;
import app.accessibility.AccessibilityUtils;
import app.ui.config.SkinColorKey;
import app.ui.toast.CustomToast;
import app.util.PlayerUtils;
import app.view.ViewStubs;
import abtest.LoginViewHelper;
import com.zalnelor.common.useraccount.login.UserLoginAndRegFragment;
import logging2.AppLogger;
import model.Info2;
import splash.SplashPrivacyRecorder;
import app.AppContext;
import login.LoginPresenter;
import statistics.EasyTraceReporter;
import skin.SkinManager;
import user.EnvManager;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Pages are told apart by instanceof checks on this in getLoginSourceTag and onResume, so some
 * behaviour varies with the concrete type.
 */
public class RegBaseFragment extends ModuleDelegateFragment {
    /**
     * Action that uiHandler message 0 broadcasts through AppContext after a successful
     * registration.
     */
    public static String REGISTER_SUCCESS_ACTION = "com.zaltatro.android.user_register_success";
    /** Set when the page's activity finishes; checks that would reopen a login stop then. */
    public boolean isClosed;
    public static String THIRD_LOGIN_SUCCESS_ACTION = "com.zaltatro.android.user_resiter.third_login.success";
    /**
     * Number of ticks the inline toast lives after setToastMessage or setToastFromResId resets
     * countdownSeconds. With 4, the toast stays visible for three one-second ticks and is hidden
     * on the fourth.
     */
    private static int DEFAULT_COUNTDOWN_SECONDS = 4;
    /**
     * Intent-extra keys. startPhoneRegCode fills EXTRA_REG_PASSWORD, EXTRA_REG_MOBILE and
     * EXTRA_AUTO_SEND_MSG.
     */
    public static String EXTRA_REG_BY_MOBILE_CODE = "RegByMobileCode";
    public static String EXTRA_REG_MOBILE = "REGMobile";
    public static String EXTRA_REG_SERVER_TIME = "REGServerTime";
    public static String EXTRA_REG_PASSWORD = "REGPassword";
    public static String EXTRA_FROM_SHORTMSG_LOGIN = "from_shortmsg_login";
    public static String EXTRA_AUTO_SEND_MSG = "auto_send_msg";
    public static String EXTRA_FROM_QUICK_LOGIN = "from_quick_login";
    public static String EXTRA_QUICK_LOGIN_MOBILE = "quick_login_mobilestr";
    public static String EXTRA_QUICK_LOGIN_ACCESS_TOKEN = "quick_login_accesstoken";
    public static String EXTRA_QUICK_LOGIN_OPERATOR_TYPE = "quick_login_operatortype";
    public static String EXTRA_QUICK_LOGIN_ACCESS_KEY = "quick_login_accesskey";
    public static String EXTRA_QUICK_LOGIN_SECURITY_PARAM = "quick_login_securityparam";
    public static String EXTRA_FROM_TYPE = "FROM_TYPE";
    public static int TYPE_CODE_TWO = 2;
    public static int TYPE_CODE_THREE = 3;
    /**
     * Holds the regular agreement line; quickLoginCopyrightContainer holds the one shown beside
     * one-click login. When both exist, showLoginCopyright and showQuickLoginCopyright keep only
     * one of them visible.
     */
    private View loginCopyrightContainer;
    private View quickLoginCopyrightContainer;
    /**
     * Tappable rows that wrap the two checkboxes. bindCopyrightViews makes a tap anywhere on a row
     * toggle its box.
     */
    private View checkboxLayout;
    private View checkboxLayoutCmcc;
    private CheckBox userAgreementCheckBox;
    private CheckBox cmccCheckBox;
    private TextView cmccCopyrightServerText;
    /**
     * Separate privacy-agreement widget. isPrivacyAgreed and requireCopyrightConfirm read it,
     * independently of the two checkboxes.
     */
    private PrivacyAgreementView privacyAgreementView;
    /**
     * Set when the user leaves for an agreement page, the retrieve menu or the mobile-verify page.
     * Nothing in this class clears it.
     */
    protected boolean isNavigatedAway;
    protected boolean hasPendingLogin;
    /**
     * Created by initQuickClickManager and released in onDestroyView.
     */
    private MobileQuickClickManager quickClickManager;
    /**
     * Carrier code read by getAgreementName. Codes 1, 2 and 3 select their own titles; any other
     * value gets the same title as 1.
     */
    protected int operatorType;
    /**
     * Activity captured in onAttach. The tip methods will not show the popup while this is null.
     */
    public Context hostContext;
    /**
     * Tick source started by startCountdown. onPause cancels it and nulls the field, so the next
     * onResume creates a fresh Timer.
     */
    Timer countdownTimer;
    /**
     * Clear icon and action button handed in through showClearIcon or hideClearIcon. uiHandler
     * messages 7, 8 and 10 change them.
     */
    private ImageView clearIcon;
    private Button actionButton;
    /**
     * Inline toast view, looked up again on every onResume. It is null before that;
     * setToastMessage and the countdown tolerate this by catching the exception.
     */
    private TextView toastView;
    /**
     * One popup shared by every showTip method. Opening a tip for a different anchor first
     * dismisses the tip on screen.
     */
    protected PopupWindow tipPopup;
    private TextView tipTextView;
    private View tipView;
    private LinearLayout.LayoutParams tipLayoutParams;
    /**
     * Anchor of the last tip, held weakly so the popup does not keep the view alive. It is only
     * compared by identity.
     */
    protected WeakReference<View> anchorRef;
    /**
     * Screen size from onAttach. The defaults of 1000 by 1800 stay in place if the display reports
     * a zero dimension.
     */
    public DisplayMetrics displayMetrics;
    public String defaultText = "";
    public int screenWidth = 1000;
    public int screenHeight = 1800;
    /**
     * Set by the quick-login listener's onTimeout.
     */
    protected boolean quickLoginConfirmed = false;
    /**
     * Shared by all agreement links. The view id decides which page opens, the click is traced
     * with a source tag, and isNavigatedAway is set even when no context is available.
     */
    View.OnClickListener copyrightClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.kg_login_copyright_server || id == R.id.kg_login_copyright_server_cmcc) {
                AbsFrameworkActivity context = getContext();
                if (context != null) {
                    AgreementPageLauncher.openUserAgreement(context);
                    EasyTraceReporter.reportDefault(new BaseTraceTask(Function2Part1.CLICK_USER_AGREEMENT)
                            .setSvar1(getLoginSourceTag()));
                }
                isNavigatedAway = true;
            } else if (id == R.id.kg_login_copyright_privacy || id == R.id.kg_login_copyright_privacy_cmcc) {
                AbsFrameworkActivity context = getContext();
                if (context != null) {
                    SplashPrivacyRecorder.getInstance().recordPrivacyClick();
                    AgreementPageLauncher.openPrivacyPolicy(context);
                    EasyTraceReporter.reportDefault(new BaseTraceTask(Function2Part1.CLICK_PRIVACY_AGREEMENT)
                            .setSvar1(getLoginSourceTag()));
                }
                isNavigatedAway = true;
            } else if (id == R.id.cmcc_copyright_server) {
                AbsFrameworkActivity context = getContext();
                if (context != null) {
                    // Carrier types 2 and 3 get their own agreement pages. Any other value,
                    // including an unknown code, opens the default carrier agreement.
                    int type = LoginPresenter.getInstance().getCarrier();
                    if (type == 2) {
                        AgreementPageLauncher.openUnicomAgreement(context);
                    } else if (type == 3) {
                        AgreementPageLauncher.openTelecomAgreement(context);
                    } else {
                        AgreementPageLauncher.openCmccAgreement(context);
                    }
                }
                // Unlike the two branches above, this trace is reported even when the context is
                // null.
                EasyTraceReporter.reportDefault(new BaseTraceTask(Function2Part1.CLICK_PRIVACY_AGREEMENT)
                        .setSvar1("一键登录移动协议"));
                isNavigatedAway = true;
            }
        }
    };
    /**
     * The three handlers are created in onViewCreated. Posting through them before then throws a
     * NullPointerException.
     */
    Handler countdownHandler = null;
    /**
     * When true, startCountdown does nothing. CountdownHandler then only mirrors the current count
     * into toast visibility and does not decrement it.
     */
    public boolean isTimerStopped = false;
    /**
     * Ticks left before the inline toast hides. The setToast methods reset it to
     * DEFAULT_COUNTDOWN_SECONDS, and onResume forces it to 0.
     */
    public int countdownSeconds = DEFAULT_COUNTDOWN_SECONDS;
    public Handler uiHandler = null;
    public Handler dataHandler = null;
    /**
     * Passed to LoginViewHelper for the user-menu and retrieve clicks, so those navigations also
     * set isNavigatedAway.
     */
    private final Runnable markNavigatedRunnable = new Runnable() {
        @Override
        public void run() {
            isNavigatedAway = true;
        }
    };
    /**
     * Inflated lazily from the vs_user_menu stub by showUserMenu and cached, because a ViewStub
     * can be inflated only once.
     */
    protected View userMenuView = null;

    /**
     * Runs from onViewCreated. The containers and carrier text are found through the fragment's
     * findViewById, while the links and checkboxes come from the passed view. Every lookup is
     * null-checked, so layouts without some of these views still bind.
     */
    private void bindCopyrightViews(View view) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(view, this, 100403451974664L).isSupported) {
            return;
        }
        loginCopyrightContainer = findViewById(R.id.login_copyright_container);
        quickLoginCopyrightContainer = findViewById(R.id.quick_login_copyright_container);
        cmccCopyrightServerText = (TextView) findViewById(R.id.cmcc_copyright_server);
        View constructorUserAgreeButton = view.findViewById(R.id.kg_login_copyright_server);
        if (constructorUserAgreeButton != null) {
            constructorUserAgreeButton.setOnClickListener(copyrightClickListener);
            if (constructorUserAgreeButton instanceof TextView) {
                ((TextView) constructorUserAgreeButton).setText("《用户协议》");
            }
        }
        constructorUserAgreeButton = view.findViewById(R.id.kg_login_copyright_server_cmcc);
        if (constructorUserAgreeButton != null) {
            constructorUserAgreeButton.setOnClickListener(copyrightClickListener);
            if (constructorUserAgreeButton instanceof TextView) {
                ((TextView) constructorUserAgreeButton).setText("《用户协议》");
            }
        }
        constructorUserAgreeButton = view.findViewById(R.id.kg_login_copyright_privacy);
        if (constructorUserAgreeButton != null) {
            constructorUserAgreeButton.setOnClickListener(copyrightClickListener);
            if (constructorUserAgreeButton instanceof TextView) {
                ((TextView) constructorUserAgreeButton).setText("");
            }
        }
        constructorUserAgreeButton = view.findViewById(R.id.kg_login_copyright_privacy_cmcc);
        if (constructorUserAgreeButton != null) {
            constructorUserAgreeButton.setOnClickListener(copyrightClickListener);
            if (constructorUserAgreeButton instanceof TextView) {
                ((TextView) constructorUserAgreeButton).setText("");
            }
        }
        View cmcc_server_name = view.findViewById(R.id.cmcc_copyright_server);
        if (cmcc_server_name != null) {
            cmcc_server_name.setOnClickListener(copyrightClickListener);
        }
        checkboxLayout = view.findViewById(R.id.checkbox_layout);
        checkboxLayoutCmcc = view.findViewById(R.id.checkbox_layout_cmcc);
        userAgreementCheckBox = view.findViewById(R.id.checkBox);
        cmccCheckBox = view.findViewById(R.id.checkBox_cmcc);
        // A row tap reads the box's current state and writes the opposite through the setter. A
        // row tap and a direct box tap therefore end in the same state.
        if (checkboxLayout != null) {
            checkboxLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isChecked = !getUserAgreementCheckBox(RegBaseFragment.this).isChecked();
                    setUserAgreementChecked(isChecked);
                }
            });
        }
        if (checkboxLayoutCmcc != null) {
            checkboxLayoutCmcc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isChecked = !getCmccCheckBox(RegBaseFragment.this).isChecked();
                    setCmccAgreementChecked(isChecked);
                }
            });
        }
        privacyAgreementView = view.findViewById(R.id.view_privacy_agreement);
        if (privacyAgreementView != null) {
            // The widget's listener is a Kotlin function type, hence the Unit return. The new
            // state is written back through setPrivacyChecked.
            privacyAgreementView.setOnCheckChangedListener(checked -> {
                setPrivacyChecked(checked);
                return kotlin.Unit.INSTANCE;
            });
        }
        // With the extra_auto_check argument, all three consents start ticked, so neither consent
        // check shows its dialog.
        if (getArguments() != null) {
            boolean shouldCheckAgreement = getArguments().getBoolean("extra_auto_check", false);
            if (shouldCheckAgreement) {
                setUserAgreementChecked(true);
                setCmccAgreementChecked(true);
                setPrivacyChecked(true);
            }
        }
        // The regular agreement line is shown first. One-click login can switch to the other
        // container with showQuickLoginCopyright.
        showLoginCopyright();
    }


    /**
     * Shows the already-registered dialog with str as its text. uiHandler message 14 calls this
     * and falls back to a toast if it throws.
     */
    public static void showTipDialog(final Activity activity, final String str) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(activity, str, null, 100652560081418L).isSupported) {
            return;
        }
        PhoneRegisteredDialog dialog = new PhoneRegisteredDialog(activity, str);
        dialog.mDialogInfoBean = new DialogInfoBean("").setDialogType(1);
        dialog.askShow();
    }

    /**
     * Handles dataHandler message 6. It reads the current user's identifiers, fetches full user
     * info on the shared thread pool, and stores the result with a null token through
     * saveUserData.
     */
    private static final class UserInfoHandler extends SafeHandler {
        private WeakReference<RegBaseFragment> fragmentRef;

        public UserInfoHandler(RegBaseFragment fragment) {
            fragmentRef = new WeakReference(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // The fragment is held weakly, so a pending message cannot keep a destroyed page
            // alive. A collected fragment turns the message into a no-op.
            final RegBaseFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            if (msg.what == 6) {
                final Info2 userInfo = EnvManager.getUserInfo();
                if (DebugLog.loggingActive) {
                    DebugLog.logErrorWithTag("REG_GETUSER", userInfo.size + " : " + userInfo.name);
                }
                // The fetch runs off the handler's thread. saveUserData is then called on the pool
                // thread, so CurrentAccount is written there.
                ThreadPoolManager.getInstance().executeTask(new Runnable() {
                    @Override
                    public void run() {
                        GetUserInfoProtocol protocol = new GetUserInfoProtocol();
                        UserData data = protocol.fetchUserInfo(AppState.getContext(),
                                userInfo.size, userInfo.name);
                        fragment.saveUserData(data, null);
                    }
                });
            }
        }
    }

    public ImageView getBackButton() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 100540890930184L);
            if (result.isSupported) {
                return (ImageView) result.result;
            }
        }
        return (ImageView) findViewById(R.id.kg_login_title_bar_btn_back);
    }

    /**
     * Null until initQuickLogin or initQuickClickManager has run.
     */
    public MobileQuickClickManager getQuickClickManager() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 100674034917903L);
            if (result.isSupported) {
                return (MobileQuickClickManager) result.result;
            }
        }
        return quickClickManager;
    }

    /**
     * Maps operatorType to the carrier's agreement title used in the one-click consent text. Zero
     * or any unknown code gives the same title as 1.
     */
    public String getAgreementName() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 100691214787595L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        int type = operatorType;
        if (type == 1) {
            return "《中国移动认证服务条款》";
        }
        if (type == 2) {
            return "《中国联通认证服务条款》";
        }
        if (type == 3) {
            return "《中国电信天翼账号服务条款》";
        }
        return "《中国移动认证服务条款》";
    }

    /**
     * Picks the source tag sent with agreement-click traces by testing the concrete page type in
     * turn. UserLoginAndRegFragment also consults its history state.
     */
    public String getLoginSourceTag() {
        if (this instanceof FirstLoginFragment) {
            return "";
        }
        if (this instanceof ShortMessageLoginFragment) {
            return "";
        } else if (this instanceof CloudLoginFragment) {
            return "";
        } else if (this instanceof UserLoginAndRegFragment) {
            if (((UserLoginAndRegFragment) this).shouldGoBackToHistory()) {
                return "";
            }
            if (((UserLoginAndRegFragment) this).hasHistoryUser()) {
                return "";
            }
            return "";
        } else {
            return "";
        }
    }

    /**
     * Any exception is swallowed, for example getActivity() returning null or a view without a
     * window. Hiding the keyboard therefore never interrupts the caller.
     */
    public void hideSoftInput(View view) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(view, this, 100635380211726L).isSupported) {
            return;
        }
        try {
            ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                    view.getWindowToken(), 0);
        } catch (Exception ex) {
        }
    }

    /**
     * The pattern [0-9]* must match the whole string. So "" counts as numeric, "138" is numeric
     * and "13a" is not; null throws.
     */
    public boolean isNumeric(String str) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(str, this, 100570955701263L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher matcher = pattern.matcher(str);
        if (!matcher.matches()) {
            return false;
        }
        return true;
    }

    /**
     * True only when the carrier checkbox exists and the quick-login agreement container is
     * visible. The consent dialogs pass this value in to choose their variant.
     */
    public boolean isQuickLoginVisible() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 100433516745743L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return cmccCheckBox != null && findViewById(R.id.quick_login_copyright_container).getVisibility() == View.VISIBLE;
    }

    /**
     * String.matches("") is true only for the empty string, so this returns false only for "".
     * Whitespace counts as non-empty, and null throws.
     */
    public boolean isNotEmpty(String str) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(str, this, 100588135570955L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        if (str.matches("")) {
            return false;
        }
        return true;
    }

    /**
     * Same test as isNotEmpty: only "" yields false, so a string of spaces passes.
     */
    public boolean isNonBlank(String str) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(str, this, 100575250669064L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        if (str.matches("")) {
            return false;
        }
        return true;
    }

    public boolean containsPattern(String str) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(str, this, 100583840603658L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        Pattern pattern = Pattern.compile("");
        Matcher matcher = pattern.matcher(str);
        if (matcher.find()) {
            return true;
        }
        return false;
    }

    public boolean isEnabled() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 100708394656783L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return true;
    }

    /**
     * Does nothing unless DisplayUtils.canShowQuickLogin allows it. Otherwise it builds the
     * manager through the factory and starts the flow with a listener from getQuickLoginListener;
     * onDestroyView releases the manager.
     */
    public void initQuickLogin() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 100661150016012L).isSupported) {
            return;
        }
        if (!DisplayUtils.canShowQuickLogin(getContext())) {
            return;
        }
        initQuickClickManager(new MobileQuickClickManager.MobileQuickClickManagerFactory() {
            @Override
            public MobileQuickClickManager create() {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult result = SwordProxy.proxy0Arg(this, 96872988804618L);
                    if (result.isSupported) {
                        return (MobileQuickClickManager) result.result;
                    }
                }
                // The manager receives this fragment and the login_source_type argument, or ""
                // when no arguments were supplied.
                return new MobileQuickClickManager(
                        RegBaseFragment.this,
                        (getArguments() != null) ? getArguments().getString("login_source_type") : "");
            }
        });
        getQuickClickManager().startOneClickLogin(getQuickLoginListener());
    }

    /**
     * Returns false when the layout has no carrier checkbox, so callers cannot tell an absent box
     * from an unticked one.
     */
    public boolean isCmccAgreementChecked() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 100429221778446L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        if (cmccCheckBox != null) {
            return cmccCheckBox.isChecked();
        }
        return false;
    }

    /**
     * Writes the static CurrentAccount fields that uiHandler message 0 reads for the welcome
     * toast. UserInfoHandler calls this with a null token.
     */
    public void saveUserData(UserData userData, String str) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(userData, str, this, 100609610407944L).isSupported) {
            return;
        }
        CurrentAccount.currentUser = userData;
        CurrentAccount.currentToken = str;
    }

    /**
     * No-op when the layout has no user-agreement checkbox.
     */
    public void setUserAgreementChecked(boolean isChecked) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(isChecked, this, 100416336876555L).isSupported) {
            return;
        }
        if (userAgreementCheckBox != null) {
            userAgreementCheckBox.setChecked(isChecked);
        }
    }

    /** Whether the page's privacy agreement (view_privacy_agreement) is ticked; false without one. */
    public boolean isPrivacyAgreed() {
        return privacyAgreementView != null && privacyAgreementView.isChecked();
    }

    /**
     * Ignored when the page has no privacy widget. In that case isPrivacyAgreed stays false, and
     * requireCopyrightConfirm calls askCopyrightConfirm every time.
     */
    public void setPrivacyChecked(boolean checked) {
        if (privacyAgreementView != null) {
            privacyAgreementView.setChecked(checked);
        }
    }

    /**
     * Runs confirmCallback at once when the privacy agreement is ticked; otherwise after the
     * copyright dialog is confirmed, which ticks it.
     */
    public void requireCopyrightConfirm(final OnCopyrightConfirmCallback confirmCallback) {
        if (isPrivacyAgreed()) {
            confirmCallback.onConfirm();
            return;
        }
        askCopyrightConfirm(new OnCopyrightConfirmCallback() {
            @Override
            public void onConfirm() {
                setPrivacyChecked(true);
                confirmCallback.onConfirm();
            }
        });
    }

    public void setCmccAgreementChecked(boolean isChecked) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(isChecked, this, 100424926811149L).isSupported) {
            return;
        }
        if (cmccCheckBox != null) {
            cmccCheckBox.setChecked(isChecked);
        }
    }

    /**
     * Expects the title-bar back button in the layout. It sets the back icon, a content
     * description supplied to accessibility, and the dark title style.
     */
    public void initBackButton() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 100454991582732L).isSupported) {
            return;
        }
        final ImageView backButton = (ImageView) findViewById(R.id.kg_login_title_bar_btn_back);
        backButton.setImageResource(R.drawable.comm_titlebar_back_selector);
        backButton.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                if (SwordSwitches.switches1 != null
                        && SwordProxy.proxy2Arg(host, info, this, 101464308912143L).isSupported) {
                    return;
                }
                super.onInitializeAccessibilityNodeInfo(host, info);
                // Set each time accessibility builds node info for the button, reading the string
                // resource at that moment.
                backButton.setContentDescription(getContext().getString(R.string.kg_barrier_free_returnback));
            }
        });
        setTitleBarStyle(true);
    }

    /**
     * Ignored when the layout has no cmcc_copyright_server view.
     */
    public void setCopyrightText(String str) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(str, this, 100686919820298L).isSupported) {
            return;
        }
        if (cmccCopyrightServerText != null) {
            cmccCopyrightServerText.setText(str);
        }
    }

    /**
     * Switches to the UI thread so it can hide the inline toast before finishing. The host must be
     * a CommonBaseAccountActivity, or the cast throws inside the Runnable.
     */
    @Override
    public void finish() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 100532300995086L).isSupported) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideToast();
                ((CommonBaseAccountActivity) getActivity()).finish();
            }
        });
    }

    /**
     * Switches the title bar to the skip layout: back hidden, skip shown. The title's RIGHT_OF
     * anchor is cleared (anchor id 0 removes the rule), so CENTER_HORIZONTAL centers it across the
     * whole bar.
     */
    public void adjustTitleBar() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 100536595962383L).isSupported) {
            return;
        }
        PlayerUtils.goneView(getBackButton());
        PlayerUtils.visibleView(findViewById(R.id.btn_skip));
        TextView titleView = (TextView) findViewById(R.id.common_title_bar_text);
        if (titleView != null) {
            RelativeLayout.LayoutParams titleLayoutParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
            titleLayoutParams.addRule(RelativeLayout.RIGHT_OF, 0);
            titleLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            titleView.setLayoutParams(titleLayoutParams);
        }
    }

    /**
     * isDark true tints the back icon and the title with the skin's TITLE_PRIMARY_COLOR. False
     * clears the tint and sets the title color to -1, which as an ARGB int is opaque white.
     */
    public void setTitleBarStyle(boolean isDark) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(isDark, this, 100459286550029L).isSupported) {
            return;
        }
        ImageView backBtn = (ImageView) findViewById(R.id.kg_login_title_bar_btn_back);
        TextView titleText = (TextView) findViewById(R.id.common_title_bar_text);
        if (!isDark) {
            if (backBtn != null && backBtn.getDrawable() != null) {
                backBtn.getDrawable().clearColorFilter();
            }
            if (titleText != null) {
                titleText.setTextColor(-1);
            }
        } else {
            if (backBtn != null && backBtn.getDrawable() != null) {
                backBtn.getDrawable().setColorFilter(SkinManager.getInstance().getColor(
                        SkinColorKey.TITLE_PRIMARY_COLOR),
                        PorterDuff.Mode.SRC_IN);
            }
            if (titleText != null) {
                titleText.setTextColor(SkinManager.getInstance().getColor(SkinColorKey.TITLE_PRIMARY_COLOR));
            }
        }
    }

    /**
     * Applies LoginViewHelper.applyCmccCopyrightStyle to the root view. It does not touch
     * userMenuView.
     */
    public void dismissUserMenu() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 100695509754892L).isSupported) {
            return;
        }
        LoginViewHelper.INSTANCE.applyCmccCopyrightStyle(getView());
    }

    /**
     * Called at the end of onViewCreated, so getView() is non-null. The retrieve click also sets
     * isNavigatedAway through markNavigatedRunnable.
     */
    public void initUserMenu() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 100699804722189L).isSupported) {
            return;
        }
        final LoginViewHelper helper = LoginViewHelper.INSTANCE;
        helper.setupRetrieveClick(getView(), markNavigatedRunnable);
        helper.applyCopyrightStyle(getView());
    }

    /**
     * The first call replaces the vs_user_menu stub with its layout and wires its clicks. Later
     * calls only make the cached view visible again.
     */
    public void showUserMenu() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 100704099689486L).isSupported) {
            return;
        }
        if (userMenuView == null) {
            final View inflatedView = findViewById(R.id.vs_user_menu);
            if (inflatedView != null && inflatedView instanceof ViewStub) {
                View resetView = userMenuView = ((ViewStub) inflatedView).inflate();
                if (resetView != null) {
                    LoginViewHelper.INSTANCE.prepareClick(resetView, markNavigatedRunnable);
                }
            }
        }
        ViewUtils.showAll(userMenuView);
    }

    /**
     * Shows a tip from a string resource, with pixelOffset added to the 5% right margin. On a
     * 1080-px screen with offset 20, the margin is 20 + 54 = 74 px. Any failure while adding the
     * window is caught and logged.
     */
    public void showTipFromResIdWithOffset(final View anchor, int strRes, int pixelOffset) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(anchor, strRes, pixelOffset, this, 100510826158601L).isSupported) {
            return;
        }
        try {
            // The leading digit in the log text shows which showTip variant ran: 4 here, 0 to 3 in
            // the others. A detached anchor ends the call.
            if (checkAttachedToWindow(anchor, 4 + " " + strRes) == 0) {
                return;
            }
            // A tip already shown for another anchor is dismissed first, because one popup serves
            // all anchors.
            if (tipPopup.isShowing() && anchorRef != null && anchor != anchorRef.get()) {
                tipPopup.dismiss();
            }
            tipTextView.setText(AppState.getContext().getResources().getString(strRes));
            // Integer math truncates screenWidth * 5 / 100, so 1000 px gives 50 and 1080 px gives
            // 54.
            tipLayoutParams.rightMargin = pixelOffset + screenWidth * 5 / 100;
            tipTextView.setLayoutParams(tipLayoutParams);
            // Showing is skipped while the activity is finishing, before onAttach has set
            // hostContext, or once the fragment is not alive. update() and the anchor record still
            // run.
            if (!getActivity().isFinishing() && hostContext != null && this.isAlive()) {
                // The vertical offset is minus one fiftieth of the screen height, so 2340 px gives
                // -46, lifting the tip toward the anchor.
                tipPopup.showAsDropDown(anchor, 0, -screenHeight / 50);
            }
            tipPopup.update();
            anchorRef = new WeakReference<>(anchor);
        } catch (Exception ex) {
            if (DebugLog.loggingActive) {
                DebugLog.logErrorToFile("", "Unable to add window -- is your activity running?" + ex.getMessage());
            }
        }
    }

    /**
     * Same flow as showTipFromResIdWithOffset, with a fixed 5% right margin.
     */
    public void showTipFromResId(final View anchor, int strRes) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(anchor, strRes, this, 100497941256206L).isSupported) {
            return;
        }
        try {
            if (checkAttachedToWindow(anchor, 1 + " " + strRes) == 0) {
                return;
            }
            if (tipPopup.isShowing() && anchor != anchorRef.get()) {
                tipPopup.dismiss();
            }
            tipTextView.setText(AppState.getContext().getResources().getString(strRes));
            tipLayoutParams.rightMargin = screenWidth * 5 / 100;
            tipTextView.setLayoutParams(tipLayoutParams);
            if (!getActivity().isFinishing() && hostContext != null && this.isAlive()) {
                tipPopup.showAsDropDown(anchor, 0, -screenHeight / 50);
            }
            tipPopup.update();
            anchorRef = new WeakReference<>(anchor);
        } catch (Exception ex) {
            if (DebugLog.loggingActive) {
                DebugLog.logErrorToFile("", "Unable to add window -- is your activity running?" + ex.getMessage());
            }
        }
    }

    /**
     * Text tip with the fixed 5% right margin. "" + message turns a null message into the text
     * "null" rather than throwing.
     */
    public void showTipFromText(final View anchor, String message) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(anchor, message, this, 100493646288909L).isSupported) {
            return;
        }
        try {
            if (checkAttachedToWindow(anchor, 0 + " " + message) == 0) {
                return;
            }
            if (tipPopup.isShowing() && anchorRef != null && anchor != anchorRef.get()) {
                tipPopup.dismiss();
            }
            tipTextView.setText("" + message);
            tipLayoutParams.rightMargin = screenWidth * 5 / 100;
            tipTextView.setLayoutParams(tipLayoutParams);
            if (!getActivity().isFinishing() && hostContext != null && this.isAlive()) {
                tipPopup.showAsDropDown(anchor, 0, -screenHeight / 50);
            }
            tipPopup.update();
            anchorRef = new WeakReference<View>(anchor);
        } catch (Exception ex) {
            if (DebugLog.loggingActive) {
                DebugLog.logErrorToFile("", "Unable to add window -- is your activity running?" + ex.getMessage());
            }
        }
    }

    public void askCopyrightConfirm(final OnCopyrightConfirmCallback confirmCallback) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(confirmCallback, this, 100412041909258L).isSupported) {
            return;
        }
        final CopyrightConfirmDialog dialog = new CopyrightConfirmDialog(getContext(), isQuickLoginVisible());
        dialog.mDialogInfoBean = new DialogInfoBean("").setDialogType(1);
        // Confirm ticks both checkboxes (not the privacy widget), runs onConfirm, then records
        // statistic 0.
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setUserAgreementChecked(true);
                setCmccAgreementChecked(true);
                confirmCallback.onConfirm();
                dialog.sendStatistic(0);
            }
        });
        // The cancel button records statistic 1 and reports onCancel.
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.sendStatistic(1);
                if (confirmCallback instanceof CopyrightCallback) {
                    ((CopyrightCallback) confirmCallback).onCancel();
                }
            }
        });
        // A dialog cancel, such as from the back key, reports onDismissed instead of onCancel.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(dialog, this, 100811473873423L).isSupported) {
                    return;
                }
                if (confirmCallback instanceof CopyrightCallback) {
                    ((CopyrightCallback) confirmCallback).onDismissed();
                }
            }
        });
        dialog.askShow();
        // onShown is reported after askShow.
        if (confirmCallback instanceof CopyrightCallback) {
            ((CopyrightCallback) confirmCallback).onShown();
        }
    }

    /**
     * If both containers exist, the regular one is shown and the quick one hidden. If only the
     * quick container exists, it is shown instead.
     */
    public void showLoginCopyright() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 100682624853001L).isSupported) {
            return;
        }
        if (loginCopyrightContainer != null) {
            loginCopyrightContainer.setVisibility(View.VISIBLE);
            if (quickLoginCopyrightContainer != null) {
                quickLoginCopyrightContainer.setVisibility(View.GONE);
            }
        } else if (quickLoginCopyrightContainer != null) {
            quickLoginCopyrightContainer.setVisibility(View.VISIBLE);
        }

    }

    public interface OnCopyrightConfirmCallback {
        void onConfirm();
    }

    public interface CopyrightCallback {
        void onShown();

        void onDismissed();

        void onCancel();
    }

    /**
     * Posts message 12 so dismissProgressDialog runs in uiHandler rather than on the caller's
     * thread.
     */
    public void requestDismissProgress() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 100648265114121L).isSupported) {
            return;
        }
        uiHandler.sendEmptyMessage(12);
    }

    /**
     * Returns 1 or 0 rather than a boolean and logs the caller's tag with the result. The showTip
     * methods return early on 0, since a detached anchor cannot host a drop-down.
     */
    private int checkAttachedToWindow(View view, String msg) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(view, msg, this, 100489351321612L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        int isAttached = view.isAttachedToWindow() ? 1 : 0;
        AppLogger.info("RegBaseFragment", "%s isAttached:%d", msg, isAttached);
        return isAttached;
    }

    /**
     * The result is exactly xorString(str, key).
     */
    public String decodeXorString(String str, int key) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(str, key, this, 100601020472846L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return xorString(str, key);
    }

    /**
     * Returns a fresh listener on each call. Only onTimeout changes state, by setting
     * quickLoginConfirmed.
     */
    public MobileOneClickBasePresenter.MobileQuickLoginListener getQuickLoginListener() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 100669739950606L);
            if (result.isSupported) {
                return (MobileOneClickBasePresenter.MobileQuickLoginListener) result.result;
            }
        }
        return new MobileOneClickBasePresenter.MobileQuickLoginListener() {
            @Override
            public void onOperatorFailed(int code) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(code, this, 99561638371852L).isSupported) {
                    return;
                }
            }

            @Override
            public void onTimeout() {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 99553048437258L).isSupported) {
                    return;
                }
                quickLoginConfirmed = true;
            }
        };
    }

    /**
     * Text tip whose right margin adds pixelOffset to the 5% margin; the text counterpart of
     * showTipFromResIdWithOffset.
     */
    public void showTipAtOffset(final View anchor, String message, int pixelOffset) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(anchor, message, pixelOffset, this, 100502236223503L).isSupported) {
            return;
        }
        try {
            if (checkAttachedToWindow(anchor, 2 + " " + message) == 0) {
                return;
            }
            if (tipPopup.isShowing() && anchorRef != null && anchor != anchorRef.get()) {
                tipPopup.dismiss();
            }
            tipTextView.setText("" + message);
            tipLayoutParams.rightMargin = pixelOffset + screenWidth * 5 / 100;
            tipTextView.setLayoutParams(tipLayoutParams);
            if (!getActivity().isFinishing() && hostContext != null && this.isAlive()) {
                tipPopup.showAsDropDown(anchor, 0, -screenHeight / 50);
            }
            tipPopup.update();
            anchorRef = new WeakReference<>(anchor);
        } catch (Exception ex) {
            if (DebugLog.loggingActive) {
                DebugLog.logErrorToFile("", "Unable to add window -- is your activity running?" + ex.getMessage());
            }
        }
    }

    /**
     * Runs on each Timer tick. Trace: setToastMessage sets countdownSeconds to 4; the next ticks
     * take it to 3, 2 and 1 with the toast visible. The tick after that sees 1 and hides the
     * toast, and later ticks keep hiding it because 1 is never decremented.
     */
    private static final class CountdownHandler extends SafeHandler {
        private WeakReference<RegBaseFragment> fragmentRef;

        public CountdownHandler(RegBaseFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            RegBaseFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            // Ticks that arrive after the fragment has died or lost its view are dropped.
            if (!fragment.isAlive()) {
                return;
            }
            if (fragment.getView() == null) {
                return;
            }

            if (!fragment.isTimerStopped) {
                if (fragment.countdownSeconds > 1) {
                    fragment.countdownSeconds--;
                    try {
                        getToastView(fragment).setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        DebugLog.reportError(e);
                    }
                } else if (fragment.countdownSeconds == 1) {
                    try {
                        getToastView(fragment).setVisibility(View.GONE);
                    } catch (Exception e) {
                        DebugLog.reportError(e);
                    }
                }
            } else {
                // With the timer marked stopped, the count is frozen. Visibility simply follows
                // whether more than one tick remains.
                if (fragment.countdownSeconds > 1) {
                    try {
                        getToastView(fragment).setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        DebugLog.reportError(e);
                    }
                } else {
                    try {
                        getToastView(fragment).setVisibility(View.GONE);
                    } catch (Exception e) {
                        DebugLog.reportError(e);
                    }
                }
            }
        }
    }

    /**
     * Fires at once and then every 1000 ms on the Timer's own thread. Each tick is handed to
     * countdownHandler as message 1, so view changes run there rather than on the Timer thread.
     */
    private void startCountdown() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 100528006027789L).isSupported) {
            return;
        }
        if (!isTimerStopped) {
            countdownTimer = new Timer();
            countdownTimer.schedule(new TimerTask() {
                public void run() {
                    // Checked on every tick, so setting isTimerStopped later halts the posts even
                    // though the Timer keeps running. Removing the queued message first stops
                    // ticks piling up.
                    if (!isTimerStopped) {
                        countdownHandler.removeMessages(1);
                        countdownHandler.sendEmptyMessage(1);
                    }
                }
            }, 0, 1000);
        }
    }

    /**
     * Static accessors give the nested handler classes access to the private view fields.
     */
    static TextView getToastView(RegBaseFragment fragment) {
        return fragment.toastView;
    }

    /**
     * Text tip with an absolute right margin in pixels, not added to the 5% default.
     */
    public void showTipWithRightMargin(final View anchor, final String message, final int marginRight) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(anchor, message, marginRight, this, 100506531191304L).isSupported) {
            return;
        }
        try {
            if (checkAttachedToWindow(anchor, 3 + " " + message) == 0) {
                return;
            }
            if (tipPopup.isShowing() && anchor != anchorRef.get()) {
                tipPopup.dismiss();
            }
            tipTextView.setText("" + message);
            tipLayoutParams.rightMargin = marginRight;
            tipTextView.setLayoutParams(tipLayoutParams);
            if (!getActivity().isFinishing() && hostContext != null && this.isAlive()) {
                tipPopup.showAsDropDown(anchor, 0, -screenHeight / 50);
            }
            tipPopup.update();
            anchorRef = new WeakReference<>(anchor);
        } catch (Exception ex) {
            if (DebugLog.loggingActive) {
                DebugLog.logErrorToFile("", "Unable to add window -- is your activity running?" + ex.getMessage());
            }
        }
    }

    /**
     * Switch for UI updates posted by code in msg.what. Unknown codes are ignored, and the weakly
     * held fragment makes late messages do nothing.
     */
    private static final class UiMessageHandler extends SafeHandler {
        private WeakReference<RegBaseFragment> fragmentRef;

        public UiMessageHandler(RegBaseFragment fragment) {
            fragmentRef = new WeakReference<RegBaseFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            final RegBaseFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            switch (msg.what) {
                // Registration success. Expects saveUserData to have set
                // CurrentAccount.currentUser. Shows the nickname or, when that is empty, the user
                // name, finishes the activity and broadcasts REGISTER_SUCCESS_ACTION.
                case 0:
                    if (TextUtils.isEmpty(CurrentAccount.currentUser.getNickname())) {
                        fragment.showToastMessage("" + CurrentAccount.currentUser.getUserName());
                    } else {
                        fragment.showToastMessage("" + CurrentAccount.currentUser.getNickname());
                    }
                    fragment.getActivity().finish();
                    // hideSoftInput catches its own exceptions, so calling it after finish()
                    // cannot stop the broadcast that follows.
                    fragment.hideSoftInput(fragment.findViewById(R.id.common_title_bar_text));
                    KGIntent intent = new KGIntent(REGISTER_SUCCESS_ACTION);

                    AppContext.sendBroadcast(intent);
                    break;
                case 1:
                    fragment.setToastMessage("");
                    break;
                case 2:
                    fragment.setToastMessage("");
                    break;
                // Message 101 carries its text in msg.obj, converted with toString(); a null obj
                // throws.
                case 101:
                    fragment.setToastMessage(msg.obj.toString());
                    break;
                case 102:
                    fragment.setToastMessage("");
                    break;
                case 16:
                    fragment.setToastMessage("");
                    break;
                case 19:
                    fragment.setToastMessage("");
                    break;
                case 10:
                    if (getClearIcon(fragment) != null) {
                        getClearIcon(fragment).setVisibility(View.VISIBLE);
                    }
                    if (getActionButton(fragment) != null) {
                        getActionButton(fragment).setText("");
                    }
                    break;
                case 20:
                    fragment.setToastMessage("");
                    break;
                case 13:
                    fragment.setToastMessage("");
                    break;
                case 9:
                    fragment.setToastMessage("该账号已注册");
                    break;
                case 14:
                    // Message 14 opens the already-registered dialog with msg.obj as its text. If
                    // creating or showing it throws, the error is reported and a plain toast is
                    // used instead.
                    try {
                        RegBaseFragment.showTipDialog(fragment.getActivity(), (String) msg.obj);
                    } catch (Exception ex) {
                        DebugLog.reportError(ex);
                        fragment.setToastMessage("手机号已注册");
                    }
                    break;
                case 15:
                    fragment.setToastMessage("注册次数太多");
                    break;
                case 17:
                    fragment.setToastMessage((String) msg.obj);
                    break;
                // Message 18 carries a string resource id in arg1 rather than in obj.
                case 18:
                    int rId = msg.arg1;
                    fragment.setToastFromResId(rId);
                    break;
                // Messages 7 and 10 show the clear icon and 8 hides it. Each touches only the
                // views stored earlier by showClearIcon or hideClearIcon, and skips them while
                // null.
                case 7:
                    if (getClearIcon(fragment) != null) {
                        getClearIcon(fragment).setVisibility(View.VISIBLE);
                    }
                    if (getActionButton(fragment) != null) {
                        getActionButton(fragment).setText("");
                    }
                    break;
                case 8:
                    if (getClearIcon(fragment) != null) {
                        getClearIcon(fragment).setVisibility(View.GONE);
                    }
                    if (getActionButton(fragment) != null) {
                        getActionButton(fragment).setText("");
                    }
                    break;
                case 11:
                    // Message 11, from sendRegisterMessage, carries the phone number for the
                    // progress dialog.
                    String phoneNum = (String) msg.obj;
                    fragment.showProgressDialog(phoneNum);
                    break;
                case 12:
                    fragment.dismissProgressDialog();
                    break;
                case 21:
                    fragment.getActivity().finish();
                    break;
            }
        }

        static ImageView getClearIcon(RegBaseFragment fragment) {
            return fragment.clearIcon;
        }

        static Button getActionButton(RegBaseFragment fragment) {
            return fragment.actionButton;
        }
    }

    /**
     * Opens the user-name registration page, copying the bundle's extras when one is given. The
     * startActivity override swallows launch failures.
     */
    public void openRegByUserName(Bundle bundle) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(bundle, this, 100549480864778L).isSupported) {
            return;
        }
        Intent intent = new Intent(getActivity(), RegByUserNameActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * Stores whatever the factory returns; getQuickClickManager then hands it out.
     */
    public void initQuickClickManager(MobileQuickClickManager.MobileQuickClickManagerFactory factory) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(factory, this, 100665444983309L).isSupported) {
            return;
        }
        quickClickManager = factory.create();
    }

    /**
     * Like askCopyrightConfirm, but keyed on the user-agreement checkbox. A ticked box runs the
     * callback at once with no dialog. Otherwise the same dialog and hooks are used, shown with
     * show() instead of askShow().
     */
    public void checkCopyrightAndConfirm(final OnCopyrightConfirmCallback confirmCallback) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(confirmCallback, this, 100407746941961L).isSupported) {
            return;
        }
        if (isUserAgreementChecked()) {
            confirmCallback.onConfirm();
        } else {
            final CopyrightConfirmDialog dialog = new CopyrightConfirmDialog(getContext(), isQuickLoginVisible());
            dialog.mDialogInfoBean = new DialogInfoBean("").setDialogType(1);
            dialog.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setUserAgreementChecked(true);
                    setCmccAgreementChecked(true);
                    confirmCallback.onConfirm();
                    dialog.sendStatistic(0);
                }
            });

            dialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.sendStatistic(1);
                    if (confirmCallback instanceof CopyrightCallback) {
                        ((CopyrightCallback) confirmCallback).onCancel();
                    }
                }
            });

            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(dialog, this, 98479306597384L).isSupported) {
                        return;
                    }
                    if (confirmCallback instanceof CopyrightCallback) {
                        ((CopyrightCallback) confirmCallback).onDismissed();
                    }
                }
            });

            dialog.show();
            if (confirmCallback instanceof CopyrightCallback) {
                ((CopyrightCallback) confirmCallback).onShown();
            }
        }
    }

    /**
     * Called from onDestroy. Tolerates a popup that was never created and catches window errors.
     */
    public void dismissTip() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 100515121125898L).isSupported) {
            return;
        }
        try {
            if (tipPopup != null && tipPopup.isShowing()) {
                tipPopup.dismiss();
            }
        } catch (Exception ex) {
            if (DebugLog.loggingActive) {
                DebugLog.logErrorToFile("", "Unable to add window -- is your activity running?" + ex.getMessage());
            }
        }
    }

    /**
     * False without a user-agreement checkbox, which makes checkCopyrightAndConfirm show its
     * dialog.
     */
    public boolean isUserAgreementChecked() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 100420631843852L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        if (userAgreementCheckBox != null) {
            return userAgreementCheckBox.isChecked();
        }
        return false;
    }

    // XORs every character with the key when the key is positive
    public String xorString(String str, int key) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(str, key, this, 100596725505549L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // XOR is its own inverse, so applying the same key twice restores the input: 'A' (65) ^ 1
        // = '@' (64), and '@' ^ 1 = 'A'. The char cast keeps only the low 16 bits of the result. A
        // key of 0 or below returns str unchanged, and a null str throws.
        if (key > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < str.length(); i++) {
                sb.append((char) (str.charAt(i) ^ key));
            }
            str = sb.toString();
        }
        return str;
    }

    /**
     * XOR keeps the length, so the result is empty only when str is empty. The outcome matches
     * isNonBlank(str) for every key.
     */
    public boolean isNonBlankAfterXor(String str, int key) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(str, key, this, 100579545636361L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        if (key > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < str.length(); i++) {
                sb.append((char) (str.charAt(i) ^ key));
            }
            str = sb.toString();
        }
        if (str.matches("")) {
            return false;
        }
        return true;
    }

    /**
     * Gives the same result as isNotEmpty(str) for any key, for the same reason: XOR never changes
     * the length.
     */
    public boolean isNotEmptyAfterXor(String str, int key) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(str, key, this, 100592430538252L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        if (key > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < str.length(); i++) {
                sb.append((char) (str.charAt(i) ^ key));
            }
            str = sb.toString();
        }
        if (str.matches("")) {
            return false;
        }
        return true;
    }

    /**
     * Builds the tip popup and its layout params before any view exists, so the showTip methods
     * depend on onAttach having run.
     */
    @Override
    public void onAttach(final Activity activity) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(activity, this, 100399157006863L).isSupported) {
            return;
        }
        super.onAttach(activity);
        hostContext = activity;
        tipView = LayoutInflater.from(activity).inflate(R.layout.kg_input_edittext_error, null);
        tipTextView = (TextView) tipView.findViewById(R.id.kg_input_error_text);
        // Full-width, wrap-content popup, made focusable only when accessibility is enabled.
        tipPopup = new PopupWindow(tipView, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        if (AccessibilityUtils.isAccessibilityEnabled(activity)) {
            tipPopup.setFocusable(true);
        }
        tipLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Reads the display size through the activity's WindowManager. A zero width or height
        // leaves the 1000 by 1800 defaults in place.
        displayMetrics = new DisplayMetrics();
        ((Activity) hostContext).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        if (displayMetrics != null && displayMetrics.widthPixels != 0 && displayMetrics.heightPixels != 0) {
            screenWidth = displayMetrics.widthPixels;
            screenHeight = displayMetrics.heightPixels;
        }
    }

    /**
     * Dismisses any tip still showing so the popup window does not outlive the fragment.
     */
    @Override
    public void onDestroy() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 100656855048715L).isSupported) {
            return;
        }
        super.onDestroy();
        dismissTip();
    }

    /**
     * Releases the one-click login manager, if one was created, and closes any progress dialog.
     */
    @Override
    public void onDestroyView() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 100442106680841L).isSupported) {
            return;
        }
        super.onDestroyView();
        if (quickClickManager != null) {
            quickClickManager.releaseLogin();
        }
        dismissProgressDialog();
    }

    /**
     * Stops the tick source while paused; onResume starts a new Timer.
     */
    @Override
    public void onPause() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 100437811713544L).isSupported) {
            return;
        }
        super.onPause();
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    /**
     * Looks up the inline toast view again, adjusts the title bar for the status bar and, except
     * on the four excluded page types, starts the countdown.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            toastView = (TextView) findViewById(R.id.toast_tv);

            View titleBar = findViewById(R.id.kg_login_title_bar);
            // Phone, account-password and register activities get the same system-UI flag update.
            // Other hosts pad the title bar for the status bar instead. An absent title bar or any
            // other failure here is swallowed.
            if ((this.getActivity() instanceof PhoneLoginActivity) ||
                    (this.getActivity() instanceof AccountPwdLoginActivity)) {
                ViewFlagUtils.updateSystemUiVisibility(titleBar, 1024, 16);
            } else if (this.getActivity() instanceof RegisterActivity) {
                ViewFlagUtils.updateSystemUiVisibility(titleBar, 1024, 16);
            } else {
                SystemUtils.adjustForStatusBar(titleBar, this.getActivity(), titleBar.getParent());
            }
        } catch (Exception e) {

        }
        if (
                !(this instanceof RegByUserNameFragment) &&
                        !(this instanceof RegByMobileCompleteFragment) &&
                        !(this instanceof UserInfoBindMobileVerdifyFragment) &&
                        !(this instanceof UserInfoBindEmailFragment)
        ) {
            // A count of 0 matches neither branch that changes the toast. Ticks therefore leave
            // the toast untouched until setToastMessage or setToastFromResId resets the count.
            startCountdown();
            countdownSeconds = 0;
        }
    }

    /** Sets the window's soft input mode for the page; pages with input fields override it. */
    public void onInitSoftInputMode() {
    }

    /**
     * The order matters. Soft-input mode comes first, then the agreement views, which may pre-tick
     * consents from the arguments. Next come the three handlers that later calls post to, then the
     * optional ViewStubs reset, and last the user menu, which needs getView().
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onInitSoftInputMode();

        bindCopyrightViews(view);

        dataHandler = new UserInfoHandler(this);
        uiHandler = new UiMessageHandler(this);
        countdownHandler = new CountdownHandler(this);


        // In legacy mode the view is reset now and again each time it attaches to a window.
        if (ViewStubs.isLegacyMode()) {
            ViewStubs.resetView(view);
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(v, this, 99527278632972L).isSupported) {
                        return;
                    }
                    if (ViewStubs.isLegacyMode()) {
                        ViewStubs.resetView(v);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(v, this, 99531573600269L).isSupported) {
                        return;
                    }
                }
            });
        }

        initUserMenu();
    }

    /**
     * Flag 2 is InputMethodManager.SHOW_FORCED. Unlike hideSoftInput, failures here are not
     * caught.
     */
    public void showSoftInput(View view) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(view, this, 100631085244429L).isSupported) {
            return;
        }
        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, 2);
    }

    /**
     * Mirror of showLoginCopyright: prefers the quick-login container and hides the regular one.
     */
    public void showQuickLoginCopyright() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 100678329885704L).isSupported) {
            return;
        }
        if (quickLoginCopyrightContainer != null) {
            quickLoginCopyrightContainer.setVisibility(View.VISIBLE);
            if (loginCopyrightContainer != null) {
                loginCopyrightContainer.setVisibility(View.GONE);
            }
        } else if (loginCopyrightContainer != null) {
            loginCopyrightContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores the non-null views for the handler, then posts message 7. Removing any queued 7 first
     * collapses rapid calls into one update.
     */
    public void showClearIcon(ImageView clearIcon, Button btn) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(clearIcon, btn, this, 100622495309835L).isSupported) {
            return;
        }
        if (clearIcon != null) {
            this.clearIcon = clearIcon;
        }
        if (btn != null) {
            actionButton = btn;
        }
        uiHandler.removeMessages(7);
        uiHandler.sendEmptyMessage(7);
    }

    /**
     * Cancels any toast still showing before the new one, so repeated calls replace rather than
     * queue.
     */
    public void showToastMessage(final String s) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(s, this, 100639675179023L).isSupported) {
            return;
        }
        CustomToast.cancelToast();
        CustomToast.makeIconToast(AppState.getContext(), -1, s, 1)
                .show();
    }

    public void sendRegisterMessage(String phone) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(phone, this, 100643970146824L).isSupported) {
            return;
        }
        Message msg = new Message();
        msg.what = 11;
        msg.obj = phone;
        uiHandler.sendMessage(msg);
    }

    /**
     * Needs the common_title_bar_text view. Reapplies the dark title style after setting the text.
     */
    public void setTile(String title) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(title, this, 100446401648138L).isSupported) {
            return;
        }
        final TextView titleView = (TextView) findViewById(R.id.common_title_bar_text);
        titleView.setText(title);
        setTitleBarStyle(true);
    }

    /**
     * Mirrors this page's visibility onto the registration fragment of a CommonBaseAccountActivity
     * host; other hosts are left untouched. The registration fragment's view must exist by then.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(isVisibleToUser, this, 100605315440143L).isSupported) {
            return;
        }
        super.setUserVisibleHint(isVisibleToUser);
        ModuleAbsBaseFragment registerFragment = null;
        if (getActivity() instanceof com.zaltatro.common.useraccount.app.CommonBaseAccountActivity) {
            registerFragment = ((com.zaltatro.common.useraccount.app.CommonBaseAccountActivity) getActivity()).getRegFragment();
        }
        if (isVisibleToUser) {
            if (registerFragment != null) {
                registerFragment.getView().setVisibility(View.VISIBLE);
            }
        } else {
            if (registerFragment != null) {
                registerFragment.getView().setVisibility(View.GONE);
            }
        }
    }


    /**
     * Launch failures are reported and swallowed, so callers carry on even when nothing opened.
     */
    @Override
    public void startActivity(Intent intent) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(intent, this, 100545185897481L).isSupported) {
            return;
        }
        try {
            super.startActivity(intent);
        } catch (Exception e) {
            DebugLog.reportError(e);
        }
    }
    /**
     * isNavigatedAway is set after the launch attempt, even when startActivity swallowed a
     * failure.
     */
    public void startRegByMobileVerify(Bundle bundle) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(bundle, this, 100566660733966L).isSupported) {
            return;
        }
        Intent intent = new Intent(getActivity(), RegByMobileVerdifyActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        isNavigatedAway = true;
    }

    /**
     * Shows text in the inline toast and restarts the countdown at DEFAULT_COUNTDOWN_SECONDS. A
     * null toastView before onResume is silently ignored.
     */
    public void setToastMessage(String s) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(s, this, 100467876484623L).isSupported) {
            return;
        }
        try {
            toastView.setText(s);
            toastView.setVisibility(View.VISIBLE);
            countdownSeconds = DEFAULT_COUNTDOWN_SECONDS;
        } catch (NullPointerException e) {

        }
    }

    /**
     * Opens the phone verification-code page with the password, the mobile number, the from_guide
     * flag (firstLogin) and the auto-send flag (isLogin).
     */
    public void startPhoneRegCode(String mobileStr, String passwordStr, boolean firstLogin, boolean isLogin) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy4Arg(mobileStr, passwordStr, firstLogin, isLogin, this, 100553775832075L).isSupported) {
            return;
        }
        Bundle bundle;
        bundle = new Bundle();
        bundle.putString(RegBaseFragment.EXTRA_REG_PASSWORD, passwordStr);
        bundle.putString(RegBaseFragment.EXTRA_REG_MOBILE, mobileStr);
        bundle.putBoolean("from_guide", firstLogin);
        bundle.putBoolean(RegBaseFragment.EXTRA_AUTO_SEND_MSG, isLogin);
        Intent intent = new Intent(getActivity(), PhoneRegCodeActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Sets the text and restarts the countdown but leaves visibility to the next tick, which shows
     * the toast while more than one tick remains.
     */
    public void setToastFromResId(final int strRes) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(strRes, this, 100476466419721L).isSupported) {
            return;
        }
        try {
            toastView.setText(AppState.getContext().getResources().getString(strRes));
            countdownSeconds = DEFAULT_COUNTDOWN_SECONDS;
        } catch (NullPointerException e) {

        }
    }

    /**
     * Counterpart of showClearIcon: posts message 8 to hide the icon.
     */
    public void hideClearIcon(ImageView clearIcon, Button btn) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(clearIcon, btn, this, 100626790277132L).isSupported) {
            return;
        }
        if (clearIcon != null) {
            this.clearIcon = clearIcon;
        }
        if (btn != null) {
            actionButton = btn;
        }
        uiHandler.removeMessages(8);
        uiHandler.sendEmptyMessage(8);
    }

    /**
     * Posted to the UI thread so it can be called from any thread. The fragment must still be
     * attached for getActivity().
     */
    public void hideToast() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 100523711060492L).isSupported) {
            return;
        }
        this.getActivity().runOnUiThread(new Runnable() {
            public void run() {
                try {
                    getToastView(RegBaseFragment.this).setVisibility(View.GONE);
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Used by the row click listeners in bindCopyrightViews.
     */
    static CheckBox getUserAgreementCheckBox(RegBaseFragment instance) {
        return instance.userAgreementCheckBox;
    }

    static CheckBox getCmccCheckBox(RegBaseFragment instance) {
        return instance.cmccCheckBox;
    }
}
