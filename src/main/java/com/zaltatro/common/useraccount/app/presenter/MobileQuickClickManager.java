/*
 * Builds and drives a LoginPresenter for carrier one-click login, web login, credential login and
 * history-user login. Setters first collect the SDK flag, auto-login flag, result handler and
 * timeout. startOneClickLogin then reads the device operator, reports unsupported carriers through
 * the listener, and creates a fresh presenter. The web and credential paths create a presenter
 * lazily and reuse it afterward, while the history paths act only once a presenter exists.
 * releaseLogin stops the current presenter's work but keeps the reference.
 */
package com.zaltatro.common.useraccount.app.presenter;

import account.ItemInfo;

import androidx.annotation.IntRange;
import androidx.fragment.app.FragmentActivity;

import com.zaltatro.android.app.config.KGConfigKeys;
import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.common.useraccount.entity.LoginExtraEntity;
import com.zaltatro.common.useraccount.entity.LoginHistoryUserEntity;
import com.zaltatro.common.useraccount.protocol.UserLogin;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.web.IKugouBaseWebCallback;
import com.zaltatro.framework.statistics.easytrace.Function2Part1;
import com.zaltatro.framework.statistics.easytrace.task.BaseTraceTask;

import statistics.EasyTraceReporter;

import login.LoginPresenter;
import login.OperatorInfo;

import config3.ConfigManager2;

public class MobileQuickClickManager {
    private int operatorType;
    private long timeoutMillis;
    private String sourceTag;
    private AbsFrameworkFragment ui;
    private FragmentActivity act;
    /**
     * This field is replaced on each one-click start. The other login paths create a presenter
     * only when this is null, so settings changed later do not reach an existing presenter.
     */
    private LoginPresenter loginPresenter;
    private UserLogin.LoginResultHandler resultHandler;
    private boolean sdkEnabled;
    private boolean autoLogin;
    /** The history user that a one-click login signs in again, 0 for none. */
    private long historyUserId;
    public MobileQuickClickManager(AbsFrameworkFragment context,String sourceTag) {
        this.ui = context;
        this.act = context.getActivity();
        this.sourceTag = sourceTag;
    }
    /**
     * Returns a fixed carrier label for types 1 to 3 and a fallback label for any other type.
     */
    public static String getOperatorName(@IntRange(from = Integer.MIN_VALUE)
            int type) {
        switch (type) {
            case 1:
                return "移动";
            case 2:
                return "联通";
            case 3:
                return "电信";
            default:
                break;
        }
        return "未知";
    }

    public void loginByWeb(IKugouBaseWebCallback callback) {
        // Lazy creation uses the operatorType from the last one-click start, or 0 if none has run
        // yet.
        if (loginPresenter==null) {
            loginPresenter = new LoginPresenter(ui,sourceTag,operatorType);
            loginPresenter.setAutoLogin(autoLogin);
            loginPresenter.setResultHandler(resultHandler);
        }
        loginPresenter.loginByWeb(callback);
    }
    public void loginWithCredentials(String loginCredentials,
                                     String loginPwd,
                                     LoginExtraEntity.TeleSecurityParam param,
                                     String captcha,
                                     int loginType,
                                     String loginTelephone,
                                     ItemInfo channel,
                                     String timeout) {

        if (loginPresenter==null) {
            loginPresenter = new LoginPresenter(ui,sourceTag,operatorType);
            loginPresenter.setAutoLogin(autoLogin);
            loginPresenter.setResultHandler(resultHandler);
        }
        loginPresenter.loginWithCredentials(loginCredentials,loginPwd,param,captcha,loginType,loginTelephone,channel,timeout);
    }
    /**
     * Clears the history user before logging in again, and does nothing if no login has created a
     * presenter yet.
     */
    public void clearLoginState() {
        if (loginPresenter!=null) {
            loginPresenter.setHistoryUser(null);
            loginPresenter.login();
        }
    }
    public void loginWithHistory(LoginHistoryUserEntity historyEntity) {
        if (loginPresenter!=null) {
            loginPresenter.setHistoryUser(historyEntity);
            loginPresenter.login();
        }
    }
    public void startOneClickLogin(final MobileOneClickBasePresenter.MobileQuickLoginListener loginListener) {
        long timeout = ConfigManager2.getInstance().getLong(KGConfigKeys.loginSdkQueryMobile,2000);
        // Values above 5000 fall back to 2000, so a config of 8000 becomes 2000 while 4000 is
        // kept.
        timeout = timeout<=5000?timeout:2000;
        startOneClickLoginWithTimeout(loginListener,timeout);
    }

    public void startOneClickLoginWithTimeout(final MobileOneClickBasePresenter.MobileQuickLoginListener loginListener, @IntRange(from = 0) long firstStageTimeout) {
        OperatorInfo info = LoginPresenter.getOperatorInfo();
        operatorType = info.operatorType;
        if (KGLog.DEBUG) {
            KGLog.logVerbose("onekey-log","operatorsType:" + operatorType);
        }
        // With the unicom config off, type 2 reports failure here and returns without starting
        // a login.
        if (!ConfigManager2.getInstance().isEnabled(KGConfigKeys.unicomOnekeyGetNumber)
                && operatorType == 2) {
            if (loginListener != null) {
                loginListener.onOperatorFailed(operatorType);
            }
            return;
        }
        // Only types 1, 2 and 3 start a login; any other type goes to onOperatorFailed instead.
        if (operatorType == 1 ||
                operatorType == 2 ||
                operatorType == 3) {
            // Reports the carrier label and the operator subtype to tracing before the login
            // starts.
            EasyTraceReporter.reportDefault(new BaseTraceTask(Function2Part1.fz).setSvar1(getOperatorName(operatorType)).setSvar2(String.valueOf(info.subType)));
            loginPresenter = new LoginPresenter(ui,sourceTag,operatorType);
            loginPresenter.setSdkEnabled(sdkEnabled);
            loginPresenter.setLoginListener(loginListener);
            loginPresenter.setResultHandler(resultHandler);
            loginPresenter.setAutoLogin(autoLogin);
            // The first-stage timer starts before startLogin, so the firstStageTimeout delay
            // counts from just before the login request. timeoutMillis is handed over as a
            // separate value.
            loginPresenter.startTimeout(firstStageTimeout);
            loginPresenter.setTimeoutMillis(timeoutMillis);
            loginPresenter.startLogin();
        } else if (loginListener != null) {
            loginListener.onOperatorFailed(operatorType);
        }
    }

    /**
     * Calls release, prepareLogin and cancelLogin in that order on the current presenter but
     * leaves the field set, so a later web or credential login reuses this presenter.
     */
    public void releaseLogin() {
        if (loginPresenter!=null) {
            loginPresenter.release();
            loginPresenter.prepareLogin();
            loginPresenter.cancelLogin();
        }
    }
    public void setHistoryUserId(long historyUserId) {
        this.historyUserId = historyUserId;
    }
    public void setSdkEnabled(boolean sdkEnabled) {
        this.sdkEnabled = sdkEnabled;
    }
    public void setLoginResultHandler(UserLogin.LoginResultHandler handler) {
        this.resultHandler = handler;
    }
    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }
    public void setTimeoutMillis(@IntRange(from = 0) long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }
    /**
     * Lets callers supply how a manager is built instead of calling the constructor directly.
     */
    public interface MobileQuickClickManagerFactory{
        public MobileQuickClickManager create();
    }
}
