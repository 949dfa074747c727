/*
 * Runs one account login attempt against the login service and applies the result to the app's
 * session, preferences and listeners. Each public entry point stores the credentials and a login
 * type from 1 to 5 in fields, then hands performLogin to a thread-pool task. performLogin gets its
 * body from the inner LoginRequest, which AES-encrypts the sensitive fields and wraps the key with
 * RSA. It signs the query, posts synchronously through ILoginService and parses the reply into
 * UserData. A real-name verification reply makes the worker wait on verifyLock until
 * verifyReceiver, registered in the constructor, reports success or cancel; the attempt may then
 * be retried. Success persists tokens and broadcasts login success, a rejection clears the session
 * and broadcasts failure, and several public static flags are shared by all instances.
 */
package com.zaltatro.common.useraccount.protocol;

import account.AccountBaseRequest;
import account.Category;
import account.MediaOption;
import account.ResultCodes;
import account.TextInfo;
import account.ThirdAccountCheckResult;
import account.ThirdAccountItem;
import account.UserDataParser;
import account.VipInfoResult;

import app.adapter.LogoutHelper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import app.apm2.NetApmData;

import app.AppState;

import app.AppContext;

import appinfo.AppInfo2;

import com.zaltatro.android.splash.SplashLitePrefs;
import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.common.base.AgreementPageLauncher;
import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.config.ConfigKey;
import com.zaltatro.common.constant.GlobalEnv;
import com.zaltatro.common.constant.KGIntent;
import com.zaltatro.common.datacollect.DataCollector;
import com.zaltatro.common.datacollect.vo.RegisterEvent;
import com.zaltatro.common.event.IUserLoginEvent;
import com.zaltatro.common.exceptionreport.ERM;
import com.zaltatro.common.msgcenter.MsgCenterHelper;
import com.zaltatro.common.network.ParamGenerator;
import com.zaltatro.common.network.Utils;
import com.zaltatro.common.player.kugouplayer.NativeParams;
import com.zaltatro.common.service.util.MessageServiceUtil;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.setting.DefaultPrefs;
import com.zaltatro.common.statistics.StatisticsDispatcher;
import com.zaltatro.common.statistics.easytrace.task.FunctionTask;
import com.zaltatro.common.useraccount.RetrievePwdHelper;
import com.zaltatro.common.utils.ImageUrlUtils;
import com.zaltatro.common.useraccount.ThirdBindAccountPresenter;
import com.zaltatro.common.useraccount.app.KgUserLoginAndRegActivity;
import com.zaltatro.common.useraccount.entity.LoginExtraEntity;
import com.zaltatro.common.useraccount.entity.UserData;
import com.zaltatro.common.useraccount.event.EventThirdLoginBindPhone;
import com.zaltatro.common.useraccount.event.EventUserLogin;
import com.zaltatro.common.useraccount.event.EventUserLoginSuccess;
import com.zaltatro.common.userinfo.helper.LoginHelper;
import com.zaltatro.common.userinfo.thirdreg.ThirdRegHelper;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.EncryptUtils;
import com.zaltatro.common.utils.FileUtil;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.ThreadPoolManager;
import com.zaltatro.common.utils.UserDataHelper;
import com.zaltatro.framework.historylogin.HistoryLoginTokenHelper;
import com.zaltatro.framework.setting.operator.UserTokenSetting;
import com.zaltatro.framework.statistics.easytrace.EasyTraceEvents;
import com.zaltatro.framework.statistics.easytrace.Function2Part1;
import com.zaltatro.framework.statistics.easytrace.task.BaseTraceTask;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import config3.ConfigManager2;

import de.greenrobot.event.EventBus;

import user.EnvManager;

import event.VipGiftEvent;

import app.loadinfo.LoadInfo;
import app.loadinfo.LoadInfoManager;

import logging2.AppLogger;

import app.util6.CryptoHelper;
import app.util6.ParamCrypto;
import app.util6.StringUtils2;
import user.account.UserInfoSync;

import app.report3.StatsReporter;

import app.privilege.UserPrivilegeManager;

import com.zaltatro.common.utils.CarrierUtils;


import report.ExceptionReportBuilder;
import report.ExceptionReportTask;

import routing.RouterManager;

import app.log2.SensitiveLog;

import model.Info2;

import statistics.EasyTraceReporter;


import app.event.tracking.LoginEventTracker;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * An instance holds the state of one attempt: the entry method writes fields, and both the
 * background task and LoginRequest read them later, so the setters must be called before the entry
 * method to take effect.
 */
public class UserLogin {

    /**
     * Sent as m_account in partner-login bodies for partner 98 and for any partner other than 3
     * and 95; being public, static and mutable, a change applies to every later attempt in the
     * process.
     */
    public static String qqAccount = "1000000001";
    /**
     * Sent as m_account only when the partner login uses partnerId 3.
     */
    public static String sinaAccount = "account@mail.example";
    /**
     * Set to 1 inside broadcastLock right after the two success broadcasts; nothing in this class
     * resets it.
     */
    public static int loginSuccessFlag = 0;
    /**
     * Set true only when a success reply carries a non-empty token and a positive user id; it is
     * never cleared here.
     */
    public static boolean loginSucceeded = false;
    /**
     * Cleared when, after a successful save, LoginHelper reports an empty login account name; an
     * error report with the uid and username is sent at the same time.
     */
    public static boolean usernameValid = true;
    /**
     * Static copy of isAuto from the latest performLogin call, so it reflects whichever instance
     * ran last.
     */
    public static boolean lastAutoLogin = false;
    /**
     * True while performLogin runs. It is reset before each verification retry, on every early
     * return and at the shared end, so a retry sets it again.
     */
    public static boolean loginInProgress = false;

    /**
     * Cleared at the start and at the shared end of performLogin. It stays true only after the two
     * binding error codes return early, so readers can tell a paused partner login from a finished
     * one.
     */
    public static boolean thirdBindPending = false;
    /**
     * Static monitor shared by all instances, so two successful logins send their broadcast pair
     * and set loginSuccessFlag one after the other, never interleaved.
     */
    public static final Object broadcastLock = new Object();

    /**
     * Package-private. loginByMobileCode and the partner entry points write it. A non-empty value
     * also makes a manual attempt count as BI login type 2.
     */
    String mobileNumber;
    /**
     * Package-private. loginByMobileWithSavedCode resends whatever code an earlier call left here,
     * so that call depends on a prior mobile or partner entry.
     */
    String verifyCode;
    private String sourceTag;
    private String loginSource;
    /**
     * Partner id of a type-3 login. 3, 98 and 97 get their own body fields and saved labels. Any
     * value above 0 is stored as the third platform on success.
     */
    private int partnerId;
    private String openId;
    private String userId;
    /**
     * Defaults to -1. Only a positive value is sent as businessid, so -1 and 0 both leave it out.
     */
    private int businessId = -1;
    /**
     * Added to the encrypted type-4 body as country_code only when non-empty; the default empty
     * string sends nothing.
     */
    private String countryCode = "";
    private String username;
    /**
     * Holds the credential the body will carry. For type 1 and type 4 it is the password, for
     * types 2 and 5 the token (for type 2 possibly the stored replacement), and for type 3 the
     * partner access token.
     */
    private String password;
    private boolean autoLogin;
    /**
     * Together with loginType 5, marks a switch of accounts by quick login. In that case the early
     * logout of a different user is skipped and runs only after the server accepts the new user.
     */
    private boolean quickLogin = false;
    private boolean fromRegister;
    private AbsFrameworkFragment fragment;
    private LoadInfo loadInfo;
    /**
     * Set true only by the catch around the request. It tells the empty-reply path not to
     * overwrite the DENIED result that the catch already set.
     */
    boolean loginFailed = false;
    /**
     * -1 means unset. A value of 0 or more replaces the derived sub type, but only for loginType
     * 5.
     */
    private int loginSubType = -1;
    private boolean supportCalm;
    private LoginExtraEntity loginExtra;
    /**
     * 1 password, 2 token, 3 partner, 4 mobile code or one-key, 5 quick token, as chosen in
     * getLoginUrls and getPostRequestString. The default 1 applies until an entry point sets it.
     */
    private int loginType = 1;
    /**
     * Timing marks: clientTime is taken at the entry or passed in, startTime and originTime come
     * from partner logins, and resultTime is stamped when a result is known (partner logins first
     * seed it with originTime).
     */
    private long clientTime = 0;
    private long startTime = 0;
    private long originTime = 0;
    private long resultTime = 0;
    /**
     * Cleared every time a body is built. The type-3 force_login check sets it, and it then
     * travels in the SimpleThirdEntity passed on error 34182.
     */
    private boolean forceBindFlag = false;
    private boolean fromAccountFirst;
    /**
     * Monitor the worker thread waits on while a verification page is open. verifyReceiver
     * notifies it on success or cancel, and the worker then reads verifyToken to decide whether to
     * retry.
     */
    private final Object verifyLock = new Object();
    private LoginResultHandler resultHandler = null;
    public String platformCode;
    private ThirdLoginListener thirdLoginListener;
    private boolean forceLoginFlag;
    private boolean skipVipGift = false;
    /**
     * Optional auth info for type-1 logins. When set, the body adds an encrypted openid and
     * partnerid pair and its code as access_token.
     */
    private Category mivaRiaInfo;
    /**
     * Counts verification successes and is reset to 0 on cancel. Failure broadcasts carry it as
     * key_real_name_verity_num.
     */
    private int verifyCount = 0;
    /**
     * Empty means no verification result. It is sent as the body's data object, a non-empty value
     * after a wait triggers a retry, and the cancel broadcast empties it so the attempt ends
     * instead.
     */
    private String verifyToken = "";
    /**
     * When non-empty, the type-3 body adds to_verify=1 and sends this value as userid.
     */
    private String verifyUserId;
    /**
     * Image-check input for type 1. A non-empty title, or failing that a non-empty description
     * paired with a subtitle, becomes verifycode, and subtitle becomes verifykey.
     */
    private TextInfo loginConfig;
    private MediaOption captchaInfo;
    private boolean traceThirdLogin = false;
    /**
     * Set by either verify broadcast. handleLoginFailure copies it into the UserData before
     * calling onLoginFailed.
     */
    private boolean verifyPassed = false;
    /**
     * performLogin writes "fs" into this bundle without a null check, so every entry point creates
     * a fresh one before starting the task; it also carries "sap".
     */
    private Bundle statBundle;
    private Context context;
    /**
     * When true, the type-3 body sends force_login=2 ahead of any other choice, and the flag is
     * passed on to onNeedBindAccount.
     */
    private boolean thirdBindFlag;
    private final String logTag = "KGUL";
    private IUserLoginEvent loginEventListener;
    private boolean loginSuccess;

    /**
     * Listens for the two verification actions. Success keeps the token and bumps the count;
     * cancel empties the token and resets the count. Both mark verifyPassed and wake the worker
     * waiting on verifyLock, and performLogin retries only when the token is non-empty.
     */
    private BroadcastReceiver verifyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // When SwordSwitches.switches1 is set and SwordProxy reports the call as supported,
            // the proxy result stands and the real body is skipped. Every method in this class
            // opens with the same guard.
            if (SwordSwitches.switches1 != null
                    && SwordProxy.proxy2Arg(context, intent, this, 92165704578058L).isSupported) {
                return;
            }
            String action = intent.getAction();
            if (DebugLog.DEBUG) {
                DebugLog.v("UserLogin", "onReceive:" + action);
            }
            AppLogger.info("KGUL", "onReceive verify, action:%s", action);
            if ("real_name_verify_success".equals(action)) {
                // getStringExtra can yield null. The retry check uses TextUtils.isEmpty, which
                // treats null like empty, so a success broadcast without a token ends the wait
                // without a retry.
                verifyToken = intent.getStringExtra("key_real_name_verity_token");
                verifyPassed = true;
                verifyCount++;
                AppLogger.info("KGUL", "onReceive verifyNum:%d, verifyJson:%s", verifyCount,
                        verifyToken == null ? "null" : SensitiveLog.maskString(verifyToken));
                // Object.notify requires holding the monitor, hence the synchronized block. It
                // wakes the one worker blocked in verifyLock.wait.
                synchronized (verifyLock) {
                    verifyLock.notify();
                }
            } else if ("real_name_verify_cancel".equals(action)) {
                // Emptying the token makes the woken worker skip the retry and fall through to
                // normal result handling with the reply it already has.
                verifyToken = "";
                verifyPassed = true;
                verifyCount = 0;
                synchronized (verifyLock) {
                    verifyLock.notify();
                }
                EasyTraceReporter.reportLegacy(Function2Part1.REAL_NAME_VERIFY_CANCEL);
            }
        }
    };

    /**
     * Passes an empty referrer, so the tracker gets either the activity path or the source alone.
     */
    public UserLogin(String source) {
        this(source, "");
    }

    /**
     * Builds the login event tracker from the best context available. A non-empty referrer wins,
     * then KgUserLoginAndRegActivity.activityPath, then the source alone. The tracker is always
     * non-null after this constructor.
     */
    public UserLogin(String source, String referrer) {
        if (!TextUtils.isEmpty(referrer)) {
            loginEventListener = new LoginEventTracker(AppState.getContext(), referrer, source);
        } else if (TextUtils.isEmpty(KgUserLoginAndRegActivity.activityPath)) {
            loginEventListener = new LoginEventTracker(AppState.getContext(), source);
        } else {
            loginEventListener = new LoginEventTracker(AppState.getContext(), KgUserLoginAndRegActivity.activityPath, source);
        }
        loginSource = source;
        IntentFilter filter = new IntentFilter();
        filter.addAction("real_name_verify_success");
        filter.addAction("real_name_verify_cancel");
        // Registers the verification receiver for the life of the attempt; performLogin
        // unregisters it at its shared end.
        AppContext.registerReceiver(verifyReceiver, filter);
    }

    /**
     * True when loginSource equals the fixed label compared below. Such attempts skip both the
     * real-name verification wait and the security-verification page.
     */
    private boolean isAutoUpdateToken() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 92341798239755L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }

        return "自动更新令牌".equals(loginSource);
    }

    /**
     * Runs one login on the calling worker thread and blocks it: the HTTP call uses execute and
     * verification waits on verifyLock. It reads statBundle, loginType, partnerId and the other
     * fields set by the entry point, so only the entry methods should call it. Verification may
     * recurse once per verify round.
     */
    private void performLogin(boolean isAuto, String account, String uid, String token) {
        if (SwordSwitches.switches1 != null &&
                SwordProxy.proxy4Arg(isAuto, account, uid, token, this, 92255898892303L).isSupported) {
            return;
        }

        // Outside a quick-login switch, a logged-in user with a different id is logged out and
        // their saved token dropped before the request. For example, logged in as 100 with uid
        // "200" logs out, while uid "100" keeps the session.
        if (!isSwitchingByQuickLogin() && EnvManager.isLoggedIn()) {
            String currentUserId = String.valueOf(EnvManager.getUserId());
            if (!currentUserId.equals(uid)) {
                LoginHelper.pendingLogout = true;
                LoginHelper.getInstance().removeUserTokenByName(CommonSettingPrefs.getInstance().getLoveUsername());
                LogoutHelper.logout();
            }
        }

        // Builds the LoadInfo on the main thread through Rx, with a maximum wait of 300000 ms, or
        // five minutes. The assignment happens on that thread, not this one, and every later use
        // of loadInfo either null-checks it or only hands it to a callback.
        Observable.just(fragment)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<AbsFrameworkFragment>() {
                    @Override
                    public void call(AbsFrameworkFragment fragment) {
                        if (SwordSwitches.switches1 != null &&
                                SwordProxy.proxy1Arg(fragment, this, 91856466928138L).isSupported) {
                            return;
                        }
                        loadInfo = LoadInfoManager.newDefaultBuilder()
                                .setMaxWaitTime(300000L).setFragment(UserLogin.this.fragment).build();
                    }
                });

        // Records this attempt's inputs in fields after the possible logout, because the result
        // handling and the SSO callback read username, password and userId from here.
        loginInProgress = true;
        thirdBindPending = false;
        lastAutoLogin = isAuto;
        autoLogin = isAuto;
        username = account;
        password = token;
        userId = uid;
        loginFailed = false;

        AppLogger.info(logTag, "start, auto:%b,uid:%s,lgtype:%d,partner:%d,username:%s,mobileNum:%s",
                isAuto, uid, loginType, partnerId, account, mobileNumber);
        if (DebugLog.DEBUG) {
            DebugLog.e(logTag, "登录上传的token:" + SensitiveLog.maskString(token));
        }

        // The first configured URL serves both as the Retrofit base, which must end in "/", and as
        // the full @Url of the call, so the request goes to exactly that address.
        String loginUrl = getLoginUrls()[0];
        Retrofit retrofit = new Retrofit.Builder().addConverterFactory(new StringConverterFactory())
                .baseUrl(loginUrl + "/").build();
        // A fresh AES key per attempt. LoginRequest sends it RSA-wrapped in "pk" and encrypts the
        // inner JSON with it, and the parser gets the same key for the reply.
        String aesKey = CryptoHelper.generateAesKey();
        // A non-empty verifyToken from a finished verification goes into the body as the "data"
        // object, which is how the retry differs from the first attempt.
        LoginRequest request = new LoginRequest(verifyToken, aesKey);
        UserData data = UserData.create();
        EnvManager.setAutoLogin(autoLogin);
        if (DebugLog.isDebug()) {
            DebugLog.e("login_auto", "isAutuLogin: " + autoLogin);
        }
        // The report kind differs by mode: 6 for a manual login, 5 for an automatic one.
        ExceptionReportBuilder reportBuilder = !autoLogin ? new ExceptionReportBuilder(6) : new ExceptionReportBuilder(5);
        NetApmData apmData;
        try {
            Map<String, String> params = ParamGenerator.create().setPlatform(-1).build();
            String body = request.getPostRequestString();
            // The signature covers the app key, the query parameters and the exact body string.
            // The body is therefore built first and must not change before the call.
            params.put("signature", Utils.buildSignFromStrings(SystemUtils.getAppKey(), params, body));
            HashMap headers = new HashMap<>();
            // The header value is inverted from the flag: 1 when supportCalm is false and 0 when
            // it is true.
            headers.put("SUPPORT-CALM", !supportCalm ? 1 : 0);
            LoginExtraEntity entity = loginExtra;
            // The VerifyData header is added only when the extra info exists, is selected and
            // carries a non-empty url.
            if (entity != null && entity.getExtraInfo() != null && loginExtra.getExtraInfo().selected
                    && !TextUtils.isEmpty(loginExtra.getExtraInfo().url)) {
                headers.put("VerifyData", loginExtra.getExtraInfo().url);
                AppLogger.info("KGUL", "header verifyData:%s", loginExtra.getExtraInfo().url);
            }
            EasyTraceReporter.reportDefault(new FunctionTask(AppState.getContext(), EasyTraceEvents.LOGIN_START)
                    .setAbsSvar3(TextUtils.isEmpty(loginSource) ? "其他" : loginSource)
                    .setFo(TextUtils.isEmpty(sourceTag) ? "" : sourceTag)
                    .setIvar6(SystemUtils.getNetworkType(AppState.getContext())).setIvar7(CarrierUtils.getCarrierName()));
            // Synchronous call. Any network or conversion error jumps to the catch, which leaves
            // data as the fresh empty UserData.
            Response<String> response = retrofit.create(ILoginService.class).login(loginUrl, headers, params, body).execute();
            String result = response.body();
            // The parser gets the raw body string and this attempt's AES key, then fills data in
            // place.
            UserDataParser parser = new UserDataParser();
            parser.setAesKey(aesKey);
            parser.setResponse(result);
            parser.parseInto(data);
            // Verification is handled only for a non-empty reply with status 0 and only outside
            // the token auto-update source. Status 1 or an empty reply skips this whole block.
            if (data != null && !TextUtils.isEmpty(data.getResponse()) && data.getStatus() == 0 && !isAutoUpdateToken()) {
                // Error 34123 with a jump URL opens the web page with forced-verification flags,
                // then parks this worker until the receiver fires.
                if (!TextUtils.isEmpty(data.getJumpUrl()) && data.getErrorCode() == 34123) {
                    AppLogger.info("KGUL", "to real name verify page(%s) and wait", data.getJumpUrl());
                    Bundle bundle = new Bundle();
                    bundle.putString("web_url", data.getJumpUrl());
                    bundle.putString("web_title", "实名认证");
                    bundle.putBoolean("felxo_fragment_has_playing_bar", false);
                    bundle.putBoolean("extra_force_verity_realname", true);
                    // Prefers the activity of the current top fragment. Without one it falls back
                    // to the context stored by the entry point.
                    Context activity = AgreementPageLauncher.getCurrentFragment() != null ? AgreementPageLauncher.getCurrentFragment().getActivity() : null;
                    RouterManager.getInstance().openActivity(activity == null ? context : activity,
                            "kugou@common@KGFlexoWebActivity", bundle);
                    EasyTraceReporter.reportLegacy(Function2Part1.REAL_NAME_VERIFY_SHOW);
                    // Blocks until the verify receiver reports success or cancel
                    synchronized (verifyLock) {
                        try {
                            verifyLock.wait();
                        } catch (InterruptedException ex) {
                            DebugLog.printStackTrace(ex);
                        }
                    }
                    // A non-empty token after the wait restarts the whole login with the same
                    // arguments. The flags are reset first because the nested call sets them
                    // again, and the return skips this attempt's result handling, so only the
                    // nested call does it.
                    if (!TextUtils.isEmpty(verifyToken)) {
                        loginInProgress = false;
                        thirdBindPending = false;
                        performLogin(isAuto, account, uid, token);
                        return;
                    }
                } else if (!TextUtils.isEmpty(verifyToken)) {
                    // A failure that arrives while a verify token is already held is broadcast
                    // with the raw response and the verify count. The worker then waits for the
                    // next verify broadcast; success starts another nested attempt, and cancel
                    // lets this failure run through the normal path.
                    AppContext.sendBroadcast(new KGIntent("com.zaltatro.android.login_faild")
                            .putExtra("key_real_name_verity_token", data.getResponse())
                            .putExtra("key_real_name_verity_num", verifyCount)
                            .putExtra("key_is_user_switching_by_quick_login", isSwitchingByQuickLogin())
                            .putExtra("key_is_user_switching", LoginHistoryUserManager.hasPendingAccountChange()));
                    AppLogger.info("KGUL", "Broadcast failed, verify not empty and wait");
                    synchronized (verifyLock) {
                        try {
                            verifyLock.wait();
                        } catch (InterruptedException ex) {
                            DebugLog.printStackTrace(ex);
                        }
                    }
                    if (!TextUtils.isEmpty(verifyToken)) {
                        loginInProgress = false;
                        thirdBindPending = false;
                        performLogin(isAuto, account, uid, token);
                        return;
                    }
                }
            }
            // Network timing and status for the listeners and exception reports come from the HTTP
            // response on the normal path.
            apmData = Utils.fromResponse(response);
        } catch (Exception ex) {
            // Any exception, network or parsing, marks the attempt failed and sets the DENIED
            // result before the empty-reply branch below runs.
            reportBuilder.setResult(ResultCodes.CODE_DENIED);
            loginFailed = true;
            apmData = Utils.toApmErrorWithCause(ex);
            AppLogger.errorWithThrowable("KGUL", ex, "catch err");
        } finally {
            if (DebugLog.DEBUG) {
                DebugLog.e("login_count", "手机示例登录次数");
            }
            // Runs on every exit from the try, including the returns that hand over to a retry, so
            // each nested attempt also sends its own count report with its failure flag and
            // network type.
            ERM.getInstance().report(11761303, "login," + loginFailed + "," + SystemUtils.getNetworkType(context));
        }
        // For a quick-login switch, the old user is logged out only once the server has accepted
        // the new one. For example, with 100 logged in and uid "200" returning status 1, user
        // 100's token is dropped and logout runs.
        if (data != null && !TextUtils.isEmpty(data.getResponse()) && data.getStatus() == 1 && isSwitchingByQuickLogin()
                && EnvManager.isLoggedIn() && !String.valueOf(EnvManager.getUserId()).equals(uid)) {
            AppLogger.info("KGUL", "UserLogin: login 切换账号快捷登录接口成功时，执行登出操作 , 新uid = "
                    + uid + " , 旧uid = " + EnvManager.getUserId());
            LoginHelper.pendingLogout = Boolean.TRUE;
            LoginHelper.getInstance().removeUserTokenByName(CommonSettingPrefs.getInstance().getLoveUsername());
            LogoutHelper.logout();
        }
        // BI login type derivation. A manual login gives 2 when the account passes the
        // phone-number check or a mobile number is set, 1 for any non-partner type, else 3. An
        // auto login gives 3 when a third platform is stored; without one it gives 1 if the stored
        // current type is 3 and partnerId is not positive, else -1. Example: manual type 1 with
        // account "alice" gives 1.
        int biLoginType;
        if (!isAuto) {
            if (ImageUrlUtils.isPhoneNumber(account) || !TextUtils.isEmpty(mobileNumber)) {
                biLoginType = 2;
            } else if (loginType != 3) {
                biLoginType = 1;
            } else {
                biLoginType = 3;
            }
        } else if (CommonSettingPrefs.getInstance().getUserThirdPlatform() <= 0) {
            if (CommonSettingPrefs.getInstance().getCurrentLoginType() == 3 && partnerId <= 0
                    && CommonSettingPrefs.getInstance().getUserThirdPlatform() <= 0) {
                biLoginType = 1;
            } else {
                biLoginType = -1;
            }
        } else {
            biLoginType = 3;
        }
        // -1 is not stored, so the previous value in preferences remains.
        if (biLoginType > 0) {
            CommonSettingPrefs.getInstance().setBiLoginType(biLoginType);
            AppLogger.info("KGUL", "set biLgType:%d", biLoginType);
        }
        if (DebugLog.isDebug()) {
            DebugLog.d("bug553627排查 UserLogin: login biLoginType , isAutoLogin = " + isAuto + ", biLoginType = " + biLoginType
                    + ", partnerid = " + partnerId + ", getLoginThirdPlatform = " + CommonSettingPrefs.getInstance().getUserThirdPlatform()
                    + ", getCurrentLoginType = " + CommonSettingPrefs.getInstance().getCurrentLoginType());
        }
        // Labeled block: a break skips the rest of it, which is only the EventUserLoginSuccess(1)
        // post. The stats and collector calls before it have already run.
        dataCollect:
        {
            // Status 1 with a non-empty reply counts as success for statistics; everything else
            // goes to the else branch.
            if (data != null && !TextUtils.isEmpty(data.getResponse()) && data.getStatus() == 1) {
                StatsReporter.getInstance().reportLogin(loginType, data, isAuto, openId, partnerId);
                DataCollector.getForeCollector().onLogin(data.getCollectId(), isAuto, true);
                // First login through a partner or mobile login counts as a third-party
                // registration. With the feature on, type 3 always skips the success event, and
                // type 4 skips it only when its extra info is selected.
                if ((loginType == 3 || loginType == 4) && data.getFirstLogin() == 1) {
                    DataCollector.getForeCollector().onClassifyEvent(data.getCollectId(),
                            RegisterEvent.RegisterClassify.CLASSIFY_THIRD_RESISTER, true);
                    if (ThirdRegHelper.isFeatureEnabled()) {
                        if (loginType == 3) {
                            break dataCollect;
                        }
                        if (loginType == 4) {
                            LoginExtraEntity entity = loginExtra;
                            if (entity != null && entity.getExtraInfo() != null && loginExtra.getExtraInfo().selected) {
                                break dataCollect;
                            }
                        }
                    }
                    EventBus.getDefault().post(new EventUserLoginSuccess(1));
                }
            } else {
                // Failure stats are sent only when data is non-null. The collector records a
                // failed login with id 0 either way.
                if (data != null && (TextUtils.isEmpty(data.getResponse()) || data.getStatus() != 1)) {
                    StatsReporter.getInstance().reportLogin(loginType, data, isAuto, openId, partnerId);
                }
                DataCollector.getForeCollector().onLogin(0, isAuto, false);
            }
        }
        // Three outcomes follow: an empty reply (request or parse failure), status 1 (success), or
        // any other status (the server rejected the login).
        AppLogger.info("KGUL", "result,success:%b, errCode:%d,lgType:%d", data.getStatus() == 1, data.getErrorCode(), loginType);
        if (TextUtils.isEmpty(data.getResponse())) {
            // The failure code comes from the APM data type, or "2" when there is no APM data.
            String failCode = apmData != null ? apmData.getType() : "2";
            statBundle.putString("fs", failCode);
            resultTime = SystemClock.elapsedRealtime();
            loginSuccess = false;
            AppLogger.warn("KGUL", "resp empty, callback onLoginError");
            LoginResultHandler handler = resultHandler;
            if (handler != null) {
                handler.onLoginError(loadInfo);
            }
            IUserLoginEvent listener = loginEventListener;
            if (listener != null) {
                listener.onLoginFail(userId, username, partnerId, 0, null, apmData);
            }
            EnvManager.setNotificationEnabled(false);
            reportBuilder.setUrl(getLoginUrls()[0]);
            // An empty reply without an exception is reported as EXPIRED. When the catch ran, its
            // DENIED result stays.
            if (!loginFailed) {
                reportBuilder.setResult(ResultCodes.CODE_EXPIRED);
            }
            // apmData is always assigned by the try or the catch, so getErrMsg() here has a
            // source.
            reportBuilder.setDetail(apmData.getErrMsg());
            StatisticsDispatcher.dispatch(new ExceptionReportTask(AppState.getContext(), reportBuilder));
            sendLoginFailedBroadcast();
            LoginHistoryUserManager.resetPendingState();
        } else if (data.getStatus() == 1) {
            if (DebugLog.isDebug()) {
                DebugLog.d("bug553627排查 UserLogin 登录成功, partnerid = " + partnerId
                        + ", getLoginThirdPlatform = " + CommonSettingPrefs.getInstance().getUserThirdPlatform());
            }
            // Stores the partner as the third platform only when it is positive and differs from
            // the stored one.
            if (partnerId > 0 && partnerId != CommonSettingPrefs.getInstance().getUserThirdPlatform()) {
                CommonSettingPrefs.getInstance().setLoginThirdPlatform(partnerId);
            }
            // Timing mark taken as soon as success is known, before the token and profile saves
            // below.
            resultTime = SystemClock.elapsedRealtime();
            loginSuccess = true;
            String newToken = data.getToken();
            long newUserId = data.getUserid();
            // saveTokenSetting writes nothing unless the token is non-empty and the user id
            // positive.
            saveTokenSetting(newUserId, newToken, data);
            // A failure to pass the native token on is logged and ignored, so the login still
            // completes.
            try {
                NativeParams.setToken(data.getNativeToken());
            } catch (Exception ex) {
                DebugLog.printStackTrace(ex);
                if (DebugLog.DEBUG) {
                    DebugLog.i("UserLogin", "token 设置失败!");
                }
            }
            if (DebugLog.DEBUG) {
                DebugLog.e("login_token", "登录成功之后获取到的新token:" + SensitiveLog.maskString(data.getToken()));
            }
            UserDataHelper.cacheLoginData(data);
            AppLogger.info("KGUL", "success,uid:%s,partner:%d,tn:%s", newUserId, partnerId, SensitiveLog.maskString(newToken));
            // The session is filled only for a non-empty token with a positive uid. Otherwise, for
            // example with uid 0, all saved login data is cleared even though the status was 1.
            if (!TextUtils.isEmpty(newToken) && newUserId > 0L) {
                EnvManager.setToken(newToken);
                EnvManager.setCachedUserId(newUserId);
                EnvManager.setNickname(data.getNickname());
                EnvManager.setAccountName(data.getUsername());
                EnvManager.setUserImage(data.getPic());
                CommonSettingPrefs.getInstance().setExtraInfo(data.getExtraInfo());
                CommonSettingPrefs.getInstance().setSplashFlag(data.getSplashFlag());
                SplashLitePrefs.getInstance().setSplashFlag(data.getSplashFlag());
                if (DebugLog.DEBUG) {
                    DebugLog.e("login_user", "uid : " + EnvManager.getUserId() + " nick : " + EnvManager.getUserNickname()
                            + " name: " + EnvManager.getUsername());
                }
                LoginHelper.getInstance().saveTokenUid(newToken, newUserId);
                LoginHelper.getInstance().saveTokenUidForUser(newUserId, data.getUsername());
                HistoryLoginTokenHelper.saveEntity(newUserId, data.getUsername(), newToken);
                loginSucceeded = true;
                // An empty stored account name after the saves above is recorded in the static
                // flag and reported.
                if (TextUtils.isEmpty(LoginHelper.getInstance().getLoginAccount().name)) {
                    usernameValid = false;
                    ERM.getInstance().report(11922699, AppInfo2.getGitVersion() + ",uid:" + newUserId + ",username:" + data.getUsername());
                }
                // Saves a prior-login label for partners 3, 98 and 97 only. The auto-login branch
                // below reads the label back to choose its sub type.
                if (partnerId == 3) {
                    DefaultPrefs.getInstance().setPreviousLoginType("PLATFORM_SINA");
                } else if (partnerId == 98) {
                    DefaultPrefs.getInstance().setPreviousLoginType("PLATFORM_QQ");
                } else if (partnerId == 97) {
                    DefaultPrefs.getInstance().setPreviousLoginType("PLATFORM_WECHAT");
                }
            } else {
                LoginHelper.getInstance().clearAllLoginData();
            }
            // The sub type is saved with the history user and starts at 4. Manual type 4 gives 1,
            // another non-partner type gives 1 for a phone-like account and 0 otherwise, and
            // partners give 2 for 97, 3 for 98, 0 for others and stay 4 for 3. Auto logins map the
            // saved label the same way, treat the phone-password label as 1, and use 0 for
            // anything else, including no label.
            int subType;
            // For a manual type-4 login the saved label depends on the flags. Neither flag gives
            // the phone-password label, fromAccountFirst gives the account-password label, and
            // fromRegister alone saves no label.
            if (!isAuto) {
                subType = 4;
                if (loginType == 4) {
                    if (!fromRegister && !fromAccountFirst) {
                        DefaultPrefs.getInstance().setPreviousLoginType("PHONE_PWD");
                    } else if (fromAccountFirst) {
                        DefaultPrefs.getInstance().setPreviousLoginType("ACCOUND_PWD");
                    }
                    subType = 1;
                } else if (loginType != 3) {
                    if (ImageUrlUtils.isPhoneNumber(account)) {
                        subType = 1;
                    } else {
                        subType = 0;
                    }
                } else {
                    if (partnerId != 3) {
                        if (partnerId != 98) {
                            if (partnerId == 97) {
                                subType = 2;
                            } else {
                                subType = 0;
                            }
                        } else {
                            subType = 3;
                        }
                    }
                }
            } else {
                subType = 4;
                String lastWay = DefaultPrefs.getInstance().getPreviousLoginType();
                if (!"PLATFORM_SINA".equals(lastWay)) {
                    if (!"PLATFORM_QQ".equals(lastWay)) {
                        if ("PLATFORM_WECHAT".equals(lastWay)) {
                            subType = 2;
                        } else if ("ACCOUND_PWD".equals(lastWay) || !"PHONE_PWD".equals(lastWay)) {
                            subType = 0;
                        } else {
                            subType = 1;
                        }
                    } else {
                        subType = 3;
                    }
                }
            }
            // For quick-token logins, an explicit sub type set by the caller replaces the derived
            // one. Example: loginType 5 with setLoginSubType(3) saves 3.
            if (loginType == 5 && getLoginSubType() >= 0) {
                subType = getLoginSubType();
            }
            AppLogger.info("KGUL", "auto:%b, lgtype:%d, subtype:%d, isFromRegister:%b,isFromAccountFirst:%b,firstLogin:%b",
                    isAuto, loginType, subType, fromRegister, fromAccountFirst, data.getFirstLogin() == 1);
            LoginHelper.getInstance().saveLoginUserWithUserName(data.getUsername(), subType);
            LoginHelper.getInstance().saveLoginUserInfo(data.getUsername(), data.getToken(), data.getUserid(), null);
            // The notify flag is on only for a first login; checkVipGift may clear it again below.
            EnvManager.setNotifyEnabled(data.getFirstLogin() == 1);
            data.setOpenId(openId);
            // handleLoginSuccess stores the user data and sends the success broadcasts; the
            // account name set next replaces the one taken from the reply earlier.
            handleLoginSuccess(isAuto, data);
            EnvManager.setAccountName(username);
            // The constructor always sets the listener, so checkVipGift and the success and finish
            // callbacks run on this worker for every successful attempt.
            if (loginEventListener != null) {
                checkVipGift();
                IUserLoginEvent listener = loginEventListener;
                LoginExtraEntity entity = loginExtra;
                listener.onLoginSuccess(data.getUserid(), data.getUsername(), partnerId, null, loginType,
                        entity != null && entity.isOneKeyLogin(), 1 == data.getFirstLogin(), fromRegister, apmData);
                loginEventListener.onLoginFinish(loginType, loginConfig, getCaptchaInfo());
                if (!isAuto) {
                    FunctionTask task = new BaseTraceTask(Function2Part1.LOGIN_RESULT);
                    LoginExtraEntity extra = loginExtra;
                    EasyTraceReporter.reportDefault(task.setSvar1(extra != null && extra.isOneKeyLogin()
                            ? "一键登录移动协议" : ""));
                }
            }
            // With a pending jump URL the current login type is left as it was, so it changes only
            // for logins that need no further security step.
            if (TextUtils.isEmpty(data.getJumpUrl())) {
                CommonSettingPrefs.getInstance().setCurrentLoginType(loginType);
            }
            // Trace events only for callers that enabled tracing. A first partner login counts as
            // a registration, anything else as an ordinary partner login.
            if (traceThirdLogin) {
                if (data.getFirstLogin() == 1 && loginType == 3) {
                    EasyTraceReporter.reportDefault(new BaseTraceTask(Function2Part1.THIRD_REGISTER_LOGIN));
                } else {
                    EasyTraceReporter.reportDefault(new BaseTraceTask(Function2Part1.THIRD_LOGIN));
                }
            }
            if (data.getFirstLogin() == 1 && loginType == 3) {
                ThirdLoginListener listener = thirdLoginListener;
                if (listener != null) {
                    listener.onThirdRegister(data, partnerId);
                }
            }
            // After success, a jump URL opens the security-verification page. Unlike the real-name
            // case, the worker does not wait for it.
            if (!TextUtils.isEmpty(data.getJumpUrl()) && !isAutoUpdateToken()) {
                AppLogger.info("KGUL", "jump security verify,url:%s", data.getJumpUrl());
                Bundle bundle = new Bundle();
                bundle.putString("web_url", data.getJumpUrl());
                bundle.putString("web_title", "示例安全验证");
                bundle.putBoolean("felxo_fragment_has_playing_bar", false);
                AbsFrameworkFragment topFragment = AgreementPageLauncher.getCurrentFragment();
                Context activity;
                if (topFragment != null) {
                    activity = topFragment.getActivity();
                } else {
                    activity = null;
                }
                RouterManager.getInstance().openActivity(activity == null ? context : activity,
                        "kugou@common@KGFlexoWebActivity", bundle);
            }
            // A non-empty token here means this success came from a retry after real-name
            // verification.
            if (!TextUtils.isEmpty(verifyToken)) {
                EasyTraceReporter.reportLegacy(Function2Part1.REAL_NAME_VERIFY_PASS);
            }
            // Ends any pending history-account switch, then records the user with the sub type and
            // login type chosen above.
            LoginHistoryUserManager.finishAccountChange();
            LoginHistoryUserManager.saveHistoryUser(data, subType, loginType);
        } else {
            // Error 30798 on a partner login hands off to phone binding through an EventBus event
            // and returns early. No failure callback, broadcast or receiver cleanup runs for this
            // attempt.
            if (loginType == 3 && data.getErrorCode() == 30798) {
                EventBus.getDefault().post(new EventThirdLoginBindPhone(partnerId, openId, password));
                loginInProgress = false;
                thirdBindPending = false;
                LoadInfo info = loadInfo;
                if (info != null) {
                    info.cancelTimeout();
                }
                return;
            }
            // 34182 and 34258 mean the third-party account needs binding. thirdBindPending stays
            // true so other code can tell that the login paused rather than failed. Only 34258
            // ends the load record here, without a result.
            if (loginType == 3 && data.getErrorCode() == 34182) {
                ThirdLoginListener listener = thirdLoginListener;
                if (listener != null) {
                    listener.onNeedBindAccount(data, partnerId, new ThirdBindAccountPresenter.SimpleThirdEntity(openId, password, "")
                            .setBindFlag(forceBindFlag).setExtra(partnerId), thirdBindFlag);
                }
                loginInProgress = false;
                thirdBindPending = true;
                return;
            }
            if (loginType == 3 && data.getErrorCode() == 34258) {
                ThirdLoginListener listener = thirdLoginListener;
                if (listener != null) {
                    listener.onNeedBindAccount(data, partnerId,
                            new ThirdBindAccountPresenter.SimpleThirdEntity(openId, password, ""), thirdBindFlag);
                }
                LoadInfo info = loadInfo;
                if (info != null) {
                    info.cancelTimeout();
                }
                loginInProgress = false;
                thirdBindPending = true;
                return;
            }
            // Ordinary rejection: the error code goes into the stat bundle, the timing is stamped
            // and the listener is told before the session is cleared.
            statBundle.putString("fs", "" + data.getErrorCode());
            resultTime = SystemClock.elapsedRealtime();
            loginSuccess = false;
            IUserLoginEvent listener = loginEventListener;
            if (listener != null) {
                listener.onLoginFail(userId, username, partnerId, data.getErrorCode(), null, apmData);
                if (!isAuto) {
                    EasyTraceReporter.reportLegacy(Function2Part1.LOGIN_RESULT);
                }
            }
            // Clears the session, notifies the handler, broadcasts the failure and may file an
            // exception report.
            handleLoginFailure(data, reportBuilder, getLoginUrls()[0], apmData);
            LoginHistoryUserManager.resetPendingState();
            // Error 20018 drops the saved token for the submitted uid. A non-numeric uid, such as
            // an account name, falls back to clearing id 0.
            if (data.getErrorCode() == 20018) {
                long parsedUserId;
                try {
                    parsedUserId = Long.parseLong(uid);
                } catch (Exception ex) {
                    DebugLog.logThrowable(ex);
                    parsedUserId = 0L;
                }
                UserTokenSetting.INSTANCE.clearToken(parsedUserId);
            }
            // Quick-token error 34429 removes the history entry for that uid, and the saved token
            // too when switching by quick login. Example: uid "200" removes entry 200.
            if (loginType == 5 && data.getErrorCode() == 34429) {
                long quickUserId = ImageUrlUtils.toLong(uid, 0L);
                HistoryLoginTokenHelper.removeEntity(quickUserId);
                if (isSwitchingByQuickLogin()) {
                    UserTokenSetting.INSTANCE.clearToken(quickUserId);
                }
            }
        }
        // Shared end for the empty, success and ordinary failure paths. The early returns and the
        // retry hand-offs above do not reach it.
        AppContext.unregisterReceiver(verifyReceiver);
        loginInProgress = false;
        thirdBindPending = false;
    }

    /**
     * Failure broadcast without the verify extras, sent only by the empty-reply path.
     */
    private void sendLoginFailedBroadcast() {
        if (SwordSwitches.switches1 != null &&
                SwordProxy.proxy0Arg(this, 92307438500875L).isSupported) {
            return;
        }
        AppContext.sendBroadcast(new KGIntent("com.zaltatro.android.login_faild")
                .putExtra("key_is_user_switching_by_quick_login", isSwitchingByQuickLogin())
                .putExtra("key_is_user_switching", LoginHistoryUserManager.hasPendingAccountChange()));
    }

    /**
     * Clears the logged-in user state, notifies the handler and broadcasts the failure. data must
     * be non-null because it is dereferenced even though errorCode guards against null.
     */
    private void handleLoginFailure(UserData data, ExceptionReportBuilder reportBuilder, String url, NetApmData apmData) {
        if (SwordSwitches.switches1 != null &&
                SwordProxy.proxy4Arg(data, reportBuilder, url, apmData, this, 92311733468172L).isSupported) {
            return;
        }
        // The code is kept as a string for the report filter below. Example: error 30702 gives
        // "30702", which suppresses the exception report.
        String errorCode = data == null ? "" : String.valueOf(data.getErrorCode());
        EnvManager.setNotificationEnabled(false);
        EnvManager.clearUserSession();
        DebugLog.persist("手动登录失败重置用户信息");
        FileUtil.appendText(GlobalEnv.LOG_DIR + "login.log", "手动登录失败重置用户信息");
        AppLogger.warn(logTag, "loginFailed callback mLoginResultHandler:" + resultHandler);
        if (resultHandler != null) {
            // The handler sees whether any verify broadcast arrived during this attempt.
            data.setVerifyReturned(verifyPassed);
            resultHandler.onLoginFailed(data, loadInfo);
        }
        // The raw reply is sent as the verify-token extra so that receivers can start a
        // verification from it.
        AppContext.sendBroadcast(new KGIntent("com.zaltatro.android.login_faild")
                .putExtra("key_real_name_verity_token", data.getResponse())
                .putExtra("key_real_name_verity_num", verifyCount)
                .putExtra("key_is_user_switching_by_quick_login", isSwitchingByQuickLogin())
                .putExtra("key_is_user_switching", LoginHistoryUserManager.hasPendingAccountChange()));

        // Error codes 30702 and 30703 are left out of the exception report; every other code sends
        // INVALID with the URL, APM message and code.
        if (!errorCode.equals("30702") && !errorCode.equals("30703")) {
            reportBuilder.setUrl(url);
            reportBuilder.setResult(ResultCodes.CODE_INVALID);
            reportBuilder.setDetail(apmData.getErrMsg());
            reportBuilder.setErrorCode(errorCode);
            StatisticsDispatcher.dispatch(new ExceptionReportTask(AppState.getContext(), reportBuilder));
        }
    }

    /**
     * Applies a successful login. It first persists the user data, server time and token, then
     * starts the user-info fetch and privilege update, then sends the success broadcasts, and
     * finally calls the result handler and sets the login preference flags. The broadcasts carry
     * the verify token and flags that listeners use to tell a switch from a fresh login.
     */
    private void handleLoginSuccess(boolean isAuto, UserData userData) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(isAuto, userData, this, 92303143533578L).isSupported) {
            return;
        }
        EnvManager.setLyricShown(false);
        UserDataHelper.saveUserDataWithSign(userData);
        // An unparsable server time is stored as 0.
        EnvManager.setServerTime(ImageUrlUtils.toLong(userData.getServertime(), 0L));
        EnvManager.setLastActiveTime(SystemUtils.getCurrentTime());
        EnvManager.saveUserData(userData);
        EnvManager.setNotificationEnabled(true);
        // Applies the same token-and-uid check as saveTokenSetting, so a success with a token
        // writes it a second time here.
        saveTokenStore(userData.getUserid(), userData.getToken(), userData);
        UserInfoSync.fetchUserInfo();
        // The music-package broadcast is sent from a pool thread, and only for package states 1 to
        // 4.
        ThreadPoolManager.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                if (userData.getMusicPackState() > 0 && userData.getMusicPackState() < 5) {
                    Intent stateIntent = new KGIntent("com.zaltatro.android.action.music_package_state_change");
                    stateIntent.putExtra("key_login_type", isAuto);
                    AppContext.sendBroadcast(stateIntent);
                }
            }
        });
        // Tells the privilege manager about the login, passing whether it was automatic.
        UserPrivilegeManager.getInstance().onLogin(isAuto);
        // Runs while the stored avatar version is below 1. Raising it to 1 first makes later
        // logins skip the deletion of the cached avatar files.
        if (CommonSettingPrefs.getInstance().getDefaultUserImgVersion() < 1) {
            CommonSettingPrefs.getInstance().setDefaultUserImgVersion(1);
            FileUtil.deleteFile(CommonSettingPrefs.getInstance().getUserImageSavePath());
            FileUtil.deleteFile(CommonSettingPrefs.getInstance().buildUserImageSavePath(CommonSettingPrefs.getInstance().getUserImageUrl()));
        }
        if (DebugLog.DEBUG) {
            DebugLog.i("test", "ProcessUtil.isCover(context)==" + SystemUtils.isCoverInstall(this.context));
        }
        // An overwrite install by a user with any VIP status marks the VIP gift for display.
        if (SystemUtils.isCoverInstall(this.context) && EnvManager.isVipAny()) {
            CommonSettingPrefs.getInstance().setNeedShowVipGift(true);
        }
        MsgCenterHelper.onLogin();
        if (DebugLog.DEBUG) {
            DebugLog.i("unicorntest", "登录成功广播：USER_LOGIN_SUCCESS_ACTION");
        }
        Intent intent = new KGIntent("com.zaltatro.android.user_login_success");
        intent.putExtra("key_login_type", isAuto);
        intent.putExtra("key_login_mode", loginType);
        intent.putExtra("key_real_name_verity_token", verifyToken);
        if (!TextUtils.isEmpty(sourceTag)) {
            intent.putExtra("source", sourceTag);
        }
        intent.putExtra("key_login_jump_url", !TextUtils.isEmpty(userData.getJumpUrl()));
        intent.putExtra("key_is_user_switching_by_quick_login", isSwitchingByQuickLogin());
        intent.putExtra("key_is_user_switching", LoginHistoryUserManager.hasPendingAccountChange());
        if (DebugLog.DEBUG) {
            DebugLog.e("login_broadcast", "UserLogin 发出登录成功广播");
        }
        AppLogger.info("KGUL", "BC success, uid:%d", userData.getUserid());
        // The global and local success broadcasts are sent together under the static lock, and
        // loginSuccessFlag is set only after both.
        synchronized (broadcastLock) {
            Intent x5Intent = new KGIntent("com.zaltatro.android.user_x5_login_success");
            x5Intent.putExtra("user_id", userData.getUserid());
            if (!TextUtils.isEmpty(sourceTag)) {
                x5Intent.putExtra("source", sourceTag);
            }
            if (!TextUtils.isEmpty(loginSource)) {
                x5Intent.putExtra("login_source_type", loginSource);
            }
            // login_source_type is added to the local intent inside the lock, so both broadcasts
            // carry the same source.
            if (!TextUtils.isEmpty(loginSource)) {
                intent.putExtra("login_source_type", loginSource);
            }
            AppContext.sendGlobalBroadcast(x5Intent);
            AppContext.sendBroadcast(intent);
            loginSuccessFlag = 1;
        }
        if (DebugLog.DEBUG) {
            DebugLog.v("OrderUtils", "登录成功");
        }
        MessageServiceUtil.enableFollowAnchor();
        AppContext.sendBroadcast(new KGIntent("com.zaltatro.android.action.local_broadcasr_action"));
        // Both handler callbacks receive the LoadInfo built on the main thread, which may still be
        // null.
        LoginResultHandler handler = resultHandler;
        if (handler != null) {
            handler.onLoginSucceed(userData, loginType, loadInfo);
            // onLoginSucceedForSSO receives the submitted credential, which may be the replaced short
            // token, together with the new server token.
            resultHandler.onLoginSucceedForSSO(isAuto, userData.getUsername(), password, userId, userData.getToken(), loadInfo);
        }
        // Marks that a login happened and that the login state changed, once the broadcasts and
        // callbacks are done.
        CommonSettingPrefs.getInstance().setHasLogin(true);
        CommonSettingPrefs.getInstance().setLoginStateChanged(true);
    }

    /**
     * The arguments only gate the save: it writes only for a non-empty token with a positive uid.
     * The stored values, including the secure token and its expiry, are read from data.
     */
    private void saveTokenSetting(@IntRange(from = 0L) long userId, String token, UserData data) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(userId, token, data, this, 92260193860104L).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(token) && userId > 0L) {
            UserTokenSetting.INSTANCE.saveToken(data.getUserid(), data.getToken(), data.getSecuToken(), data.getSecuExpire());
        }
    }

    /**
     * Same gate and same write as saveTokenSetting; handleLoginSuccess calls this one.
     */
    private void saveTokenStore(@IntRange(from = 0L) long userId, String token, UserData data) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(userId, token, data, this, 92264488827401L).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(token) && userId > 0L) {
            UserTokenSetting.INSTANCE.saveToken(data.getUserid(), data.getToken(), data.getSecuToken(), data.getSecuExpire());
        }
    }

    /**
     * Asks for the VIP gift only when all four conditions hold: no gift received yet, gifts not
     * skipped, gifts enabled in preferences, and the remote switch equal to "1". A status "1"
     * reply posts a sticky success event.
     */
    private void checkVipGift() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 92298848566281L).isSupported) {
            return;
        }
        boolean giftEnabled = CommonSettingPrefs.getInstance().isVipGiftEnabled();
        boolean giftReceived = EnvManager.hasReceivedVipGift();
        boolean switchOn = ConfigManager2.getInstance().getString(CommonConfigKeys.VIP_GIFT_SWITCH).equals("1");
        if (!giftReceived && !skipVipGift && giftEnabled && switchOn) {
            VipInfoResult giftResult = new VipGiftProtocol().request();
            if (giftResult != null) {
                if ("1".equals(giftResult.getStatus())) {
                    EventBus.getDefault().postSticky(new VipGiftEvent(VipGiftEvent.SUCCESS));
                } else if (DebugLog.DEBUG) {
                    DebugLog.v("UserLogin", "vip赠送失败原因:" + giftResult.getMessage());
                }
            }
        }
        // Unless gifts are skipped, the show-gift flag and the notify flag are cleared after the
        // check, whatever it returned.
        if (!skipVipGift) {
            CommonSettingPrefs.getInstance().setNeedShowVipGift(false);
            EnvManager.setNotifyEnabled(false);
        }
    }

    /**
     * Maps loginType to a configured URL list with a default: 1 password, 2 token, 5 quick token,
     * 4 one-key or verify code depending on the extra entity. Any other value, including 3, uses
     * the open-platform URL. performLogin uses only the first entry.
     */
    public String[] getLoginUrls() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 92367568044041L);
            if (result.isSupported) {
                return (String[]) result.result;
            }
        }
        if (loginType == 1) {
            return Utils.getUrlsOrDefault(CommonConfigKeys.loginByPwdV9, "https://login.user.example/v9/login_by_pwd");
        }
        if (loginType == 2) {
            return Utils.getUrlsOrDefault(CommonConfigKeys.loginByTokenV5, "https://login.user.example/v5/login_by_token");
        }
        if (loginType == 5) {
            return Utils.getUrlsOrDefault(CommonConfigKeys.loginByQuickTokenV1,
                    "https://gateway.example/loginservice/v1/login_by_quick_token");
        }
        if (loginType == 4) {
            LoginExtraEntity entity = loginExtra;
            if (entity != null && entity.isOneKeyLogin()) {
                return Utils.getUrlsOrDefault(CommonConfigKeys.loginByMobileV4,
                        "https://loginservice.example/v1/login_by_mobile_aikstar");
            }
            return Utils.getUrlsOrDefault(CommonConfigKeys.loginByVerifycodeV7,
                    "https://loginservice.example/v1/login_by_verifycode_aikstar");
        }
        return Utils.getUrlsOrDefault(CommonConfigKeys.loginByOpenplatV6,
                "https://loginservice.example/v1/login_by_openplat_aikstar");
    }

    /**
     * The captcha info set by the caller; type-1 bodies read it to add the SMS code fields.
     */
    public MediaOption getCaptchaInfo() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 92354683141646L);
            if (result.isSupported) {
                return (MediaOption) result.result;
            }
        }
        return captchaInfo;
    }

    /**
     * Checks a given type rather than the field, because loginWithCountryCode calls it before it
     * stores the new type.
     */
    public boolean isQuickLoginSwitching(@NonNull int type) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(type, this, 92277373729292L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return quickLogin && type == 5;
    }

    /**
     * True only for a quick login of type 5. This decides the logout timing and the switching
     * extras in every broadcast.
     */
    public boolean isSwitchingByQuickLogin() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 92273078761995L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return quickLogin && loginType == 5;
    }

    /**
     * Same as loginWithCountryCode with an empty country code.
     */
    public void loginWithAuth(boolean isAuto, int type, String account, String uid, String token, Category authInfo,
            Context ctx) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy7Arg(isAuto, type, account, uid, token, authInfo, ctx, this, 92212949218829L).isSupported) {
            return;
        }
        loginWithCountryCode(isAuto, type, account, uid, token, authInfo, ctx, "");
    }

    /**
     * Main entry point. It logs out a different current user unless this is a quick-login switch.
     * For type 2 it may swap in the stored token. It then stores all inputs and a fresh stat
     * bundle, and runs performLogin on a pool thread between the EventUserLogin 1 and 2 posts.
     */
    public void loginWithCountryCode(boolean isAuto, int type, String account, String uid, String token, Category authInfo,
            Context ctx, String countryCode) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxyALotArgs(new Object[]{isAuto, type, account, uid, token, authInfo, ctx, countryCode},
                this, 92217244186126L).isSupported) {
            return;
        }
        if (!isQuickLoginSwitching(type) && EnvManager.isLoggedIn() && !String.valueOf(EnvManager.getUserId()).equals(uid)) {
            LoginHelper.pendingLogout = Boolean.TRUE;
            LoginHelper.getInstance().removeUserTokenByName(CommonSettingPrefs.getInstance().getLoveUsername());
            LogoutHelper.logout();
        }
        String loginToken;
        // For type 2, when the stored user info's size equals uid and its name is non-empty, the
        // stored name is sent instead of the given token. Example: uid "200" with stored size 200
        // sends the stored value.
        if (type == 2) {
            Info2 shortToken = EnvManager.getUserInfo();
            if (TextUtils.equals(uid, String.valueOf(shortToken.size)) && !TextUtils.isEmpty(shortToken.name)) {
                DebugLog.d("ShortTokenMgr_Login",
                        "login replace token uid:" + shortToken.size + ",changeToken:" + !TextUtils.equals(shortToken.name, token));
                loginToken = shortToken.name;
            } else {
                loginToken = token;
            }
        } else {
            loginToken = token;
        }
        // These fields are read by the pool task when it runs, not when it is queued. Another
        // entry call on the same instance before then changes what is sent.
        context = ctx;
        autoLogin = isAuto;
        username = account;
        userId = uid;
        password = loginToken;
        loginType = type;
        mivaRiaInfo = authInfo;
        this.countryCode = countryCode;
        statBundle = new Bundle();
        String autoFlag = isAuto ? "1" : "2";
        // The sap stat is "1" for automatic and "2" for manual, and becomes "4" for an automatic
        // login while a history user is pending.
        String sap = isAuto && LoginHistoryUserManager.getPendingLoginUser() != null ? "4" : autoFlag;
        statBundle.putString("sap", sap);
        clientTime = SystemClock.elapsedRealtime();
        // The start and end events bracket the whole blocking attempt, including any verification
        // waits and retries.
        ThreadPoolManager.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                if (DebugLog.DEBUG) {
                    DebugLog.e("login_flow", "start login");
                }
                EventBus.getDefault().post(new EventUserLogin(1, autoLogin));
                performLogin(autoLogin, username, userId, password);
                EventBus.getDefault().post(new EventUserLogin(2));
                if (DebugLog.DEBUG) {
                    DebugLog.e("login_flow", "end login");
                }
            }
        });
    }

    /**
     * Plain entry without auth info or country code.
     */
    public void login(boolean isAuto, int type, String account, String uid, String token, Context ctx) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy6Arg(isAuto, type, account, uid, token, ctx, this, 92208654251532L).isSupported) {
            return;
        }
        loginWithAuth(isAuto, type, account, uid, token, null, ctx);
    }

    /**
     * Reuses the verifyCode field from an earlier call instead of taking a new code.
     */
    public void loginByMobileWithSavedCode(String mobile, Context ctx, String pwd,
            @IntRange(from = -2147483648L) int businessId) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy4Arg(mobile, ctx, pwd, businessId, this, 92187179414543L).isSupported) {
            return;
        }
        loginByMobileCodeForBusiness(mobile, verifyCode, ctx, pwd, businessId);
    }

    /**
     * Mobile-code login with no password, no business id and no country code.
     */
    public void loginByMobile(String mobile, String code, Context ctx) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(mobile, code, ctx, this, 92178589479949L).isSupported) {
            return;
        }
        loginByMobileWithPassword(mobile, code, ctx, null);
    }

    public void loginByMobileWithPassword(String mobile, String code, Context ctx, String pwd) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy4Arg(mobile, code, ctx, pwd, this, 92191474382344L).isSupported) {
            return;
        }
        loginByMobileWithCountry(mobile, code, ctx, pwd, "");
    }

    /**
     * Passes an empty country code.
     */
    public void loginByMobileCodeForBusiness(String mobile, String code, Context ctx, String pwd, int businessId) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy5Arg(mobile, code, ctx, pwd, businessId, this, 92200064316938L).isSupported) {
            return;
        }
        loginByMobileCode(mobile, code, ctx, pwd, businessId, "");
    }

    /**
     * Stores the mobile fields, then starts type 4 with a null account and uid. Since no uid can
     * match null, any logged-in user is logged out first, because type 4 is never a quick-login
     * switch.
     */
    public void loginByMobileCode(String mobile, String code, Context ctx, String pwd, int businessId, String countryCode) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy6Arg(mobile, code, ctx, pwd, businessId, countryCode, this, 92204359284235L).isSupported) {
            return;
        }
        // loginWithCountryCode sets the type and context again; the mobile fields set here are the
        // only ones it does not touch.
        loginType = 4;
        context = ctx;
        statBundle = new Bundle();
        mobileNumber = mobile;
        verifyCode = code;
        this.businessId = businessId;
        this.countryCode = countryCode;
        loginWithCountryCode(false, 4, null, null, pwd, null, ctx, countryCode);
    }

    /**
     * Uses business id -1, so no businessid is sent.
     */
    public void loginByMobileWithCountry(String mobile, String code, Context ctx, String pwd, String countryCode) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy5Arg(mobile, code, ctx, pwd, countryCode, this, 92195769349641L).isSupported) {
            return;
        }
        loginByMobileCode(mobile, code, ctx, pwd, -1, countryCode);
    }

    /**
     * Partner login without phone binding or a verify user.
     */
    public void loginByThird(boolean isAuto, String openId, int partnerId, String accessToken, Context ctx,
            long clientTime, long originTime) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy7Arg(isAuto, openId, partnerId, accessToken, ctx, clientTime, originTime, this,
                92221539153423L).isSupported) {
            return;
        }
        loginByThirdWithVerify(isAuto, openId, partnerId, accessToken, ctx, clientTime, originTime, null, null, null);
    }

    /**
     * Partner login that also binds a mobile number and code. Both must be non-empty for the body
     * to include them.
     */
    public void loginByThirdWithMobile(boolean isAuto, String openId, int partnerId, String accessToken, Context ctx,
            long clientTime, long originTime, String mobile, String code) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxyALotArgs(new Object[]{isAuto, openId, partnerId,
                accessToken, ctx, clientTime, originTime, mobile, code}, this, 92225834121224L).isSupported) {
            return;
        }
        loginByThirdWithVerify(isAuto, openId, partnerId, accessToken, ctx, clientTime, originTime, mobile, code, null);
    }

    /**
     * Partner login entry. It always logs out a current user first, stores the partner fields and
     * times, and sets platformCode from the partner. The task then always runs performLogin as
     * manual, passing openId as the account and the partner id as uid, for example "98".
     */
    public void loginByThirdWithVerify(boolean isAuto, String openId, int partnerId, String accessToken, Context ctx,
            long clientTime, long originTime, String mobile, String code, String verifyUserId) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxyALotArgs(new Object[]{isAuto, openId, partnerId,
                accessToken, ctx, clientTime, originTime, mobile, code, verifyUserId}, this, 92234424055818L).isSupported) {
            return;
        }
        if (EnvManager.isLoggedIn()) {
            LoginHelper.pendingLogout = Boolean.TRUE;
            LoginHelper.getInstance().removeUserTokenByName(CommonSettingPrefs.getInstance().getLoveUsername());
            LogoutHelper.logout();
        }
        context = ctx;
        loginType = 3;
        autoLogin = isAuto;
        this.openId = openId;
        this.partnerId = partnerId;
        this.verifyUserId = verifyUserId;
        this.clientTime = clientTime;
        startTime = SystemClock.elapsedRealtime();
        this.originTime = originTime;
        // resultTime starts at the passed origin time and is stamped again once a result is known.
        resultTime = originTime;
        statBundle = new Bundle();
        mobileNumber = mobile;
        verifyCode = code;
        String autoFlag = "1";
        // platformCode is set only for partners 3, 98 and 97; for other partners it keeps its
        // previous value.
        if (partnerId == 3) {
            platformCode = "2";
        } else if (partnerId == 98) {
            platformCode = "1";
        } else if (partnerId == 97) {
            platformCode = "3";
        }
        // The sap value follows isAuto, even though the attempt itself always runs as manual.
        String sapFlag = !isAuto ? "2" : autoFlag;
        String sap = isAuto && LoginHistoryUserManager.getPendingLoginUser() != null ? "4" : sapFlag;
        statBundle.putString("sap", sap);
        ThreadPoolManager.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new EventUserLogin(1, false));
                // Manual mode, so the BI type and sub type use the partner rules rather than the
                // stored prior-login label.
                performLogin(false, UserLogin.this.openId, "" + UserLogin.this.partnerId, accessToken);
                EventBus.getDefault().post(new EventUserLogin(2));
                if (DebugLog.DEBUG) {
                    DebugLog.e("login_flow", "end login");
                }
            }
        });
    }

    /**
     * Image-check data that the type-1 body turns into verifycode and verifykey; it is also passed
     * to onLoginFinish.
     */
    public void setLoginConfig(TextInfo config) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(config, this, 92316028435469L).isSupported) {
            return;
        }
        loginConfig = config;
    }

    /**
     * Applied only to quick-token logins (type 5) and only when 0 or more.
     */
    public void setLoginSubType(@NonNull int subType) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(subType, this, 92290258631183L).isSupported) {
            return;
        }
        this.loginSubType = subType;
    }

    /**
     * Sent inverted in the SUPPORT-CALM header.
     */
    public void setSupportCalm(boolean value) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(value, this, 92251603925006L).isSupported) {
            return;
        }
        supportCalm = value;
    }

    /**
     * Sends force_login=1 for type-4 bodies, and for type-3 bodies unless the third-bind flag is
     * set.
     */
    public void setForceLogin(boolean value) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(value, this, 92268783794698L).isSupported) {
            return;
        }
        forceLoginFlag = value;
    }

    /**
     * Chooses the account-password label instead of the phone-password one for manual type-4
     * successes.
     */
    public void setFromAccountFirst(boolean value) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(value, this, 92247308957709L).isSupported) {
            return;
        }
        this.fromAccountFirst = value;
    }

    /**
     * Enables the partner-login trace events on success.
     */
    public void setTraceThirdLogin(boolean value) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(value, this, 92328913337864L).isSupported) {
            return;
        }
        traceThirdLogin = value;
    }

    /**
     * Reported to the success listener. With fromAccountFirst false, it stops a type-4 success
     * from saving a prior-login label.
     */
    public void setFromRegister(boolean value) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(value, this, 92243013990412L).isSupported) {
            return;
        }
        fromRegister = value;
    }

    /**
     * When true, checkVipGift neither requests a gift nor clears the display and notify flags.
     */
    public void setSkipVipGift(boolean value) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(value, this, 92333208305161L).isSupported) {
            return;
        }
        skipVipGift = value;
    }

    /**
     * Used only to build the LoadInfo on the main thread.
     */
    public void setFragment(AbsFrameworkFragment fragment) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(fragment, this, 92324618370063L).isSupported) {
            return;
        }
        this.fragment = fragment;
    }

    /**
     * Takes priority in the type-3 force_login choice by sending 2.
     */
    public void setThirdBind(boolean value) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(value, this, 92294553598984L).isSupported) {
            return;
        }
        thirdBindFlag = value;
    }

    /**
     * Type-4 options (one-key data, nickname, extra info) and the VerifyData header come from this
     * entity. getLoginUrls also uses it to choose the one-key URL.
     */
    public void setLoginExtra(LoginExtraEntity entity) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(entity, this, 92320323402766L).isSupported) {
            return;
        }
        loginExtra = entity;
    }

    /**
     * Receives the success, rejection and empty-reply callbacks on the worker thread.
     */
    public void setLoginResultHandler(LoginResultHandler handler) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(handler, this, 92337503272458L).isSupported) {
            return;
        }
        resultHandler = handler;
    }

    /**
     * Combined with type 5, this turns on the switching behaviour described at quickLogin.
     */
    public void setQuickLogin(boolean value) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(value, this, 92281668696589L).isSupported) {
            return;
        }
        this.quickLogin = value;
    }

    /**
     * Notified of first partner registrations and of the binding error codes.
     */
    public void setThirdLoginListener(ThirdLoginListener listener) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(listener, this, 92363273076744L).isSupported) {
            return;
        }
        this.thirdLoginListener = listener;
    }

    /**
     * Read by the type-1 body and passed to onLoginFinish.
     */
    public void setCaptchaInfo(MediaOption info) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(info, this, 92358978108943L).isSupported) {
            return;
        }
        captchaInfo = info;
    }

    /**
     * Sent as the LOGIN_START trace fo value and as the "source" extra of the success broadcasts,
     * when non-empty.
     */
    public void setSourceTag(String tag) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(tag, this, 92350388174349L).isSupported) {
            return;
        }
        sourceTag = tag;
    }

    /**
     * -1 until setLoginSubType is called.
     */
    public int getLoginSubType() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 92285963663886L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return loginSubType;
    }

    /**
     * onLoginError is called for an empty reply, onLoginFailed for a server rejection, and
     * onLoginSucceed followed by onLoginSucceedForSSO for a success. All run on the login worker
     * thread.
     */
    public interface LoginResultHandler {
        void onLoginFailed(UserData data, LoadInfo info);

        void onLoginError(LoadInfo info);

        void onLoginSucceed(UserData data, int loginType, LoadInfo info);

        void onLoginSucceedForSSO(boolean isAuto, String username, String password, String userId, String token, LoadInfo info);
    }

    /**
     * Lets Retrofit send the prepared body string as UTF-8 JSON and hand back the raw reply
     * string. It returns these converters whatever the declared type, which is always String in
     * ILoginService.
     */
    private static class StringConverterFactory extends Converter.Factory {
        @Override
        public Converter<String, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                Annotation[] methodAnnotations, Retrofit retrofit) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy4Arg(type, parameterAnnotations, methodAnnotations, retrofit, this,
                        93028993017355L);
                if (result.isSupported) {
                    return (Converter) result.result;
                }
            }
            // The body is sent as given, with no further encoding.
            return new Converter<String, RequestBody>() {
                @Override
                public RequestBody convert(String value) throws IOException {
                    if (SwordSwitches.switches1 != null) {
                        SwordProxyResult result = SwordProxy.proxy1Arg(value, this, 92414812684812L);
                        if (result.isSupported) {
                            return (RequestBody) result.result;
                        }
                    }
                    return RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), value);
                }
            };
        }

        @Override
        public Converter<ResponseBody, String> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy3Arg(type, annotations, retrofit, this, 93024698050058L);
                if (result.isSupported) {
                    return (Converter) result.result;
                }
            }
            // The raw reply text is returned undecoded; UserDataParser handles it with the
            // attempt's AES key.
            return new Converter<ResponseBody, String>() {
                @Override
                public String convert(ResponseBody value) throws IOException {
                    if (SwordSwitches.switches1 != null) {
                        SwordProxyResult result = SwordProxy.proxy1Arg(value, this, 92006790785549L);
                        if (result.isSupported) {
                            return (String) result.result;
                        }
                    }
                    // Reads the whole response body into one string.
                    return value.string();
                }
            };
        }
    }

    /**
     * Inner, non-static class, so it reads the outer login fields directly. It also clears and may
     * set the outer forceBindFlag while building the body.
     */
    public class LoginRequest extends AccountBaseRequest {
        String verifyData;
        String aesKey;

        /**
         * Calls fillCommonParams from the base class before any body is built;
         * getPostRequestString then adds to the inherited params map.
         */
        public LoginRequest(String verifyData, String aesKey) {
            this.verifyData = verifyData;
            this.aesKey = aesKey;
            fillCommonParams();
        }

        /**
         * These overrides return null or empty; the real address comes from getLoginUrls.
         */
        @Override
        public String getUrl() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 92706870465544L);
                if (result.isSupported) {
                    return (String) result.result;
                }
            }
            return null;
        }

        @Override
        public String getServiceName() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 92698280530446L);
                if (result.isSupported) {
                    return (String) result.result;
                }
            }
            return "";
        }

        @Override
        public ConfigKey getConfigKey() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 92711165432841L);
                if (result.isSupported) {
                    return (ConfigKey) result.result;
                }
            }
            return null;
        }

        /**
         * Builds the body in two layers. Plain fields go into the inherited params map, while
         * secrets go into a JSON object that is AES-encrypted into "params". The AES key and
         * client time are RSA-encrypted into "pk". Each login type adds its own fields, and any
         * exception makes the method return null.
         */
        public String getPostRequestString() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 92702575497743L);
                if (result.isSupported) {
                    return (String) result.result;
                }
            }
            try {
                EncryptUtils encryptUtils = new EncryptUtils();
                JSONObject object = new JSONObject();
                // Device fingerprint and platform 1 are added for every login type.
                params.put("dfid", CommonSettingPrefs.getInstance().getDeviceFingerIdDate());
                params.put("plat", 1);
                JSONObject pkObject = new JSONObject();
                pkObject.put("clienttime_ms", clientTimeMs);
                pkObject.put("key", this.aesKey);
                // Uses the configured RSA public key when present, otherwise the built-in default.
                String configKey = ConfigManager2.getInstance().getString(CommonConfigKeys.puluAppRsa);
                String publicKey = TextUtils.isEmpty(configKey) ? SystemUtils.DEFAULT_PUBLIC_KEY : configKey;
                DebugLog.v("login_params", "UserLogin#getPostRequestString\n pkJSONObj = " + SensitiveLog.maskString(pkObject.toString()));
                params.put("pk", ParamCrypto.encrypt(pkObject.toString(), publicKey));
                // Cleared on every build, so a retry recomputes it from the account check.
                UserLogin.this.forceBindFlag = false;
                // Token (type 2) and quick-token (type 5) logins send the same fields: the user id
                // plus p3, the native encryption of client time and token.
                if (UserLogin.this.loginType == 2) {
                    params.put("userid", UserLogin.this.userId);
                    HashMap map = new HashMap<>();
                    map.put("clienttime", clientTimeSec);
                    map.put("token", UserLogin.this.password);
                    String encrypted = NativeParams.encryptWithT0(map);
                    params.put("p3", encrypted);
                } else if (UserLogin.this.loginType == 5) {
                    params.put("userid", UserLogin.this.userId);
                    HashMap map = new HashMap<>();
                    map.put("clienttime", clientTimeSec);
                    map.put("token", UserLogin.this.password);
                    String encrypted = NativeParams.encryptWithT0(map);
                    params.put("p3", encrypted);
                } else if (UserLogin.this.loginType == 1) {
                    // The account is Unicode-escaped first. A phone-like account is masked in the
                    // plain params and sent unmasked only inside the encrypted object.
                    String account = StringUtils2.escapeUnicode(UserLogin.this.username);
                    if (ImageUrlUtils.isPhoneNumber(account)) {
                        String encryptedAccount = RetrievePwdHelper.maskPhone(account);
                        params.put("username", encryptedAccount);
                        object.put("username", account);
                    } else {
                        params.put("username", account);
                    }
                    object.put("clienttime_ms", clientTimeMs);
                    object.put("pwd", UserLogin.this.password);
                    // The SMS code info (label the code, key the mobile) and the image check
                    // (title the typed code, subtitle its key) come as set by the callers.
                    if (UserLogin.this.getCaptchaInfo() != null) {
                        object.put("code", UserLogin.this.getCaptchaInfo().label);
                        object.put("mobile", UserLogin.this.getCaptchaInfo().key);
                        object.put("force", UserLogin.this.getCaptchaInfo().getEnabledFlag());
                    }
                    // A non-empty title wins. Otherwise description and subtitle must both be
                    // non-empty, and with neither no image check is sent.
                    if (UserLogin.this.loginConfig != null && !TextUtils.isEmpty(UserLogin.this.loginConfig.title)) {
                        object.put("verifycode", UserLogin.this.loginConfig.title);
                        params.put("verifykey", UserLogin.this.loginConfig.subtitle);
                    } else if (UserLogin.this.loginConfig != null && !TextUtils.isEmpty(UserLogin.this.loginConfig.description)
                            && !TextUtils.isEmpty(UserLogin.this.loginConfig.subtitle)) {
                        object.put("verifycode", UserLogin.this.loginConfig.description);
                        params.put("verifykey", UserLogin.this.loginConfig.subtitle);
                    }
                    // With auth info, a natively encrypted openid and partnerid pair goes into "p"
                    // and its code into the encrypted object.
                    if (UserLogin.this.mivaRiaInfo != null) {
                        HashMap map = new HashMap<>();
                        map.put("clienttime_ms", clientTimeMs);
                        map.put("openid", UserLogin.this.mivaRiaInfo.getName());
                        map.put("partnerid", UserLogin.this.mivaRiaInfo.getType());
                        String encryptText = NativeParams.getEncryptText(map);
                        params.put("p", encryptText);
                        object.put("access_token", UserLogin.this.mivaRiaInfo.getCode());
                    }
                    params.put("support_third", "3");
                    params.put("support_multi", 1);
                    params.put("support_verify", 1);
                    // Signed key from app id, app key, client version and client time in
                    // milliseconds; type 4 computes it the same way.
                    String key = StringUtils2.signParams(appId, appKey, clientVersion, String.valueOf(clientTimeMs));
                    params.put("key", key);
                } else if (UserLogin.this.loginType == 3) {
                    // Partners 98 and other unlisted ids send the static first account, partner 3
                    // the second, and partner 95 no m_account.
                    if (UserLogin.this.partnerId == 98) {
                        params.put("m_account", UserLogin.qqAccount);
                        params.put("partnerid", 93);
                    } else if (UserLogin.this.partnerId == 95) {
                        params.put("partnerid", UserLogin.this.partnerId);
                    } else if (UserLogin.this.partnerId == 3) {
                        params.put("m_account", UserLogin.sinaAccount);
                    } else {
                        params.put("m_account", UserLogin.qqAccount);
                    }
                    params.put("clienttime_ms", clientTimeMs);
                    // Partner 97 sends the open id as third_code and "-" as openid and
                    // access_token placeholders. Partner 95 puts its ids only in the encrypted
                    // object, and the rest send the open id in both layers.
                    if (UserLogin.this.partnerId == 97) {
                        params.put("third_appid", "WECHAT_APP_ID");
                        object.put("third_code", UserLogin.this.openId);
                        params.put("openid", "-");
                        params.put("partnerid", 92);
                        object.put("access_token", "-");
                        object.put("openid", "-");
                    } else if (UserLogin.this.partnerId == 95) {
                        object.put("openid", UserLogin.this.openId);
                        object.put("access_token", UserLogin.this.password);
                        object.put("third_appid", "THIRD_APP_ID");
                    } else {
                        params.put("openid", UserLogin.this.openId);
                        object.put("access_token", UserLogin.this.password);
                        object.put("openid", UserLogin.this.openId);
                    }
                    params.put("partnerid", UserLogin.this.partnerId);
                    // A non-empty verify user id asks the server to verify against that user.
                    if (!TextUtils.isEmpty(UserLogin.this.verifyUserId)) {
                        params.put("to_verify", 1);
                        params.put("userid", UserLogin.this.verifyUserId);
                    }
                    // force_bind is always 1 for partner logins.
                    params.put("force_bind", 1);
                    // Mobile binding data is sent only when both the number and the code are
                    // non-empty.
                    if (!TextUtils.isEmpty(UserLogin.this.mobileNumber) && !TextUtils.isEmpty(UserLogin.this.verifyCode)) {
                        params.put("clienttime", clientTimeSec);
                        object.put("mobile", UserLogin.this.mobileNumber);
                        object.put("code", UserLogin.this.verifyCode);
                    }
                    // force_login choice: 2 for the third-bind flag, 1 for the force flag,
                    // otherwise from saved history. The default is 1 for partners 98 and 97 and 0
                    // for others, and it is sent inverted when there is no history or the check
                    // finds no linked accounts. Linked items, a non-1 status or a null result send
                    // 0, and the first two also set forceBindFlag. Example: partner 98 with no
                    // history sends 0, partner 95 sends 1.
                    if (UserLogin.this.thirdBindFlag) {
                        params.put("force_login", 2);
                    } else if (UserLogin.this.forceLoginFlag) {
                        params.put("force_login", 1);
                    } else {
                        int defaultForce;
                        if (UserLogin.this.partnerId != 98 && UserLogin.this.partnerId != 97) {
                            defaultForce = 0;
                        } else {
                            defaultForce = 1;
                        }
                        if (!LoginHelper.getInstance().getLoginUserListWithLimit(3, -1).isEmpty()) {
                            String userIds = "";
                            HashMap<String, String> idToName = new HashMap<>();
                            // Joins up to five saved user ids with commas, for example "100,200",
                            // and maps each id back to its name for the check.
                            for (String name : LoginHelper.getInstance().getLoginUserListWithLimit(5, -1)) {
                                String id = String.valueOf(LoginHelper.getInstance().getUserIdByName(name));
                                if (TextUtils.isEmpty(userIds)) {
                                    userIds = id;
                                } else {
                                    userIds = userIds + "," + id;
                                }
                                idToName.put(id, name);
                            }
                            // A synchronous network check made while the body is being built, so
                            // it adds to the worker's blocking time.
                            ThirdAccountCheckResult checkResult = new ThirdAccountCheckProtocol(idToName).check(userIds, false);
                            if (checkResult != null) {
                                if (checkResult.status == 1) {
                                    List<ThirdAccountItem> items = checkResult.items;
                                    if (items == null || items.size() <= 0) {
                                        if (defaultForce != 0) {
                                            params.put("force_login", 0);
                                        } else {
                                            params.put("force_login", 1);
                                        }
                                    } else {
                                        params.put("force_login", 0);
                                        UserLogin.this.forceBindFlag = true;
                                    }
                                } else {
                                    params.put("force_login", 0);
                                    UserLogin.this.forceBindFlag = true;
                                }
                            } else {
                                params.put("force_login", 0);
                            }
                        } else if (defaultForce != 0) {
                            params.put("force_login", 0);
                        } else {
                            params.put("force_login", 1);
                        }
                    }
                } else if (UserLogin.this.loginType == 4) {
                    // Mobile and code go in clear only inside the encrypted object; the plain
                    // params carry the masked number and partner id 91.
                    object.put("mobile", UserLogin.this.mobileNumber);
                    params.put("clienttime_ms", clientTimeMs);
                    object.put("code", UserLogin.this.verifyCode);
                    params.put("mobile", RetrievePwdHelper.maskPhone(UserLogin.this.mobileNumber));
                    params.put("partnerid", 91);
                    object.put("mobile", UserLogin.this.mobileNumber);
                    if (!TextUtils.isEmpty(UserLogin.this.countryCode)) {
                        object.put("country_code", UserLogin.this.countryCode);
                    }
                    // When both are set, the nickname replaces the account name as userid because
                    // it is put later, and it also adds to_verify=1.
                    if (UserLogin.this.loginExtra != null && !TextUtils.isEmpty(UserLogin.this.loginExtra.getAccountName())) {
                        params.put("userid", UserLogin.this.loginExtra.getAccountName());
                    }
                    if (UserLogin.this.loginExtra != null && !TextUtils.isEmpty(UserLogin.this.loginExtra.getNickname())) {
                        params.put("to_verify", 1);
                        params.put("userid", UserLogin.this.loginExtra.getNickname());
                    }
                    // One-key logins send their access id, key and operator in both layers.
                    if (UserLogin.this.loginExtra != null && UserLogin.this.loginExtra.isOneKeyLogin()) {
                        params.put("clienttime_ms", clientTimeMs);
                        params.put("access_id", UserLogin.this.loginExtra.getOpenId());
                        params.put("access_key", UserLogin.this.loginExtra.getUnionId());
                        params.put("comm_oper", UserLogin.this.loginExtra.getLoginType());
                        object.put("access_id", UserLogin.this.loginExtra.getOpenId());
                        object.put("access_key", UserLogin.this.loginExtra.getUnionId());
                        object.put("comm_oper", UserLogin.this.loginExtra.getLoginType());
                    }
                    if (UserLogin.this.loginExtra != null) {
                        if (UserLogin.this.loginExtra.isOneKeyLogin()) {
                            params.put("clienttime_ms", clientTimeMs);
                            object.put("access_token", UserLogin.this.loginExtra.getToken());
                        }
                        // Extra info adds the profile fields. "third" carries the count only when
                        // the info is selected, and 0 otherwise.
                        if (UserLogin.this.loginExtra.getExtraInfo() != null) {
                            params.put("nickname", UserLogin.this.loginExtra.getExtraInfo().name);
                            params.put("sex", UserLogin.this.loginExtra.getExtraInfo().type);
                            params.put("photo", UserLogin.this.loginExtra.getExtraInfo().id);
                            params.put("third", UserLogin.this.loginExtra.getExtraInfo().selected
                                    ? UserLogin.this.loginExtra.getExtraInfo().count : 0);
                        }
                    }
                    // The security token parameters are sent only for one-key logins that have
                    // them.
                    if (UserLogin.this.loginExtra != null && UserLogin.this.loginExtra.isOneKeyLogin()
                            && UserLogin.this.loginExtra.getTeleSecurityParam() != null) {
                        params.put("atExpiresIn", UserLogin.this.loginExtra.getTeleSecurityParam().atExpiresIn);
                        params.put("loginMode", UserLogin.this.loginExtra.getTeleSecurityParam().loginMode);
                        params.put("refreshToken", UserLogin.this.loginExtra.getTeleSecurityParam().refreshToken);
                        params.put("rfExpiresIn", UserLogin.this.loginExtra.getTeleSecurityParam().rfExpiresIn);
                    }
                    // A non-empty password is encrypted once more with EncryptUtils before it goes
                    // inside the AES-encrypted object.
                    if (!TextUtils.isEmpty(UserLogin.this.password)) {
                        object.put("pwd", encryptUtils.encrypt(UserLogin.this.password));
                    }
                    if (UserLogin.this.businessId > 0) {
                        params.put("businessid", UserLogin.this.businessId);
                    }
                    if (UserLogin.this.forceLoginFlag) {
                        params.put("force_login", 1);
                    }
                    // Type-4 logins also announce multi-account support and carry the signed key.
                    params.put("support_multi", 1);
                    String key = StringUtils2.signParams(appId, appKey, clientVersion, String.valueOf(clientTimeMs));
                    params.put("key", key);
                }
                // Common to all types: device name (empty when unknown), build version and, when
                // present, the verify data as a nested JSON object.
                params.put("dev", TextUtils.isEmpty(SystemUtils.getDeviceName()) ? "" : SystemUtils.getDeviceName());
                params.put("gitversion", AppInfo2.getGitVersion());
                // verifyData must be valid JSON text; otherwise the constructor throws and the
                // whole body becomes null.
                if (!TextUtils.isEmpty(verifyData)) {
                    object.put("data", new JSONObject(verifyData));
                }
                String paramsJson = object.toString();
                if (DebugLog.DEBUG) {
                    DebugLog.v("USERLOGIN", "aesJsonStr: " + SensitiveLog.maskString(paramsJson));
                }
                DebugLog.v("login_params", "UserLogin#getPostRequestString\n params = " + SensitiveLog.maskString(paramsJson));
                // The secret object is encrypted last, so every field added above is included.
                params.put("params", CryptoHelper.encryptAes(paramsJson, this.aesKey));
                params.put("need_toneinfo", 1);
                // The final body string is what performLogin signs and posts, so it must not be
                // rebuilt between signing and sending.
                String requestString = StringUtils2.toJson2(params);
                if (DebugLog.DEBUG) {
                    DebugLog.v("USERLOGIN", requestString);
                }
                return requestString;
            } catch (Exception ex) {
                DebugLog.printStackTrace(ex);
                return null;
            }
        }
    }

    public interface ILoginService {
        @POST
        Call<String> login(@Url String url, @HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params, @Body String body);
    }

    /**
     * onThirdRegister fires on a first partner login that succeeds. onNeedBindAccount fires for
     * the two binding error codes, carrying the open id, the access token and the third-bind flag.
     */
    public interface ThirdLoginListener {
        void onThirdRegister(UserData data, int partnerId);

        void onNeedBindAccount(UserData data, int partnerId, ThirdBindAccountPresenter.SimpleThirdEntity entity,
                boolean thirdBind);
    }
}
