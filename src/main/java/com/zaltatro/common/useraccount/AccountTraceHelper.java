/*
 * Builds the trace tasks recorded when a user passes a slide check, binds a phone or binds WeChat
 * during verification. It also builds the text label that names which request triggered that
 * verification. VerificationDelegate calls these helpers and fills in the remaining trace fields
 * itself. Every method first offers the call to SwordProxy whenever SwordSwitches.switches1 is
 * set. If the proxy reports isSupported, its result is returned and the method body is skipped.
 */
package com.zaltatro.common.useraccount;

import android.content.Context;
import android.text.TextUtils;

import app.stats2.StatEvent;
import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.statistics.easytrace.task.FunctionTask;
import com.zaltatro.common.utils.UrlEncodeUtils;
import com.zaltatro.framework.statistics.easytrace.task.BaseTraceTask;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import config3.ConfigManager2;

public class AccountTraceHelper {

    /**
     * Returns a fresh task tagged with the bind-mobile success event; the caller adds the trigger
     * label and the reason.
     */
    public static FunctionTask createBindPhoneTask(Context context) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(context, null, 91590178951692L);
            if (result.isSupported) {
                return (FunctionTask) result.result;
            }
        }
        return new FunctionTask(context, StatEvent.BIND_MOBILE_SUCCESS);
    }

    /**
     * Returns a task tagged with the slide-verify success event; the caller sets only the first
     * variable, the trigger label.
     */
    public static FunctionTask createSlideVerifyTask(Context context) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(context, null, 91598768886286L);
            if (result.isSupported) {
                return (FunctionTask) result.result;
            }
        }
        return new BaseTraceTask(context, StatEvent.SLIDE_VERIFY_SUCCESS);
    }

    /**
     * Returns a fresh task tagged with the WeChat bind event for a successful bind.
     */
    public static FunctionTask createBindWechatTask(Context context) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(context, null, 91594473918989L);
            if (result.isSupported) {
                return (FunctionTask) result.result;
            }
        }
        return new FunctionTask(context, StatEvent.WECHAT_BIND);
    }

    /**
     * Labels the URL whose request triggered verification, for use as a trace variable.
     */
    public static String getActionLabel(String url) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(url, null, 91585883984395L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // Fallback label for URLs that match neither configured flow; the encoded URL is appended
        // to it.
        String from = "未知";

        from += UrlEncodeUtils.urlEncode(url);
        // An exact match with the configured password-login URL or follow URL replaces the whole
        // label, dropping the URL. TextUtils.equals also treats two nulls as equal, so a null url
        // matches when that config value is null. A URL with a query string does not match a
        // config value that lacks one.
        if (TextUtils.equals(url, ConfigManager2.getInstance().getString(CommonConfigKeys.loginByPwdV9))) {
            from = "登录";
        } else if (TextUtils.equals(url, ConfigManager2.getInstance().getString(CommonConfigKeys.followV2Url))) {
            from = "关注";
        }
        return from;
    }
}
