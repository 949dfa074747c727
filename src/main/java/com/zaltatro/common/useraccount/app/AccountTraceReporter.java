/*
 * Sends account and login APM events through the Apm1Reporter singleton by logging key/value
 * details under a tag and then ending the event for that tag. The two failure reports and the
 * login-result report act only when the tag is "40026". Each of them marks its details with a
 * position code, so the step that failed can be told apart: "01" for the password check, "02" for
 * the user check and "03" for the final login result. Every method first offers the call to
 * SwordProxy and returns at once if the proxy reports it as handled.
 */
package com.zaltatro.common.useraccount.app;

import app.apm2.NetApmData;

import com.zaltatro.common.apm.auto.Apm1Reporter;
import com.zaltatro.common.useraccount.entity.UserData;
import com.zaltatro.common.useraccount.protocol.CheckPwdProtocol;
import com.zaltatro.common.useraccount.protocol.CheckUserProtocol;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * 账户、登录相关的Apm上报
 */
public class AccountTraceReporter {

    /**
     * 带参数的上报
     *
     * @param tag   Apm键值
     * @param state 自定义类型
     */
    public static void reportState(final String tag, final int state) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(tag, state, null, 99308235297801L).isSupported) {
            return;
        }
        // The state goes out as text under key state_1, and the event is left open for a later
        // reportEnd.
        Apm1Reporter.getInstance().logEventDetail(tag, "state_1", String.valueOf(state));
    }

    /**
     * 登录失败
     *
     * @param tag    仅在为40026时上报
     * @param result 登录网络请求结果
     */
    public static void reportLoginFailure(final String tag, CheckPwdProtocol.CheckPwdResult result) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(tag, result, null, 99316825232395L).isSupported) {
            return;
        }
        // A null result or response, or any tag other than "40026", skips reporting; the tag
        // itself must not be null, since equals is called on it.
        if (result == null || result.response == null || !tag.equals("40026")) {
            return;
        }
        // Only status 1 with data 1 is logged, as state 0 together with the response's type and
        // source; endEvent then closes the event.
        if (result.status == 1 && result.data == 1) {
            Apm1Reporter.getInstance().logEventDetail(tag, "state", String.valueOf(0));
            Apm1Reporter.getInstance().logEventDetail(tag, "te", result.response.getType());
            Apm1Reporter.getInstance().logEventDetail(tag, "position", "01");
            Apm1Reporter.getInstance().logEventDetail(tag, "fs", result.response.getSource());
            Apm1Reporter.getInstance().endEvent(tag);
        }
    }

    /**
     * 校验失败
     *
     * @param tag    仅在为40026时上报
     * @param result 网络请求结果
     */
    public static void reportBindFailure(final String tag, CheckUserProtocol.CheckResult2 result) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(tag, result, null, 99321120199692L).isSupported) {
            return;
        }
        if (result == null || result.errorInfo == null || !tag.equals("40026")) {
            return;
        }
        // Here data is compared as text, so status 1 with data "1" logs state 0, position 02 and
        // the errorInfo type and source, then closes the event.
        if (result.status == 1 && result.data.equals("1")) {
            Apm1Reporter.getInstance().logEventDetail(tag, "state", String.valueOf(0));
            Apm1Reporter.getInstance().logEventDetail(tag, "te", result.errorInfo.getType());
            Apm1Reporter.getInstance().logEventDetail(tag, "position", "02");
            Apm1Reporter.getInstance().logEventDetail(tag, "fs", result.errorInfo.getSource());
            Apm1Reporter.getInstance().endEvent(tag);
        }
    }

    /**
     * 此方法封装回传结果
     *
     * @param tag     埋点标示
     * @param data    UserData
     * @param apmData NetApmData
     */
    public static void reportUserLoginResult(final String tag, final UserData data, final NetApmData apmData) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(tag, data, apmData, null, 99312530265098L).isSupported) {
            return;
        }
        // With no NetApmData, nothing is logged and the event stays open.
        if (apmData == null) {
            return;
        }
        if (tag.equals("40026")) {
            // Status 1 counts as success and is logged as state 1; a null data or any other status
            // is a failure at position 03.
            if (data != null && data.getStatus() == 1) {
                Apm1Reporter.getInstance().logEventDetail(tag, "state", String.valueOf(1));
            } else {
                Apm1Reporter.getInstance().logEventDetail(tag, "state", String.valueOf(0));
                Apm1Reporter.getInstance().logEventDetail(tag, "position", "03");
                // A positive server error code goes out as fs, with the network error message as
                // para, and codes 20020 and 20022 also get te "E5". For example, code 20022 gives
                // fs "20022", para the message and te "E5". Without such a code, te and fs come
                // from apmData instead.
                if (data != null && data.getErrorCode() > 0) {
                    Apm1Reporter.getInstance().logEventDetail(tag, "fs", String.valueOf(data.getErrorCode()));
                    Apm1Reporter.getInstance().logEventDetail(tag, "para", apmData.getErrMsg());
                    if (data.getErrorCode() == 20020 || data.getErrorCode() == 20022) {
                        Apm1Reporter.getInstance().logEventDetail(tag, "te", "E5");
                    }
                } else {
                    Apm1Reporter.getInstance().logEventDetail(tag, "te", apmData.getType());
                    Apm1Reporter.getInstance().logEventDetail(tag, "fs", apmData.getSource());
                }
            }
            // Success and failure both close the event, but only for tag "40026".
            Apm1Reporter.getInstance().endEvent(tag);
        }
    }

    /**
     * 结束APM统计
     *
     * @param tag 与启动相对应
     */
    public static void reportEnd(final String tag) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(tag, null, 99303940330504L).isSupported) {
            return;
        }
        Apm1Reporter.getInstance().endEvent(tag);
    }
}
