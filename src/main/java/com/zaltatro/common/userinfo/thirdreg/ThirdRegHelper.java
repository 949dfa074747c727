/*
 * Static helpers for the third-party registration flow: two trace reports that differ only in the
 * event they send, a phone number formatter for display, a feature switch, and logging on a
 * background thread. Each method first offers the call to SwordProxy. When the proxy handles it,
 * the method returns the proxy's result or returns early instead of running its own body.
 */
package com.zaltatro.common.userinfo.thirdreg;

import android.text.TextUtils;

import app.AppState;

import com.zaltatro.common.statistics.easytrace.task.FunctionTask;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.ThreadUtils2;
import com.zaltatro.framework.statistics.easytrace.EasyTraceEvents;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import logging2.AppLogger;

import statistics.EasyTraceReporter;

public class ThirdRegHelper {
    public static void reportTb(String str) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(str, null, 112957640031763L).isSupported) {
            return;
        }
        // The string goes into svar1 of a FunctionTask for the primary trace event; reportUb sends
        // the same shape for the secondary event.
        EasyTraceReporter.reportDefault(new FunctionTask(AppState.getContext(), EasyTraceEvents.THIRD_REG_TRACE_PRIMARY).setSvar1(str));
    }

    public static void reportUb(String str) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(str, null, 112961934999060L).isSupported) {
            return;
        }
        EasyTraceReporter.reportDefault(new FunctionTask(AppState.getContext(), EasyTraceEvents.THIRD_REG_TRACE_SECONDARY).setSvar1(str));
    }

    public static String encodePhoneNum(String phoneNumStr) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(phoneNumStr, null, 112949050097169L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        // Null or empty input is returned unchanged. Otherwise the trimmed number is masked when
        // it has exactly 11 characters and no mask yet. It is then prefixed with "+86 " unless it
        // already starts with "+86". For example " 12345678901" gives "+86 123****8901", while the
        // 14-character "+8612345678901" is returned as is.
        if (!TextUtils.isEmpty(phoneNumStr)) {
            phoneNumStr = phoneNumStr.trim();
            if (DebugLog.isDebugEnabled()) {
                DebugLog.logDebug("KGThirdRegHelper: encodePhoneNum before numStr = " + phoneNumStr);
            }
            int length = phoneNumStr.length();
            if (!phoneNumStr.contains("****") && length == 11) {
                phoneNumStr = phoneNumStr.substring(0, 3) + "****" + phoneNumStr.substring(length - 4, length);
            }
            if (!phoneNumStr.startsWith("+86")) {
                phoneNumStr = "+86 " + phoneNumStr;
            }
            if (DebugLog.isDebugEnabled()) {
                DebugLog.logDebug("KGThirdRegHelper: encodePhoneNum after numStr = " + phoneNumStr);
            }
        }
        return phoneNumStr;
    }

    /**
     * Without a proxy result this returns false, so the feature stays off.
     */
    public static boolean isFeatureEnabled() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 112940460162071L);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }
        return false;
    }

    public static void logAsync(final String tag, final String format, final Object... args) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(tag, format, args, null, 112953345064466L).isSupported) {
            return;
        }
        // Formatting and logging both run in a ThreadUtils2 task, so the caller does not wait. The
        // args are captured as given, and String.format runs only when debug logging is on.
        ThreadUtils2.execute(new Runnable() {
            @Override
            public void run() {
                if (DebugLog.isDebugEnabled()) {
                    DebugLog.logInfoWithTag(tag, String.format(format, args));
                }
                AppLogger.info(tag, format, args);
            }
        });
    }
}
