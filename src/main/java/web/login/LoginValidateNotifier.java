/*
 * Sends a login validation status to a web page. status, type and from are put into a JSON object,
 * and the page's KgWebMobileCall.loginValidateStatus function is called through the callback's
 * loadUrl with a javascript: URL. When finishFlag is 1 and a listener is given, the listener is
 * then told the web flow has finished.
 */
package web.login;

import com.zaltatro.common.useraccount.app.thirdbind.verifylogin.KGFlexWebListener;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.web.IKugouBaseWebCallback;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginValidateNotifier {

    public static void notifyLoginValidateStatus(IKugouBaseWebCallback iKugouBaseWebCallback, int from, int type, int status, KGFlexWebListener kGFlexWebListener, int finishFlag) {
        // This guard checks switches1 instead of switches2 and boxes the int arguments for
        // proxy6Arg.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy6Arg(iKugouBaseWebCallback, Integer.valueOf(from), Integer.valueOf(type), Integer.valueOf(status), kGFlexWebListener, Integer.valueOf(finishFlag), null, 98414882086921L).isSupported) {
            return;
        }
        // With a null callback nothing is sent and the listener is not notified even when
        // finishFlag is 1; the error is logged only while logging is active.
        if (iKugouBaseWebCallback == null) {
            if (DebugLog.loggingActive) {
                DebugLog.logErrorWithTag("zzm-log", "exception : webcallback == null");
                return;
            }
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("status", status);
            json.put("type", type);
            json.put("from", from);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (DebugLog.loggingActive) {
            DebugLog.logInfoWithTag("zzm-log", "jsonObject:" + json.toString());
        }
        // For example, status 1, type 2 and from 3 send the three values as a JSON object literal
        // argument to loginValidateStatus.
        iKugouBaseWebCallback.loadUrl("javascript:KgWebMobileCall.loginValidateStatus(" + json.toString() + ")");
        // Any finishFlag other than 1 leaves the listener untouched.
        if (kGFlexWebListener != null && finishFlag == 1) {
            kGFlexWebListener.onWebFinished();
        }
    }
}
