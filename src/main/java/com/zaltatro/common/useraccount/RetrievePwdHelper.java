/*
 * Static helpers for recovering a password: regex checks for mobile numbers and email addresses,
 * masking of an email or an 11-character phone string for display, and launchers that start the
 * modify-password, email-complete and mobile-verify activities. The launchers put their arguments
 * into Intent extras; the checks and maskers return plain values and share no state.
 */
package com.zaltatro.common.useraccount;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.zaltatro.common.useraccount.app.RetrieveByEmailCompleteActivity;
import com.zaltatro.common.useraccount.app.RetrieveByMobileVerdifyActivity;
import com.zaltatro.common.userinfo.ModifyPasswordActivity;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.regex.Pattern;

public class RetrievePwdHelper {

    /**
     * 手机号码验证规则.
     */
    public static final String REG_MOBILE = "^((13|14|15|17|18|19)\\d{9})$";

    public static boolean isValidPhone(String phone) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(phone, null, 89494234880012L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        if (phone == null) {
            return false;
        }
        // matches() needs the whole string to fit, so a number with a space or a country prefix
        // fails; the pattern is compiled on each call.
        return Pattern.compile(REG_MOBILE).matcher(phone).matches();
    }

    public static void startModifyPassword(Context context, String mobile, String email, boolean hasSendEmail, String userName) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy5Arg(context, mobile, email, hasSendEmail, userName, null, 89502824814606L).isSupported) {
            return;
        }
        // is_low_risk and come_from_retrive_pwd are always true and the title is fixed; mobile,
        // email, user name and hasSendEmail go in as given, null strings included.
        Intent intent = new Intent(context, ModifyPasswordActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_low_risk", true);
        bundle.putString("verify_mobile", mobile);
        bundle.putString("user_email", email);
        bundle.putString("user_name", userName);
        bundle.putString("title_name", "找回密码");
        bundle.putBoolean("has_send_email", hasSendEmail);
        bundle.putBoolean("come_from_retrive_pwd", true);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void startRetrieveByEmailComplete(Context context, Bundle bundle) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(context, bundle, null, 89507119781903L).isSupported) {
            return;
        }
        Intent intent = new Intent(context, RetrieveByEmailCompleteActivity.class);
        // A null bundle starts the activity with no extras, as in startRetrieveByMobileVerify.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    public static void startRetrieveByMobileVerify(Context context, Bundle bundle) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(context, bundle, null, 89498529847309L).isSupported) {
            return;
        }
        Intent intent = new Intent(context, RetrieveByMobileVerdifyActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    public static String maskEmail(String email) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(email, null, 89481349978121L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // Null, empty or @-less input is returned unchanged.
        if (!TextUtils.isEmpty(email)) {
            if (email.contains("@")) {
                String[] mails = email.split("@");
                String localPart = "";
                String domain = "";
                if (mails != null) {
                    // The local part is assigned inside the test; an empty one, as in "@x.com",
                    // stays empty and yields "********@x.com".
                    if (mails.length > 0 && (!TextUtils.isEmpty(localPart = mails[0]))) {
                        if (localPart.length() > 3) {
                            localPart = localPart.substring(localPart.length() - 3);
                        }
                    } else {
                        localPart = "";
                    }
                    // split drops trailing empty strings, so "abc@" gives one element and an empty
                    // domain, "********abc@"; in "a@b@c" the part after the second @ is dropped.
                    if (mails.length <= 1 || TextUtils.isEmpty(domain = mails[1])) {
                        domain = "";
                    }
                }
                email = "********" + localPart + "@" + domain;
            }
        }
        return email;
    }

    public static String maskPhone(String string) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(string, null, 89477055010824L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // Only an 11-character string is masked, keeping the first and last three: "13812345678"
        // becomes "138*****678"; other lengths and null come back unchanged, and the characters
        // are not checked to be digits.
        if (!TextUtils.isEmpty(string) && string.length() == 11) {
            string = string.substring(0, 3) + "*****" + string.substring(8, 11);
        }
        return string;
    }

    public static boolean isValidEmail(String email) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(email, null, 89485644945418L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        String regex = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
        return Pattern.compile(regex).matcher(email).matches() ? true : false;
    }
}
