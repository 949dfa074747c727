package login;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Pair;

import account.ItemInfo;

import app.AppState;

import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.common.useraccount.app.presenter.MobileOneClickBasePresenter;
import com.zaltatro.common.useraccount.entity.LoginExtraEntity;
import com.zaltatro.common.web.IKugouBaseWebCallback;

import rx.Observable;

/**
 * The carrier one-click login and binding: the number that the phone's carrier vouches for. The
 * carrier is read from the SIM: 1 China Mobile, 2 China Unicom, 3 China Telecom, 0 none or
 * another. The carrier's number service itself is a sign-in service that the build does not hold
 * (OneClickManager offers no one-click), so no number or token comes from it.
 */
public class LoginPresenter extends MobileOneClickBasePresenter {

    /**
     * The shared instance has no page, an empty tag and carrier 0; preload() fills in only its
     * last read carrier.
     */
    private static final LoginPresenter INSTANCE = new LoginPresenter(null, "", 0);

    /** The carrier of the SIM, as last read. */
    private volatile int lastOperatorType;

    public LoginPresenter(AbsFrameworkFragment fragment, String sourceTag, int operatorType) {
        super(fragment, sourceTag, "onekey-log", sourceTag, operatorType);
    }

    public static LoginPresenter getInstance() {
        return INSTANCE;
    }

    /** Reads the carrier ahead of the login page. */
    public static void preload() {
        // Stored for getLastOperatorType(), which gives 0 until preload() has run.
        INSTANCE.lastOperatorType = readOperatorType(AppState.getContext());
    }

    public int getCarrier() {
        // Reads the SIM on every call, unlike getLastOperatorType().
        return readOperatorType(AppState.getContext());
    }

    /** The SIM's carrier, read now; the carrier gives no sub-type without its service. */
    public static OperatorInfo getOperatorInfo() {
        return new OperatorInfo(readOperatorType(AppState.getContext()), 0);
    }

    /**
     * Starts the one-click login: the carrier's number service would vouch for this phone's
     * number; without it the carrier fails, and the page falls back to entering the number.
     */
    public void startLogin() {
        // Failure is reported only when a listener is set and the login was not cancelled;
        // otherwise nothing happens.
        if (loginListener != null && !cancelled) {
            // Reports the carrier given to the constructor, not one read from the SIM now.
            loginListener.onOperatorFailed(operatorType);
        }
    }

    /** Logs in with the carrier's token for this phone, or the history user's; it fails the same way. */
    public void login() {
        startLogin();
    }

    /** The web page's one-click login; it fails the same way. */
    public void loginByWeb(IKugouBaseWebCallback callback) {
        startLogin();
    }

    /** The login with the carrier's security token; it fails the same way. */
    public void loginWithCredentials(String loginCredentials, String loginPwd,
            LoginExtraEntity.TeleSecurityParam param, String captcha, int loginType,
            String loginTelephone, ItemInfo channel, String timeout) {
        startLogin();
    }

    public int getLastOperatorType() {
        return lastOperatorType;
    }

    /** The carrier whose service terms the agreement shows, -1 when no one-click is offered. */
    public int getCopyrightMode() {
        return -1;
    }

    /**
     * The carrier type and masked number of this phone, for one-click binding; it fails, and
     * callers fall back to entering the number.
     */
    public static Observable<Pair<String, String>> queryOneClickPhoneInfo(Context context) {
        // An error rather than an empty result, so subscribers go straight to their error path.
        return Observable.error(new IllegalStateException("one-click login is not available"));
    }

    /** The carrier's one-click token for this phone's number; it fails the same way. */
    public static Observable<String> fetchOneClickToken() {
        return Observable.error(new IllegalStateException("one-click login is not available"));
    }

    private static int readOperatorType(Context context) {
        // A missing telephony service counts as no carrier.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm != null ? tm.getSimOperator() : null;
        if (operator == null) {
            return 0;
        }
        // Any code not listed, or an unreadable SIM, gives 0.
        switch (operator) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
                return 1;
            case "46001":
            case "46006":
            case "46009":
                return 2;
            case "46003":
            case "46005":
            case "46011":
                return 3;
            default:
                return 0;
        }
    }
}
