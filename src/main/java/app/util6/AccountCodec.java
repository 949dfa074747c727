/*
 * Maps server and upload failures to user-facing Chinese messages or five-digit status codes, and
 * tests whether text is blank, the literal "null" or a JSON object. Each method first checks
 * SwordSwitches.switches1; when it is non-null and SwordProxy reports the call as supported, the
 * proxy's result is returned and the rest of the method is skipped. The lookups chain together:
 * getAccountErrorMessage and getErrorMessageOrDefault try the private getSystemErrorMessage first,
 * getLoginErrorMessage starts from getServerErrorMessage, and getPlainMessage relies on
 * isJsonObject. Unknown codes fall back to the caller's default message, and most methods turn an
 * empty default into null.
 */
package app.util6;

import android.text.TextUtils;

import com.zaltatro.common.R;
import com.zaltatro.common.network.NetworkTips;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import org.json.JSONObject;

import app.AppState;

public class AccountCodec {


    /**
     * Turns a server upload error text into a five-digit status string by substring match, taking
     * the first hit in the order written. Null, empty or unmatched text gives "11100", so "upload
     * rejected: Too big" yields "11107".
     */
    public static String classifyUploadError(String errorText) {
        // When the hook is installed and accepts this call, its result, cast to String, replaces
        // the whole method body.
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(errorText, null, 90881509337103L);
            if (swordProxyResult.isSupported) {
                return (String) swordProxyResult.result;
            }
        }
        if (TextUtils.isEmpty(errorText)) {
            return "11100";
        }
        if (errorText.contains("Empty type")) {
            return "11101";
        }
        if (errorText.contains("Bad md5")) {
            return "11102";
        }
        if (errorText.contains("Type not found")) {
            return "11103";
        }
        if (errorText.contains("Empty file")) {
            return "11104";
        }
        // Must come before the plain "Bad fileName" test, because "Bad fileName extensionName"
        // also contains that shorter text and would otherwise be reported as "11106".
        if (errorText.contains("Bad fileName extensionName")) {
            return "11105";
        }
        if (errorText.contains("Bad fileName")) {
            return "11106";
        }
        if (errorText.contains("Too big")) {
            return "11107";
        }
        if (errorText.contains("Bad extensionName")) {
            return "11108";
        }
        if (errorText.contains("Bad width")) {
            return "11109";
        }
        if (errorText.contains("Bad height")) {
            return "11110";
        }
        if (errorText.contains("Can not gen saveFolder")) {
            return "11111";
        }
        return errorText.contains("Internal error") ? "11112" : "11100";
    }
    
    /**
     * Resolves an integer account error code in order: the system messages from
     * getSystemErrorMessage win, then fixed texts for 20010 and 30710, then resource strings for
     * 20022 and 30742. Any other code returns defaultMessage, or null when that is empty.
     */
    public static String getAccountErrorMessage(int code, String defaultMessage) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy2Arg(code, defaultMessage, null, 90864329467915L);
            if (swordProxyResult.isSupported) {
                return (String) swordProxyResult.result;
            }
        }
        String systemErrorMessage = getSystemErrorMessage(code);
        if (!TextUtils.isEmpty(systemErrorMessage)) {
            return systemErrorMessage;
        }
        // Resource lookups go through AppState.getContext(), so codes 20022 and 30742 need that
        // context to be available. Code 30742 resolves to the same string that
        // getSuperstarErrorMessage returns.
        return code == 20010 ? "昵称字符超出范围" : code == 30710 ? "用户名已存在" : code == 20022 ? AppState.getContext().getString(R.string.kg_account_modify_err_for_input_illegal) : code == 30742 ? AppState.getContext().getString(R.string.kg_account_modify_err_for_the_same_with_superstar) : !TextUtils.isEmpty(defaultMessage) ? defaultMessage : null;
    }

    /**
     * Unlike the other lookups, returns defaultMessage unchanged, so an empty default stays empty
     * instead of becoming null. Only codes 20018 and 20002 are overridden.
     */
    public static String getErrorMessageOrDefault(int code, String defaultMessage) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy2Arg(code, defaultMessage, null, 90877214369806L);
            if (swordProxyResult.isSupported) {
                return (String) swordProxyResult.result;
            }
        }
        String systemErrorMessage = getSystemErrorMessage(code);
        return TextUtils.isEmpty(systemErrorMessage) ? defaultMessage : systemErrorMessage;
    }

    /**
     * Login variant keyed by a string code. It takes getServerErrorMessage's result and falls back
     * to fixed texts for "20020" and "20021" only when that result is null or empty.
     */
    public static String getLoginErrorMessage(String code, String defaultMessage) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy2Arg(code, defaultMessage, null, 90860034500618L);
            if (swordProxyResult.isSupported) {
                return (String) swordProxyResult.result;
            }
        }
        String serverErrorMessage = getServerErrorMessage(code, defaultMessage);
        if (TextUtils.isEmpty(serverErrorMessage)) {
            // Comparing through String.valueOf(...).equals(code) tolerates a null code: it matches
            // nothing, and the method returns whatever the server lookup gave.
            if (String.valueOf(20020).equals(code)) {
                serverErrorMessage = "验证码失效";
            } else if (String.valueOf(20021).equals(code)) {
                serverErrorMessage = "验证码错误";
            }
        }
        return serverErrorMessage;
    }
    
    /**
     * Only "34125" has its own message; any other code returns defaultMessage, and an empty or
     * null default gives null.
     */
    public static String getPhoneErrorMessage(String code, String defaultMessage) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy2Arg(code, defaultMessage, null, 90855739533321L);
            if (swordProxyResult.isSupported) {
                return (String) swordProxyResult.result;
            }
        }
        if ("34125".equals(code)) {
            return "当天注册的手机号拒绝解绑";
        }
        return !TextUtils.isEmpty(defaultMessage) ? defaultMessage : null;
    }

    /**
     * Filters out text unfit to show directly: null, empty, any text that parses as a JSON object,
     * and "null" in any letter case all give null. For example, "{\"ret\":1}" and "NULL" return
     * null, while "Try again" is returned as is.
     */
    public static String getPlainMessage(String message) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(message, null, 90885804304904L);
            if (swordProxyResult.isSupported) {
                return (String) swordProxyResult.result;
            }
        }
        if (TextUtils.isEmpty(message) || isJsonObject(message) || "null".equalsIgnoreCase(message)) {
            return null;
        }
        return message;
    }

    /**
     * Large lookup from a string code to a fixed message. Codes are compared against their decimal
     * text, so "020006" would not match 20006. Unknown codes return defaultMessage, or null when
     * it is empty.
     */
    public static String getServerErrorMessage(String code, String defaultMessage) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy2Arg(code, defaultMessage, null, 90851444566024L);
            if (swordProxyResult.isSupported) {
                return (String) swordProxyResult.result;
            }
        }
        if (String.valueOf(30786).equals(code)) {
            return "密码错误次数达到上限，请明天再试";
        }
        if (String.valueOf(34102).equals(code)) {
            return "当前版本过低，不支持此功能，请升级到最新版本";
        }
        if (String.valueOf(20014).equals(code)) {
            return "当前网络环境登录次数过多，请更换网络环境后重试";
        }
        if (String.valueOf(20006).equals(code)) {
            return "接口验证失败，请检查";
        }
        // 20028 is the one code whose text comes from NetworkTips at call time instead of a
        // literal.
        if (String.valueOf(20028).equals(code)) {
            return NetworkTips.getTip();
        }
        // The negated groups route 20001, 20008 and 20010 to the generic system error at the end,
        // and 10404, 30704 and 30705 to the network message just before it. Every other code
        // continues into the inner checks.
        if (!String.valueOf(20001).equals(code) && !String.valueOf(20008).equals(code) && !String.valueOf(20010).equals(code)) {
            if (!String.valueOf(10404).equals(code) && !String.valueOf(30704).equals(code) && !String.valueOf(30705).equals(code)) {
                if (String.valueOf(30706).equals(code)) {
                    return "登录失败次数太多，请明天重试";
                }
                if (String.valueOf(34105).equals(code)) {
                    return "账号已冻结";
                }
                if (String.valueOf(34126).equals(code)) {
                    return "同一个手机一天只能注册一次";
                }
                if (String.valueOf(30799).equals(code)) {
                    return "手机号当天操作次数达到上限，请明天再试";
                }
                if (String.valueOf(20020).equals(code)) {
                    return "验证码失效";
                }
                if (String.valueOf(20021).equals(code)) {
                    return "验证码错误";
                }
                if (String.valueOf(30707).equals(code)) {
                    return "第三方账号服务接口问题";
                }
                if (String.valueOf(30715).equals(code)) {
                    return "当前网络环境注册次数过多，请更换网络环境后重试";
                }
                if (String.valueOf(20015).equals(code)) {
                    return "验证码发送次数过多，请明天重试";
                }
                if (String.valueOf(30739).equals(code)) {
                    return "用户原绑定手机号不正确";
                }
                if (String.valueOf(30740).equals(code)) {
                    return "非第一次设置晨星音乐密码";
                }
                if (String.valueOf(20022).equals(code)) {
                    return "您输入的内容包含违规词汇，请检查";
                }
                if (String.valueOf(30712).equals(code)) {
                    return "手机号已注册";
                }
                // "34351" and "34373" share the account-cancelled message returned below; all
                // remaining codes reach the default.
                if (!"34351".equals(code) && !"34373".equals(code)) {
                    return !TextUtils.isEmpty(defaultMessage) ? defaultMessage : null;
                }
                return "该账号已注销";
            }
            return "网络环境不佳，请稍后再试";
        }
        return "系统错误，请稍后重试";
    }

    /**
     * Only code 30742 has a message here, read from the app resources; any other code returns
     * null.
     */
    public static String getSuperstarErrorMessage(int code) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(code, null, 90872919402509L);
            if (swordProxyResult.isSupported) {
                return (String) swordProxyResult.result;
            }
        }
        if (code == 30742) {
            return AppState.getContext().getString(R.string.kg_account_modify_err_for_the_same_with_superstar);
        }
        return null;
    }

    /**
     * Shared first step for the two integer-code lookups. It returns null for any code other than
     * 20018 and 20002, so callers fall through to their own tables.
     */
    private static String getSystemErrorMessage(int code) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(code, null, 90868624435212L);
            if (swordProxyResult.isSupported) {
                return (String) swordProxyResult.result;
            }
        }
        if (20018 == code) {
            return "登录信息失效，请重新登录";
        }
        if (20002 == code) {
            return "由于系统升级，功能暂时无法使用，给您带来的不便，敬请谅解！";
        }
        return null;
    }
    
    /**
     * Decides by parsing: the result is true only if a JSONObject can be built from the text. A
     * JSON array such as "[1]" or plain text gives false, and any exception thrown while parsing
     * is swallowed and reported as false.
     */
    public static boolean isJsonObject(String text) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(text, null, 90894394239498L);
            if (swordProxyResult.isSupported) {
                return (Boolean) swordProxyResult.result;
            }
        }
        try {
            new JSONObject(text);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Treats the literal "null" in any case like an empty string, so "Null" gives true, while " "
     * gives false because it is not empty.
     */
    public static boolean isNullOrEmpty(String text) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(text, null, 90890099272201L);
            if (swordProxyResult.isSupported) {
                return (Boolean) swordProxyResult.result;
            }
        }
        return TextUtils.isEmpty(text) || "null".equalsIgnoreCase(text);
    }
}
