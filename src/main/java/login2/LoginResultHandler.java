/*
 * Handles login result callbacks as one link in a chain. Each override writes a debug log on a
 * background task and then forwards the same call to the optional `next` dispatcher set through
 * `setNextHandler`. `finishLoginError`, `finishLogin` and `onLoginSucceedCallback` call the
 * superclass before logging. `onLoginSucceedForSSO` skips the superclass and instead reports
 * success on the `LoadInfo`. Toasts are turned off for this handler.
 */
package login2;

import androidx.annotation.NonNull;

import app.loadinfo.LoadInfo;

import com.zaltatro.common.useraccount.entity.UserData;
import com.zaltatro.common.useraccount.protocol.LoginResultDispatcher;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.ThreadUtils2;
import com.zaltatro.fanxing.pro.base.GsonUtil2;

import logging2.AppLogger;

public class LoginResultHandler extends LoginResultDispatcher {
    /**
     * Formatting and writing run on a `ThreadUtils2` worker, so the login callback never waits on
     * logging. The debug log gets the formatted text joined to the tag. `AppLogger` gets the raw
     * format and arguments.
     */
    private static void logDebug(String tag, String msg, Object... args) {
        ThreadUtils2.execute(new Runnable() {
            @Override
            public void run() {
                if (DebugLog.isDebugEnabled()) {
                            DebugLog.logDebug(tag + ":" + String.format(msg, args));
                        }

                        AppLogger.info(tag, msg, args);
            }
        });
    }

    @Override
    public void onLoginSucceedForSSO(
            boolean isAutoLogin, String username, String password, String uid, String loginToken, LoadInfo loadInfo) {
        logDebug(
                "KGCommLoginResultHandlerWrapper",
                "onLoginSucceedForSSO() called with: isAutoLogin = %b,username = %s, uid = %s",
                isAutoLogin,
                username,
                uid);
        // `loadInfo` may be null, so success is reported only when one is given. It is reported
        // before the call reaches the next handler.
        if (loadInfo != null) {
                    loadInfo.reportSuccess();
                }

        // `next` stays null until `setNextHandler` is called, and then the chain ends here.
        if (next != null) {
                    next.onLoginSucceedForSSO(isAutoLogin, username, password, uid, loginToken, loadInfo);

        }
    }

    @Override
    public boolean isToastEnabled() {
        // Always returns false, whatever the login type or result.
        return false;
    }

    @Override
    public void finishLoginError(LoadInfo loadInfo) {
        super.finishLoginError(loadInfo);
        logDebug("KGCommLoginResultHandlerWrapper", "onErrorExtra()");
        if (next != null) {
                     next.finishLoginError(loadInfo);
                }
    }


    @Override
    public void finishLogin(UserData loginResult, LoadInfo loadInfo) {
         super.finishLogin(loginResult, loadInfo);
        // `GsonUtil2.toJson` serialises the whole `UserData` on the calling thread even when debug
        // logging is off. Java evaluates the arguments before `logDebug` hands the work to a
        // worker.
        logDebug(
                "KGCommLoginResultHandlerWrapper",
                        "onLoginFailed() called with: loginResult = %s",
                        GsonUtil2.toJson(loginResult));
        if (next != null) {
                  next.finishLogin(loginResult, loadInfo);
                 }

    }

    @Override
     public void onLoginSucceedCallback(UserData loginResult,  @NonNull int loginType) {
         super.onLoginSucceedCallback(loginResult,loginType);
        logDebug(
                "KGCommLoginResultHandlerWrapper",
                 "onLoginSucceed() called with: loginResult = %s, loginType = %d",
                 GsonUtil2.toJson(loginResult),
                loginType);

        if (next != null) {
                     next.onLoginSucceedCallback(loginResult, loginType);
                  }

     }


    /**
     * Successor in the chain, shared by every override. It may stay null.
     */
    private LoginResultDispatcher next;

    /**
     * Returns this so setup can chain calls, for example `new
     * LoginResultHandler().setNextHandler(d)`.
     */
    public LoginResultHandler setNextHandler(LoginResultDispatcher next) {
        this.next = next;
        return this;
    }
}
