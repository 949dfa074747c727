/*
 * Runs one account login attempt: it picks the endpoint, builds an encrypted request body, stores
 * the returned session and announces the outcome. The public entry methods (login2, the
 * mobile-code chain and the third-party variants) record the attempt in instance fields and then
 * run doLogin on a thread-pool task. doLogin makes a blocking Retrofit POST and parses the reply
 * into UserData with a per-request AES key. It then branches on three cases: an empty reply,
 * status 1, or any other status. For real-name verification, the worker thread waits on verifyLock
 * until verifyReceiver, registered in the constructor, notifies it; doLogin then calls itself
 * again. Results reach callers through LoginResultHandler, ThirdLoginListener, EventBus events and
 * broadcasts, and most methods first consult a proxy guard whose supported result replaces the
 * method body.
 */
package com.zalnelor.common.useraccount.login.protocol;

import account.AccountBaseRequest;
import account.Category;
import account.MediaOption;
import account.ResultCodes;
import account.UserDataParser;

import logging2.AppLogger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import app.AppState;
import app.adapter.LogoutHelper;
import app.apm2.NetApmData;
import app.ipc2.StatsReporter;
import app.loadinfo.LoadInfo;
import app.loadinfo.LoadInfoManager;
import app.util6.CryptoHelper;
import app.util6.ParamCrypto;
import app.util6.StringUtils2;
import app.util6.SvipExtInfoUtil;

import com.zaltatro.android.splash.SplashLitePrefs;
import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.common.base.AgreementPageLauncher;
import com.zaltatro.common.config.ConfigKey;
import com.zaltatro.common.constant.GlobalEnv;
import com.zaltatro.common.constant.KGIntent;
import com.zaltatro.common.datacollect.DataCollector;
import com.zaltatro.common.datacollect.vo.RegisterEvent;
import com.zaltatro.common.network.ParamGenerator;
import com.zaltatro.common.network.Utils;
import com.zaltatro.common.player.kugouplayer.NativeParams;
import com.zaltatro.common.service.util.MessageServiceUtil;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.setting.DefaultPrefs;
import com.zaltatro.common.statistics.StatisticsDispatcher;
import com.zaltatro.common.msgcenter.MsgCenterHelper;
import com.zaltatro.common.useraccount.RetrievePwdHelper;
import com.zaltatro.common.useraccount.ThirdBindAccountPresenter;
import com.zaltatro.common.useraccount.entity.LoginExtraEntity;
import com.zaltatro.common.useraccount.entity.UserData;
import com.zaltatro.common.useraccount.event.EventThirdLoginBindPhone;
import com.zaltatro.common.useraccount.event.EventUserLogin;
import com.zaltatro.common.useraccount.protocol.LoginHistoryUserManager;
import com.zaltatro.common.userinfo.helper.LoginHelper;
import com.zaltatro.common.utils.FileNameSanitizer;
import com.zaltatro.common.utils.FileUtil;
import com.zaltatro.common.utils.EncryptUtils;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.ThreadPoolManager;
import com.zaltatro.common.utils.UserDataHelper;
import com.zaltatro.framework.historylogin.HistoryLoginTokenHelper;
import com.zaltatro.framework.service.ipc.core.RemoteServiceHelper;
import com.zaltatro.framework.setting.operator.LoginHistoryPrefs;
import com.zaltatro.framework.statistics.easytrace.Function2Part1;
import com.zaltatro.common.config.CommonConfigKeys;
import com.zalnelor.common.useraccount.MemberStatusManager;

import de.greenrobot.event.EventBus;

import exceptionreport.ExceptionReport;
import report.ExceptionReportBuilder;

import loginrecord.LoginTimeRecorder;

import model.Info2;

import ixvezo.DebugLogger;

import appinfo.AppInfo2;

import app.AppContext;

import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import routing.RouterManager;

import statistics.EasyTraceReporter;

import user.EnvManager;

import usertoken.AccountStore;
import app.log2.SensitiveLog;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 登录入口
 * <p>
 * 登录流程：
 * 1.根据登录方式，请求相应地址，获取userdata数据
 * 2.登录失败，回调login_failed方法
 * 3.保存用户信息
 * 4.登录成功，发出登录成功广播，回调login_success方法,以及login_complete方法
 * <p>
 * 登录方式：
 * 1.用户名密码登录
 * 2.access_token登录
 * 3.第三方登录
 * <p>
 * 调用方式：
 * 直接使用{@link #login2(boolean, int, String, String, String, Category, Context, String)}方法登录，然后在{@link LoginResultHandler}接口中处理登录结果
 */

public class UserLogin {
    private static final String TAG = "UserLogin";
    /**
     * Caller-supplied label for the attempt. The exact value 自动更新令牌 marks a token-refresh login,
     * which skips both the real-name wait and the security-verify page. Any non-empty value is
     * also copied into both success broadcasts and handed to the timing task.
     */
    private String sourceType;
    // 待验证的用户id
    private String toVerifyUserId;
    /**
     * 登录附加参数
     */
    private LoginExtraEntity loginExtra;

    /**
     * Set by every entry method before doLogin runs. It is the fallback for opening web pages when
     * no current fragment activity exists, and the argument of the cover-install check in
     * onLoginSuccess.
     */
    private Context context;

    /**
     * 是否需要携带确认登录参数
     */
    private boolean confirmLogin;
    /**
     * Holds 1 or 0 and goes out as confirm_login, but only after setConfirmLogin has switched
     * confirmLogin on. It is read only by LoginRequest.addConfirmParams, which runs for login
     * types 3 and 4.
     */
    private int confirmLoginType;
    public UserLogin(String sourceType) {
        this(sourceType, "");
    }

    /**
     * The channel argument is not stored here. The receiver is registered as soon as the object
     * exists so that a verify broadcast can wake a waiting doLogin. The outer doLogin unregisters
     * it when it reaches its end.
     */
    public UserLogin(String sourceType, String channel) {
        this.sourceType = sourceType;
        // 注册实名认证广播
        IntentFilter verifyFilter = new IntentFilter();
        verifyFilter.addAction("real_name_verify_success");
        verifyFilter.addAction("real_name_verify_cancel");
        AppContext.registerReceiver(verifyReceiver, verifyFilter);
    }

    /**
     * Token-refresh logins must not open pages, so every page-opening branch in doLogin checks
     * this first.
     */
    private boolean isAutoUpdateToken() {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult proxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(this, 60838212654092L);
            if (proxyResult.isSupported)
                return (Boolean) proxyResult.result;
        }
        // Plain string equality, so a null sourceType gives false.
        return "自动更新令牌".equals(sourceType);
    }

    /**
     * 执行登陆的方法
     */
    private void doLogin(boolean isAutoLogin, String username, String uid, String token) {
        // Runs on a pool thread and blocks twice: once on execute() and possibly on verifyLock. It
        // reads loginType, partnerId, openId, mobile, loginExtra and the other fields set by the
        // entry method that scheduled it. A verification retry calls it recursively and returns,
        // so the tail of the outer call (timing report, unregister, flag reset) runs once per
        // chain.
        if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null && com.tencent.qqmusic.sword.SwordProxy.proxy4Arg(isAutoLogin, username, uid, token, this, 60778083110926L).isSupported)
            return;
        // 非快捷登录时，若当前已有用户，且要登录的用户ID与当前不一致
        if (!isQuickLogin() && EnvManager.isLoggedIn() && !String.valueOf(EnvManager.getUserId()).equals(uid)) {
            // Outside quick login, switching to a different uid logs the current account out
            // before the request. The steps are: mark the logout pending, drop the token saved for
            // the remembered username, then log out. Example: current user 100 with uid "200" logs
            // out, uid "100" does not. The mobile entry passes a null uid, which never equals the
            // current id, so it always logs out a signed-in user.
            LoginHelper.pendingLogout = Boolean.TRUE;
            // 清空上次登录用户信息
            LoginHelper.getInstance().removeUserTokenByName(CommonSettingPrefs.getInstance().getLoveUsername());
            LogoutHelper.logout();
        }

        // Builds the loading indicator for the fragment given to setFragment, with a five-minute
        // maximum wait, on the main thread. The resulting loginCall is what the handler callbacks
        // receive and what the bind branches cancel.
        Observable.just(fragment).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<AbsFrameworkFragment>() {
            @Override
            public void call(AbsFrameworkFragment frameworkFragment) {
                if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null && com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(frameworkFragment, this, 60649234090504L).isSupported)
                    return;
                loginCall = LoadInfoManager.newDefaultBuilder()
                        .setMaxWaitTime(5 * 60 * 1000) // 5分钟
                        .setFragment(fragment)
                        .build();
            }
        });

        // Both flags are static and so are shared by every instance. loginInProgress stays true
        // until one of doLogin's exits clears it. thirdBindPending is cleared here and is set true
        // only by the bind-required branch.
        loginInProgress = true;
        thirdBindPending = false;

        // autoLogin is a static copy visible to other code. auto is the instance copy that the
        // rest of this attempt and onLoginSuccess read.
        autoLogin = isAutoLogin;
        auto = isAutoLogin;
        this.username = username;
        this.token = token;
        this.uid = uid;
        exceptionOccurred = false;

        // 打印开始日志
        AppLogger.info(TAG, "start, auto:%b,uid:%s,lgtype:%d,partner:%d,username:%s,mobileNum:%s", auto, uid, loginType, partnerId, username, mobile);
        if (KGLog.loggingActive)
            KGLog.logDebugWithPrefix(TAG, "登录上传的token:" + SensitiveLog.maskString(token));
        // 创建登陆服务类
        String loginUrl = getLoginUrls()[0];
        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(new StringConverterFactory())
                .baseUrl(loginUrl + "/")
                .build();
        // 生成本次请求的密钥
        String appKey = CryptoHelper.generateAesKey();
        // verifyToken is empty on a first attempt and holds the real-name token on the retry after
        // verification. A non-empty value is embedded in the encrypted body as data and must be
        // JSON text.
        final LoginRequest loginRequest = new LoginRequest(verifyToken, appKey);
        final UserData userData = UserData.newInstance();
        EnvManager.setPushEnabledFlag(auto);

        // Manual logins build the exception report with 6 and automatic logins with 5. The result
        // code is added later, depending on how the attempt ends.
        ExceptionReportBuilder exceptionReport;
        if (!auto) {
            exceptionReport = new ExceptionReportBuilder(6);
        } else {
            exceptionReport = new ExceptionReportBuilder(5);
        }

        NetApmData trafficInfer; // 携带错误码
        try {
            // The signature covers the app key, every query parameter and the exact body string.
            // It must therefore be computed after the body is final, and nothing may be added to
            // queryMap apart from the signature itself.
            Map<String, String> queryMap = ParamGenerator.getInstance().setPlatform(-1).toMap();
            String jsonMapStr = loginRequest.getPostRequestString();
            String signstr = Utils.buildSignFromStrings(SystemUtils.getAppKey(), queryMap, jsonMapStr);
            queryMap.put("signature", signstr);
            HashMap headerMap = new HashMap<>();
            // Inverted mapping: supportCalm true sends 0 and false sends 1.
            headerMap.put("SUPPORT-CALM", supportCalm ? 0 : 1);
            // VerifyData is sent only when extra info exists, is selected and has a non-empty url,
            // so partial extra info adds no header.
            if (loginExtra != null && loginExtra.getExtraInfo() != null && loginExtra.getExtraInfo().selected && !TextUtils.isEmpty(loginExtra.getExtraInfo().url)) {
                headerMap.put("VerifyData", loginExtra.getExtraInfo().url);
                AppLogger.info(TAG, "header verifyData:%s", loginExtra.getExtraInfo().url);
            }
            // A synchronous call on this worker thread. Any IOException, or any exception from
            // parsing below, jumps to the catch block, which leaves userData without a response.
            Response<String> response = retrofit.create(ILoginService.class)
                    .login(loginUrl, headerMap, queryMap, jsonMapStr).execute();

            // 解析响应到 userData
            String json = response.body();
            // Decrypts with appKey and fills userData. Every branch below treats an empty
            // getResponse() as "no usable reply".
            UserDataParser userDataPraser = new UserDataParser();
            userDataPraser.setAesKey(appKey);
            userDataPraser.setResponse(json);
            userDataPraser.parseInto(userData);

            // Only a non-success status with a reply, outside token refresh, enters the real-name
            // handling. Error 34123 with a verify URL opens the verification page and waits.
            // Otherwise, if a verifyToken is already held from an earlier round, a failure
            // broadcast carrying the reply is sent and the thread waits again.
            if (userData != null && !TextUtils.isEmpty(userData.getResponse()) && userData.getStatus() == 0 && !isAutoUpdateToken()) {
                if (!TextUtils.isEmpty(userData.getVerifyUrl()) && userData.getErrorCode() == 34123) {
                    // 需要实名认证
                    AppLogger.info(TAG, "to real name verify page(%s) and wait", userData.getVerifyUrl());
                    // 跳转认证页
                    Bundle bd = new Bundle();
                    bd.putString("web_url", userData.getVerifyUrl());
                    bd.putString("web_title", "实名认证");
                    bd.putBoolean("felxo_fragment_has_playing_bar", false);
                    bd.putBoolean("extra_force_verity_realname", true);
                    // Like the security-verify jump below, a missing current fragment falls
                    // back to this.context.
                    Context activity = AgreementPageLauncher.getCurrentFragment() != null ? AgreementPageLauncher.getCurrentFragment().getActivity() : null;
                    RouterManager.getInstance().openActivity(activity == null ? context : activity, "kugou@common@KGFlexoWebActivity",//跳转页面
                            bd);
                    EasyTraceReporter.reportLegacy(Function2Part1.REAL_NAME_VERIFY_SHOW);

                    //进入realname界面，先锁住等待realname结果，广播回调后会将verifyLock唤醒，然后再调用doLogin 重新登录
                    synchronized (verifyLock) {
                        try {
                            // wait() has no timeout, so the thread resumes only when
                            // verifyReceiver notifies after a success or cancel action, or on an
                            // interrupt, which is only reported.
                            verifyLock.wait();
                        } catch (InterruptedException e) {
                            KGLog.reportError(e);
                        }
                    }
                    // A success action leaves a non-empty token, so the flags are reset and the
                    // same arguments are retried, this time with the token in the body. A cancel
                    // action empties verifyToken, so control falls through to the ordinary failure
                    // handling of this reply.
                    if (!TextUtils.isEmpty(verifyToken)) {
                        loginInProgress = false;
                        thirdBindPending = false;
                        doLogin(isAutoLogin, username, uid, token);
                        return;
                    }

                } else if (!TextUtils.isEmpty(verifyToken)) { //当realnameToken不为空时进入
                    //发送登录失败的广播，然后锁住等待realname
                    AppContext.sendBroadcast(new KGIntent("com.zaltatro.android.login_faild")
                            .putExtra("key_real_name_verity_token", userData.getResponse())
                            .putExtra("key_real_name_verity_num", verifyNum)
                            .putExtra("key_is_user_switching_by_quick_login", isQuickLogin())
                            .putExtra("key_is_user_switching", LoginHistoryUserManager.hasPendingAccountChange()));
                    // The broadcast above carries the server reply and the verification count so
                    // the receiving page can start another round before this thread waits.
                    AppLogger.info(TAG, "Broadcast failed, verify not empty and wait");
                    synchronized (verifyLock) {
                        try {
                            verifyLock.wait();
                        } catch (InterruptedException e) {
                            KGLog.reportError(e);
                        }
                    }

                    // Same rule as the first wait: retry only with a non-empty token, otherwise
                    // fall through.
                    if (!TextUtils.isEmpty(verifyToken)) {
                        loginInProgress = false;
                        thirdBindPending = false;
                        doLogin(isAutoLogin, username, uid, token);
                        return;
                    }
                }
            }
            //网络返回数据正常
            trafficInfer = Utils.fromResponse(response);
        } catch (Exception e) {
            // Any exception marks the report as denied and sets exceptionOccurred. That stops the
            // empty-reply branch from overwriting the code with expired.
            exceptionReport.setResultCode(ResultCodes.CODE_DENIED);
            exceptionOccurred = true;
            trafficInfer = Utils.toApmError(e);
            AppLogger.errorWithThrowable(TAG, e, "catch err");
        }
        // 上报登录结果
        if (!TextUtils.isEmpty(userData.getResponse()) && userData.getStatus() == 1) {
            // Status 1 counts as a successful login for the collector. A first login by type 3 or
            // 4 is also reported as a third-party registration.
            DataCollector.getForeCollector().onLogin(userData.getCollectId(),
                    auto, true);

            // 上报第三方首次注册成功
            if ((loginType == 3 || loginType == 4)
                    && userData.getFirstLogin() == 1) {
                DataCollector.getForeCollector().reportRegister(userData.getCollectId(),
                        RegisterEvent.RegisterClassify.CLASSIFY_THIRD_RESISTER, true);
            }
        } else {
            DataCollector.getForeCollector().onLogin(0, auto, false);
        }

        // A log line written for every outcome, including empty replies, where the status is not
        // 1.
        AppLogger.info(TAG, "result,success:%b, errCode:%d,lgType:%d",
                userData.getStatus() == 1, userData.getErrorCode(), loginType);
        //服务器底层返回错误数据
        if (TextUtils.isEmpty(userData.getResponse())) {
            // fs is the failure source for the timing task. For an empty reply it comes from the
            // network layer; for an ordinary failure it is the error code.
            extras.putString("fs", trafficInfer.getSource());
            endTime = SystemClock.elapsedRealtime();
            loginSuccess = false;
            AppLogger.warn(TAG, "resp empty, callback onLoginError");
            if (resultHandler != null) {
                resultHandler.onLoginError(loginCall);
            }
            //将通知设置为无效，
            EnvManager.setNotificationEnabled(false);

            // The first URL is reported even though the request itself used that same value.
            exceptionReport.setUrl(getLoginUrls()[0]);//远传设置一个默认的url
            // An empty reply after an exception keeps CODE_DENIED. An empty reply without one
            // becomes CODE_EXPIRED.
            if (!exceptionOccurred) {
                exceptionReport.setResultCode(ResultCodes.CODE_EXPIRED);
            }
            exceptionReport.setHttpStatusCode(trafficInfer.getHttpStatusCode());
            StatisticsDispatcher.dispatch(new ExceptionReport(AppState.getContext(), exceptionReport));
            sendLoginFailedBroadcast();
            // Both failure branches reset the pending history switch, while success closes it with
            // finishAccountChange.
            LoginHistoryUserManager.resetPendingState();
        } else if (userData.getStatus() == 1) {
            // 保存登录了的第三方登录
            if (partnerId > 0 && partnerId != CommonSettingPrefs.getInstance().getUserThirdPlatform()) {
                // Only a positive partner id that differs from the stored one is written.
                // partnerId is set only by third-party entry, so after such a call it stays on
                // this instance for later attempts.
                CommonSettingPrefs.getInstance().setLoginThirdPlatform(partnerId);
            }

            // endTime is taken on success and on both failure branches with elapsedRealtime, the
            // same clock login2 uses for startTime.
            endTime = SystemClock.elapsedRealtime();
            loginSuccess = true;

            // 登陆成功
            String newToken = userData.getToken();
            long userId = userData.getUserid();
            // Writes login history first. It runs only when both the token is non-empty and the id
            // is positive, the same condition as the block below.
            saveUserSetting(userId, newToken, userData);
            // A failure to pass the native token is reported but does not stop the success path.
            try {
                NativeParams.setToken(userData.getNativeToken());
            } catch (Exception e) {
                KGLog.reportError(e);
                if (KGLog.loggingActive) {
                    KGLog.logErrorWithTag(TAG, "token 设置失败!");
                }
            }

            if (KGLog.loggingActive) {
                KGLog.logDebugWithPrefix("login_token", "登录成功之后获取到的新token:" + SensitiveLog.maskString(userData.getToken()));
            }
            // The user data is stored with its signature before the session fields are updated.
            UserDataHelper.saveUserDataWithSign(userData);
            AppLogger.info(TAG, "success,uid:%s,partner:%d,tn:%s",
                    userId, partnerId, SensitiveLog.maskString(newToken));

            // The session fields, token stores and VIP state are written only with a non-empty
            // token and a positive id. Otherwise only reportSetTokenNull runs, but the rest of the
            // success path, including onLoginSuccess and its broadcasts, still runs.
            if (!TextUtils.isEmpty(newToken) && userId > 0) {
                EnvManager.setToken(newToken);
                EnvManager.setCachedUserId(userId);
                EnvManager.setAccountName(userData.getAccountName());
                EnvManager.setAccountName(userData.getUsername());
                EnvManager.setUserStatus(userData.getUserStatus());
                CommonSettingPrefs.getInstance().setUserBirthdayMmdd(userData.getBirthdayMmdd());
                CommonSettingPrefs.getInstance().setUserBirthdayYyyyMMdd(userData.getBirthdayYyyyMMdd());
                SplashLitePrefs.getInstance().setUserBirthday(userData.getBirthdayYyyyMMdd());

                // 落盘
                if (KGLog.loggingActive) {
                    KGLog.logDebugWithPrefix("login_fx", "uid : " + EnvManager.getUserId() + " nick : " + EnvManager.getAccountName() + " name: " + EnvManager.getUserNickname());
                }
                // Saves the token under the uid and the uid under the username. It also saves the
                // history-token entity that a type 5 failure with error 34429 later removes.
                LoginHelper.getInstance().saveTokenUid(newToken, userId);
                LoginHelper.getInstance().saveTokenUidForUser(userId, userData.getUsername());
                HistoryLoginTokenHelper.saveEntity(userId, userData.getUsername(), newToken);
                // Derives the member flag from the raw reply; see updateVipState.
                updateVipState(userData);
                // Only QQ and WeChat record the previous login type here. PHONE_PWD is recorded in
                // the manual type 4 branch below.
                if (partnerId == 98) { // QQ
                    DefaultPrefs.getInstance().setPreviousLoginType("PLATFORM_QQ");
                } else if (partnerId == 97) { // 微信
                    DefaultPrefs.getInstance().setPreviousLoginType("PLATFORM_WECHAT");
                }

            } else {
                LoginHelper.getInstance().reportSetTokenNull();
            }

            /*登录方式的分类统计*/
            int stickyAccountType = 2; // 0-普通 1-手机号 2-微信 3-QQ 4-新浪
            // stickyAccountType keeps its default of 2 (WeChat) only for a manual type 3 login
            // with partner 97, or an automatic login whose previous type is PLATFORM_WECHAT.
            // Examples: manual type 1 with a phone-shaped username gives 1, manual type 3 with
            // partner 98 gives 3, and automatic login after PLATFORM_SINA gives 4.
            if (!auto) {
                if (loginType == 4) {
                    // 不是从注册登录时记录登录方式
                    if (!fromRegister) {
                        DefaultPrefs.getInstance().setPreviousLoginType("PHONE_PWD");
                    }
                    stickyAccountType = 1; // 手机号
                } else if (loginType == 3) {
                    if (partnerId == 3) {
                        stickyAccountType = 4;
                    } else if (partnerId == 98) {
                        stickyAccountType = 3; // QQ
                    } else if (partnerId != 97) {
                        stickyAccountType = 0;
                    }
                } else {
                    if (RetrievePwdHelper.isValidPhone(username)) {
                        stickyAccountType = 1; // 手机号
                    } else {
                        stickyAccountType = 0; // 普通
                    }
                }
            } else {
                String previousType = DefaultPrefs.getInstance().getPreviousLoginType();
                if ("PLATFORM_SINA".equals(previousType)) {
                    stickyAccountType = 4;
                } else if ("PLATFORM_QQ".equals(previousType)) {
                    stickyAccountType = 3;
                } else if (!"PLATFORM_WECHAT".equals(previousType)) {
                    // Reached for any previous type other than Sina, QQ or WeChat. Only PHONE_PWD
                    // gives 1. ACCOUND_PWD, unknown values and null all give 0, because null fails
                    // the PHONE_PWD equality.
                    if ("ACCOUND_PWD".equals(previousType) || !"PHONE_PWD".equals(previousType)) {
                        stickyAccountType = 0;
                    } else {
                        stickyAccountType = 1;
                    }
                }
            }

            AppLogger.info(TAG, "auto:%b, lgtype:%d, subtype:%d, isFromRegister:%b,firstLogin:%b",
                    auto, loginType, stickyAccountType,
                    fromRegister, userData.getFirstLogin() == 1);
            //保存最后登录的用户类型
            LoginHelper.getInstance().saveLoginUserWithUserName(userData.getUsername(), stickyAccountType);
            //保存登录用户信息
            LoginHelper.getInstance().saveLoginUserInfo(userData.getUsername(), userData.getToken(), userData.getUserid(), userData.getExtraInfo());

            // The notify flag follows the server's first-login mark. onLoginSuccess then reads it,
            // together with a cover install, to set the first-login preference.
            EnvManager.setNotifyEnabled(userData.getFirstLogin() == 1);

            //设置第三方账号id
            userData.setOpenId(openId);

            // onLoginSuccess sends the success broadcasts and handler callbacks. This happens
            // before the device id, the third-party listener and the security page below.
            onLoginSuccess(auto, userData);
            // The device id comes from doLogin's username argument. For third-party logins that
            // argument is the openId.
            EnvManager.setDeviceId(username);

            // The listener hears about a first third-party login only after success has already
            // been broadcast.
            if (userData.getFirstLogin() == 1
                    && loginType == 3) {
                // 监听
                if (thirdLoginListener != null) {
                    thirdLoginListener.onThirdLoginSuccess(userData, partnerId);
                }
            }

            // The security-verify page opens whenever the reply carries a verify URL, after
            // success is announced, except on token refresh. Like the real-name page, it falls
            // back to this.context when there is no current fragment activity.
            if (!TextUtils.isEmpty(userData.getVerifyUrl()) && !isAutoUpdateToken()) {
                // 跳转web页
                AppLogger.info(TAG, "jump security verify,url:%s", userData.getVerifyUrl());
                Bundle bd = new Bundle();
                bd.putString("web_url", userData.getVerifyUrl());
                bd.putString("web_title", "安全验证");
                bd.putBoolean("felxo_fragment_has_playing_bar", false);
                AbsFrameworkFragment absFrameworkFragment = AgreementPageLauncher.getCurrentFragment();
                Context ctx = (absFrameworkFragment != null) ? absFrameworkFragment.getActivity() : null;
                if (ctx == null) {
                    ctx = this.context;
                }
                RouterManager.getInstance().openActivity(ctx, "kugou@common@KGFlexoWebActivity", //跳转页面
                        bd);
            }
            // Closes the history switch first, then records this account in history with its
            // sticky type and login type.
            LoginHistoryUserManager.finishAccountChange();
            LoginHistoryUserManager.saveFromUserData(userData, stickyAccountType, loginType);
        } else {

            // Error 30798 on a third-party login sends partner, openId and token to the bind-phone
            // page through EventBus. It then returns without failure callbacks, history reset,
            // timing task or unregistering verifyReceiver.
            if (loginType == 3 && userData.getErrorCode() == 30798) { // 将第三方登录的结果被绑定提示发送给绑定手机页
                EventBus.getDefault().post(new EventThirdLoginBindPhone(partnerId, openId, token));
                loginInProgress = false;
                thirdBindPending = false;
                if (loginCall != null) {
                    loginCall.cancelTimeout();
                }
                return;
            }
            // 第三方登录提示绑定手机，绑定失败
            if (loginType == 3 && userData.getErrorCode() == 34258) {
                // Error 34258 asks the listener to bind. It passes isAutoLogin false and an empty
                // third field, and leaves thirdBindPending true after returning so other code can
                // see that the prompt is pending.
                if (thirdLoginListener != null) {
                    thirdLoginListener.onThirdBindRequired(userData, partnerId, new ThirdBindAccountPresenter.SimpleThirdEntity(openId, token, ""), false);
                }
                // 结束loadInfo
                if (loginCall != null) {
                    loginCall.cancelTimeout();
                }
                //同时修改loginInProgress为false
                loginInProgress = false;
                thirdBindPending = true;
                return;
            }
            // Ordinary failure: fs holds the error code as text, and onLoginFailed clears the
            // session, calls the handler, broadcasts and reports.
            extras.putString("fs", "" + userData.getErrorCode());
            endTime = SystemClock.elapsedRealtime();
            loginSuccess = false;
            onLoginFailed(userData, exceptionReport, getLoginUrls()[0], trafficInfer);
            LoginHistoryUserManager.resetPendingState();
            // Error 20018 removes the login history for uid. An unparsable uid is logged and 0 is
            // used instead, so uid "abc" calls removeByUserId(0).
            if (userData.getErrorCode() == 20018) {
                long idLong = 0;
                try {
                    idLong = Long.parseLong(uid);
                } catch (Exception e) {
                    KGLog.logThrowableError(e);
                }
                LoginHistoryPrefs.INSTANCE.removeByUserId(idLong);
            }
            // Quick-token login (type 5) with error 34429 drops the cached history token for uid,
            // parsed with 0 as the default. The history entry itself is removed only when
            // quickLogin is also set.
            if (loginType == 5 && userData.getErrorCode() == 34429) {
                // 快速登录失败，删除缓存，
                long userId = FileNameSanitizer.parseLong(uid, 0);
                HistoryLoginTokenHelper.removeEntity(userId);
                // 快捷登录时同时移除登录历史
                if (isQuickLogin()) {
                    LoginHistoryPrefs.INSTANCE.removeByUserId(userId);
                }
            }
        }
        // Built on every path that reaches here, empty replies included, but not on the early
        // returns for bind-phone, bind-required or verification retry. Argument order matters: the
        // constructor stores loginSuccess, channel and the first-login flag in fields named
        // fromRegister, source and loggedIn.
        ApmStatisTask apmStatisManager =
                new ApmStatisTask(startTime, endTime, extras, loginSuccess,
                        queueTime,
                        delayTime, channel,
                        loginType, loginExtra, userData.getFirstLogin() == 1, sourceType);
        RemoteServiceHelper.addServiceListener("@1:@jit:ApmStatisManager", apmStatisManager);
        // 取消注册认证广播
        AppContext.unregisterReceiver(verifyReceiver);

        // verifyReceiver was unregistered on the line above. The static flags are cleared last, so
        // other code sees loginInProgress as true until every callback and broadcast of this
        // attempt has been sent.
        loginInProgress = false;
        thirdBindPending = false;
    }

    /**
     * Failure broadcast for empty replies. Unlike the one in onLoginFailed, it carries no verify
     * token or count, only the two user-switching flags.
     */
    private void sendLoginFailedBroadcast() {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null && com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(this, 60812442849806L).isSupported)
            return;
        AppContext.sendBroadcast(new KGIntent("com.zaltatro.android.login_faild")
                .putExtra("key_is_user_switching_by_quick_login", isQuickLogin())
                .putExtra("key_is_user_switching", LoginHistoryUserManager.hasPendingAccountChange()));

    }

    /**
     * 登录失败
     *
     * @param userData        用户数据
     * @param exceptionReport 异常报告事件
     * @param url             发送请求的url
     */
    private void onLoginFailed(UserData userData, ExceptionReportBuilder exceptionReport
            , String url, NetApmData trafficInfer) {
        // userData must be non-null. The null check only affects the error text, while
        // setVerifyReturned and getResponse below are called on it directly.
        if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null && com.tencent.qqmusic.sword.SwordProxy.proxy4Arg(userData, exceptionReport, url, trafficInfer, this, 60816737817103L).isSupported)
            return;
        String error = userData == null ? "" : String.valueOf(userData.getErrorCode());
        // Notification is disabled and the session is cleared on every ordinary failure. The reset
        // is written both to the login log and to login.log under GlobalEnv.LOG_DIR.
        EnvManager.setNotificationEnabled(false);
        // 清除登录状态
        EnvManager.clearUserSession();
        KGLog.writeLoginLog("手动登录失败重置用户信息");
        FileUtil.appendToFile(GlobalEnv.LOG_DIR + "login.log", "手动登录失败重置用户信息");
        AppLogger.warn(TAG, "loginFailed callback mLoginResultHandler:" + resultHandler);
        if (resultHandler != null) {
            // verifyPassed is true once either verify action has been received, success or cancel.
            // It stays true on this instance afterwards.
            userData.setVerifyReturned(verifyPassed);
            resultHandler.onLoginFailed(userData, loginCall);
        }
        // 发登录失败广播
        AppContext.sendBroadcast(new KGIntent("com.zaltatro.android.login_faild")
                .putExtra("key_real_name_verity_token", userData.getResponse())
                .putExtra("key_real_name_verity_num", verifyNum)
                .putExtra("key_is_user_switching_by_quick_login", isQuickLogin())
                .putExtra("key_is_user_switching", LoginHistoryUserManager.hasPendingAccountChange()));
        //专属错误码 不做埋点
        if (error.equals("30702")
                || error.equals("30703")) {
            // do nothing
        } else {
            // Errors 30702 and 30703 skip this report. Every other code is reported as invalid
            // with the URL, HTTP status and error code.
            exceptionReport.setUrl(url);
            exceptionReport.setResultCode(ResultCodes.CODE_INVALID);
            exceptionReport.setHttpStatusCode(trafficInfer.getHttpStatusCode());
            exceptionReport.setErrCode(error);
            StatisticsDispatcher.dispatch(new ExceptionReport(AppState.getContext(), exceptionReport));
        }
    }

    /**
     * 登陆成功后的处理
     *
     * @param auto     是否自动登陆
     * @param userData 用户信息
     */
    private void onLoginSuccess(boolean auto, UserData userData) {
        // Stores the session and user data first and sends the broadcasts afterwards. It then
        // calls the handler and saves the remember flags; doLogin continues with history and pages
        // once this returns.
        if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null && com.tencent.qqmusic.sword.SwordProxy.proxy2Arg(auto, userData, this, 60808147882509L).isSupported)
            return;
        EnvManager.setLyricShown(false);
        UserDataHelper.saveUserData(userData);
        EnvManager.setAvatarUrl(userData.getServertime());
        // 保存最后活动时间
        EnvManager.setLastActiveTime(SystemUtils.getCurrentTime());

        // The user data is saved twice in a row, through UserDataHelper and through EnvManager,
        // before the account store is written.
        EnvManager.saveUserData(userData);

        EnvManager.setNotificationEnabled(true);
        // Writes to AccountStore only with a non-empty token and a positive id, the same condition
        // doLogin uses.
        saveAccountInfo(userData.getUserid(), userData.getToken(), userData);
        //保存账号是否为会员信息
        SvipExtInfoUtil.saveAssetsOnlySvipExtInfo(userData, true);

        //自动登录时用来记录时间
        LoginTimeRecorder.getInstance().record(auto);

        // One-time migration: the first success while the image version is below 1 sets it to 1
        // and deletes the saved avatar files at both paths. Later logins skip this block.
        int defaultUserImgVerion = CommonSettingPrefs.getInstance().getDefaultUserImgVersion();
        if (defaultUserImgVerion < 1) {
            CommonSettingPrefs.getInstance().setDefaultUserImgVersion(1);
            FileUtil.deleteFile(CommonSettingPrefs.getInstance().getUserImageSavePath());
            FileUtil.deleteFile(CommonSettingPrefs.getInstance().buildUserImageSavePath(CommonSettingPrefs.getInstance().getUserImageUrl()));
        }
        if (KGLog.loggingActive) {
            KGLog.logErrorWithTag("test", "ProcessUtil.isCover(context)==" + SystemUtils.isCoverInstall(context));
        }

        // The first-login preference is set only for a cover install whose notify flag, set from
        // firstLogin just before, is on.
        if (SystemUtils.isCoverInstall(context)
                && EnvManager.isNotifyEnabled()) {
            CommonSettingPrefs.getInstance().setFirstLogin(true);
        }
        MsgCenterHelper.warmUp();
        if (KGLog.loggingActive) {
            KGLog.logErrorWithTag("unicorntest", "登录成功广播：" + "USER_LOGIN_SUCCESS_ACTION");
        }

        Intent intent = new KGIntent("com.zaltatro.android.user_login_success");
        // key_login_type carries the auto flag, despite its name, and key_login_mode carries the
        // numeric login type.
        intent.putExtra("key_login_type", auto);
        intent.putExtra("key_login_mode", loginType);
        intent.putExtra("key_real_name_verity_token", verifyToken);
        if (!TextUtils.isEmpty(source)) {
            intent.putExtra("source", source);
        }

        intent.putExtra("key_login_jump_url", !TextUtils.isEmpty(userData.getVerifyUrl()));
        intent.putExtra("key_is_user_switching_by_quick_login", isQuickLogin());
        intent.putExtra("key_is_user_switching", LoginHistoryUserManager.hasPendingAccountChange());

        if (KGLog.loggingActive) {
            KGLog.logDebugWithPrefix("login_bc", "UserLogin 发出登录成功广播");
        }
        AppLogger.info(TAG, "BC success, uid:%d", userData.getUserid());

        // broadcastLock is public and static, so the local x5 broadcast, the global success
        // broadcast and setting loginSuccessState to 1 form one unit for any other code that
        // synchronizes on it. login_source_type is added to the global intent inside the lock,
        // just before it is sent.
        synchronized (broadcastLock) {
            Intent intent_x5 = new KGIntent("com.zaltatro.android.user_x5_login_success");
            intent_x5.putExtra("user_id", userData.getUserid());
            if (!TextUtils.isEmpty(source)) {
                intent_x5.putExtra("source", source);
            }
            if (!TextUtils.isEmpty(sourceType)) {
                intent_x5.putExtra("login_source_type", sourceType);
            }
            if (!TextUtils.isEmpty(sourceType)) {
                intent.putExtra("login_source_type", sourceType);
            }
            AppContext.sendLocalBroadcast(intent_x5);

            AppContext.sendBroadcast(intent);
            loginSuccessState = 1;
        }

        if (KGLog.loggingActive) {
            KGLog.logInfoWithTag("OrderUtils", "登录成功");
        }

        // These two steps run after the broadcasts and before the handler is called.
        MessageServiceUtil.enableFollowAnchor();
        AppContext.sendBroadcast(new KGIntent("com.zaltatro.android.action.local_broadcasr_action"));

        // onLoginSucceed always comes before onLoginSucceedForSSO, and neither is called without a
        // handler.
        if (resultHandler != null) {
            // onLoginSucceed gets the numeric login type. The SSO callback gets both the token
            // sent with the request and the new token from the server.
            resultHandler.onLoginSucceed(userData, loginType, loginCall);
            resultHandler.onLoginSucceedForSSO(auto, userData.getUsername(), token, uid, userData.getToken(), loginCall);
        }

        // Auto-login and remember-password are switched on after every success, including
        // third-party and mobile-code logins.
        CommonSettingPrefs.getInstance().saveLoveAutoLogin(true);
        CommonSettingPrefs.getInstance().saveLoveRememberPwd(true);
    }


    /**
     * 保存登录历史信息
     *
     * @param userId    用户ID
     * @param newToken  新的token
     * @param userModel 用户数据
     */
    private void saveUserSetting(@IntRange(from = 0L) long userId, String newToken, UserData userModel) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null && com.tencent.qqmusic.sword.SwordProxy.proxy3Arg(userId, newToken, userModel, this, 60782378078223L).isSupported)
            return;
        // The guard tests the parameters, but the saved values are read from userModel. doLogin
        // passes values taken from that same object.
        if (!TextUtils.isEmpty(newToken) && userId > 0) {
            LoginHistoryPrefs.INSTANCE.saveLoginInfo(
                    userModel.getUserid(),
                    userModel.getToken(),
                    userModel.getAuthInfo(),
                    userModel.getAuthExtra()
            );
        }
    }

    private void updateVipState(UserData userData) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null && com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(userData, this, 60786673046024L).isSupported)
            return;
        // Nothing changes when the reply is missing. Otherwise data.union_vipinfo decides: member
        // only if busi_type is pulu, product_type is vip and vip_valid is 1. Example: pulu, vip,
        // vip_valid 0 gives false.
        if (userData == null || TextUtils.isEmpty(userData.getResponse())) {
            return;
        }
        try {
            // A missing data or union_vipinfo object still reaches setVip, with false. A parse
            // error of the outer JSON is reported and leaves the stored status unchanged.
            JSONObject dataJson = new JSONObject(userData.getResponse()).optJSONObject("data");
            JSONObject vipInfoJson = dataJson == null ? null : dataJson.optJSONObject("union_vipinfo");
            boolean isPuluMember = false;
            if (vipInfoJson != null) {
                boolean isPuluBuType = "pulu".equals(vipInfoJson.optString("busi_type"));
                isPuluMember = isPuluBuType && "vip".equals(vipInfoJson.optString("product_type"));
                int puluMemberStatus = vipInfoJson.optInt("vip_valid");
                isPuluMember = isPuluMember && puluMemberStatus == 1;
            }
            MemberStatusManager.INSTANCE.setVip(isPuluMember);

        } catch (Exception e) {
            KGLog.reportError(e);
        }
    }


    /**
     * 存储userid与token信息（登录成功后）
     *
     * @param userId   用户id
     * @param newToken 服务器返回的新token
     * @param userData 用户信息
     */
    private void saveAccountInfo(@IntRange(from = 0L) long userId, String newToken, UserData userData) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null && com.tencent.qqmusic.sword.SwordProxy.proxy3Arg(userId, newToken, userData, this, 60790968013321L).isSupported)
            return;
        // Same rule as saveUserSetting: a non-empty token and a positive id. The saved values come
        // from userData.
        if (!TextUtils.isEmpty(newToken) && userId > 0) {
            // 存储userid与token
            AccountStore.INSTANCE.saveAccount(userData.getUserid(), userData.getToken(), userData.getAuthInfo(), userData.getAuthExtra());
        }
    }


    /**
     * 是否为快捷登录类型登录
     *
     * @param type 登录类型
     * @return true 为快捷登录 否则false
     */
    public boolean isQuickLoginType(@NonNull int type) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult proxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(type, this, 60799557947915L);
            if (proxyResult.isSupported)
                return (Boolean) proxyResult.result;
        }
        // Called by login2 before loginType is stored, so it tests the argument. It is true only
        // when quickLogin is set and type is 5.
        if (!quickLogin) {
            return false;
        }
        if (type == 5) {
            return true;
        }
        return false;
    }

    public boolean isQuickLogin() {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult proxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(this, 60795262980618L);
            if (proxyResult.isSupported)
                return (Boolean) proxyResult.result;
        }
        // The same test on the stored loginType, so it reflects the current attempt only after an
        // entry method has set the type.
        return quickLogin && loginType == 5;
    }

    /**
     * 1. 用户名密码登录是loginType.value = 1
     * 2. token登录是loginType.value = 2
     * 3. 第三方登录是loginType.value = 3,partnerId表示第三方类型
     * 4. 手机验证码登录是loginType.value = 4
     *
     * @param isAutoLogin 是否自动登录
     * @param type        登录类型：1：用户名密码登录 2：token登录 3：第三方登录 4：手机号登录
     * @param username    用户名
     * @param uid         用户id
     * @param token       登录token
     * @param oauthInfo   第三方授权信息
     * @param context     调起登录的上下文（一般为activity）
     */
    public void login2(boolean isAutoLogin, int type, String username,
                       String uid, String token, Category oauthInfo, Context context, String countryCode) {
        // Returns as soon as the task is queued. The outcome arrives later, on the pool thread,
        // through the handler, listeners, EventBus and broadcasts.
        if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null && com.tencent.qqmusic.sword.SwordProxy.proxyALotArgs(new Object[]{isAutoLogin, type, username, uid, token, oauthInfo, context, countryCode}, this, 60739428404749L).isSupported)
            return;
        // 非快捷登录时，若当前已有用户，且要登录的用户ID与当前不一致
        if (!isQuickLoginType(type) && EnvManager.isLoggedIn() && !String.valueOf(EnvManager.getUserId()).equals(uid)) {
            LoginHelper.pendingLogout = Boolean.TRUE;
            // 清空上次登录用户信息
            LoginHelper.getInstance().removeUserTokenByName(CommonSettingPrefs.getInstance().getLoveUsername());
            LogoutHelper.logout();
        }
        // Token login (type 2) for the uid stored in EnvManager's user info replaces the passed
        // token with that info's url field when it is non-empty. Example: uid "100" with
        // info2.size 100 and a non-empty url sends that url value as the token.
        if (type == 2) {
            Info2 info2 = EnvManager.getUserInfo();
            if (TextUtils.equals(uid, String.valueOf(info2.size)) && !TextUtils.isEmpty(info2.url)) {
                DebugLogger.logDebug("ShortTokenMgr_Login", "login replace token uid:" + info2.size + ",changeToken:" + !TextUtils.equals(info2.url, token));
                token = info2.url;
            }
        }
        // Fields that doLogin and LoginRequest read later. Another entry call on the same instance
        // before the task runs would replace them.
        this.context = context;
        auto = isAutoLogin;
        this.username = username;
        this.uid = uid;
        this.token = token;
        loginType = type;
        this.oauthInfo = oauthInfo;
        this.countryCode = countryCode;
        //用于做统计
        extras = new Bundle();
        // sap for the timing task: 1 automatic, 2 manual, and 4 for an automatic login while a
        // history user is pending.
        String str = isAutoLogin ? "1" : "2";
        if (isAutoLogin) {
            if (LoginHistoryUserManager.getPendingUser() != null) {//登录当前用户
                str = "4";
            }
        }
        extras.putString("sap", str);
        // elapsedRealtime is unaffected by wall-clock changes. doLogin's endTime comes from the
        // same clock.
        startTime = SystemClock.elapsedRealtime();
        ThreadPoolManager.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                if (KGLog.loggingActive) {
                    KGLog.logDebugWithPrefix("login_user", "start login");
                }
                // EventUserLogin 1 marks the start and 2 the end. The task reads username, uid and
                // token back from the fields, which include the type 2 token replacement.
                EventBus.getDefault().post(new EventUserLogin(1, auto));
                doLogin(auto, UserLogin.this.username, UserLogin.this.uid, UserLogin.this.token);
                EventBus.getDefault().post(new EventUserLogin(2));
                if (KGLog.loggingActive) {
                    KGLog.logDebugWithPrefix("login_user", "end login");
                }
            }
        });
    }


    /**
     * 手机验证码登录
     *
     * @param phone   手机号
     * @param otpCode 验证码
     * @param ctx     上下文
     */
    public void loginByMobileCode(String phone, String otpCode, Context ctx) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null && com.tencent.qqmusic.sword.SwordProxy.proxy3Arg(phone, otpCode, ctx, this, 60713658600463L).isSupported)
            return;
        // The chain runs: loginByMobileCode passes a null otpToken, loginByMobileCountry an empty
        // country code, loginByMobileWithType businessId -1, and loginByMobileAndCode finally
        // calls login2 with type 4.
        loginByMobileCountry(phone, otpCode, ctx, null);
    }

    public void loginByMobileCountry(String phone, String otpCode, Context context,
                                     String otpToken) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null && com.tencent.qqmusic.sword.SwordProxy.proxy4Arg(phone, otpCode, context, otpToken, this, 60717953568264L).isSupported)
            return;
        loginByMobileWithType(phone, otpCode, context, otpToken, "");
    }

    /**
     * 手机验证码登录
     *
     * @param phone       手机号
     * @param otpCode     验证码
     * @param context     上下文
     * @param countryCode 区号
     * @param businessId  验证码业务id
     */
    public void loginByMobileAndCode(String phone, String otpCode, Context context,
                                     String otpToken, int businessId, String countryCode) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null && com.tencent.qqmusic.sword.SwordProxy.proxy6Arg(phone, otpCode, context, otpToken, businessId, countryCode, this, 60726543502858L).isSupported)
            return;
        // The mobile fields must be set before login2, because LoginRequest reads them when the
        // body is built. login2 gets a null username and uid and uses otpToken as the token. Any
        // signed-in user is logged out, because a null uid never matches the current one.
        this.loginType = 4;
        this.context = context;
        this.extras = new Bundle();
        this.mobile = phone;
        this.verifyCode = otpCode;
        this.businessId = businessId;
        this.countryCode = countryCode;
        // A non-empty otpToken is hashed into pwd in the type 4 body. businessId -1 keeps
        // businessid out of it.
        login2(false, 4, null, null, otpToken, null, context, this.countryCode);
    }

    /**
     * 手机验证码登录
     *
     * @param phone       手机号
     * @param otpCode     验证码
     * @param context     上下文
     * @param countryCode 区号
     */
    public void loginByMobileWithType(String phone, String otpCode, Context context,
                                      String otpToken, String countryCode) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null && com.tencent.qqmusic.sword.SwordProxy.proxy5Arg(phone, otpCode, context, otpToken, countryCode, this, 60722248535561L).isSupported)
            return;
        loginByMobileAndCode(phone, otpCode, context, otpToken, -1, countryCode);
    }


    /**
     * 此接口用于第三方登录
     *
     * @param isAutoLogin          是否是自动登录
     * @param uid                  第三方账号id
     * @param thirdPartyId         第三方类型
     * @param token                token or encrypted password
     * @param context              安卓上下文
     * @param loginTime            开始登录的时间戳
     * @param completeTime         完成登录的时间戳
     */
    public void loginByThirdParty(boolean isAutoLogin, String uid,
                                  int thirdPartyId, String token, Context context, long loginTime,
                                  long completeTime) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null && com.tencent.qqmusic.sword.SwordProxy.proxy7Arg(isAutoLogin, uid, thirdPartyId, token, context, loginTime, completeTime, this, 60743723372046L).isSupported)
            return;
        // Passes null for the mobile, code and verify-user fields, so the third-party body omits
        // them.
        loginByThirdPartyFull(isAutoLogin, uid, thirdPartyId, token, context, loginTime, completeTime, null, null, null);
    }

    public void loginByThirdPartyFull(boolean isAutoLogin, String uid, int thirdPartyId, String token, Context context,
                                      long startTime, long delayTime, String hi, String bi, String verifyUserId) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null && com.tencent.qqmusic.sword.SwordProxy.proxyALotArgs(new Object[]{isAutoLogin, uid, thirdPartyId, token, context, startTime, delayTime, hi, bi, verifyUserId}, this, 60756608274441L).isSupported)
            return;
        // 第三方登录时先清除账号密码信息
        if (EnvManager.isLoggedIn()) {
            // Unlike login2, any signed-in user is logged out here, whatever the uid.
            LoginHelper.pendingLogout = Boolean.TRUE;
            // 清空上次登录用户信息
            LoginHelper.getInstance().removeUserTokenByName(CommonSettingPrefs.getInstance().getLoveUsername());
            LogoutHelper.logout();
        }
        this.context = context;
        loginType = 3;
        auto = isAutoLogin;
        openId = uid;
        partnerId = thirdPartyId;
        toVerifyUserId = verifyUserId;
        // startTime comes from the caller and queueTime is now. endTime starts as delayTime and is
        // overwritten when doLogin finishes with a result.
        this.startTime = startTime;
        queueTime = SystemClock.elapsedRealtime();
        this.delayTime = delayTime;
        endTime = delayTime;
        extras = new Bundle();
        mobile = hi;
        verifyCode = bi;

        // channel is set by partner: 3 gives "2", 98 gives "1", 97 gives "3". Other partners keep
        // the current channel.
        if (thirdPartyId == 3) {
            channel = "2";
        } else if (thirdPartyId == 98) {
            channel = "1";   //qq

        } else if (thirdPartyId == 97) {
            channel = "3";   //微信
        }

        // Same sap rule as login2: 1 automatic, 2 manual, 4 automatic with a pending history user.
        String sap = "1";//自动登录
        if (!isAutoLogin) {
            sap = "2";
        } else if (LoginHistoryUserManager.getPendingUser() != null) {
            sap = "4";
        }
        extras.putString("sap", sap);
        ThreadPoolManager.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new EventUserLogin(1, false));
                // doLogin always receives isAutoLogin false here, with the openId as username and
                // the partner id as uid text. Example: partner 98 gives uid "98". It overwrites
                // auto, so the caller's flag survives only in sap.
                doLogin(false, openId, "" + partnerId, token);
                EventBus.getDefault().post(new EventUserLogin(2));
            }
        });
    }

    public void setSupportCalm(boolean supportCalm) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null && com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(supportCalm, this, 60769493176332L).isSupported)
            return;
        this.supportCalm = supportCalm;
    }

    /**
     * 设置确认登录参数，请求时会带上 dev_limit 与 confirm_login
     *
     * @param confirm 是否确认登录
     */
    public void setConfirmLogin(boolean confirm) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null && com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(confirm, this, 60773788143629L).isSupported)
            return;
        // confirmLogin becomes true on any call, so from then on type 3 and 4 bodies carry
        // dev_limit 1. The argument only chooses confirm_login 1 or 0.
        confirmLogin = true;
        confirmLoginType = confirm ? 1 : 0;
    }

    /**
     * 在登录过程中开启mCall 用来处理loading和toast信息、
     *
     * @param fragment framefragment
     */
    public void setFragment(AbsFrameworkFragment fragment) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null && com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(fragment, this, 60829622719498L).isSupported)
            return;
        // doLogin reads this to build loginCall. Without it the indicator is built with a null
        // fragment.
        this.fragment = fragment;
    }

    /**
     * 设置登录回调
     *
     * @param resultHandler 登录回调
     */
    public void setResultHandler(LoginResultHandler resultHandler) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null && com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(resultHandler, this, 60833917686795L).isSupported)
            return;
        this.resultHandler = resultHandler;
    }

    public void setThirdLoginListener(ThirdLoginListener thirdLoginListener) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null && com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(thirdLoginListener, this, 60846802588686L).isSupported)
            return;
        this.thirdLoginListener = thirdLoginListener;
    }

    public String[] getLoginUrls() {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult proxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(this, 60851097555983L);
            if (proxyResult.isSupported)
                return (String[]) proxyResult.result;
        }
        // Type 2 uses the token endpoint, 5 the quick-token endpoint, and 4 either one-key mobile
        // or verify code. Every other type, including 1 and 3, uses the open-platform endpoint.
        // Each returns the configured URLs or a one-entry default.
        if (loginType == 2) {

            return Utils.getUrlsOrDefault(CommonConfigKeys.loginByTokenV5, "https://login.user.example/v5/login_by_token");

        } else if (loginType == 5) {

            return Utils.getUrlsOrDefault(CommonConfigKeys.loginByQuickTokenV1, "https://gateway.example/loginservice/v1/login_by_quick_token");

        } else if (loginType == 4) {//手机验证码登录
            if (loginExtra != null && loginExtra.isOneKeyLogin()) {
                return Utils.getUrlsOrDefault(CommonConfigKeys.loginByMobileV4, "https://loginservice.example/v1/login_by_mobile");
            }
            return Utils.getUrlsOrDefault(CommonConfigKeys.loginByVerifycodeV7, "https://loginservice.example/v1/login_by_verifycode");

        } else {
            return Utils.getUrlsOrDefault(CommonConfigKeys.loginByOpenplatV6, "https://loginservice.example/v1/login_by_openplat");

        }
    }

    /**
     * With StringConverterFactory, the String body goes out as JSON text and the reply comes back
     * as a String. The full URL is passed per call.
     */
    public interface ILoginService {

        @POST
        Call<String> login(@Url String url, @HeaderMap Map<String, String> headers, @QueryMap Map<String, String> query, @Body String body);
    }

    /**
     * Every callback runs on doLogin's pool thread, not the main thread, and receives loginCall as
     * built by the main-thread subscription.
     */
    public interface LoginResultHandler {
        /**
         * 登录成功
         *
         * @param userData 用户数据
         * @param loginMode 登录方式
         * @param mCall
         */
        void onLoginSucceed(UserData userData, int loginMode, LoadInfo mCall);

        /**
         * 登录失败
         *
         * @param userData 用户数据
         * @param mCall
         */
        void onLoginFailed(UserData userData, LoadInfo mCall);

        /**
         * 登录出错
         *
         * @param mCall
         */
        void onLoginError(LoadInfo mCall);

        /**
         * 登录完成
         *
         * @param autoLogin 是否自动登录
         * @param username  用户名
         * @param token     登录时传入的token
         * @param uid       用户id
         * @param newToken  服务器返回的新token
         * @param mCall
         */
        void onLoginSucceedForSSO(boolean autoLogin, String username, String token,
                             String uid, String newToken, LoadInfo mCall);
    }

    /**
     * onThirdLoginSuccess fires only on a first type 3 login that succeeded. onThirdBindRequired
     * fires only on error 34258.
     */
    public interface ThirdLoginListener {

        /**
         * 第三方用户登录成功
         *
         * @param userData   用户信息
         * @param partnerId QQ：98  微信：97
         */
        void onThirdLoginSuccess(UserData userData, int partnerId);

        /**
         * 第三方用户登录成功但是没有绑定手机号，需要去绑定手机号
         *
         * @param userData 用户信息
         * @param partnerId QQ：98  微信：97
         * @param simpleThirdAccount 第三方账号信息，用于绑定手机号时的参数，注意其中的ID是字符串
         * @param isAutoLogin 是否是自动登录
         */
        void onThirdBindRequired(UserData userData, int partnerId,
                                 ThirdBindAccountPresenter.SimpleThirdEntity simpleThirdAccount, boolean isAutoLogin);
    }

    /**
     * 实名认证验证回调广播
     */
    private BroadcastReceiver verifyReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Both actions wake one thread waiting on verifyLock. What that thread does next
            // depends only on whether verifyToken is empty.
            if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null && com.tencent.qqmusic.sword.SwordProxy.proxy2Arg(context, intent, this, 60709363633166L).isSupported)
                return;
            String action = intent.getAction();
            if (KGLog.loggingActive)
                KGLog.logInfoWithTag(TAG, "onReceive:" + action);
            AppLogger.info(TAG, "onReceive verify, action:%s", action);
            if ("real_name_verify_success".equals(action)) {//成功 取出realnameToken

                // A missing extra gives null, which TextUtils.isEmpty treats as empty, so the
                // waiting doLogin falls through instead of retrying. verifyNum counts successive
                // successes: two successes give 2.
                verifyToken = intent.getStringExtra("key_real_name_verity_token");
                verifyPassed = true;
                verifyNum++;
                AppLogger.info(TAG, "onReceive verifyNum:%d, verifyJson:%s", verifyNum, verifyToken == null ? "null" : verifyToken);
                synchronized (verifyLock) {
                    verifyLock.notify();
                }
            } else if ("real_name_verify_cancel".equals(action)) {
                // 实名认证跳过或退出
                verifyToken = "";
                // A cancel still sets verifyPassed and resets the count. The empty token makes
                // doLogin handle the current reply as a failure.
                verifyPassed = true;
                verifyNum = 0;
                synchronized (verifyLock) { // 解除登录的锁定状态
                    verifyLock.notify();
                }
                EasyTraceReporter.reportLegacy(Function2Part1.REAL_NAME_VERIFY_CANCEL);
            }
        }
    };
    /**
     * 上一次的登录状态
     */
    public static int loginSuccessState;
    /**
     * Filled by the entry methods and by doLogin, and read later by LoginRequest and
     * onLoginSuccess. For third-party logins, username is the openId and uid is the partner id
     * text.
     */
    private String username;
    private String uid;
    private String token;
    /**
     * Static, so it reflects the most recent attempt of any instance, not just this one.
     */
    public static boolean loginInProgress = false;

    private boolean auto;
    private Bundle extras;
    private String openId;
    /**
     * -1 by default. Only a positive value is sent as businessid.
     */
    private int businessId = -1;
    private int partnerId;
    private boolean supportCalm;
    String mobile;
    String verifyCode;
    /**
     * Empty by default. Only a non-empty value goes into the encrypted body as country_code.
     */
    private String countryCode = "";//国际区号
    private boolean loginSuccess;

    boolean exceptionOccurred = false;
    /**
     * Chooses both the endpoint in getLoginUrls and the body layout in getPostRequestString. 1 is
     * the default.
     */
    private int loginType = 1;

    //登录开始时间戳
    private long startTime = 0L;
    //开始排队的时间戳
    private long queueTime = 0L;
    //延迟时间戳
    private long delayTime = 0L;
    //接口请求结束时间戳
    private long endTime = 0L;

    /**
     * Called from doLogin only for type 3 outcomes, and only when it is non-null.
     */
    private ThirdLoginListener thirdLoginListener;
    //登录来源
    private String source;

    /**
     * 登录线程同步锁对象
     */
    private final Object verifyLock = new Object();

    /**
     * Null means no result callbacks. Broadcasts and events are still sent.
     */
    private LoginResultHandler resultHandler = null;
    private AbsFrameworkFragment fragment;

    /**
     * Built asynchronously on the main thread, and cancelled only on the two bind branches.
     */
    private LoadInfo loginCall;


    public static boolean autoLogin = false;

    /**
     * Static and public. It is left true after a bind-required reply and cleared when another
     * doLogin starts or finishes.
     */
    public static boolean thirdBindPending = false;//三方账号主动绑定提示

    public static final Object broadcastLock = new Object();


    /**
     * Starts empty, and only verifyReceiver fills it. LoginRequest receives it as extraData when
     * doLogin builds the request.
     */
    private String verifyToken = "";
    private boolean verifyPassed = false;
    /**
     * Sent with failure broadcasts. It grows by one per verify success and resets to 0 on cancel.
     */
    private int verifyNum = 0;

    /**
     * When non-null during a type 1 login, its label, key and enabled flag go into the encrypted
     * body as code, mobile and force.
     */
    private MediaOption mobileCodeInfo;

    /**
     * Set by login2. During a type 1 login, a non-null value adds the encrypted p field and
     * access_token.
     */
    private Category oauthInfo;

    /**
     * Must be true, together with type 5, for quick-login handling, including skipping the logout
     * on a uid switch.
     */
    private boolean quickLogin = false;

    /**
     * Set per third-party partner and passed into the timing task.
     */
    public String channel;
    public static String merchantAccount = "YOUR_M_ACCOUNT";
    public static String supportEmail = "account@mail.example";
    private boolean fromRegister;

    /**
     * A snapshot of timing and context taken when doLogin ends. Its field names do not match what
     * doLogin passes: fromRegister holds the login's success flag, source the channel, and
     * loggedIn whether the server marked a first login.
     */
    private static class ApmStatisTask implements Runnable {

        private Bundle extras;
        private boolean fromRegister;
        private long startTime;
        private long endTime;
        private long queueTime;
        private long delayTime;
        private String source;
        private int loginType;
        private boolean loggedIn;
        private LoginExtraEntity loginExtra;
        private String sourceType;

        public ApmStatisTask(long st, long se,
                             Bundle pm, boolean registed, long st2, long e2, String channelIo,
                             int ct, LoginExtraEntity env, boolean is_c, String pt) {
            this.startTime = st;
            this.endTime = se;
            this.queueTime = st2;
            this.delayTime = e2;
            this.extras = pm;
            this.fromRegister = registed;
            this.source = channelIo;
            this.loginType = ct;
            this.loggedIn = is_c;
            this.loginExtra = env;
            this.sourceType = pt;
        }

        /**
         * 登录统计上报，仅经由 SwordProxy 分发
         */
        private static void reportStatis(long st, long se, Bundle extras, boolean reg, long st_i,
                                         long e2, String ios_i, int ct, LoginExtraEntity env,
                                         boolean is_c, String cpt) {
            if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null && com.tencent.qqmusic.sword.SwordProxy.proxyALotArgs(new Object[]{st, se, extras, reg, st_i, e2, ios_i, ct, env, is_c, cpt}, null, 60889752262664L).isSupported)
                return;
        }

        @Override
        public void run() {
            // Passes the snapshot in constructor order, so each value reaches reportStatis in the
            // position it was received.
            reportStatis(startTime, endTime, extras, fromRegister, queueTime,
                    delayTime, source, loginType, loginExtra, loggedIn, sourceType);
        }
    }


    /**
     * Ignores the type and annotations and applies to every body and reply of the login service.
     * Requests become JSON text and replies are read whole.
     */
    private static class StringConverterFactory extends Converter.Factory {

        @Override
        public Converter<String, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                Annotation[] methodAnnotations, Retrofit retrofit) {
            if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null) {
                com.tencent.qqmusic.sword.SwordProxyResult proxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy4Arg(type, parameterAnnotations, methodAnnotations, retrofit, this, 60902637164555L);
                if (proxyResult.isSupported)
                    return (Converter<String, RequestBody>) proxyResult.result;
            }
            return new Converter<String, RequestBody>() {
                @Override
                public RequestBody a(String value) throws IOException {
                    if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null) {
                        com.tencent.qqmusic.sword.SwordProxyResult proxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(value, this, 60855392523784L);
                        if (proxyResult.isSupported)
                            return (RequestBody) proxyResult.result;
                    }
                    // The body is the signed string unchanged. Re-encoding it would break the
                    // signature computed in doLogin.
                    MediaType mediaType = MediaType.parse("application/json; charset=UTF-8");
                    return RequestBody.create(mediaType, value);
                }
            };
        }

        @Override
        public Converter<ResponseBody, String> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null) {
                com.tencent.qqmusic.sword.SwordProxyResult proxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy3Arg(type, annotations, retrofit, this, 60898342197258L);
                if (proxyResult.isSupported)
                    return (Converter<ResponseBody, String>) proxyResult.result;
            }
            return new Converter<ResponseBody, String>() {
                @Override
                public String a(ResponseBody value) throws IOException {
                    if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null) {
                        com.tencent.qqmusic.sword.SwordProxyResult proxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(value, this, 60653529057801L);
                        if (proxyResult.isSupported)
                            return (String) proxyResult.result;
                    }
                    // Reads the whole reply into memory as a String, which UserDataParser then
                    // decrypts.
                    return value.string();
                }
            };
        }
    }

    /**
     * A non-static inner class, so getPostRequestString reads the outer instance's loginType, uid,
     * token, mobile, loginExtra and other fields at call time.
     */
    public class LoginRequest extends AccountBaseRequest {
        String extraData;
        String appKey;

        public LoginRequest(String extra, String appKey) {
            this.extraData = extra;
            this.appKey = appKey;
            // Device info is added to params at construction, before getPostRequestString adds the
            // login fields.
            StatsReporter.putDeviceInfo(params);
        }

        @Override
        public String getUrl() {
            if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null) {
                com.tencent.qqmusic.sword.SwordProxyResult proxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(this, 60872572392972L);
                if (proxyResult.isSupported)
                    return (String) proxyResult.result;
            }
            return null;
        }

        @Override
        public String getServiceName() {
            if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null) {
                com.tencent.qqmusic.sword.SwordProxyResult proxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(this, 60863982458378L);
                if (proxyResult.isSupported)
                    return (String) proxyResult.result;
            }
            return "";
        }

        @Override
        public ConfigKey getConfigKey() {
            if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null) {
                com.tencent.qqmusic.sword.SwordProxyResult proxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(this, 60876867360269L);
                if (proxyResult.isSupported)
                    return (ConfigKey) proxyResult.result;
            }
            return null;
        }

        private void addConfirmParams() {
            if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null && com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(this, 60881162327566L).isSupported)
                return;
            // Runs for types 3 and 4 only, and does nothing until setConfirmLogin has been called.
            if (!confirmLogin) {
                return;
            }
            params.put("dev_limit", 1);
            params.put("confirm_login", confirmLoginType);
        }

        public String getPostRequestString() {
            if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null) {
                com.tencent.qqmusic.sword.SwordProxyResult proxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(this, 60868277425675L);
                if (proxyResult.isSupported)
                    return (String) proxyResult.result;
            }
            // Two layers. params is the outer JSON and travels unencrypted. jsonObject holds
            // passwords, tokens, codes and full phone numbers, and is AES-encrypted with appKey
            // into params.params. pk carries appKey and the client time, encrypted with the secure
            // key. Any exception returns null.
            try {
                EncryptUtils hashUtils = new EncryptUtils();
                JSONObject jsonObject = new JSONObject();
                params.put("dfid", CommonSettingPrefs.getInstance().getDeviceFingerIdDate());
                params.put("plat", 1);
                params.put("busi_type", "pulu");
                JSONObject paramJsonObj = new JSONObject();
                paramJsonObj.put("clienttime_ms", clientTimeMs);
                paramJsonObj.put("key", appKey);

                String secureKey = SystemUtils.getSecureKey();
                String pk = ParamCrypto.encrypt(paramJsonObj.toString(), secureKey);
                params.put("pk", pk);

                // Types 2 and 5 build identical bodies: userid, plus p3 encrypted from the client
                // time and the token.
                if (loginType == 2) {
                    params.put("userid", uid);
                    HashMap<String, Object> p3Map = new HashMap<>();
                    p3Map.put("clienttime", clientTime);
                    p3Map.put("token", token);
                    String p3 = NativeParams.encryptWithT0(p3Map);
                    params.put("p3", p3);
                } else if (loginType == 5) {
                    params.put("userid", uid);
                    HashMap<String, Object> p3Map = new HashMap<>();
                    p3Map.put("clienttime", clientTime);
                    p3Map.put("token", token);
                    String p3 = NativeParams.encryptWithT0(p3Map);
                    params.put("p3", p3);
                } else if (loginType == 1) {//用户名密码登录类型
                    // A phone-shaped name goes masked into params and in full into the encrypted
                    // body. Any other name goes only into params.
                    String escapedName = StringUtils2.escapeUnicode(username);
                    //是手机号给手机号打码
                    if (RetrievePwdHelper.isValidPhone(escapedName)) {
                        String subPhone = RetrievePwdHelper.maskPhone(escapedName);
                        params.put("username", subPhone);
                        jsonObject.put("username", escapedName);
                    } else {
                        params.put("username", escapedName);
                    }
                    jsonObject.put("clienttime_ms", clientTimeMs);
                    // Type 1 sends the token as pwd unchanged, while type 4 hashes it first.
                    jsonObject.put("pwd", token);
                    if (mobileCodeInfo != null) {
                        jsonObject.put("code", mobileCodeInfo.label);
                        jsonObject.put("mobile", mobileCodeInfo.key);
                        jsonObject.put("force", mobileCodeInfo.getEnabledFlag());
                    }
                    if (oauthInfo != null) {//第三方登录中使用
                        HashMap<String, Object> paramForP = new HashMap<>();
                        paramForP.put("clienttime_ms", clientTimeMs);
                        paramForP.put("openid", oauthInfo.getName());
                        paramForP.put("partnerid", oauthInfo.getType());
                        String p = NativeParams.getEncryptText(paramForP);
                        params.put("p", p);

                        jsonObject.put("access_token", oauthInfo.getCode());
                    }
                    // The key signs the app id, app key, client version and the same clientTimeMs
                    // that pk carries.
                    params.put("support_third", "3");
                    params.put("support_multi", 1);
                    params.put("support_verify", 1);
                    String key = StringUtils2.signParams(appId, SystemUtils.getAppKey(), clientVersion, String.valueOf(clientTimeMs));
                    params.put("key", key);

                } else if (loginType == 3) {//第三方登录
                    // Confirm params come first, then partner-specific fields. m_account is set
                    // for every partner except 95.
                    addConfirmParams();
                    //QQ
                    if (partnerId == 98) {
                        params.put("m_account", merchantAccount);
                        params.put("partnerid", 93);
                    } else if (partnerId == 95) {
                        params.put("partnerid", partnerId);
                    } else if (partnerId == 3) {
                        params.put("m_account", supportEmail);
                    } else {
                        params.put("m_account", merchantAccount);
                    }
                    params.put("clienttime_ms", clientTimeMs);
                    //微信的第三方登录类型
                    if (partnerId == 97) {
                        // For WeChat, openId carries the authorization code, so the unencrypted
                        // openid and the encrypted access_token are placeholders.
                        params.put("third_appid", "YOUR_WECHAT_APP_ID");
                        jsonObject.put("third_code", openId);//微信授权码
                        params.put("openid", "-");
                        params.put("partnerid", 92);
                        jsonObject.put("access_token", "-");
                    } else if (partnerId == 95) {
                        jsonObject.put("openid", openId);
                        jsonObject.put("access_token", token);
                        jsonObject.put("third_appid", "YOUR_THIRD_APP_ID");
                    } else {
                        params.put("openid", openId);
                        jsonObject.put("access_token", token);
                    }
                    // Replaces the earlier partnerid entries (93 for 98, 92 for 97), so the body
                    // always carries partnerId itself. Example: partner 97 sends partnerid 97.
                    params.put("partnerid", partnerId);
                    // to_verify and userid are sent only when loginByThirdPartyFull received a
                    // verify user id.
                    if (!TextUtils.isEmpty(toVerifyUserId)) {//待验证用户的id
                        params.put("to_verify", 1);
                        params.put("userid", toVerifyUserId);
                    }
                    params.put("force_bind", 1);
                    // Mobile and code go into the encrypted body only when both are non-empty.
                    if (!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(verifyCode)) {
                        params.put("clienttime", clientTime);
                        jsonObject.put("mobile", mobile);
                        jsonObject.put("code", verifyCode);
                    }
                    params.put("force_login", 1);

                } else if (loginType == 4) {//手机验证码登录
                    // Type 4 is also used by one-key login, chosen by loginExtra.isOneKeyLogin(),
                    // which additionally switches the endpoint in getLoginUrls.
                    addConfirmParams();
                    jsonObject.put("mobile", mobile);
                    params.put("clienttime_ms", clientTimeMs);

                    jsonObject.put("code", verifyCode);
                    //手机号打码
                    params.put("mobile", RetrievePwdHelper.maskPhone(mobile));
                    // The full number goes into the encrypted body and only the masked form into
                    // params.
                    params.put("partnerid", 96);
                    jsonObject.put("mobile", mobile);

                    if (!TextUtils.isEmpty(countryCode)) {
                        jsonObject.put("country_code", countryCode);
                    }

                    // If both account name and nickname are set, the nickname wins as userid and
                    // to_verify is 1.
                    if (loginExtra != null && !TextUtils.isEmpty(loginExtra.getAccountName())) {//需要验证的账号
                        params.put("userid", loginExtra.getAccountName());
                    }
                    if (loginExtra != null && !TextUtils.isEmpty(loginExtra.getNickname())) {
                        params.put("to_verify", 1);
                        params.put("userid", loginExtra.getNickname());
                    }
                    // One-key login adds access_id, access_key and comm_oper to both layers, and
                    // access_token to the encrypted body below.
                    if (loginExtra != null && loginExtra.isOneKeyLogin()) {
                        params.put("clienttime_ms", clientTimeMs);
                        params.put("access_id", loginExtra.getOpenId());
                        params.put("access_key", loginExtra.getUnionId());
                        params.put("comm_oper", loginExtra.getLoginType());

                        jsonObject.put("access_id", loginExtra.getOpenId());
                        jsonObject.put("access_key", loginExtra.getUnionId());
                        jsonObject.put("comm_oper", loginExtra.getLoginType());
                    }
                    if (loginExtra != null) {
                        if (loginExtra.isOneKeyLogin()) {
                            params.put("clienttime_ms", clientTimeMs);
                            jsonObject.put("access_token", loginExtra.getToken());
                        }
                        // third is the extra info's count only when it is selected, otherwise 0.
                        if (loginExtra.getExtraInfo() != null) {
                            params.put("nickname", loginExtra.getExtraInfo().name);
                            params.put("sex", loginExtra.getExtraInfo().type);
                            params.put("photo", loginExtra.getExtraInfo().id);
                            params.put("third", loginExtra.getExtraInfo().selected ? loginExtra.getExtraInfo().count : 0);
                        }
                    }
                    if (loginExtra != null && loginExtra.isOneKeyLogin() && loginExtra.getTeleSecurityParam() != null) {
                        params.put("atExpiresIn", loginExtra.getTeleSecurityParam().atExpiresIn);
                        params.put("loginMode", loginExtra.getTeleSecurityParam().loginMode);
                        params.put("refreshToken", loginExtra.getTeleSecurityParam().refreshToken);
                        params.put("rfExpiresIn", loginExtra.getTeleSecurityParam().rfExpiresIn);
                    }
                    // A non-empty token, which is the otpToken from the mobile entry methods, is
                    // hashed with EncryptUtils before going in as pwd.
                    if (!TextUtils.isEmpty(token)) {
                        String pwd = hashUtils.encrypt(token);//密码加密
                        jsonObject.put("pwd", pwd);
                    }

                    if (businessId > 0) {
                        params.put("businessid", businessId);
                    }

                    params.put("force_login", 1);
                    params.put("support_multi", 1);

                    String key = StringUtils2.signParams(appId, SystemUtils.getAppKey(), clientVersion, String.valueOf(clientTimeMs));
                    params.put("key", key);
                }

                // Common fields for every type. A missing device name is sent as an empty string.
                params.put("dev", TextUtils.isEmpty(SystemUtils.getDeviceName()) ? "" : SystemUtils.getDeviceName());
                params.put("gitversion", AppInfo2.getGitVersion());
                // extraData must be JSON object text. Otherwise this throws and the method returns
                // null.
                if (!TextUtils.isEmpty(extraData)) {
                    jsonObject.put("data", new JSONObject(extraData));
                }
                String clearText = jsonObject.toString();
                // The encrypted body must be built after every jsonObject write above.
                // need_toneinfo is added to params afterwards.
                String encryptParams = CryptoHelper.encryptAes(clearText, appKey);
                params.put("params", encryptParams);
                params.put("need_toneinfo", 1);
                // The returned string is what doLogin signs and sends, so it must not change
                // between signing and execute().
                String reqStr = StringUtils2.mapToJsonString(params);
                if (KGLog.loggingActive) {
                    KGLog.logInfoWithTag("USERLOGIN", reqStr);
                }
                return reqStr;
            } catch (Exception e) {
                KGLog.reportError(e);
            }
            // Reached only after an exception has been reported.
            return null;
        }
    }

}
