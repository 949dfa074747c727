/*
 * Runs an automatic login from the stored account record. autoLogin reads the token and uid held
 * by EnvManager, applies any stored user data offline first, then starts a token login through
 * UserLogin. When the saved "canAutoLogin" preference is off or the network is down, it logs in
 * offline instead. Results come back through loginResultHandler, which updates autoLoginFinished,
 * loginErrorCode and the static loggedInByAutoLogin, sends broadcasts and trace events, and on
 * failure shows a toast or dialog on the main thread. The preference works as a one-shot gate,
 * because autoLogin clears it before each online attempt.
 */
package autologin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zaltatro.android.app.slide.ILoginPresenter;
import com.zaltatro.android.app.slide.ILoginView;
import com.zaltatro.common.R;
import com.zaltatro.common.config.ConfigKey;
import com.zaltatro.common.constant.KGIntent;
import com.zaltatro.common.setting.DefaultPrefs;
import com.zaltatro.common.useraccount.app.AccountCoolingDialog;
import com.zaltatro.common.useraccount.app.LoginBlockedDialog;
import com.zaltatro.common.useraccount.entity.UserData;
import com.zaltatro.common.useraccount.TokenUpdateManager;
import com.zaltatro.common.useraccount.protocol.LoginResultDispatcher;
import com.zaltatro.common.useraccount.protocol.UserLogin;
import com.zaltatro.common.userinfo.helper.LoginHelper;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.UserDataHelper;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.FlagConstants;
import com.zaltatro.common.utils.FlagChangeNotifier;
import com.zaltatro.common.utils.ThreadPoolManager;
import com.zaltatro.datacollect.StarlinkTrace;
import com.zaltatro.datacollect.starlink.StarlinkEvent;
import com.zaltatro.framework.statistics.easytrace.EasyTraceEvent;
import com.zaltatro.framework.statistics.easytrace.EasyTraceEvents;
import com.zaltatro.framework.statistics.easytrace.EasyTraceEvents2;
import com.zaltatro.framework.statistics.easytrace.Function2Part1;
import com.zaltatro.common.statistics.easytrace.task.FunctionTask;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.util6.PickUpBiTracer;
import app.AppState;
import app.loadinfo.LoadInfo;
import logging2.AppLogger;
import upload.AppLog;
import model.Info2;
import user.EnvManager;
import login.LoginRecord;
import statistics.EasyTraceReporter;
import config3.ConfigManager2;
import app.AppContext;
import rx.Subscriber;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * @Description: 自动登录P
 */
public class AutoLoginPresenter implements ILoginPresenter {

    /**
     * Told to show an error right after an online login starts, and told to stop loading once
     * failure handling ends on the main thread.
     */
    private ILoginView view;
    /**
     * 是否执行了自动登录
     */
    private boolean autoLoginStarted = false;

    /**
     * Used for the preferences, the network check and the login call. Toasts and dialogs are shown
     * only when it is an Activity.
     */
    private Context context;
    /**
     * Set through setPendingFo and reported once by reportPendingFo at the next login result. Null
     * or empty means there is nothing to report.
     */
    private String pendingFo;

    /**
     * 自动登录的来源
     */
    public String loginSourceType = "自动登录";
    /**
     * 自动登录的错误代码
     */
    public String loginErrorCode = "";

    /**
     * 自动登录是否已完成（成功或取消时为true，失败时为false）
     */
    private boolean autoLoginFinished = false;

    private boolean fromLeftSlide = false;
    // 账号冷静期弹窗中用于重新发起在线登录
    private Runnable pendingLoginAction = null;
    /**
     * One handler shared by every UserLogin that loginOnline creates. doOfflineLogin also calls it
     * directly with result 0, so offline and online success go through the same onLoginSucceed.
     */
    private final UserLogin.LoginResultHandler loginResultHandler = new LoginResultDispatcher() {
        @Override
        public void onLoginSucceed(UserData userData, int loginResult, LoadInfo loadInfo) {
            // When the switch table exists and the proxy reports the call as supported, the method
            // returns without running its body. The same guard opens every method in this class.
            if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(userData, loginResult, loadInfo, this, 19997368027663L).isSupported) {
                return;
            }
            // Marking the login finished makes checkAutoLogin skip any further automatic login for
            // this presenter.
            autoLoginFinished = true;
            if (DebugLog.loggingActive) {
                DebugLog.logInfoWithTag("devone_lg", "onLoginSucceed");
            }
            if (DebugLog.loggingActive) {
                DebugLog.logDebugWithPrefix("devtwo", "登录结果onLoginSucceed loginType:" + loginResult);
            }
            // Only a result of 2 records the login trace with fs set to "1". The offline result 0
            // passed by doOfflineLogin records nothing here.
            if (loginResult == 2) {
                StarlinkTrace.trace(StarlinkEvent.create("login").setField("is_auto_login", "1").setField("fs", "1").setField("type", DefaultPrefs.getInstance().getLoginType()));
            }

            // Result 0 sends the login-success broadcast carrying the mode, then sets
            // UserLogin.loginSuccessFlag under the shared lock. Any other result marks login_type
            // 1 and sets loggedInByAutoLogin to true.
            if (loginResult == 0) {
                Intent intent = new KGIntent("com.zaltatro.android.user_login_success");
                intent.putExtra("key_login_type", true);
                intent.putExtra("key_login_mode", loginResult);
                AppContext.sendBroadcast(intent);
                synchronized (UserLogin.broadcastLock) {
                    UserLogin.loginSuccessFlag = 1;
                }

                if (DebugLog.loggingActive) {
                    DebugLog.logDebugWithPrefix("devtwo", "LoginPresenterCompl 发出登录成功广播");
                }
            } else {

                if (DebugLog.loggingActive) {
                    DebugLog.logDebugWithPrefix("devthree_login", "已经登录成功了");
                }

                AppLog.getInstance().putInt("login_type", 1);
                Boolean isLoginByAutoLogin = true;
                loggedInByAutoLogin = isLoginByAutoLogin;

            }
            // The pending fo is reported as a success for any non-zero result. For example, an
            // offline success with result 0 reports "0".
            reportPendingFo(loginResult != 0);

        }

        @Override
        public void onLoginFailed(final UserData entity, final LoadInfo info) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(entity, info, this, 20001662995464L).isSupported) {
                return;
            }
            // A null entity yields an empty code, which the main-thread block below handles with
            // the generic failure toast.
            String errCode;
            if (entity == null) {
                errCode = "";
            } else {
                errCode = String.valueOf(entity.getErrorCode());
            }
            if (DebugLog.loggingActive) {
                DebugLog.logInfoWithTag("devone_lg", "onLoginFailed: " + errCode);
            }
            // Leaving the flag false lets a later checkAutoLogin try the automatic login again.
            autoLoginFinished = false;
            loginErrorCode = errCode;

            reportPendingFo(false);

            StarlinkTrace.trace(StarlinkEvent.create("login").setField("is_auto_login", "1").setField("fs", "0").setField("reason", errCode).setField("type", DefaultPrefs.getInstance().getLoginType()));

            // Toasts and dialogs are built inside an Observable subscribed on the main thread. The
            // block reads the field loginErrorCode when it runs, not the local errCode.
            Observable.create(new Observable.OnSubscribe<Object>() {
                @Override
                public void call(Subscriber<? super Object> subscriber) {
                    if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(subscriber, this, 19988778093069L).isSupported) {
                        return;
                    }
                    // An empty code shows the generic failure toast, and only when the context is
                    // an Activity.
                    if (loginErrorCode == null || "".equals(loginErrorCode)) {
                        if (context instanceof Activity) {
                            ToastUtil.showToast(context, R.string.kg_love_login_fail);
                        }
                    } else if (loginErrorCode.equals("20018") || loginErrorCode.equals("20017")) {
                        LoginHelper.getInstance().clearLoginState();
                        DebugLog.writeLoginLog("修改密码登出");
                        if (DebugLog.isDebugEnabled()) {
                            DebugLog.logDebug("LoginPresenterCompl: call 收到token过期消息处理 收到错误码20018");
                        }
                        PickUpBiTracer.reportPickup(new FunctionTask(AppState.getContext(), EasyTraceEvents2.EVENT_128275).setSvar1("auto_login"));
                        Intent tokenErrorIntent = new KGIntent("login_token_err");
                        tokenErrorIntent.putExtra("fromSource", "auto_login");
                        AppContext.sendBroadcast(tokenErrorIntent);
                    } else if (loginErrorCode.equals("34351")) {
                        if (context instanceof Activity) {
                            LoginBlockedDialog dialog = new LoginBlockedDialog(context);
                            dialog.setLoginType("other");
                            dialog.askShow();
                        }
                    } else if (loginErrorCode.equals("34373")) {
                        AppLogger.info("LoginPresenterCompl", "token login result: Account Calm Period");
                        if (context instanceof Activity) {
                            AccountCoolingDialog dialog = new AccountCoolingDialog(context);
                            dialog.setExtraValue("其他");
                            dialog.setPositiveAction(pendingLoginAction);
                            dialog.setNegativeAction(() -> pendingLoginAction = null);
                            dialog.askShow();
                        }
                    }
                    // Loading is cleared for every code, including codes that match no branch
                    // above.
                    view.setLoading(false);
                }
            }).subscribeOn(AndroidSchedulers.mainThread()).subscribe();
            // This runs on the calling thread right away, before the queued main-thread block.
            loggedInByAutoLogin = false;
        }

        @Override
        public void onLoginError(LoadInfo info) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(info, this, 20005957962761L).isSupported) {
                return;
            }
            // An error still counts as finished. If the stored user data has a non-zero uid, the
            // code logs in offline with fo "7" and reports that the automatic login did not run.
            autoLoginFinished = true;
            loggedInByAutoLogin = false;
            UserData localData = UserDataHelper.loadUserData();
            if (localData.getUserid() != 0) {
                loginOffline(localData, "7");
                AutoLoginPresenter.reportAutoLoginNotExecuted("7", loginSourceType);
            }
            reportPendingFo(false);
        }

        @Override
        public Activity getCurrentActivity() {
            // Returns the context when it is an Activity, otherwise null, unless the proxy
            // supplies the result.
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult swordProxy = SwordProxy.proxy0Arg(this, 20010252930058L);
                if (swordProxy.isSupported) {
                    return (Activity) swordProxy.result;
                }
            }
            if (context instanceof Activity) {
                return (Activity) context;
            }
            return null;
        }
    };
    /**
     * Switch read by isAutoLoginEarly through ConfigManager2.
     */
    private static final ConfigKey autoLoginEarlyKey = new ConfigKey("listen.switchparam.auto_login_early");
    /**
     * 自动登录使用的标示位是否已经存储
     */
    private static volatile boolean autoLoginFlagSaved;
    /**
     * 是否通过自动登录登录成功<br/>
     * 非首次在线登录成功的时候标示为true<br/>
     * 登录失败或取消后标示为false<br/>
     */
    public static boolean loggedInByAutoLogin;

    /**
     * Keeps the view and context for later calls. Nothing starts until checkAutoLogin or autoLogin
     * is called.
     */
    public AutoLoginPresenter(ILoginView view, Context context) {
        this.view = view;
        this.context = context;
    }

    /**
     * 上报离线登录
     */
    public static void reportOfflineLogin(String fo, boolean isAutuLogin, String loginSourcetwo) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(fo, isAutuLogin, loginSourcetwo, null, 19954418354189L).isSupported) {
            return;
        }
        // An empty source defaults to "其他" and an empty fo defaults to "-1". The third value picks
        // the offline or online label from isAutuLogin.
        if (TextUtils.isEmpty(loginSourcetwo)) {
            loginSourcetwo = "其他";
        }
        if (TextUtils.isEmpty(fo)) {
            fo = "-1";
        }
        EasyTraceReporter.reportImmediate(new FunctionTask(AppState.getContext(), new EasyTraceEvent(127882, "登录", "统计", "客户端离线在线登录态标记")).setSvar1(loginSourcetwo).setSvar2(fo).setAbsSvar3(isAutuLogin ? "离线登录" : "在线登录"));
    }

    /**
     * 上报未执行自动登录
     */
    public static void reportAutoLoginNotExecuted(String fo, String loginSourcetwo) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(fo, loginSourcetwo, null, 19950123386892L).isSupported) {
            return;
        }
        // Nothing is reported while the environment user id is zero or negative.
        if (EnvManager.getUserId() <= 0) {
            return;
        }
        // Maps the source to svar1: "自动登录" gives "2", "启动静默登录" gives "1", and any other source
        // gives "". With the default loginSourceType, svar1 is "2".
        String fos = "";
        if (TextUtils.equals(loginSourcetwo, "自动登录")) {
            fos = "2";
        } else if (TextUtils.equals(loginSourcetwo, "启动静默登录")) {
            fos = "1";
        }
        EasyTraceReporter.reportImmediate(new FunctionTask(AppState.getContext(), new EasyTraceEvent(127422, "账号", "统计", "未执行自动登录行为")).setSvar1(fos).setSvar2(fo).setIvar6(LoginRecord.getMediaActivityState()).setIvar7(LoginRecord.getPlayServiceState()).setAbsSvar3(TextUtils.isEmpty(loginSourcetwo) ? "" : loginSourcetwo));
    }

    /**
     * 按本地账号信息的缺失情况上报未执行自动登录
     */
    public static void reportAutoLoginFailure(Info2 info, String loginSourcetwo) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(info, loginSourcetwo, null, 19958713321486L).isSupported) {
            return;
        }
        if (EnvManager.getUserId() <= 0) {
            return;
        }
        // A null record gives "0" and a record missing both url and size gives "4". Missing only
        // the url gives "2", and size ≤ 0 alone gives "3". The combined check must come before the
        // single ones, or "4" could never be chosen. Example: url "x" with size 0 gives "3".
        String type = "";
        if (info == null) {
            type = "0";
        } else if (TextUtils.isEmpty(info.url) && info.size <= 0) {
            type = "4";
        } else if (TextUtils.isEmpty(info.url)) {
            type = "2";
        } else if (info.size <= 0) {
            type = "3";
        }
        reportAutoLoginNotExecuted(type, loginSourcetwo);
    }

    //发送自动登录失败的广播
    private void sendAutoLoginFailedBroadcast() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 19915763648012L).isSupported) {
            return;
        }
        // Tells listeners the automatic login could not be attempted.
        KGIntent authFailedIntent = new KGIntent("com.zaltatro.android.auto_login_faild");
        AppContext.sendBroadcast(authFailedIntent);
    }

    private boolean canAutoLogin() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxy = SwordProxy.proxy0Arg(this, 19920058615309L);
            if (swordProxy.isSupported) {
                return ((Boolean) swordProxy.result).booleanValue();
            }
        }
        // Reads the gate from the private "Auto_login" preferences. A missing value counts as
        // false, which sends autoLogin down the offline path.
        SharedPreferences pref = context.getSharedPreferences("Auto_login", Context.MODE_PRIVATE);
        return pref.getBoolean("canAutoLogin", false);
    }

    public static boolean isAutoLoginEarly() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxy = SwordProxy.proxy0Arg(null, 19877108941835L);
            if (swordProxy.isSupported) {
                return ((Boolean) swordProxy.result).booleanValue();
            }
        }
        // Reads the auto_login_early switch from remote configuration. The value is logged only in
        // debug builds.
        boolean autoLoginEarly = ConfigManager2.getInstance().getBoolean(autoLoginEarlyKey);
        if (DebugLog.isDebugEnabled()) {
            DebugLog.logDebug("LoginPresenterCompl: isAutoLoginEarly, result = " + autoLoginEarly);
        }
        return autoLoginEarly;
    }

    //在线登录，自动登录
    private static void startOnlineLogin(UserLogin userLogin, boolean isAutoLogin, String nUserName, String uid,
                                         String token, Context context) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy6Arg(userLogin, isAutoLogin, nUserName, uid, token, context, null, 19984483125772L).isSupported) {
            return;
        }
        // This retry path, used by the cooling dialog, turns on calm support before repeating the
        // same login on the same UserLogin.
        userLogin.setSupportCalm(true);
        userLogin.login(isAutoLogin, 2, nUserName, uid, token, context);
    }

    private void loginWithToken(String nUserName, String uid, String token) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(nUserName, uid, token, this, 19937238485001L).isSupported) {
            return;
        }
        // Starts the online login and then calls view.showError immediately, without waiting for
        // the result.
        loginOnline(true, nUserName, uid, token, context);
        view.showError();
    }

    private void loginOffline(UserData mLoginUser, String fo) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(mLoginUser, fo, this, 19924353582606L).isSupported) {
            return;
        }
        // Passing isFirst as false makes doOfflineLogin report a success and an offline login.
        doOfflineLogin(mLoginUser, false, null, fo);
    }

    private void doOfflineLogin(final UserData data, boolean isFirst, Info2 info, final String fo) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy4Arg(data, isFirst, info, fo, this, 19928648549903L).isSupported) {
            return;
        }
        if (DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix("devtwo", "离线登录isFirst :" + isFirst);
        }
        // Stores the user data, then the token from info.name and the cached user id from
        // info.size. A null info is replaced by the record EnvManager holds.
        EnvManager.saveUserData(data);
        if (info == null) {
            info = EnvManager.getUserInfo();
        }
        EnvManager.setToken(info.name);
        EnvManager.setCachedUserId(info.size);

        // With isFirst true, as called from autoLogin before the online attempt, the data is only
        // stored. Otherwise the shared handler gets result 0.
        if (!isFirst) {
            if (DebugLog.loggingActive) {
                DebugLog.logDebugWithPrefix("devtwo", "离线登录onLoginSucceed");
            }
            loginResultHandler.onLoginSucceed(data, 0, null);
            // The offline report and the login_type 0 write run on the thread pool, not on the
            // caller's thread.
            ThreadPoolManager.getInstance().executeTask(new Runnable() {
                @Override
                public void run() {
                    AutoLoginPresenter.reportOfflineLogin(fo, true, loginSourceType);
                    AppLog.getInstance().putInt("login_type", 0);
                }
            });
        }
    }

    public static void setCanAutoLogin(boolean canAutoLogin) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(canAutoLogin, null, 19945828419595L).isSupported) {
            return;
        }
        // Writes with commit, so the next canAutoLogin read sees the new value.
        SharedPreferences pref = AppState.getContext().getSharedPreferences("Auto_login", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean("canAutoLogin", canAutoLogin);
        boolean commit = edit.commit();
        if (DebugLog.isDebugEnabled()) {
            DebugLog.logDebug("LoginPresenterCompl: setCanAutuLoginSharedPreferencesresult = " + pref.getBoolean("canAutoLogin", false) + "commitResult = " + commit + ",stack = " + DebugLog.getCallerStackTrace());
        }
    }

    @Override
    public void checkAutoLogin() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 19902878746121L).isSupported) {
            return;
        }
        // Runs only while no login has finished and no user id is cached. Any offline step in
        // doOfflineLogin caches the id, so a later checkAutoLogin skips.
        if (!autoLoginFinished && !EnvManager.hasCachedUserId()) {
            autoLogin();
        } else if (DebugLog.loggingActive) {
            DebugLog.logInfoWithTag("devone_lg", "skip,autoLogined:" + autoLoginFinished + " " +
                    "isLoginByAutoLogin:" + EnvManager.hasCachedUserId() + " loginSourceType:" + loginSourceType);
        }
    }

    public void autoLogin() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 19907173713418L).isSupported) {
            return;
        }
        // The record's url holds the token and its size holds the uid.
        Info2 entity = EnvManager.getUserInfo();
        if (DebugLog.loggingActive) {
            DebugLog.logInfoWithTag("devone_lg", "entity.uid:" + entity.size + "|entity.longToken:" + (TextUtils.isEmpty(entity.url) ? "" : "***"));
        }
        // An attempt needs a non-empty token and a uid above zero. For example, an empty token
        // with uid 5 fails and is reported as type "2".
        boolean canAutoLogin = !TextUtils.isEmpty(entity.url) && entity.size > 0;
        if (DebugLog.loggingActive) {
            DebugLog.logInfoWithTag("devone_lg", "autoLogin, loginSourceType:" + loginSourceType + ",mIsFromLeftSlide = " + fromLeftSlide);
        }
        String fileHasData;
        if (!canAutoLogin) {
            if (DebugLog.loggingActive) {
                DebugLog.logInfoWithTag("devone_lg", "can't login");
            }
            sendAutoLoginFailedBroadcast();
            FlagChangeNotifier.postStateChange(FlagConstants.AUTO_LOGIN_FLAG, false);

            reportAutoLoginFailure(entity, loginSourceType);
        } else {
            // The static flag means only the first usable autoLogin in the process sets the gate
            // to true.
            if (!autoLoginFlagSaved) {
                autoLoginFlagSaved = true;
                setCanAutoLogin(true);
            }
            if (DebugLog.loggingActive) {
                DebugLog.logInfoWithTag("devone_lg", "the new file has data");
            }
            String uuid = entity.url;
            long uid = entity.size;
            // Stored user data is applied offline first, and its username is used for the token
            // login. Without stored data the username is empty.
            UserData loadUserData = UserDataHelper.loadUserData();
            if (loadUserData != null) {
                if (DebugLog.loggingActive) {
                    DebugLog.logInfoWithTag("devone_lg", "the old file has data");
                }
                doOfflineLogin(loadUserData, true, entity, "-1");
                fileHasData = loadUserData.getUserName();
            } else {
                fileHasData = "";
            }
            if (TextUtils.isEmpty(uuid) || uid <= 0) {
                sendAutoLoginFailedBroadcast();
                FlagChangeNotifier.postStateChange(FlagConstants.AUTO_LOGIN_FLAG, false);
            } else {
                // When the gate is off, the code logs in offline with fo "6" and reports it. This
                // is the path a second call in the same process takes.
                if (!canAutoLogin()) {
                    if (DebugLog.loggingActive) {
                        DebugLog.logInfo("autoLoginByMsg : 4" + canAutoLogin());
                    }
                    loginOffline(UserDataHelper.loadUserData(), "6");
                    AutoLoginPresenter.reportAutoLoginNotExecuted("6", loginSourceType);
                    return;
                }
                // The gate is cleared before the online attempt, so a repeated call goes offline
                // rather than starting another token login.
                setCanAutoLogin(false);
                // The online attempt needs both the system connection check and EnvManager's
                // network flag. Otherwise the code falls back to an offline login with fo "5".
                if (SystemUtils.isNetworkConnected(context) && EnvManager.isNetworkOk()) {
                    autoLoginStarted = true;
                    if (DebugLog.loggingActive) {
                        DebugLog.logInfoWithTag("devone_lg", "begin login");
                    }
                    loginWithToken(fileHasData, "" + uid, uuid);
                } else if (uid != 0) {
                    loginOffline(UserDataHelper.loadUserData(), "5");
                    AutoLoginPresenter.reportAutoLoginNotExecuted("5", loginSourceType);
                }
            }
        }
    }

    public void reportPendingFo(boolean isSuccess) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(isSuccess, this, 19911468680715L).isSupported) {
            return;
        }
        // Reports the pending fo once and then empties it, so any later result reports nothing.
        if (!TextUtils.isEmpty(pendingFo)) {
            EasyTraceReporter.reportDefault(new FunctionTask(AppState.getContext(), Function2Part1.LoginAutoRefreshStat).setFo(pendingFo).setSvar1(isSuccess ? "1" : "0"));
            pendingFo = "";
        }
    }

    public void loginOnline(boolean isAutoLogin, String isAccount, String uid, String token, Context context) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy5Arg(isAutoLogin, isAccount, uid, token, context, this, 19941533452298L).isSupported) {
            return;
        }
        // Any running token update is cancelled and the previous error code is reset before a new
        // login starts.
        TokenUpdateManager.getInstance().cancelUpdate();
        if (DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix("devthree_login_online", "在线登录");
        }

        loginErrorCode = "";

        // A new UserLogin is created on each call and wired to the shared handler.
        // pendingLoginAction captures this instance and these arguments for the cooling-dialog
        // retry.
        UserLogin userLogin = new UserLogin(loginSourceType);
        userLogin.setLoginResultHandler(loginResultHandler);
        pendingLoginAction = () -> startOnlineLogin(userLogin, isAutoLogin, isAccount, uid, token, context);
        userLogin.login(isAutoLogin, 2, isAccount, uid, token, context);
    }

    /**
     * Stores the value that reportPendingFo sends with the next login result.
     */
    public void setPendingFo(String fo) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(fo, this, 19980188158475L).isSupported) {
            return;
        }
        this.pendingFo = fo;
    }

}
