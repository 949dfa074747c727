/*
 * Carries login details (account, token, type, extra data and state flags) and two static probes
 * that report state as strings. getMediaActivityState and getPlayServiceState each return "1" only
 * when running in the foreground process and their condition holds. They return an empty string
 * otherwise, including in every other process. getParsedCode converts the raw string code to an
 * int on each read and caches the result in parsedCode.
 */
package login;

import android.text.TextUtils;

import com.zaltatro.android.common.utils.KGSystemUtil;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.framework.service.ipc.core.RemoteServiceHelper;

import app.AppState;

public class LoginRecord {
    private String account = "";
    private String extraData = "";
    private int loginType;
    private String rawCode;
    /**
     * Stays -1 until it is set or parsed. A non-empty rawCode overrides it on every read.
     */
    private int parsedCode = -1;
    private boolean playing;
    private String token = "";
    private boolean mediaActive;

    public static String getMediaActivityState() {
        String state = "";
        if (AppState.isForeProcess()) {
            if (KGSystemUtil.isMediaActivityAlive()) {
                state = "1";
            }
            if (KGLog.isDebugEnabled()) {
                KGLog.logDebug("LoginRecord: getMediaActivityState ," + "isMediaActivityAlive =  " + KGSystemUtil.isMediaActivityAlive() + " ,state =  " + state);
            }
        }
        return state;
    }

    public static String getPlayServiceState() {
        String state = "";
        if (AppState.isForeProcess()) {
            if (RemoteServiceHelper.isConnected()) {
                state = "1";
            }
            if (KGLog.isDebugEnabled()) {
                KGLog.logDebug("LoginRecord: getPlayServiceState ," + "isRemoteValidate =  " + RemoteServiceHelper.isConnected() + " ,state =  " + state);
            }
        }
        return state;
    }

    public int getParsedCode() {
        // A null or empty rawCode returns the stored parsedCode. A numeric rawCode such as "12"
        // stores and returns 12. A non-numeric one such as "ab" returns 0 and leaves parsedCode
        // unchanged.
        if (!TextUtils.isEmpty(this.rawCode)) {
            try {
                this.parsedCode = Integer.valueOf(this.rawCode);
            } catch (Exception e) {
                return 0;
            }
        }
        return this.parsedCode;
    }

    public String getToken() {
        return this.token;
    }

    public String getAccount() {
        return this.account;
    }

    public String getExtraData() {
        return this.extraData;
    }

    public int getLoginType() {
        return this.loginType;
    }

    public boolean isPlaying() {
        return this.playing;
    }

    public boolean isMediaActive() {
        return this.mediaActive;
    }

    public void setParsedCode(int parsedCode) {
        this.parsedCode = parsedCode;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setMediaActive(boolean mediaActive) {
        this.mediaActive = mediaActive;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }
}
