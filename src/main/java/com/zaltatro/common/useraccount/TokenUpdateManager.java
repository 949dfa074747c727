/*
 * Keeps the logged-in user's token fresh by sending an automatic UserLogin request on a fixed
 * period. A lazily built singleton fixes its period at construction; start() subscribes an RxJava
 * interval once, each tick calls performUpdate, which checks the config switch, login state and
 * network before sending the request, and cancelUpdate() unsubscribes so a later start() can begin
 * a new loop. The login callbacks log and report traces, and failure code 20018 also notifies
 * SessionManager.
 */
package com.zaltatro.common.useraccount;

import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.setting.DefaultPrefs;
import com.zaltatro.common.useraccount.entity.UserData;
import com.zaltatro.common.useraccount.protocol.UserLogin;
import com.zaltatro.common.userinfo.helper.LoginHelper;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.NetworkUtils;
import com.zaltatro.datacollect.StarlinkTrace;
import com.zaltatro.datacollect.starlink.StarlinkEvent;
import com.zaltatro.framework.statistics.easytrace.Function2Part1;
import com.zaltatro.framework.statistics.easytrace.task.BaseTraceTask;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;

import app.AppState;
import ixvezo.DebugLogger;
import app.loadinfo.LoadInfo;
import logging2.AppLogger;
import app.util6.SubscriptionUtils;
import session.SessionManager;
import statistics.EasyTraceReporter;
import model.Info2;

public class TokenUpdateManager {
    /**
     * 24 hours in seconds, 86400; the fallback for the config read and the floor for the interval
     * when logging is inactive.
     */
    private static final long DEFAULT_INTERVAL = TimeUnit.HOURS.toSeconds(24); // 默认时间 24小时

    /**
     * Read once when the class initializes, in seconds, and kept for the life of the process.
     */
    private static final long intervalConfig = config3.ConfigManager2.getInstance().getLong(
			CommonConfigKeys.tokenAutoUpdateTime,  // 配置时间
            DEFAULT_INTERVAL
    );

    private Subscription updateSubscription;
    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully built
     * manager.
     */
    private static volatile TokenUpdateManager instance;

    private static boolean quickRetry = false;

    public static TokenUpdateManager getInstance() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 91143502346252L);
            if (result.isSupported) {
                return (TokenUpdateManager) result.result;
            }
        }
        // The outer check skips locking once built; the inner one stops two threads that both saw
        // null from creating two managers.
        if (instance == null) {
            synchronized (TokenUpdateManager.class) {
                if (instance == null) {
                    instance = new TokenUpdateManager();
                }
            }
        }
        return instance;
    }

    /**
     * Used as both the first delay and the period of the timer, in seconds.
     */
    private final long intervalSeconds;

    private TokenUpdateManager() {
        if (quickRetry) {
            intervalSeconds = TimeUnit.MINUTES.toSeconds(2) + (int) (Math.random() * 20);  // 120 ~ 139
        } else {
            long interval = intervalConfig;
            // The floor applies only when KGLog.loggingActive is false: a configured 300 becomes
            // 86400 then, but stays 300 with logging active.
            if (!KGLog.loggingActive) {
                // 不低于默认时间
                if (interval < DEFAULT_INTERVAL) {
                    interval = DEFAULT_INTERVAL;
                }
            }

            // (int)(Math.random() * 20) truncates to 0..19, so an 86400 interval becomes 86400 to
            // 86419 seconds.
            intervalSeconds = interval + (int) (Math.random() * 20);    // 随机增加 0 ~ 19 秒
        }
    }

    private boolean canAutoUpdate() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 91147797313549L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // All three checks run and log even after one fails, so the log shows every reason; any
        // failure makes the result false.
        boolean can = true;

        final boolean disableConfig = config3.ConfigManager2.getInstance().getBoolean(CommonConfigKeys.disabledTokenAutoUpdate);
        if (disableConfig) {
            DebugLogger.logDebug("UserTokenUpdateManager", "checkCanAutoUpdateToken disabled token auto update");
            can = false;
        }

        if (!user.EnvManager.isLoggedIn()) {
            DebugLogger.logDebug("UserTokenUpdateManager", "checkCanAutoUpdateToken is not Login");
            AppLogger.info("UserTokenUpdateManager", "checkCanAutoUpdateToken is not Login");
            can = false;
        }
        if (!(NetworkUtils.isNetworkAvailable(AppState.getContext()))) {
            AppLogger.info("UserTokenUpdateManager", "isNetworkAvailable false");
            can = false;
        }

        AppLogger.info("UserTokenUpdateManager", "can auto update tn:" + can + " proc: " + AppState.processName);
        return can;
    }

    private void onTimerTick(Long i) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(i, this, 91177862085132L).isSupported) {
            return;
        }
        performUpdate();
    }

    private static void onTimerError(Throwable e) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(e, null, 91173567117835L).isSupported) {
            return;
        }
        // An error ends the interval stream; updateSubscription is not cleared here, so start()
        // begins no new loop until cancelUpdate() runs.
        AppLogger.error("UserTokenUpdateManager", "at err:", e);
    }

    private void startLoop() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 91160682215944L).isSupported) {
            return;
        }
        AppLogger.info("UserTokenUpdateManager", "start loop");
        // interval waits intervalSeconds before the first tick as well as between ticks, on
        // RxJava's default computation scheduler, so no update runs at start().
        updateSubscription = Observable
                .interval(intervalSeconds, intervalSeconds, TimeUnit.SECONDS)
                .subscribe(this::onTimerTick, TokenUpdateManager::onTimerError);
    }

    private void performUpdate() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 91164977183241L).isSupported) {
            return;
        }
        // Exceptions are caught and logged so a failing tick does not end the interval
        // subscription.
        try {
            if (canAutoUpdate()) {
                Info2 info = user.EnvManager.getUserInfo();
                String userName = LoginHelper.getInstance().getCurrentUserName();
                AppLogger.info("UserTokenUpdateManager", "update timer arrived, perform update:" + info.size + " " + userName);
                // The user info's size field goes in as the user id and its name field as the
                // encrypt argument.
                requestTokenUpdate(info.size, userName, info.name);
            } else {
                AppLogger.info("UserTokenUpdateManager", "update timer arrived, skip update");
            }
        } catch (Exception e) {
            AppLogger.error("UserTokenUpdateManager", "err on update:", e);
        }

    }

    private void requestTokenUpdate(long userId, String userName, String encrypt) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(userId, userName, encrypt, this, 91169272150538L).isSupported) {
            return;
        }
        // A new UserLogin per tick; its handler only logs, traces and notifies, and never touches
        // the timer.
        UserLogin login = new UserLogin("自动更新令牌");

        login.setLoginResultHandler(new UserLogin.LoginResultHandler() {
            @Override
            public void onLoginSucceedForSSO(boolean fromSso, String nickName, String headUrl, String userName, String ssoStatusString, LoadInfo loadInfo) {
                if (SwordSwitches.switches1 != null
                        && SwordProxy.proxy6Arg(fromSso, nickName, headUrl, userName, ssoStatusString, loadInfo, this, 101975410028046L).isSupported) {
                    return;
                }
                DebugLogger.logDebug("UserTokenUpdateManager", "onLoginSucceedForSSO");
                AppLogger.info("UserTokenUpdateManager", "onLoginSucceedForSSO");
                // Every trace here has is_auto_login "1" and the stored login type; success paths
                // send fs "1", failure paths fs "0" with a reason.
                StarlinkTrace.trace(StarlinkEvent.create("login")
                        .setField("is_auto_login", "1")
                        .setField("fs", "1")
                        .setField("type", DefaultPrefs.getInstance().getLoginType())
                );
            }

            @Override
            public void onLoginSucceed(UserData userData, int responseCode, LoadInfo loadInfo) {
                if (SwordSwitches.switches1 != null
                        && SwordProxy.proxy3Arg(userData, responseCode, loadInfo, this, 101971115060749L).isSupported) {
                    return;
                }
                DebugLogger.logDebug("UserTokenUpdateManager", "onLoginSucceed");
                AppLogger.info("UserTokenUpdateManager", "onLoginSucceed");
                StarlinkTrace.trace(StarlinkEvent.create("login")
                        .setField("is_auto_login", "1")
                        .setField("fs", "1")
                        .setField("type", DefaultPrefs.getInstance().getLoginType())
                );
                // Only this non-SSO success path reports the EasyTrace task with ivar1 "1";
                // onLoginError reports "0" and onLoginFailed reports none.
                EasyTraceReporter.reportDefault(new BaseTraceTask(Function2Part1.Ip).setIvar1("1"));

            }

            @Override
            public void onLoginError(LoadInfo loadInfo) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(loadInfo, this, 101979704995343L).isSupported) {
                    return;
                }
                DebugLogger.logDebug("UserTokenUpdateManager", "onLoginError");
                AppLogger.info("UserTokenUpdateManager", "onLoginError");
                EasyTraceReporter.reportDefault(new BaseTraceTask(Function2Part1.Ip).setIvar1("0"));
                // A null loadInfo gives an empty reason rather than failing.
                final String reason = loadInfo != null ? loadInfo.getReason() : "";
                StarlinkTrace.trace(StarlinkEvent.create("login")
                        .setField("is_auto_login", "1")
                        .setField("fs", "0")
                        .setField("reason", reason)
                        .setField("type", DefaultPrefs.getInstance().getLoginType())
                );
            }

            @Override
            public void onLoginFailed(UserData userData, LoadInfo loadInfo) {
                if (SwordSwitches.switches1 != null
                        && SwordProxy.proxy2Arg(userData, loadInfo, this, 101966820093452L).isSupported) {
                    return;
                }
                if (userData != null) {
                    int errorCode = userData.getErrorCode();
                    // Only code 20018 with a non-null userData reaches
                    // SessionManager.onAutoLoginRejected; other codes are only traced and logged.
                    if (errorCode == 20018) {
                        SessionManager.onAutoLoginRejected();
                    }
                }
                final String reason = loadInfo != null ? loadInfo.getReason() : "";
                StarlinkTrace.trace(StarlinkEvent.create("login")
                        .setField("is_auto_login", "1")
                        .setField("fs", "0")
                        .setField("reason", reason)
                        .setField("type", DefaultPrefs.getInstance().getLoginType())
                );
                DebugLogger.logDebug("UserTokenUpdateManager", "onLoginFailed");
                AppLogger.info("UserTokenUpdateManager", "onLoginFailed");
            }
        });
        // userId is passed as its decimal string, so 12345 becomes "12345", with the application
        // context from AppState.
        login.login(true, 2, userName, String.valueOf(userId), encrypt, AppState.getContext());
    }

    public void cancelUpdate() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 91156387248143L).isSupported) {
            return;
        }
        DebugLogger.logDebug("UserTokenUpdateManager", "cancelUpdate subscription");
        AppLogger.info("UserTokenUpdateManager", "cancelUpdate subscription");
        // Clearing the field after unsubscribing is what lets a later start() build a new loop.
        SubscriptionUtils.unsubscribeAll(updateSubscription);
        updateSubscription = null;
    }

    /**
     * synchronized so two concurrent calls cannot both see a null subscription and start two
     * timers.
     */
    public synchronized void start() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 91152092280846L).isSupported) {
            return;
        }
        if (updateSubscription == null) {
            startLoop();
        }
    }

}
