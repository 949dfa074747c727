/*
 * Builds the real-name verification prompt from which accounts are bound. getRealNameTip picks one
 * of three messages, and the two private helpers fill in the first and second account labels,
 * checked in the order "手机", "微信", "QQ". Every method returns the SwordProxy result instead when
 * the proxy is active and supports the call.
 */
package app.util6;

import androidx.annotation.NonNull;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class RealNameMessage {
    private static String getBindAccountName(boolean bindPhone, boolean bindWechat) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy2Arg = SwordProxy.proxy2Arg(bindPhone, bindWechat, null, 90469192470543L);
            if (proxy2Arg.isSupported) {
                return (String) proxy2Arg.result;
            }
        }
        // Returns the first bound label in order; when neither flag is set it falls back to "QQ"
        // without any third flag being checked.
        return bindPhone ? "手机" : bindWechat ? "微信" : "QQ";
    }

    private static String getSecondaryBindName(boolean bindPhone, boolean bindWechat, boolean bindQq) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy3Arg = SwordProxy.proxy3Arg(bindPhone, bindWechat, bindQq, null, 90473487438344L);
            if (proxy3Arg.isSupported) {
                return (String) proxy3Arg.result;
            }
        }
        // count tracks how many accounts have been seen so far, so the label returned is the one
        // that brings the count to two. Example: with phone false, wechat true and qq true, count
        // is 1 after the second flag, then 1 + 1 == 2 returns "QQ". With only one flag set the
        // result is "".
        int count = bindPhone ? 1 : 0;
        if (bindWechat && (count = count + 1) == 2) {
            return "微信";
        }
        return (bindQq && count + 1 == 2) ? "QQ" : "";
    }

    @NonNull
    public static String getRealNameTip(boolean bindPhone, boolean bindWechat, boolean bindQq, int optionCount) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy4Arg = SwordProxy.proxy4Arg(bindPhone, bindWechat, bindQq, optionCount, null, 90464897503246L);
            if (proxy4Arg.isSupported) {
                return (String) proxy4Arg.result;
            }
        }
        // With all three bound, the fixed message names all three. Otherwise an optionCount of
        // exactly 2 joins the first and second labels with "或", and any other count names only the
        // first label.
        return (bindPhone && bindQq && bindWechat) ? "根据国家法律要求，您的账号需要实名认证，请尽快绑定手机、微信或QQ完成实名认证。" : optionCount == 2 ? "根据国家法律要求，您的账号需要实名认证，请尽快绑定".concat(getBindAccountName(bindPhone, bindWechat)).concat("或").concat(getSecondaryBindName(bindPhone, bindWechat, bindQq).concat("完成实名认证。")) : "根据国家法律要求，您的账号需要实名认证，请尽快绑定".concat(getBindAccountName(bindPhone, bindWechat)).concat("完成实名认证。");
    }
}
