package session;

import com.zaltatro.common.constant.KGIntent;
import com.zaltatro.common.userinfo.helper.LoginHelper;

import app.AppContext;

/**
 * The signed-in session as a whole: when the server rejects the stored token (error 20018) the
 * session ends here, as the auto login does for the same code.
 */
public final class SessionManager {

    private SessionManager() {
    }

    /** Logs the user out and tells the app that the token is no longer valid. */
    public static void onAutoLoginRejected() {
        // The login state is cleared before the broadcast, so receivers already see the user
        // logged out.
        LoginHelper.getInstance().clearLoginState();
        AppContext.sendBroadcast(new KGIntent("login_token_err").putExtra("fromSource", "auto_update_token"));
    }
}
