/*
 * Runs the account-and-password login screen and its third-party login entries. Typed, saved,
 * broadcast or third-party-authorized credentials all go through doLogin, which unmasks the
 * password and swaps the saved-login placeholder for the stored token. doLogin then posts an
 * AuthSession to LoginHandler, which adds any pending captcha data and calls loginWithAccount to
 * start a UserLogin with loginListener as the result handler. loginListener turns server error
 * codes into field tips, captcha dialogs, second-verify screens or binding dialogs. On success,
 * onLoginSuccess broadcasts finish_login, posts EventBus events and finishes the activity. All
 * helpers share pwdKey, so every value written into the password field must be masked with it.
 * onActivityCreated must find the views and create the handler before any of this runs.
 */
package com.zaltatro.common.useraccount.app;

import account.AccountSyncEvent;
import account.AuthSession;
import account.AvatarUploadResult;
import account.Category;
import account.SongDetail;
import account.StringPair;
import account.TextInfo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;

import app.AppState;
import app.dialog2.MessageDialog;
import app.event.tracking.WebEventTracker;
import app.imagetransform.CircleCropTransform;
import app.login.third.QQLoginHelper;
import app.login.third.WeChatLoginHelper;
import app.model2.Range2;
import app.passwordinput.KeyboardTouchListener;
import app.passwordinput.MaskedPasswordTransformation;
import app.stats2.StatEvent;
import app.trace.TraceStatistics;
import app.ui.config.SkinColorKey;
import app.util6.AccountCodec;
import app.util6.AccountInfoLoader;
import app.util6.AccountWebLauncher;
import app.util6.ImageCodeDialog;
import app.util6.RealNameMessage;
import app.loadinfo.LoadInfo;
import com.bumptech.glide.Glide;
import com.zaltatro.android.app.config.KGConfigKeysBase;
import com.zaltatro.common.R;
import com.zaltatro.common.base.KGInputEditText;
import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.common.constant.KGIntent;
import com.zaltatro.common.dialog8.OnPopDialogClickListener;
import com.zaltatro.common.dialog8.PopDialogOptions;
import com.zaltatro.common.event.IKGFlexoWebEvent;
import com.zaltatro.common.preferences.SharedPreferencesForeProcess;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.setting.DefaultPrefs;
import com.zaltatro.common.statistics.easytrace.task.KeywordEasyTraceTask;
import com.zaltatro.common.useraccount.LoginSecondVerifyActivity;
import com.zaltatro.common.useraccount.PhoneBindingChecker;
import com.zaltatro.common.useraccount.SsaFuncUtils;
import com.zaltatro.common.useraccount.UpdateCompleteEvent;
import com.zaltatro.common.useraccount.UserInfoInsertDebugAccountActivity;
import com.zaltatro.common.useraccount.adapter.LoginUserNamesListAdapter;
import com.zaltatro.common.useraccount.app.thirdbind.unlogin.UnLoginThirdLoginViewInterface;
import com.zaltatro.common.useraccount.entity.UserData;
import com.zaltatro.common.useraccount.keyboard.KeyboardUtil;
import com.zaltatro.common.useraccount.protocol.ImageCodeProtocol;
import com.zaltatro.common.useraccount.protocol.LoginResultDispatcher;
import com.zaltatro.common.useraccount.protocol.UserLogin;
import com.zaltatro.common.useraccount.utils.VeridyCodeDelegate;
import com.zaltatro.common.useraccount.widget.BindMobileTipsDialog;
import com.zaltatro.common.useraccount.widget.CheckPasswordImageView;
import com.zaltatro.common.useraccount.widget.OnDialogClickListener;
import com.zaltatro.common.userinfo.MobileIsRegisteredTipsDialog;
import com.zaltatro.common.userinfo.ModifyPasswordActivity;
import com.zaltatro.common.userinfo.SetOrBindPhoneActivity;
import com.zaltatro.common.userinfo.helper.LoginHelper;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.common.widget.ViewUtils;
import com.zaltatro.framework.statistics.easytrace.EasyTraceIds;
import com.zaltatro.framework.statistics.easytrace.Function2Part1;
import com.zaltatro.framework.statistics.easytrace.task.BaseTraceTask;
import com.zaltatro.framework.unifydialog.DialogInfoBean;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import config3.ConfigManager2;

import app.AppContext;

import de.greenrobot.event.EventBus;

import model.Info2;

import skin.SkinManager;

import statistics.EasyTraceReporter;

import user.EnvManager;

import java.security.SecureRandom;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

@PageInfoAnnotation(id = 138703591)
public class CloudLoginFragment extends CommonBaseAccountFragment implements UnLoginThirdLoginViewInterface {
    private KGInputEditText usernameEdit;//用户名
    private KGInputEditText passwordEdit;//密码
    private LinearLayout loadingBar;//加载中
    private LinearLayout refreshBar;//需要重试
    private View loginView;
    private LinearLayout userListLayout;
    LinearLayout thirdLoginContainer;
    private View thirdPartyLayout;
    private View dividerView;
    /**
     * Third-party credentials of the current attempt, copied from doLogin's category argument. It
     * is null for password, refresh-button and broadcast logins, so the third-party success
     * statistics are skipped and showMobileRegisteredDialog falls back to a toast.
     */
    private Category verifyData;
    private MobileIsRegisteredTipsDialog registeredTipsDialog;
    private String loginSource;
    private String loginSourceType;
    /**
     * Created on the main looper in onActivityCreated. doLogin posts what == 1 messages to it, so
     * doLogin needs onActivityCreated to have run first.
     */
    private LoginHandler handler;
    private boolean autoLoginEnabled = false;
    private String loginToast;
    private long lastLoginTime;
    private long lastActionTime;
    ImageCodeDialog verifyDialog;
    VeridyCodeDelegate verifyCodeDelegate;
    /**
     * Filled by fillLastAccount only while the remember-last-account setting is on.
     * usernameWatcher compares the edited name with it to decide whether to put savedPassword back
     * into the password field.
     */
    public String lastAccountName = null;
    public String savedPassword = null;
    /**
     * True when the password being sent equals the stored token for the account. loginWithAccount
     * recomputes it for each request and uses it to choose UserLogin.login with type 2 over
     * loginWithAuth with type 1.
     */
    private boolean savedPasswordLogin = false;
    /**
     * Set by the register-success broadcast and consumed once by onLoginSuccess. When set, the
     * current token is dropped, a failed avatar upload is reported, and an AccountSyncEvent is
     * posted after a delay.
     */
    private boolean avatarUpdatePending = false;
    private boolean avatarUpdateFailed = false;
    public static String FROM_VIP_FRAGMENT_KEY = "is_from_vip_fragment";
    boolean fromVipFragment = false;
    /**
     * Read from the LoginParams.fromPageKey argument, default 0. A positive value is posted back
     * as a LoginParams event after a successful login.
     */
    private int pendingEventType;
    TextView forgotPasswordText;
    /**
     * Login type looked up for first_account when the arguments come from the bind view.
     * loadAccountArguments acts on 0, 2, 3 and 4; any other value does nothing.
     */
    private int bindAccountType;
    private boolean retrieveAccountEnabled;
    boolean fromFirstLogin = false;
    private IKGFlexoWebEvent flexoWebEvent;
    private boolean fromFlexoWeb = false;
    private String usernameError = "";
    private String passwordError = "";
    private int errorResId;
    private ImageView headImage;
    CheckPasswordImageView passwordShowIcon;
    /**
     * Set in usernameWatcher.beforeTextChanged from the text before the edit, so afterTextChanged
     * sees whether the previous name had a stored token.
     */
    boolean hasSavedPassword = false;
    public static String LOGIN_FRAGMENT_NAME = "com.zaltatro.common.useraccount.app.CloudLoginFragment";

    private boolean goToModifyPassword = false;
    private boolean fromGuide;
    private boolean loginWithH5Checker;
    private ThirdLoginView thirdLoginView;
    private Activity activity;
    private Button loginButton;
    private TextView registerText;
    private WeChatLoginHelper thirdLoginController;
    ListView userListView;
    /**
     * Key for the per-character XOR mask on password-field contents. It stays 0 unless
     * DebugLog.pwdMaskEnabled. fillLastAccount, the saved-account click handler and loginReceiver
     * mask values with it before writing them, and doLogin unmasks. CheckPasswordImageView and
     * KeyboardUtil receive the same key.
     */
    private int pwdKey;
    /** True while the user is away in a third-party app or page to log in or bind. */
    private boolean hasJumpedOut;
    Timer timer = null;

    @Override
    public FragmentActivity getAttachActivity() {
        // When SwordSwitches.switches1 is non-null and SwordProxy reports the call as supported,
        // the proxied result replaces this method's body. Most methods in this class open with the
        // same guard.
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 96623880697864L);
            if (result.isSupported) {
                return (FragmentActivity) result.result;
            }
        }
        return getActivity();
    }

    @Override
    @Nullable
    public KeyboardUtil getKeyboardUtil() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 96516506513423L);
            if (result.isSupported) {
                return (KeyboardUtil) result.result;
            }
        }
        // Logs the superclass's keyboard util, but returns this class's keyboardUtil field. That
        // field is assigned in initKeyboardUtil and is null until then.
        if (DebugLog.isDebugEnabled()) {
            DebugLog.logDebug("CloudLoginFragment: getKeyboardUtil = " + super.getKeyboardUtil());
        }
        return keyboardUtil;
    }

    /**
     * Handles login requests on the looper it was built with (the main looper). Only what == 1 is
     * acted on. Its obj is an AuthSession as packed by doLogin: sessionId holds the account name,
     * refreshToken holds the unmasked password or stored token, and category holds the third-party
     * data or null.
     */
    public class LoginHandler extends com.zaltatro.framework.common.utils.stacktrace.SafeHandler {
        public LoginHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                AuthSession session = (AuthSession) msg.obj;
                // Starts as an empty TextInfo. It is filled from verifyCodeDelegate when that
                // delegate's state is ok. Otherwise it comes from the image-code dialog, but only
                // while that dialog is showing and its image has loaded. With neither, the request
                // carries the empty object.
                TextInfo info = new TextInfo();
                if (verifyCodeDelegate != null && verifyCodeDelegate.isStateOk()) {
                    info.subtitle = verifyCodeDelegate.getVerifyData().subtitle;
                    info.title = verifyCodeDelegate.getVerifyData().title;
                    info.description = verifyCodeDelegate.getVerifyData().description;
                    // The delegate is released right after its data is copied, so its verification
                    // data goes with exactly one login request. A later attempt carries none
                    // unless startVerifyCode creates a new delegate.
                    releaseVerifyCode();
                } else if (verifyDialog != null && verifyDialog.isShowing() && verifyDialog.isImageLoaded()) {
                    info = verifyDialog.getCheckParams();
                }

                loginWithAccount(session.getSessionId(), session.getRefreshToken(), info, session.getCategory(), getActivity());
            }
        }
    }

    LoginUserNamesListAdapter userNamesAdapter;
    private List<String> accountNames;

    private boolean hasSavedAccounts() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 96649650501646L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Both a null list and an empty list count as having no saved accounts.
        return this.accountNames != null && !this.accountNames.isEmpty();
    }

    private QQLoginHelper loginPresenter;

    public void initQuickLogin() {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy0Arg(this, 96533686383115L).isSupported) {
                return;
            }
        }
        // fillLastAccount puts the first saved name and its masked placeholder into the fields.
        // The quick_login_from_web_type extra from the launching intent is then handed to
        // thirdLoginView.loginByType; if the extra is absent, null is passed.
        fillLastAccount();
        Activity activity = getActivity();
        String partnerId = activity.getIntent().getStringExtra("quick_login_from_web_type");
        if (thirdLoginView != null) {
            thirdLoginView.loginByType(partnerId);
        }
    }

    public void expandUserList() {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy0Arg(this, 96542276317709L).isSupported) {
                return;
            }
        }
        // Swaps the arrow to the up icon, shows the list, removes any tip and recomputes the list
        // height. A NullPointerException from the divider is swallowed, so a missing divider view
        // does not stop the expansion.
        usernameEdit.getArrowIcon().setImageResource(R.drawable.kg_ic_login_names_up);
        userListLayout.setVisibility(View.VISIBLE);
        updateArrowIcon();
        dismissTip();
        updateUserListLayout();
        try {
            dividerView.setVisibility(View.GONE);
        } catch (NullPointerException e) {
        }
    }

    private void collapseUserList() {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy0Arg(this, 96546571285006L).isSupported) {
                return;
            }
        }
        // Reverses expandUserList: down arrow, list hidden, divider shown. It is called from the
        // username watcher, focus loss, password focus and item clicks, so it must tolerate an
        // already-hidden list.
        usernameEdit.getArrowIcon().setImageResource(R.drawable.kg_ic_login_names_down);
        userListLayout.setVisibility(View.GONE);
        updateArrowIcon();
        try {
            dividerView.setVisibility(View.VISIBLE);
        } catch (NullPointerException e) {
        }
    }

    /**
     * True while the password field holds a value filled in for the user. It starts true in
     * onActivityCreated and is set again on a saved-account click. While true, the show-password
     * icon is hidden and showPasswordTip anchors the tip at the text instead of offsetting it by
     * the icon width.
     */
    boolean useDialogTip;

    @SuppressLint("ClickableViewAccessibility")
    private void initKeyboardUtil() {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy0Arg(this, 96512211546126L).isSupported) {
                return;
            }
        }

        // Needs the views in place: getView() is cast to LinearLayout and must contain
        // login_scrollview. The username field is bound to the custom keyboard, and the keyboard
        // gets the same pwdKey as the other password helpers.
        LinearLayout layout = (LinearLayout) getView();
        ScrollView scrollView = (ScrollView) getView().findViewById(R.id.login_scrollview);
        keyboardUtil = new KeyboardUtil(getContext(), layout, scrollView);
        keyboardUtil.bindEditText(usernameEdit.getEditText());
        keyboardUtil.setPwdKey(pwdKey);
        // The 6 and -1 passed here are the same values the password focus listener passes to
        // showKeyboard. On the first touch after a fill, the filled value is cleared and the
        // show-password icon appears, so the user starts a fresh entry. Returning false lets the
        // touch carry on to normal handling.
        passwordEdit.getEditText().setOnTouchListener(new KeyboardTouchListener(keyboardUtil, 6, -1, new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (useDialogTip) {
                    useDialogTip = false;
                    passwordEdit.setText("");
                    passwordShowIcon.setVisibility(View.VISIBLE);
                }
                return false;
            }
        }));

        passwordShowIcon.setKeyboardUtil(keyboardUtil);
    }

    private void initUserNameList() {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy0Arg(this, 96537981350412L).isSupported) {
                return;
            }
        }
        // Called from onActivityCreated and again after the debug-insert activity returns. Each
        // call builds a new adapter over the current accountNames list.
        userListView = (ListView) findViewById(R.id.login_user_listview);
        userNamesAdapter = new LoginUserNamesListAdapter(activity, this.accountNames);
        userNamesAdapter.setClearListener(new LoginUserNamesListAdapter.OnClearImgClicked() {
            @Override
            public void onClear(int position) {
                if (SwordSwitches.switches1 != null) {
                    if (SwordProxy.proxy1Arg(position, this, 97543003712526L).isSupported) {
                        return;
                    }
                }
                // Guards against a position beyond accountNames, for example a stale click after
                // the list has shrunk.
                if (position >= accountNames.size()) {
                    return;
                }
                // If the cleared name is the one in the username field, both fields are emptied so
                // its filled password does not linger. Concatenating with an empty string turns
                // the field text into a String for the comparison.
                if (accountNames.get(position).equals("" + usernameEdit.getText())) {
                    usernameEdit.setText("");
                    passwordEdit.setText("");
                }
                // The name is removed from LoginHelper's stored accounts, then from the adapter.
                // The arrow and height are then recomputed, so removing the last name hides both
                // the arrow and the list layout.
                LoginHelper.getInstance().removeUserByName(userNamesAdapter.getItem(position));
                userNamesAdapter.removeUserName(position);
                updateArrowIcon();
                updateUserListLayout();
            }
        });
        userListView.setAdapter(userNamesAdapter);
        // 默认选择第一项
        userListView.setSelection(0);
        ViewCompat.setOverScrollMode(userListView, ViewCompat.OVER_SCROLL_NEVER);
        userListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long itemId) {
                if (SwordSwitches.switches1 != null) {
                    if (SwordProxy.proxy4Arg(adapterView, view, position, itemId, this, 101515848520715L).isSupported) {
                        return;
                    }
                }
                TraceStatistics.report(new KeywordEasyTraceTask(getActivity(), StatEvent.CLICK_SAVED_ACCOUNT));
                String item = userNamesAdapter.getItem(position);
                // Setting the name first runs usernameWatcher, which resets the avatar and may
                // clear or refill the password. The password and avatar are written after it so
                // their values win.
                usernameEdit.setText(item);
                // In test-account mode the stored test password is used; otherwise the stored
                // token. The value is masked because doLogin unmasks whatever the field holds. A
                // token unmasks to a value that is not the placeholder, is sent as typed, and then
                // matches the stored token in loginWithAccount, giving a type 2 login.
                String password = SharedPreferencesForeProcess.isEnableInsertLoginAccounts() ? LoginHelper.getInstance().getTestAccountPassword(item) : LoginHelper.getInstance().getUserTokenByName(item);

                String key = xorString(password, pwdKey);

                passwordEdit.setText(key);
                Glide.with(getActivity()).load(LoginHelper.getInstance().getUserImgByName(item)).placeholder(R.drawable.kg_listen_slide_menu_logout_btn_noraml).transform(new CircleCropTransform(hostContext)).into(headImage);
                passwordShowIcon.setVisibility(View.GONE);
                // Marks the field as holding a filled value: the next touch clears it, and tips
                // anchor at the text.
                useDialogTip = true;
                savedPasswordLogin = true;
                // Runs the arrow's click handler, which focuses the username field, hides the soft
                // keyboard and toggles the list. collapseUserList then makes sure the list ends
                // hidden whichever way the toggle went.
                usernameEdit.getArrowIcon().performClick();
                collapseUserList();
            }
        });
        updateArrowIcon();
        updateUserListLayout();
        // updateUserListLayout makes the layout visible when there is more than one name. This
        // final GONE keeps the list collapsed until the user taps the arrow.
        userListLayout.setVisibility(View.GONE);
    }

    private void loadAccountArguments(Bundle args) {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy1Arg(args, this, 96675420305932L).isSupported) {
                return;
            }
        }
        // Replaces accountNames with a fresh list from LoginHelper on every call: from
        // onActivityCreated, onNewBundle and onActivityResult.
        this.accountNames = LoginHelper.getInstance().getLoginUserList();
        if ((args != null) && (!TextUtils.isEmpty(args.getString("first_account")))) {
            String firstAccount = args.getString("first_account");
            // bindAccountType is only reassigned when from_bind_view is true. Otherwise it keeps
            // its previous value, which is 0 on first use.
            if (args.getBoolean("from_bind_view")) {
                this.bindAccountType = LoginHelper.getInstance().getLoginTypeByName(firstAccount);
            }
            if (TextUtils.isEmpty(firstAccount)) {
                return;
            }
            // For a local account, first_account is moved to the front and filled in. Example:
            // list [a, b, c] with first_account c becomes [c, a, b], and fillLastAccount fills c.
            // A name not in the list changes nothing.
            if (bindAccountType == 0) {
                if ((this.accountNames != null) && (this.accountNames.contains(firstAccount))) {
                    this.accountNames.remove(firstAccount);
                    this.accountNames.add(0, firstAccount);
                    fillLastAccount();
                }
            } else if (bindAccountType == 3) {
                if (thirdLoginView != null) {
                    thirdLoginView.setFromLocalAccount(true);
                    thirdLoginView.onQqClicked();
                }
            } else if (bindAccountType == 2) {
                if (thirdLoginView != null) {
                    thirdLoginView.setFromLocalAccount(true);
                    thirdLoginView.onWechatClicked();
                }
            } else if (this.bindAccountType == 4) {
                if (thirdLoginView != null) {
                    thirdLoginView.setFromLocalAccount(true);
                    thirdLoginView.onWeiboClicked();
                }
            }
        }
    }

    private void doLogin(String username, String password, Category category) {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy3Arg(username, password, category, this, 96563751154698L).isSupported) {
                return;
            }
        }
        // Stored for the success statistics and for showMobileRegisteredDialog, which both read it
        // after the server answers.
        this.verifyData = category;
        // 输入框中的密码按 pwdKey 逐字异或保存，这里还原
        if (pwdKey > 0) {
            // Reverses the field mask one character at a time. Example: with pwdKey 7, a stored
            // character 'f' (102) gives 102 ^ 7 = 97, which is 'a'. With pwdKey 0 the loop is
            // skipped and the text is used as is.
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < password.length(); i++) {
                char a = password.charAt(i);
                a = (char) (a ^ pwdKey);
                builder.append(a);
            }
            password = builder.toString();
        }

        // 占位密码表示使用本地保存的登录凭据
        String token;
        // The placeholder is compared after decoding, so fillLastAccount must write it masked
        // with pwdKey for this match to work.
        if (password.equals("111111111111111")) {
            token = LoginHelper.getInstance().getUserTokenByName(username);
        } else {
            token = null;
        }
        // When the placeholder matches but no token is stored, the placeholder itself is sent. Any
        // other input is sent unchanged.
        String loginPassword = !TextUtils.isEmpty(token) ? token : password;

        // Drops any login message that has not run yet, so two calls in quick succession send only
        // the later request. A message already handled is not affected.
        handler.removeMessages(1);
        AuthSession session = new AuthSession();
        session.setRefreshToken(loginPassword);
        session.setSessionId(username);
        session.setCategory(category);
        handler.obtainMessage(1, session).sendToTarget();
        // Disables the button and both fields until hideLoginProgress, finishLoginError or
        // onLoginSuccess changes the screen again.
        showLoginProgress();
    }

    private TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            if (SwordSwitches.switches1 != null) {
                if (SwordProxy.proxy1Arg(s, this, 99853696152584L).isSupported) {
                    return;
                }
            }
            // Once the password field has text again, its error icon and the open tip are removed.
            // An empty field keeps them.
            if (s.length() != 0 && passwordEdit.isShowTipIcon()) {
                passwordEdit.setShowTipIcon(false);
                dismissTip();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (SwordSwitches.switches1 != null) {
                if (SwordProxy.proxy4Arg(s, start, count, after, this, 99845106217486L).isSupported) {
                    return;
                }
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (SwordSwitches.switches1 != null) {
                if (SwordProxy.proxy4Arg(s, start, before, count, this, 99849401184783L).isSupported) {
                    return;
                }
            }
        }
    };

    private TextWatcher usernameWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            if (SwordSwitches.switches1 != null) {
                if (SwordProxy.proxy1Arg(s, this, 100871603416589L).isSupported) {
                    return;
                }
            }
            // As with the password field, typing removes the username error icon and tip.
            if (s.length() != 0 && usernameEdit.isShowTipIcon()) {
                usernameEdit.setShowTipIcon(false);
                dismissTip();
            }

            // Loading an empty path shows the placeholder avatar on every edit. The focus-loss
            // listener later loads the stored avatar for the final name.
            Glide.with(getActivity()).load("").placeholder(R.drawable.kg_listen_slide_menu_logout_btn_noraml).transform(new CircleCropTransform(hostContext)).into(headImage);
            collapseUserList();

            // Example: "alice" has a stored token and is lastAccountName. Editing it to "alic"
            // clears the password, because the old text had a token and the new text differs.
            // Typing back to "alice" leaves the password alone unless "alic" also has a stored
            // token, in which case savedPassword is written back.
            if (hasSavedPassword) {
                String currentName = s.toString();
                String user = lastAccountName;
                if (currentName.equals(user)) {
                    passwordEdit.setText(savedPassword);
                } else {
                    passwordEdit.setText("");
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (SwordSwitches.switches1 != null) {
                if (SwordProxy.proxy4Arg(s, start, count, after, this, 100875898383886L).isSupported) {
                    return;
                }
            }
            String name = String.valueOf(s);

            //如果用户之前有保存密码，但是现在修改了用户名，就把密码清空
            String token = LoginHelper.getInstance().getUserTokenByName(name);
            if (!TextUtils.isEmpty(token)) {
                hasSavedPassword = true;
            } else {
                hasSavedPassword = false;
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (SwordSwitches.switches1 != null) {
                if (SwordProxy.proxy4Arg(s, start, before, count, this, 100880193351183L).isSupported) {
                    return;
                }
            }
            // The clear icon shows only while the field has text.
            if (!TextUtils.isEmpty(usernameEdit.getText())) {
                usernameEdit.getClearIcon().setVisibility(View.VISIBLE);
            } else {
                usernameEdit.getClearIcon().setVisibility(View.GONE);
            }
            updateArrowIcon();
            // savedPassword, which afterTextChanged writes back into the password field, is
            // overwritten on every change with the name field of EnvManager.getUserInfo().
            Info2 info = EnvManager.getUserInfo();
            savedPassword = info.name;
        }
    };

    private void updateArrowIcon() {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy0Arg(this, 96550866252303L).isSupported) {
                return;
            }
        }
        // Dereferences userNamesAdapter, so it may only run after initUserNameList. With no saved
        // names the arrow is hidden and the avatar goes back to the placeholder.
        if (userNamesAdapter.getCount() > 0) {
            usernameEdit.setShowArrowIcon(true);
        } else {
            usernameEdit.setShowArrowIcon(false);

            Glide.with(getActivity()).load("").placeholder(R.drawable.kg_listen_slide_menu_logout_btn_noraml).transform(new CircleCropTransform(hostContext)).into(headImage);
        }
    }

    private void updateUserListLayout() {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy0Arg(this, 96555161220104L).isSupported) {
                return;
            }
        }
        // -1 is MATCH_PARENT. The height starts as wrap-content and is replaced only when there
        // are two or more names.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, ViewGroup.LayoutParams.WRAP_CONTENT);
        int count = userNamesAdapter.getCount();
        if (count > 1) {
            int navType = SystemUtils.getScreenLayoutType(getActivity());
            // Example: with an edit height of 120 px, a screen layout type of 0 gives (120 + 3) *
            // 2 = 246 px, enough for two rows; any other type gives 123 px for one row. With
            // exactly one name, visibility is left as it was and the height stays wrap-content.
            if (navType == 0) {
                params.height = (activity.getResources().getDimensionPixelSize(R.dimen.kg_login_edit_height) + 3) * 2;
            } else {
                params.height = (activity.getResources().getDimensionPixelSize(R.dimen.kg_login_edit_height) + 3) * 1;
            }
            userListLayout.setVisibility(View.VISIBLE);
        } else if (count == 0) {
            userListLayout.setVisibility(View.GONE);
        }
        userListLayout.setLayoutParams(params);
    }

    @Override
    public void onThirdUserInfo(SongDetail info) {
        if (SwordSwitches.switches1 != null) {
            // Only the proxy guard runs here; third-party user info is not used by this screen.
            if (SwordProxy.proxy1Arg(info, this, 96619585730063L).isSupported) {
                return;
            }
        }
    }

    @Override
    public void onLoginCancel() {
        // Cancelling a third-party login closes the progress dialog and marks the user as back on
        // this screen.
        dismissProgressDialog();
        hasJumpedOut = false;
    }

    /**
     * A third-party login failed on the way; messageToShow is written for the user.
     */
    @Override
    public void onLoginError(int errCode, String messageFromServer, final String messageToShow) {
        // The body touches views, so it is posted to the UI thread. A non-empty user message is
        // toasted; an empty one only closes the progress dialog.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissProgressDialog();
                hasJumpedOut = false;
                if (!TextUtils.isEmpty(messageToShow)) {
                    showToast(messageToShow);
                }
            }
        });
    }

    public void onThirdLoginAuthorized(final int type, final String id, final String token) {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy3Arg(type, id, token, this, 96610995795469L).isSupported) {
                return;
            }
        }
        // Runs on the UI thread and starts a normal login with the current field text. The
        // third-party type, id and token are wrapped in a Category that doLogin stores as
        // verifyData and that loginWithAccount passes to loginWithAuth.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                lastLoginTime = SystemClock.elapsedRealtime();
                String username = usernameEdit.getText();
                String password = passwordEdit.getText();
                doLogin(username, password, new Category(type, id, token));
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // nextInt(125) returns 0 to 124, so the key is 1 to 125 and never 0. That keeps doLogin's
        // pwdKey > 0 branch active whenever masking is on.
        if (DebugLog.pwdMaskEnabled) {
            pwdKey = new SecureRandom().nextInt(125) + 1;
        }

        registerText = (TextView) findViewById(R.id.love_btn_register);
        registerText.setVisibility(View.GONE);
        // Reads the launch options once: first-login flag, pending event type, source strings,
        // guide flag and the H5-checker flag used for second verification.
        if (getArguments() != null) {
            fromFirstLogin = getArguments().getBoolean("from_first", false);
            pendingEventType = getArguments().getInt(LoginParams.fromPageKey, 0);
            loginSource = getArguments().getString("source", "");
            loginSourceType = getArguments().getString("login_source_type", "");
            fromGuide = getArguments().getBoolean("from_guide", false);
            loginWithH5Checker = getArguments().getBoolean("login_with_h5_checker", false);
        }

        if (thirdLoginView == null) {
            // The third-party view is built only once per fragment instance, with the three
            // entries shown by default.
            ThirdLoginView.LoginEntry[] entries = new ThirdLoginView.LoginEntry[]{
                    ThirdLoginView.weiboEntry,
                    ThirdLoginView.qqEntry,
                    ThirdLoginView.wechatEntry
            };
            thirdLoginView = new ThirdLoginView(this, loginListener, hostContext.getString(R.string.love_login_open_account), loginSourceType, entries);
            thirdLoginView.setLoginPage(0);
            thirdLoginView.setmSource(loginSource);
            thirdLoginView.setFromGuide(fromGuide);
            thirdLoginContainer = (LinearLayout) findViewById(R.id.comm_third);
            thirdLoginContainer.setVisibility(View.GONE);
            // Posted to the view's message queue so it runs after onActivityCreated returns, when
            // accountNames has been loaded and showThirdLogin can decide which entries to show.
            registerText.post(new Runnable() {
                @Override
                public void run() {
                    showThirdLogin();
                }
            });
            thirdLoginView.refreshButtonImages();
        }
        // Restores the partner id that onSaveInstanceState stored.
        if (savedInstanceState != null) {
            thirdLoginView.setPartnerid(savedInstanceState.getInt("partnerid", 0));
        }

        activity = getActivity();

        if (DebugLog.isDebug) {
            DebugLog.logDebugWithPrefix("dev_wx", activity.getClass().getSimpleName());
        }

        goToModifyPassword = getActivity().getIntent().getBooleanExtra("go_to_modify_password", false);
        loginToast = getActivity().getIntent().getStringExtra("login_toast");

        if (getArguments() != null) {
            fromVipFragment = getArguments().getBoolean(FROM_VIP_FRAGMENT_KEY, false);
            thirdLoginView.setIsFromVIPFragment(fromVipFragment);
        }
        // Runs before the edit fields are looked up, so a fillLastAccount call inside it meets
        // null fields and fills nothing; initQuickLogin fills them later. The third-party branches
        // rely on thirdLoginView having been created above.
        loadAccountArguments(getArguments());
        handler = new LoginHandler(activity.getMainLooper());
        loginButton = (Button) findViewById(R.id.love_btn_login);
        usernameEdit = (KGInputEditText) findViewById(R.id.love_username_edit);
        passwordEdit = (KGInputEditText) findViewById(R.id.love_password_edit);
        forgotPasswordText = (TextView) findViewById(R.id.forgotpassword_text);
        loadingBar = (LinearLayout) findViewById(R.id.loading_bar);
        refreshBar = (LinearLayout) findViewById(R.id.refresh_bar);
        userListLayout = (LinearLayout) findViewById(R.id.login_userlist_layout);
        loginView = findViewById(R.id.login_view);
        thirdPartyLayout = findViewById(R.id.comm_third);
        dividerView = findViewById(R.id.kg_login_text_divider);
        headImage = (ImageView) findViewById(R.id.iv_head);
        passwordShowIcon = (CheckPasswordImageView) findViewById(R.id.kg_pwd_show);
        passwordShowIcon.setInputEditText(passwordEdit);
        passwordShowIcon.setPwdKey(pwdKey);
        // Making the password visible sets FLAG_SECURE on the window. The flag is cleared only by
        // the password field's focus-loss branch.
        passwordShowIcon.setCheckTextListener(new CheckPasswordImageView.onCheckTextListener() {
            @Override
            public void onVisibilityChanged(boolean visible) {
                if (SwordSwitches.switches1 != null) {
                    if (SwordProxy.proxy1Arg(visible, this, 100137163998218L).isSupported) {
                        return;
                    }
                }
                if (visible) {
                    getContext().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
                }
            }
        });
        // The screen starts with the form visible and both the loading and refresh bars hidden.
        // useDialogTip starts true, which also hides the show-password icon.
        loadingBar.setVisibility(View.GONE);
        refreshBar.setVisibility(View.GONE);
        useDialogTip = true;
        passwordShowIcon.setVisibility(View.GONE);
        // The retry button shown by finishLoginError re-sends the current fields with no
        // third-party category after checking the device network and EnvManager's network state.
        refreshBar.findViewById(R.id.btn_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SystemUtils.isNetworkAvailable(activity)) {
                    ToastUtil.showToast(hostContext, getString(R.string.kg_no_network));
                    return;
                }
                if (!EnvManager.isNetworkOk()) {
                    SystemUtils.showNetworkDialog(getActivity());
                    return;
                }
                showLoginProgress();
                String username = usernameEdit.getText().toString();
                String password = passwordEdit.getText().toString();
                doLogin(username, password, null);
            }
        });
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DebugLog.logDebugWithPrefix("devlogin", "tinker login");
                onLoginClicked();
            }
        });
        // Two click events are traced before the network checks, so they are counted even when
        // registration cannot start. Registration errors are reported through DebugLog instead of
        // being thrown.
        registerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TraceStatistics.report(new KeywordEasyTraceTask(getActivity(), StatEvent.CLICK_REGISTER));
                TraceStatistics.report(new KeywordEasyTraceTask(getActivity(), StatEvent.CLICK_REGISTER_ENTRY));
                if (!SystemUtils.isNetworkAvailable(activity)){
                    ToastUtil.showToast(hostContext, getString(R.string.kg_no_network));
                    return;
                }

                if (!EnvManager.isNetworkOk()){
                    SystemUtils.showNetworkDialog(getActivity());
                    return;
                }
                if (getActivity() != null && getActivity().getIntent()!= null) {
                    if (fromFlexoWeb) {
                        if (DebugLog.isDebug) {
                            DebugLog.logDebugWithPrefix("WebDev", "内嵌页点击注册");
                        }
                        flexoWebEvent.onPageLoaded(getActivity().getIntent().getStringExtra("title_from_flexoweb_key"));
                    }
                }
                try {
                    startRegByMobileVerify(getArguments());
                } catch (Exception e) {
                    DebugLog.reportError(e);
                }
            }
        });
        // Actions handled by loginReceiver. It is registered on AppContext here and unregistered
        // in onDestroy.
        final IntentFilter filter = new IntentFilter();
        filter.addAction("com.zaltatro.android.user_login_success");
        filter.addAction("com.zaltatro.android.user_login_love");
        filter.addAction(RegBaseFragment.REGISTER_SUCCESS_ACTION);
        filter.addAction(RegBaseFragment.THIRD_LOGIN_SUCCESS_ACTION);
        filter.addAction("com.zaltatro.android.action.finish_login");
        filter.addAction("com.zaltatro.android.user_login_success");
        AppContext.registerReceiver(this.loginReceiver, filter);
        // Runs after the fields are found, so this fill of the first saved account reaches the
        // views.
        initQuickLogin();
        usernameEdit.getEditText().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO);
        passwordEdit.getEditText().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO);
        // Clearing the username also clears savedPasswordLogin. The text change runs
        // usernameWatcher, which may empty the password too.
        this.usernameEdit.getClearIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                usernameEdit.setText("");
                savedPasswordLogin = false;
            }

        });

        usernameEdit.setOnFocusChangedListener(new KGInputEditText.OnFocusChangedListener() {
            @Override
            public void onFocusChanged(View v, boolean hasFocus) {
                if (SwordSwitches.switches1 != null) {
                    if (SwordProxy.proxy2Arg(v, hasFocus, this, 97396974822412L).isSupported) {
                        return;
                    }
                }
                // A hidden fragment shows no tips and reloads no avatar on focus changes.
                if (isHidden()) {
                    return;
                }
                // The username tip is offset by the arrow's width when the arrow is visible, so it
                // does not cover the arrow.
                if (hasFocus && usernameEdit.isShowTipIcon()) {
                    if (usernameEdit.isShowArrowIcon()) {
                        showTipAtOffset(usernameEdit, usernameError, usernameEdit.getArrowIcon().getWidth());
                    } else {
                        showTipFromText(usernameEdit, usernameError);
                    }
                }
                // When focus leaves, the list closes and the stored avatar for the typed name is
                // loaded if one exists; otherwise the placeholder set by the watcher stays.
                if (!hasFocus) {
                    collapseUserList();
                    String name = usernameEdit.getText();
                    if (!TextUtils.isEmpty(name)) {
                        final String userImg = LoginHelper.getInstance().getUserImgByName(name);
                        if (!TextUtils.isEmpty(userImg)) {
                            Glide.with(getActivity()).load(userImg).placeholder(R.drawable.kg_listen_slide_menu_logout_btn_noraml).transform(new CircleCropTransform(hostContext)).into(headImage);
                        }
                    }
                }
            }
        });

        this.usernameEdit.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (usernameEdit.isShowTipIcon()) {
                    if (usernameEdit.isShowArrowIcon()) {
                        showTipAtOffset(usernameEdit, usernameError, usernameEdit.getArrowIcon().getWidth());
                    } else {
                        showTipFromText(usernameEdit, usernameError);
                    }
                }
            }


        });

        this.usernameEdit.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult result = SwordProxy.proxy3Arg(v, actionId, event, this, 100888783286281L);
                    if (result.isSupported) {
                        return (Boolean) result.result;
                    }
                }
                // 5 and 6 are EditorInfo.IME_ACTION_NEXT and IME_ACTION_DONE. Both move focus to
                // the password field and consume the action.
                if ((actionId == 5) || (actionId == 6)) {
                    // For one device model the focus request is also posted, so it runs again
                    // after the current event finishes.
                    if (Build.MODEL != null && Build.MODEL.equals("CAM-AL00")) {
                        passwordEdit.post(new Runnable() {
                            @Override
                            public void run() {
                                passwordEdit.getEditText().requestFocus();
                            }
                        });
                    }
                    passwordEdit.getEditText().requestFocus();
                    return true;
                }
                return false;
            }
        });

        this.passwordEdit.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult result = SwordProxy.proxy3Arg(v, actionId, event, this, 100734164461069L);
                    if (result.isSupported) {
                        return (Boolean) result.result;
                    }
                }
                // Next or Done on the password field submits the form the same way the login
                // button does.
                if ((actionId == 5) || (actionId == 6)) {
                    onLoginClicked();
                    return true;
                }
                return false;
            }
        });

        this.passwordEdit.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (passwordEdit.isShowTipIcon()) {
                    showPasswordTip(passwordEdit, passwordError);
                }
            }
        });

        passwordEdit.setOnFocusChangedListener(new KGInputEditText.OnFocusChangedListener() {
            @Override
            public void onFocusChanged(View v, boolean hasFocus) {
                if (SwordSwitches.switches1 != null) {
                    if (SwordProxy.proxy2Arg(v, hasFocus, this, 100132869030921L).isSupported) {
                        return;
                    }
                }
                if (DebugLog.isDebug) {
                    DebugLog.logInfoWithTag("dev-login", "mPassword--hasFocus:" + hasFocus);
                }
                if (isHidden()) {
                    return;
                }
                // Focus on the password field shows a pending error tip, closes the name list and
                // swaps the system keyboard for the custom one.
                if (hasFocus && passwordEdit.isShowTipIcon()) {
                    showPasswordTip(passwordEdit, passwordError);
                }
                if (hasFocus) {
                    collapseUserList();
                    hideSoftInput();
                    KeyboardUtil kbU = keyboardUtil;
                    if (kbU != null) {
                        kbU.showKeyboard(passwordEdit.getEditText(), 6, -1);
                    }
                    // FLAG_SECURE is set while the password field has focus and cleared when it
                    // loses focus. That also clears a flag set by the show-password listener.
                    getContext().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
                } else {
                    if (keyboardUtil != null) {
                        keyboardUtil.hideKeyboard();
                        keyboardUtil.hideKeyboardView();
                        keyboardUtil.resetKeyboard();
                    }
                    getContext().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);

                }
            }
        });

        // Must come before the text watchers are added and before initKeyboardUtil: the watchers
        // call updateArrowIcon, which needs userNamesAdapter.
        this.initUserNameList();

        this.usernameEdit.getArrowIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                usernameEdit.requestFocus();

                hideSoftInput();
                // The arrow toggles the list by its current visibility.
                if (userListLayout.getVisibility() == View.VISIBLE) {
                    collapseUserList();
                } else {
                    expandUserList();
                }

            }
        });

        // The watchers are added only after initQuickLogin has filled the fields, so the initial
        // fill does not trigger them.
        this.usernameEdit.addTextWatcher(usernameWatcher);
        this.passwordEdit.addTextWatcher(passwordWatcher);

        passwordEdit.getEditText().setTransformationMethod(new MaskedPasswordTransformation());

        ViewUtils.disableLongClickMenu(passwordEdit.getEditText());

        // The debug account-insert button is shown only in test-account mode. It opens an activity
        // whose result arrives as request 1001.
        Button insertAccountButton = (Button) findViewById(R.id.insert_login_account_btn);
        insertAccountButton.setVisibility(SharedPreferencesForeProcess.isEnableInsertLoginAccounts() ? View.VISIBLE : View.GONE);
        insertAccountButton.setOnClickListener(this.insertAccountListener);

        // When the retrieve-account switch is on, the forgot-password link is relabelled, and its
        // listener opens the retrieve-account page instead of the reset page.
        retrieveAccountEnabled = ConfigManager2.getInstance().getBoolean(KGConfigKeysBase.retrieveAccountSwitch);
        if (retrieveAccountEnabled) {
            forgotPasswordText.setText(R.string.love_retrieve_account);
        }

        forgotPasswordText.setOnClickListener(this.forgotPasswordListener);

        ((KgUserLoginAndRegActivity) getActivity()).registerActivityResult(1, thirdLoginView.getOnActivityResult());

        passwordEdit.getClearIcon().setVisibility(View.GONE);

        flexoWebEvent = new WebEventTracker(getActivity());
        if (getActivity() != null && getActivity().getIntent()!= null) {
            // The from_flexoweb_key flag decides whether register clicks and successful logins are
            // reported to flexoWebEvent.
            fromFlexoWeb = getActivity().getIntent().getBooleanExtra("from_flexoweb_key", false);
            thirdLoginView.setFromWebPage(fromFlexoWeb, flexoWebEvent);
        }

        int skinColor = SkinManager.getInstance().getColor(SkinColorKey.MSG_BOX);
        findViewById(R.id.login_container).setBackgroundColor(skinColor);

        // Without saved accounts the head layout, third-party layout and register link are hidden.
        // The progress helpers keep the third-party layout hidden on later state changes.
        if (!hasSavedAccounts()) {
            findViewById(R.id.head_layout).setVisibility(View.GONE);
            thirdPartyLayout.setVisibility(View.GONE);
            registerText.setVisibility(View.GONE);
        }

        // Done last because it needs the password field, passwordShowIcon and the inflated scroll
        // view. The EventBus registration delivers Range2 and UpdateCompleteEvent to the onEvent
        // methods and is undone in onDestroyView.
        initKeyboardUtil();
        EventBus.getDefault().register(getContext().getClassLoader(), this.getClass().getName(), this);
    }

    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (SwordSwitches.switches1 != null) {
                if (SwordProxy.proxy2Arg(context, intent, this, 101335459891721L).isSupported) {
                    return;
                }
            }
            String action = intent.getAction();
            // The password from the broadcast is masked with pwdKey first, since doLogin decodes
            // it like typed input.
            if ("com.zaltatro.android.user_login_love".equals(action)) {
                String userName = intent.getStringExtra("username");
                String password = intent.getStringExtra("password");
                doLogin(userName, pwdKey > 0 ? xorString(password, pwdKey) : password, null);
            } else if (RegBaseFragment.REGISTER_SUCCESS_ACTION.equals(action)) {
                // After registration, the new account's id and token are read from
                // CurrentAccount.currentUser and sent as a type 2 login. avatarUpdatePending makes
                // onLoginSuccess report the avatar result and post the delayed sync.
                long userId = CurrentAccount.currentUser.getUserid();
                String passWord = CurrentAccount.currentUser.getToken();
                savedPasswordLogin = true;
                avatarUpdatePending = true;
                UserLogin loginObject = new UserLogin(loginSourceType);
                loginObject.setFragment(CloudLoginFragment.this);
                loginObject.setLoginResultHandler(loginListener);
                loginObject.setSkipVipGift(fromVipFragment);

                boolean needBind = intent.getBooleanExtra("OPEN_SETORBIND_PHONE_ACTIVITY", false);
                // The source tag is attached only when a source is set and the broadcast does not
                // ask to open the phone-binding screen.
                if (!TextUtils.isEmpty(loginSource) && !needBind) {
                    loginObject.setSourceTag(loginSource);
                }
                // savedPasswordLogin was set to true just above, so this login runs on every
                // register-success broadcast.
                if (savedPasswordLogin) {
                    loginObject.login(
                            false,
                            2,
                            CurrentAccount.currentUser.getUserName(),
                            "" + userId,
                            passWord, context);
                }

                showLoginProgress();

            } else if (RegBaseFragment.THIRD_LOGIN_SUCCESS_ACTION.equals(action)) {
                AppContext.sendBroadcast(new KGIntent("com.zaltatro.android.action.finish_login").putExtra("result_login", true));
                CloudLoginFragment.this.getActivity().finish();
            } else if ("com.zaltatro.android.action.finish_login".equals(action)) {
                CloudLoginFragment.this.getActivity().finish();
            } else if ("com.zaltatro.android.user_login_success".equals(action)) {
                CloudLoginFragment.this.getActivity().finish();
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 5678 with result code 0 (Activity.RESULT_CANCELED) can still carry user_data. If
        // it does, the user data is passed to loginListener.finishLogin with no LoadInfo, and the
        // returned extras are loaded like new arguments.
        if (requestCode == 5678) {
            if (resultCode == 0) {
                if (data == null) {
                    return;
                }
                if ((data.getParcelableExtra("user_data") != null)) {
                    UserData userData = data.getParcelableExtra("user_data");
                    if (loginListener != null) {
                        loginListener.finishLogin(userData, null);
                    }

                }
                loadAccountArguments(data.getExtras());
            }
        } else if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            loadAccountArguments(data.getExtras());
            initUserNameList();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(inflater, container, savedInstanceState, this, 96503621611532L);
            if (result.isSupported) {
                return (View) result.result;
            }
        }
        return inflater.inflate(R.layout.login_layout_main, container, false);
    }

    @Override
    public void onDestroy() {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy0Arg(this, 96662535404041L).isSupported) {
                return;
            }
        }
        // Teardown: the receiver is unregistered, the third-party view released, pending captcha
        // requests and the delegate cancelled, and the dispatcher's subscriptions released, all
        // before super.onDestroy.
        if (loginReceiver != null) {
            AppContext.unregisterReceiver(this.loginReceiver);
        }
        if (thirdLoginView != null) {
            thirdLoginView.release();
            thirdLoginView = null;
        }
        if (verifyDialog != null) {
            verifyDialog.cancelRequests();
        }

        if (verifyCodeDelegate != null) {
            verifyCodeDelegate.cancel();
        }
        if (loginListener != null) {
            loginListener.releaseSubscriptions();
        }

        hideSoftInput();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy0Arg(this, 96529391415818L).isSupported) {
                return;
            }
        }
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // These helpers exist only if the WeChat or QQ button of the binding dialog was used.
        // Their pending work is handed off when the view goes away.
        if (thirdLoginController != null) {
            thirdLoginController.retryAuth();
        }
        if (loginPresenter != null) {
            loginPresenter.cancelLogin();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the custom password keyboard is shown, the first Back press only closes and resets
        // it. keyboardUtil must be non-null, which it is after onActivityCreated.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (keyboardUtil.isKeyboardShown) {
                keyboardUtil.hideKeyboard();
                keyboardUtil.hideKeyboardView();
                keyboardUtil.resetKeyboard();
                return true;
            }
            return super.onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onNewBundle(Bundle bundle) {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy1Arg(bundle, this, 96679715273229L).isSupported) {
                return;
            }
        }
        super.onNewBundle(bundle);
        // A new bundle is read like the original arguments: it can reorder the saved list or start
        // a third-party login.
        this.loadAccountArguments(bundle);
    }

    @Override
    public void onPause() {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy0Arg(this, 96671125338635L).isSupported) {
                return;
            }
        }
        super.onPause();
        // Tips are popups anchored to the fields, so they are dismissed whenever the fragment
        // pauses.
        dismissTip();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The login_toast extra is shown on every resume, not just the first.
        if (!TextUtils.isEmpty(loginToast)) {
            ToastUtil.showToast(hostContext, loginToast);
        }
        if (this.thirdLoginView != null) {
            this.thirdLoginView.onWechatResume();
        }
        if (thirdLoginController != null) {
            thirdLoginController.resetBinding();
        }
        // The away flag is cleared on return only if no login and no third-party bind is still in
        // progress in UserLogin.
        if (!UserLogin.loginInProgress && !UserLogin.thirdBindPending) {
            hasJumpedOut = false;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy1Arg(outState, this, 96507916578829L).isSupported) {
                return;
            }
        }
        if (this.thirdLoginView != null) {
            // Saved so onActivityCreated can restore it on the third-party view after recreation.
            outState.putInt("partnerid", thirdLoginView.getPartnerid());
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * 初始化第三方登陆按钮
     */
    private void showThirdLogin() {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy0Arg(this, 96525096448521L).isSupported) {
                return;
            }
        }
        if (thirdLoginView != null) {
            // Adds the third-party view to its container and shows the container. With saved
            // accounts and no from_first flag, the entries are set again and their images
            // refreshed.
            thirdLoginContainer.addView(thirdLoginView);
        }
        thirdLoginContainer.setVisibility(View.VISIBLE);
        if (hasSavedAccounts() && !fromFirstLogin) {
            if (thirdLoginView != null) {
                thirdLoginView.setEntries(
                        ThirdLoginView.weiboEntry,
                        ThirdLoginView.qqEntry,
                        ThirdLoginView.wechatEntry);
                thirdLoginView.refreshButtonImages();
            }
        }
    }

    private void onLoginClicked() {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy0Arg(this, 96520801481224L).isSupported) {
                return;
            }
        }
        if (DebugLog.isDebug) {
            DebugLog.logDebug("tinker_login:");
        }
        // The no-network paths also close the progress dialog, because the captcha dialog's
        // confirm button shows one before calling this method.
        if (!SystemUtils.isNetworkAvailable(activity)) {
            dismissProgressDialog();
            ToastUtil.showToast(hostContext, getString(R.string.kg_no_network));
            return;
        }
        if (!EnvManager.isNetworkOk()) {
            dismissProgressDialog();
            SystemUtils.showNetworkDialog(activity);
            return;
        }
        String username = usernameEdit.getText();
        String password = passwordEdit.getText();
        // When both fields are empty, the password tip is raised first and the username tip
        // second, so the username field ends up with focus and the visible tip.
        if ((username.length() == 0) || (password.length() == 0)) {
            if (password.length() == 0) {
                passwordEdit.setShowTipIcon(true);
                passwordEdit.getEditText().requestFocus();
                passwordError = "密码不能为空";
                showPasswordTip(passwordEdit, "密码不能为空");
            }
            if (username.length() == 0) {
                usernameEdit.setShowTipIcon(true);
                usernameEdit.getEditText().requestFocus();

                usernameError = "用户名不能为空";
                if (usernameEdit.isShowArrowIcon()) {
                    showTipAtOffset(usernameEdit, usernameError, usernameEdit.getArrowIcon().getWidth());
                } else {
                    showTipFromText(usernameEdit, usernameError);
                }
            }
        } else {
            // Nothing is sent until the user agreement is checked; only a toast is shown.
            if (!isUserAgreementChecked()) {
                hideSoftInput();
                ToastUtil.showToastRes(hostContext, R.string.login_enable_kugou_copyright);
                return;
            }

            // For a valid form, the order is: click and start statistics, hide both keyboards,
            // send, then record account-password as the previous login type with third platform 0,
            // and mark the user as away.
            TraceStatistics.report(new KeywordEasyTraceTask(getActivity(), StatEvent.CLICK_LOGIN).setAbsSvar3(loginSourceType));
            reportLoginStart();
            hideKeyboard(loginButton);
            hideSoftInput();
            doLogin(username, password, null);
            DefaultPrefs.getInstance().setPreviousLoginType("ACCOUND_PWD");
            CommonSettingPrefs.getInstance().setLoginThirdPlatform(0);
            hasJumpedOut = true;
        }
    }

    private void reportLoginStart() {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy0Arg(this, 96684010240526L).isSupported) {
                return;
            }
        }
        EasyTraceReporter.reportDefault(new BaseTraceTask(Function2Part1.LOGIN_START).setAbsSvar3(loginSourceType));
    }

    private void hideKeyboard(View view) {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy1Arg(view, this, 96666830371338L).isSupported) {
                return;
            }
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the system soft keyboard through the window token of the given view.
        imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
    }

    float downX = 0f;
    float downY = 0f;

    private LoginResultDispatcher loginListener = new LoginResultDispatcher() {
        @Override
        public void finishLoginError(LoadInfo loadInfo) {
            if (SwordSwitches.switches1 != null) {
                if (SwordProxy.proxy1Arg(loadInfo, this, 101442834075658L).isSupported) {
                    return;
                }
            }
            super.finishLoginError(loadInfo);
            requestDismissProgress();
            dismissLoginDialog();
            refreshBar.setVisibility(View.VISIBLE);
            showRefreshBar();
        }

        @Override
        public void finishLogin(UserData userData, LoadInfo loadInfo) {
            if (SwordSwitches.switches1 != null) {
                if (SwordProxy.proxy2Arg(userData, loadInfo, this, 101438539108361L).isSupported) {
                    return;
                }
            }
            requestDismissProgress();

            // 需要继续验证时保留验证码弹窗
            boolean keepVerifyDialog = false;
            // 如果是账号异常
            if (userData == null || !userData.isSuccess()) {
                // errorCode and message are fields of the dispatcher itself, not of userData. A
                // null or empty code shows nothing here, and only the common cleanup below runs.
                String errorCode = this.errorCode;
                if (errorCode != null && !"".equals(errorCode)
                        ) {

                    // Code 34180 with a verify URL opens the account security page. The LoadInfo
                    // is reported as success so this step is not counted as a login failure; the
                    // other redirect branches below do the same.
                    if (userData != null && !TextUtils.isEmpty(userData.getVerifyUrl()) && "34180".equals(errorCode)) { //账号异常二次验证
                        AccountWebLauncher.startAccountWebActivity(getContext(), "乐听安全验证", userData.getVerifyUrl(), loginWithH5Checker);
                        if (loadInfo != null) {
                            loadInfo.reportSuccess();
                        }
                    } else if ("invalid username.".equals(errorCode) || "30703".equals(errorCode)) {
                        usernameEdit.setShowTipIcon(true);
                        usernameEdit.getEditText().requestFocus();

                        usernameError = AppState.getContext().getResources().getString(R.string.kg_love_login_no_user);
                        if (usernameEdit.isShowArrowIcon()) {
                            showTipAtOffset(usernameEdit, usernameError, usernameEdit.getArrowIcon().getWidth());
                        } else {
                            showTipFromText(usernameEdit, usernameError);
                        }
                    } else if ("20017".equals(errorCode) || "20018".equals(errorCode)) {

                        if (passwordEdit != null) {
                            passwordEdit.setText("");
                        }

                        passwordEdit.setShowTipIcon(true);
                        passwordEdit.getEditText().requestFocus();
                        passwordError = "密码失效，请重新登录";
                        showPasswordTip(passwordEdit, passwordError);
                    } else if ("30702".equals(errorCode)) {
                        if (passwordEdit != null) {
                            passwordEdit.setText("");
                        }

                        passwordEdit.setShowTipIcon(true);
                        passwordEdit.getEditText().requestFocus();
                        passwordError = "密码输入错误，请重新输入";
                        showPasswordTip(passwordEdit, passwordError);
                    } else if ("30709".equals(errorCode) || "30791".equals(errorCode)) {
                        startVerifyCode(errorCode);
                        if (loadInfo != null) {
                            loadInfo.reportSuccess();
                        }
                        keepVerifyDialog = true;
                    } else if ("20020".equals(errorCode) || "20021".equals(errorCode)) {
                        showVerifyDialog(null);

                        if ("20020".equals(errorCode)) {
                            errorResId = R.string.kg_reg_verify_code_invalid;
                        } else if ("20021".equals(errorCode)) {
                            errorResId = R.string.kg_reg_verify_code_error;
                        }

                        updateVerifyMessage(getContext().getResources().getString(errorResId));
                        keepVerifyDialog = true;
                    } else if (String.valueOf(30768).equals(errorCode) || String.valueOf(34216).equals(errorCode)) {
                        if (userData != null && !TextUtils.isEmpty(userData.getErrorData())) {
                            Intent intent = new KGIntent(getActivity(), LoginSecondVerifyActivity.class);
                            intent.putExtra("login_suc_can_jump_h5", loginWithH5Checker);
                            intent.putExtra("mobile", userData.getErrorData());
                            intent.putExtra("from_guide", fromGuide);
                            intent.putExtras(getArguments());
                            getActivity().startActivity(intent);
                            if (loadInfo != null) {
                                loadInfo.reportSuccess();
                            }
                            hasJumpedOut = true;
                        } else {
                            if (loadInfo != null) {
                                loadInfo.reportFail("接口参数异常");
                            } else {
                                ToastUtil.showToast(hostContext, "接口参数异常");
                            }
                        }
                    } else if ("34175".equals(errorCode)) {

                        Intent intent = new KGIntent(getActivity(), LoginSecondVerifyActivity.class);
                        intent.putExtra("login_suc_can_jump_h5", loginWithH5Checker);
                        intent.putExtra("mobile", usernameEdit.getText());
                        intent.putExtra("from_guide", fromGuide);
                        intent.putExtra("from_type", 2);
                        intent.putExtras(getArguments());
                        getActivity().startActivity(intent);
                        if (loadInfo != null) {
                            loadInfo.reportSuccess();
                        }
                        hasJumpedOut = true;
                    }else if("30798".equals(errorCode)){
                        showBindTypeDialog(userData.getErrorData());

                        if (loadInfo != null) {
                            loadInfo.reportSuccess();
                        }
                    } else if ("30710".equals(errorCode)) {//手机号已经注册
                        showMobileRegisteredDialog(userData.getErrorData());

                        if (loadInfo != null) {
                            loadInfo.reportSuccess();
                        }
                    } else if ("20028".equals(errorCode)) {
                        if (loadInfo != null) {
                            loadInfo.reportSuccess();
                        }
                        ToastUtil.showErrorToast(getActivity(), message);
                    } else if ("34123".equals(errorCode)) {
                        if (loadInfo != null) {
                            loadInfo.reportSuccess();
                        }
                    } else {
                        // Any other code falls back to a default network message when the message
                        // is empty. Example: a 30-character message goes into a dialog, while a
                        // 20-character one goes to LoadInfo.reportFail or an error toast.
                        if (AccountCodec.isNullOrEmpty(message)) {
                            message = "网络异常，请稍后重试";
                        }
                        if (message.length() > 25) {
                            MessageDialog dialog = new MessageDialog.MessageDialogBuilder(getActivity())
                                    .setTitle("提示")
                                    .message(message)
                                    .setPositiveHint("知道了")
                                    .setButtonMode(1)
                                    .build();
                            dialog.show();
                        } else {
                            if (loadInfo != null) {
                                loadInfo.reportFail(message);
                            } else {
                                ToastUtil.showErrorToast(getActivity(), message);
                            }
                        }
                    }
                }
            }

            // Unless a captcha step is waiting, the image-code dialog is closed. The form is
            // always re-enabled.
            if (!keepVerifyDialog) {
                dismissLoginDialog();
            }
            hideLoginProgress();
            if (loadInfo != null) {
                // Runs on every path that has a LoadInfo, including those that already reported
                // success.
                loadInfo.failAndRun(null);
            }


        }

        @Override
        public boolean isRetryAllowed() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 101451424010252L);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
            }
            // Both flags are false, so the dispatcher neither retries nor toasts by itself; this
            // class shows all feedback.
            return false;
        }

        @Override
        public boolean isToastEnabled() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 101447129042955L);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
            }
            return false;
        }

        @Override
        public void onLoginSucceedCallback(UserData userData, int loginType) {
            if (SwordSwitches.switches1 != null) {
                if (SwordProxy.proxy2Arg(userData, loginType, this, 101434244141064L).isSupported) {
                    return;
                }
            }
            super.onLoginSucceedCallback(userData, loginType);


            // A result without a user id, user name or token is treated as a failure, even though
            // the server reported success.
            if (userData == null || userData.getUserid() == 0L || TextUtils.isEmpty(userData.getUserName())
                    || TextUtils.isEmpty(userData.getToken())) {
                onLoginFailed(null, null);
                return;
            }


            // Statistics are sent only for loginType == 1.
            if (loginType == 1) {
                // verifyData.isDefault() chooses between the two third-party success events. A
                // password login has null verifyData and sends neither.
                if (verifyData != null) {
                    StatEvent reportData;
                    if (verifyData.isDefault()) {
                        reportData = StatEvent.THIRD_LOGIN_SUCCESS_DEFAULT;
                    } else {
                        reportData = StatEvent.THIRD_LOGIN_SUCCESS_OTHER;
                    }
                    EasyTraceReporter.reportDefault(new KeywordEasyTraceTask(getActivity(), reportData));
                }
            }

            if (loginType == 1) {
                EasyTraceReporter.reportDefault(new BaseTraceTask(EasyTraceIds.ACCOUNT_LOGIN_SUCCESS).setAbsSvar3(loginSourceType));
            }

            onLoginSuccess(userData);
        }
    };

    private void onLoginSuccess(UserData userData) {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy1Arg(userData, this, 96572341089292L).isSupported) {
                return;
            }
        }
        // The account info is fetched only while CurrentAccount.currentToken is set. A null or
        // unsuccessful result marks the avatar update as failed, and the failure is toasted only
        // if avatarUpdatePending.
        if (!TextUtils.isEmpty(CurrentAccount.currentToken)) {
            final AvatarUploadResult post = AccountInfoLoader.getAccountInfo(CurrentAccount.currentToken);
            if (post == null || !post.success) {
                avatarUpdateFailed = true;
            } else {
                avatarUpdateFailed = false;
            }
        }

        String userId = "";
        if (userData != null) {
            userId = userData.getUserName();
        }
        // The web-page success event fires only when the screen came from the web entry and the
        // user name is not a substring of the literal. An empty name, which results from null
        // userData, therefore never triggers it.
        boolean result = userData != null && !"kgopen".contains(userId) && (getActivity() != null && getActivity().getIntent()!=null) && fromFlexoWeb;
        if (result) {
            if (DebugLog.isDebug) {
                DebugLog.logDebugWithPrefix("WebDev", "内嵌页登录成功");
            }
            flexoWebEvent.onJsCall(getActivity().getIntent().getStringExtra("title_from_flexoweb_key"));
        }

        if (goToModifyPassword) {
            startActivity(new KGIntent(getActivity(), ModifyPasswordActivity.class));
        }
        // An account counts as bound when it has no verify URL; null userData also counts. The
        // binding check runs only when the user is not being sent to change the password.
        boolean isBinded = TextUtils.isEmpty(userData == null ? "" : userData.getVerifyUrl());
        if (!goToModifyPassword && isBinded) {
            PhoneBindingChecker.checkWeChatBindIfPhoneBound(getActivity(), false);
        }
        dismissLoginDialog();
        requestDismissProgress();
        // A caller that set from_net_list receives result code 20.
        if (getActivity().getIntent().getBooleanExtra("from_net_list", false)) {
            getActivity().setResult(20);
        }
        // finish_login with result_login true is picked up by loginReceiver and by other listeners
        // of the action.
        AppContext.sendBroadcast(new KGIntent("com.zaltatro.android.action.finish_login").putExtra("result_login", true));
        if (getArguments() != null) {
            if (getArguments().getBoolean("go_to_vip")) {
                AppContext.sendBroadcast(new KGIntent("action_go_to_vip"));
            }

            boolean goTo = getArguments().getBoolean("go_to_kuqun", false);
            String entryId = getArguments().getString("kuqun_entryid", "");
            int groupId = getArguments().getInt("groupid", 0);
            long songId = getArguments().getLong("songId", 0L);
            // The group event is posted only when go_to_kuqun is true and groupid is positive.
            if (goTo && groupId > 0) {
                EventBus.getDefault().post(new AccountRecord(groupId, songId, entryId, false));
            }
        }

        if (avatarUpdatePending) {
            avatarUpdatePending = false;
            CurrentAccount.currentToken = null;
            if (avatarUpdateFailed) {
                ToastUtil.showToast(hostContext, getString(R.string.update_avatar_failed));
                avatarUpdateFailed = false;
            }
            // The AccountSyncEvent is posted on the main thread about 500 ms after success. The
            // current token has already been cleared above.
            Observable.create(new Observable.OnSubscribe<Object>() {
                @Override
                public void call(rx.Subscriber<? super Object> subscriber) {
                    if (SwordSwitches.switches1 != null) {
                        if (SwordProxy.proxy1Arg(subscriber, this, 97714802406926L).isSupported) {
                            return;
                        }
                    }
                    EventBus.getDefault().post(new AccountSyncEvent(1));
                }
            })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .delaySubscription(500L, TimeUnit.MILLISECONDS)
                    .subscribe();
        }
        if (fromFirstLogin) {
            EventBus.getDefault().post(new LoginParams());
        }
        if (pendingEventType > 0) {
            EventBus.getDefault().post(new LoginParams(pendingEventType));
        }
        // Every success path ends by finishing the host activity, after all broadcasts and events
        // have been sent.
        getActivity().finish();
    }

    private View.OnClickListener forgotPasswordListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!SystemUtils.isNetworkAvailable(activity)) {
                ToastUtil.showToast(hostContext, getString(R.string.kg_no_network));
                return;
            }
            if (!EnvManager.isNetworkOk()) {
                SystemUtils.showNetworkDialog(activity);
                return;
            }
            if (retrieveAccountEnabled) {
                // The retrieve-account address comes from config, with a built-in default when
                // config returns an empty string.
                String url = ConfigManager2.getInstance().getString(KGConfigKeysBase.showUserUrlRetrieveAccount);
                if (TextUtils.isEmpty(url)) {
                    url = "https://h5.portal.example/apps/retrive-account/dist/#/index";
                }
                AccountWebLauncher.startAccountWebActivity(getContext(), "找回账号", url, false);
            } else {
                AccountWebLauncher.startAccountWebActivity(getContext(), "忘记密码", "https://h5.portal.example/apps/reset-pwd/dist/#/index", false);
            }
            // svar1 is "1" when the retrieve-account variant was opened and "0" for password
            // reset.
            EasyTraceReporter.reportDefault(new BaseTraceTask(EasyTraceIds.CLICK_FORGOT_PASSWORD).setSvar1(retrieveAccountEnabled ? "1" : "0"));
            hasJumpedOut = true;
        }
    };

    private View.OnClickListener insertAccountListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            KGIntent intent = new KGIntent(getActivity(), UserInfoInsertDebugAccountActivity.class);
            startActivityForResult(intent, 1001);
        }
    };

    /**
     * Fills the fields from the first saved account. With no saved accounts, account is empty: the
     * fields are left untouched and lastAccountName may become an empty string.
     */
    private void fillLastAccount() {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy0Arg(this, 96559456187401L).isSupported) {
                return;
            }
        }

        String account;
        String token;
        String userImg;
        if (accountNames != null && accountNames.size() > 0) {
            account = this.accountNames.get(0);
            token = LoginHelper.getInstance().getUserTokenByName(account);
            userImg = LoginHelper.getInstance().getUserImgByName(account);
        } else {
            account = "";
            token = "";
            userImg = "";
        }
        if (!TextUtils.isEmpty(account)) {
            // Skipped while the edit fields have not been looked up yet, as happens during the
            // early call from loadAccountArguments.
            if (usernameEdit != null && passwordEdit != null) {
                usernameEdit.setText(account);
                usernameEdit.setSelection(account.length());
                if (SharedPreferencesForeProcess.isEnableInsertLoginAccounts()) {
                    String key = xorString(LoginHelper.getInstance().getTestAccountPassword(account), pwdKey);
                    passwordEdit.setText(key);
                } else {
                    // With a stored token, the field gets the masked placeholder, which doLogin
                    // later turns back into that token. Without one, the field gets the token
                    // value as returned.
                    passwordEdit.setText(!TextUtils.isEmpty(token) ? xorString("111111111111111", pwdKey) : token);
                }
                usernameEdit.getClearIcon().setVisibility(View.GONE);
                Glide.with(getActivity()).load(userImg).placeholder(R.drawable.kg_listen_slide_menu_logout_btn_noraml).transform(new CircleCropTransform(hostContext)).into(headImage);
            }
        }
        if (CommonSettingPrefs.getInstance().isRememberLastAccount()) {
            lastAccountName = account;
        }
    }

    private void loginWithAccount(String account, String password, TextInfo verifyData, Category category, Activity activity) {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy5Arg(account, password, verifyData, category, activity, this, 96568046121995L).isSupported) {
                return;
            }
        }
        // Builds a new UserLogin for each request, carrying the source type, result handler, VIP
        // gift flag, guide flag, source tag and the captcha data from LoginHandler.
        UserLogin loginObject = new UserLogin(loginSourceType);
        loginObject.setFragment(this);
        loginObject.setLoginResultHandler(loginListener);
        loginObject.setSkipVipGift(fromVipFragment);
        loginObject.setFromAccountFirst(fromGuide);
        loginObject.setSourceTag(loginSource);
        loginObject.setLoginConfig(verifyData);
        // Example: a saved-account click puts the stored token in the field. It matches here and
        // is sent with login type 2 and the stored user id. A typed password does not match and
        // goes to loginWithAuth with type 1, an empty id and the third-party category.
        if (password.equals(LoginHelper.getInstance().getUserTokenByName(account))) {
            savedPasswordLogin = true;
        } else {
            savedPasswordLogin = false;
        }
        if (savedPasswordLogin) {
            loginObject.login(
                    false,
                    2,
                    account,
                    "" + LoginHelper.getInstance().getUserIdByName(account),
                    password,
                    activity);
        } else {
            loginObject.loginWithAuth(
                    false,
                    1,
                    account,
                    "",
                    password,
                    category,
                    activity
            );
        }
    }

    private void releaseVerifyCode() {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy0Arg(this, 96576636056589L).isSupported) {
                return;
            }
        }
        // Clears the delegate's verification data and drops the reference, so LoginHandler's next
        // check finds no delegate.
        if (verifyCodeDelegate != null) {
            verifyCodeDelegate.clearVerifyData();
            verifyCodeDelegate = null;
        }
    }

    private void cancelVerifyDialog() {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy0Arg(this, 96602405860875L).isSupported) {
                return;
            }
        }
        if (verifyDialog != null) {
            // Asks the open image-code dialog to load a new code. showVerifyDialog uses this when
            // asked to open a dialog that is already showing.
            verifyDialog.loadCode();
        }
    }

    private void showRefreshBar() {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy0Arg(this, 96658240436744L).isSupported) {
                return;
            }
        }
        // Leaves only the refresh bar visible; the form and third-party entries are hidden until
        // showLoginProgress or hideLoginProgress runs.
        loadingBar.setVisibility(View.GONE);
        loginView.setVisibility(View.GONE);
        thirdPartyLayout.setVisibility(View.GONE);
        refreshBar.setVisibility(View.VISIBLE);
    }

    private void showLoginProgress() {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy0Arg(this, 96653945468943L).isSupported) {
                return;
            }
        }
        // Shows the form in a locked state. The third-party entries reappear only when saved
        // accounts exist, matching the hiding done in onActivityCreated.
        loginView.setVisibility(View.VISIBLE);
        if (hasSavedAccounts()) {
            thirdPartyLayout.setVisibility(View.VISIBLE);
        }
        refreshBar.setVisibility(View.GONE);
        loginButton.setText("登录中...");
        loginButton.setEnabled(false);
        usernameEdit.setEnabled(false);
        passwordEdit.setEnabled(false);
    }

    private void hideLoginProgress() {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy0Arg(this, 96645355534349L).isSupported) {
                return;
            }
        }
        // Restores the form and the normal button label, and re-enables the button and fields.
        loginView.setVisibility(View.VISIBLE);
        if (hasSavedAccounts()) {
            thirdPartyLayout.setVisibility(View.VISIBLE);
        }
        refreshBar.setVisibility(View.GONE);
        loginButton.setText(R.string.love_login_btn_login);
        loginButton.setEnabled(true);
        usernameEdit.setEnabled(true);
        passwordEdit.setEnabled(true);
    }

    public void showPasswordTip(View anchor, String passwordError) {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy2Arg(anchor, passwordError, this, 96636765599755L).isSupported) {
                return;
            }
        }
        // A filled saved value keeps the show-password icon hidden, so the tip starts at the text.
        // Otherwise it is shifted by the icon's width.
        if (useDialogTip) {
            showTipFromText(anchor, passwordError);
        } else {
            showTipAtOffset(anchor, passwordError, passwordShowIcon.getWidth());
        }
    }

    private void showBindTypeDialog(String bindType){
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy1Arg(bindType, this, 96628175665161L).isSupported) {
                return;
            }
        }
        boolean mobile = false;
        boolean wechat = false;
        boolean qq = false;
        int bindTypesCount = 0;
        // Each recognised type in the bind_type array sets its flag and raises the count. Example:
        // ["qq", "email"] gives qq true and a count of 1. Unparseable JSON leaves all flags false.
        if (!TextUtils.isEmpty(bindType)) {
            try {
                JSONObject object = new JSONObject(bindType);
                JSONArray bindTypeArray = object.optJSONArray("bind_type");
                // If bind_type is missing, optJSONArray returns null and the loop is skipped.
                for (int i = 0; bindTypeArray != null && i < bindTypeArray.length(); i++) {
                    String type = bindTypeArray.optString(i);
                    if ("mobile".equals(type)) {
                        mobile = true;
                        bindTypesCount++;
                    } else if ("wechat".equals(type)) {
                        wechat = true;
                        bindTypesCount++;
                    } else if ("qq".equals(type)) {
                        qq = true;
                        bindTypesCount++;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        OnDialogClickListener mobileListener = new OnDialogClickListener() {
            @Override
            public void onDialogClick(Dialog dlg, View v) {
                if (SwordSwitches.switches1 != null) {
                    if (SwordProxy.proxy2Arg(dlg, v, this, 100751344330761L).isSupported) {
                        return;
                    }
                }
                // The mobile choice opens the phone-binding web page.
                dlg.dismiss();
                SetOrBindPhoneActivity.startBindPhoneWeb(getContext());
                TraceStatistics.report(new KeywordEasyTraceTask(getActivity(), StatEvent.BIND_TIPS_MOBILE_CLICK));
            }
        };

        OnDialogClickListener wxListener = new OnDialogClickListener() {
            @Override
            public void onDialogClick(Dialog dlg, View v) {
                if (SwordSwitches.switches1 != null) {
                    if (SwordProxy.proxy2Arg(dlg, v, this, 101520143488012L).isSupported) {
                        return;
                    }
                }
                dlg.dismiss();

                // Choosing WeChat drops the previous third-party data and keeps the helper in
                // thirdLoginController, so onResume and onDestroyView can reach it.
                verifyData = null;
                lastActionTime = SystemClock.elapsedRealtime();
                thirdLoginController = new WeChatLoginHelper(CloudLoginFragment.this);
                thirdLoginController.cancelAuth();
                TraceStatistics.report(new KeywordEasyTraceTask(getActivity(), StatEvent.BIND_TIPS_WECHAT_CLICK));
                CloudLoginFragment.this.hasJumpedOut = true;
            }
        };

        OnDialogClickListener qqListener = new OnDialogClickListener() {

            @Override
            public void onDialogClick(Dialog dlg, View v) {
                if (SwordSwitches.switches1 != null) {
                    if (SwordProxy.proxy2Arg(dlg, v, this, 96799974359561L).isSupported) {
                        return;
                    }
                }

                dlg.dismiss();

                verifyData = null;
                lastActionTime = SystemClock.elapsedRealtime();
                // The QQ helper is registered with the activity under request key 2 before it
                // starts, so the activity can route the result to it.
                loginPresenter = new QQLoginHelper(CloudLoginFragment.this);
                ((KgUserLoginAndRegActivity) getActivity()).registerActivityResult(2, loginPresenter);
                loginPresenter.startLogin();
                TraceStatistics.report(new KeywordEasyTraceTask(getActivity(), StatEvent.BIND_TIPS_QQ_CLICK));
                CloudLoginFragment.this.hasJumpedOut = true;
            }

        };
        // When no known type was listed, the mobile option is offered.
        if (!mobile && !qq && !wechat) {
            mobile = true;
        }
        String message = RealNameMessage.getRealNameTip(mobile, wechat, qq, bindTypesCount);
        // Only the options that were listed, or mobile by default, get a click listener; the
        // others are passed as null.
        BindMobileTipsDialog dialog = new BindMobileTipsDialog(
                getActivity(), message,
                mobile ? mobileListener : null,
                wechat ? wxListener : null,
                qq ? qqListener : null);
        dialog.setTraceTask(new KeywordEasyTraceTask(getActivity(), StatEvent.BIND_TIPS_SHOW));
        dialog.askShowWillBeBlock();
    }

    private void showMobileRegisteredDialog(String mobileIsRegisteredJson){
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy1Arg(mobileIsRegisteredJson, this, 96632470632458L).isSupported) {
                return;
            }
        }
        String picUrl = null;
        String email = null;
        String account = null;
        if (!TextUtils.isEmpty(mobileIsRegisteredJson)) {
            try {
                JSONObject object = new JSONObject(mobileIsRegisteredJson);
                // Reads pic, kgnickname and kgusername from the error data. Missing keys give
                // empty strings, while a parse error leaves the values null.
                picUrl = object.optString("pic");
                email = object.optString("kgnickname");
                account = object.optString("kgusername");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Any registered-tips dialog still showing is closed before a new one is built.
        if (registeredTipsDialog != null && registeredTipsDialog.isShowing()) {
            registeredTipsDialog.dismiss();
            registeredTipsDialog = null;
        }

        MobileIsRegisteredTipsDialog.MobileIsRegisteredInfo bindTypeInfo = new MobileIsRegisteredTipsDialog.MobileIsRegisteredInfo();
        bindTypeInfo.account = account;
        bindTypeInfo.email = email;
        bindTypeInfo.mobile = picUrl;

        // Without third-party data for the current attempt, only a toast is shown and no dialog is
        // built.
        if (verifyData == null) {
            ToastUtil.showToast(hostContext, "QQ/微信已绑定到其他乐听账号，请解绑或更换QQ/微信后进行重试");
            return;
        }

        // Type 6 is used for default third-party data, type 7 for any other.
        int type = verifyData.isDefault() ? 6 : 7;
        registeredTipsDialog = new MobileIsRegisteredTipsDialog(getActivity(), bindTypeInfo, type);

        String dialogId = "D-734";
        registeredTipsDialog.mDialogInfoBean = new DialogInfoBean(dialogId).setDialogType(1);
        registeredTipsDialog.setMobileIsRegisteredListener(new MobileIsRegisteredTipsDialog.MobileIsRegisteredListener() {
        });

        registeredTipsDialog.show();
    }

    private void startVerifyCode(final String errorCode) {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy1Arg(errorCode, this, 96580931023886L).isSupported) {
                return;
            }
        }
        // A new delegate replaces any earlier one for each of these error codes. Its data is read
        // by LoginHandler on the next attempt.
        verifyCodeDelegate = new VeridyCodeDelegate("LoginCheckCode", errorCode);
        verifyCodeDelegate.setVerifyCodeListener(new VeridyCodeDelegate.VerifyCodeListener() {
            @Override
            public void onError2(int errorCode) {
                if (SwordSwitches.switches1 != null) {
                    if (SwordProxy.proxy1Arg(errorCode, this, 100124279095823L).isSupported) {
                        return;
                    }
                }

                ToastUtil.showToast(hostContext, "网络异常，请稍后重试");
                requestDismissProgress();
            }

            @Override
            public void onVerifyRequired(ImageCodeProtocol.ImageCodeResult result) {
                if (SwordSwitches.switches1 != null) {
                    if (SwordProxy.proxy1Arg(result, this, 100119984128526L).isSupported) {
                        return;
                    }
                }
                showVerifyDialog(result);
                requestDismissProgress();
            }

            @Override
            public void onTokenReceived(String url) {
                if (SwordSwitches.switches1 != null) {
                    if (SwordProxy.proxy1Arg(url, this, 100115689161229L).isSupported) {
                        return;
                    }
                }
                SsaFuncUtils.openWebPageWithThisUrl(getActivity(), url, LOGIN_FRAGMENT_NAME);
            }
        });
        // The progress dialog stays up until onError2 or onVerifyRequired closes it.
        // onTokenReceived opens the given page tagged with LOGIN_FRAGMENT_NAME.
        showKGProgressDialog(R.string.loading_tips);
        verifyCodeDelegate.sendVerifyCode(getActivity());

    }

    public void onEvent(Range2 event) {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy1Arg(event, this, 96585225991183L).isSupported) {
                return;
            }
        }
        // Only events with end == 1 are handled, and start holds the result code. Code 1 stores
        // the returned first string as the delegate's description and submits the form again, so
        // LoginHandler sends that data with the new request.
        if (event.end == 1) {
            int code = event.start;
            if (1 == code) {
                verifyCodeDelegate.getVerifyData().description = ((StringPair) event.payload).first;
                onLoginClicked();
            } else if (3 == code) {
                ToastUtil.showToast(hostContext, "网络异常，请稍后重试");
            } else if (2 == code) {
                if (DebugLog.isDebug) {
                    DebugLog.logInfoWithTag("dev-log", "用户主动取消");
                }
            } else if (4 == code && DebugLog.isDebug) {
                DebugLog.logInfoWithTag("dev-log", "验证码url为空");
            }
        }
    }

    public void onEvent(UpdateCompleteEvent event) {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy1Arg(event, this, 96641060567052L).isSupported) {
                return;
            }
        }
        // An update of type 101 carries a finished login, which is handled as a full success.
        if (101 == event.getUpdateType()) {
            onLoginSuccess(event.getUserData());
        }
    }

    private void showVerifyDialog(ImageCodeProtocol.ImageCodeResult result) {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy1Arg(result, this, 96593815926281L).isSupported) {
                return;
            }
        }

        hideSoftInput();
        // A second request while the dialog is showing, such as a repeated 20020, only reloads the
        // code instead of opening a new dialog.
        if (verifyDialog != null && verifyDialog.isShowing()) {
            cancelVerifyDialog();
            return;
        }
        // The result is null when opened for codes 20020 and 20021. The dialog stays open on view
        // clicks and on outside touches.
        verifyDialog = new ImageCodeDialog(getActivity(), result);
        verifyDialog.mDialogInfoBean = new DialogInfoBean("D-732").setDialogType(1);
        verifyDialog.setDismissOnClickView(false);
        verifyDialog.setCanceledOnTouchOutside(false);
        verifyDialog.setOnDialogClickListener(new OnPopDialogClickListener() {
            @Override
            public void onNegativeClick() {
                if (SwordSwitches.switches1 != null) {
                    if (SwordProxy.proxy0Arg(this, 101533028389903L).isSupported) {
                        return;
                    }
                }
                // Cancel closes the dialog and records statistic 1.
                verifyDialog.dismiss();
                verifyDialog.sendStatistic(1);
            }

            @Override
            public void onOptionClick(PopDialogOptions options) {
                if (SwordSwitches.switches1 != null) {
                    if (SwordProxy.proxy1Arg(options, this, 101528733422606L).isSupported) {
                        return;
                    }
                }
            }

            @Override
            public void onPositiveClick() {
                // Confirm does nothing until the input validates. It then shows progress and
                // submits again, and LoginHandler reads the entered code from this still-open
                // dialog.
                if (!verifyDialog.validateInput()) {
                    return;
                }
                showKGProgressDialog(R.string.loading_tips);
                onLoginClicked();
                verifyDialog.sendStatistic(0);
            }
        });
        verifyDialog.askShow();
    }

    private void updateVerifyMessage(final String message) {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy1Arg(message, this, 96598110893578L).isSupported) {
                return;
            }
        }
        if (verifyDialog != null) {
            // Shows the message inside the image-code dialog if one exists; otherwise nothing is
            // shown.
            verifyDialog.showError(message);
        }
    }

    private void dismissLoginDialog() {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy0Arg(this, 96606700828172L).isSupported) {
                return;
            }
        }
        // Closes only the image-code dialog, and only if it is showing.
        if (verifyDialog != null && verifyDialog.isShowing()) {
            verifyDialog.dismiss();
        }
    }
}
