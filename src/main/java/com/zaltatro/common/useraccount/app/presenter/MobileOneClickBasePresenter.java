/*
 * Base presenter for one-click mobile login that holds shared login settings and a first-stage
 * timeout. Callers pass in the result handler, listener, history user and timeout through setters,
 * then call startTimeout. The delayed task from startTimeout marks timedOut and notifies the
 * listener unless cancelled is set. The timedOut and cancelled flags and the listener are
 * protected so that subclasses can read and set them. cancelLogin releases the dispatcher's
 * subscriptions when one is held.
 */
package com.zaltatro.common.useraccount.app.presenter;

import android.os.Handler;

import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.common.useraccount.entity.LoginHistoryUserEntity;
import com.zaltatro.common.useraccount.protocol.LoginResultDispatcher;
import com.zaltatro.common.useraccount.protocol.UserLogin;
import com.zaltatro.common.utils.KGLog;

import login.BaseLoginPresenter;

public class MobileOneClickBasePresenter extends BaseLoginPresenter {
    protected boolean timedOut = false;
    protected boolean cancelled = false;
    protected LoginHistoryUserEntity historyUser;
    protected MobileQuickLoginListener loginListener;
    private LoginResultDispatcher loginRequest;
    private String sourceTag;
    private String tag;
    private UserLogin.LoginResultHandler resultHandler;
    private Runnable timeoutTask = null;
    private long timeoutMillis;
    public MobileOneClickBasePresenter(AbsFrameworkFragment context, String sourceTag, String tag, String reporterTag,int operatorType) {
        super(context,reporterTag,operatorType);
        this.tag = tag;
        this.sourceTag = sourceTag;
    }
    /**
     * Maps operator type 1, 2 and 3 to 2, 3 and 4. Any other input, such as 0 or -1, falls through
     * to the default 2, so type 1 and an unknown type give the same result.
     */
    public static int convertOperatorType(int operatorType) {
        int result = 2;
        if (operatorType == 1) {
            result = 2;
        } else if (operatorType == 2) {
            result = 3;
        } else if (operatorType == 3) {
            result = 4;
        }
        return result;
    }
    public void prepareLogin() {
        // Nothing to prepare in the base one-click presenter.
    }
    public void cancelLogin() {
        if (this.loginRequest != null) {
            this.loginRequest.releaseSubscriptions();
        }
    }
    public void setResultHandler(UserLogin.LoginResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }
    public void setTimeoutMillis(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }
    public void setLoginListener(MobileQuickLoginListener loginListener) {
        this.loginListener = loginListener;
    }
    public void setHistoryUser(LoginHistoryUserEntity historyUser) {
        this.historyUser = historyUser;
    }
    public void startTimeout(long delay) {
        if (KGLog.DEBUG) {
            KGLog.logVerbose("onekey-log", "MobileOneClickBasePresenter 开始计时");
        }
        // The no-argument Handler binds to the calling thread's Looper, so this must be called on
        // a thread that has one. run then executes on that same thread after delay milliseconds.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                timedOut = true;
                if (loginListener != null && !cancelled) {
                    loginListener.onTimeout();
                }
                if (KGLog.DEBUG) {
                    KGLog.logVerbose("onekey-log", "MobileOneClickBasePresenter timeout ");
                }
            }
        },delay);
    }
    public interface MobileQuickLoginListener {
        void onTimeout();
        void onOperatorFailed(int operatorType);
    }
}
