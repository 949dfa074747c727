package com.zaltatro.framework.statistics.easytrace;

/**
 * Trace events that the account pages, the statistics reporters and the database and crash monitors
 * send through BaseTraceTask and FunctionTask. The tree holds no ids for them: each has its own id from
 * 30000 on, a feature group, an action (点击, 曝光 or 统计) and its name as the label.
 */
public interface FunctionPart1 {
    /**
     * Interface fields are public static final, made once when the interface is first used. Ids
     * must not repeat among these events. Within each run of ids the labels follow ASCII order,
     * capitals first. A later event need not keep that order, but its id must be new.
     */
    EasyTraceEvent ACCOUNT_VERIFY_SUCCEED = new EasyTraceEvent(30057, "账号", "统计", "ACCOUNT_VERIFY_SUCCEED");
    EasyTraceEvent BIND_LOCAL_ACCOUNT_CREATE_CLICK = new EasyTraceEvent(30058, "账号", "点击", "BIND_LOCAL_ACCOUNT_CREATE_CLICK");
    EasyTraceEvent BIND_LOCAL_ACCOUNT_ENTER = new EasyTraceEvent(30059, "账号", "曝光", "BIND_LOCAL_ACCOUNT_ENTER");
    EasyTraceEvent BIND_LOCAL_ACCOUNT_LOGIN_CLICK = new EasyTraceEvent(30060, "账号", "点击", "BIND_LOCAL_ACCOUNT_LOGIN_CLICK");
    EasyTraceEvent BIND_MOBILE_SUCCEED = new EasyTraceEvent(30061, "账号", "统计", "BIND_MOBILE_SUCCEED");
    EasyTraceEvent BIND_MOBILE_TIPS_DIALOG_SHOW = new EasyTraceEvent(30062, "账号", "曝光", "BIND_MOBILE_TIPS_DIALOG_SHOW");
    /**
     * The label is the field's name as written, odd names included. Renaming a field leaves what
     * is sent alone; changing the label changes it.
     */
    EasyTraceEvent Ds = new EasyTraceEvent(30063, "账号", "统计", "Ds");
    EasyTraceEvent Es = new EasyTraceEvent(30064, "账号", "统计", "Es");
    EasyTraceEvent Fs = new EasyTraceEvent(30065, "账号", "统计", "Fs");
    EasyTraceEvent Gs = new EasyTraceEvent(30066, "账号", "统计", "Gs");
    EasyTraceEvent MOBILE_CODE_NEXT = new EasyTraceEvent(30067, "账号", "点击", "MOBILE_CODE_NEXT");
    EasyTraceEvent MOBILE_CODE_PAGE_ENTER = new EasyTraceEvent(30068, "账号", "曝光", "MOBILE_CODE_PAGE_ENTER");
    EasyTraceEvent MOBILE_CODE_RESEND = new EasyTraceEvent(30069, "账号", "点击", "MOBILE_CODE_RESEND");
    EasyTraceEvent NEXT_CLICK = new EasyTraceEvent(30070, "账号", "点击", "NEXT_CLICK");
    EasyTraceEvent POPUP_LOGIN = new EasyTraceEvent(30071, "账号", "统计", "POPUP_LOGIN");
    EasyTraceEvent SECOND_VERIFY_CANCEL_CLICK = new EasyTraceEvent(30072, "账号", "点击", "SECOND_VERIFY_CANCEL_CLICK");
    EasyTraceEvent SECOND_VERIFY_LOGIN_CLICK = new EasyTraceEvent(30073, "账号", "点击", "SECOND_VERIFY_LOGIN_CLICK");
    EasyTraceEvent SECOND_VERIFY_LOGIN_SUCCESS = new EasyTraceEvent(30074, "账号", "统计", "SECOND_VERIFY_LOGIN_SUCCESS");
    EasyTraceEvent SECOND_VERIFY_PAGE_SHOW = new EasyTraceEvent(30075, "账号", "曝光", "SECOND_VERIFY_PAGE_SHOW");
    EasyTraceEvent SEND_CODE_CLICK = new EasyTraceEvent(30076, "账号", "点击", "SEND_CODE_CLICK");
    EasyTraceEvent THIRD_REG_EVENT = new EasyTraceEvent(30077, "账号", "统计", "THIRD_REG_EVENT");
    EasyTraceEvent THIRD_REG_SKIP_BIND = new EasyTraceEvent(30078, "账号", "点击", "THIRD_REG_SKIP_BIND");
    EasyTraceEvent UNBIND_MOBILE_SUCCEED_BIND_CLICK = new EasyTraceEvent(30079, "账号", "点击", "UNBIND_MOBILE_SUCCEED_BIND_CLICK");
    EasyTraceEvent UNBIND_MOBILE_SUCCEED_SHOW = new EasyTraceEvent(30080, "账号", "曝光", "UNBIND_MOBILE_SUCCEED_SHOW");
    EasyTraceEvent UNBIND_MOBILE_SUCCEED_SKIP_CLICK = new EasyTraceEvent(30081, "账号", "点击", "UNBIND_MOBILE_SUCCEED_SKIP_CLICK");
    EasyTraceEvent updateUserInfoWhiteList = new EasyTraceEvent(30082, "账号", "统计", "updateUserInfoWhiteList");
    /**
     * Ids go on at 30145 here. The group turns to 应用 for the app-wide events mixed in among the
     * account ones.
     */
    EasyTraceEvent IPV6_UPLOAD_INFO = new EasyTraceEvent(30145, "应用", "统计", "IPV6_UPLOAD_INFO");
    EasyTraceEvent LOGIN_RESULT_DESCRIPTION = new EasyTraceEvent(30146, "账号", "统计", "LOGIN_RESULT_DESCRIPTION");
    EasyTraceEvent LOGIN_RESULT_OPTION = new EasyTraceEvent(30147, "账号", "统计", "LOGIN_RESULT_OPTION");
    EasyTraceEvent REBIND_MOBILE_CONFIRM_CANCEL = new EasyTraceEvent(30148, "账号", "点击", "REBIND_MOBILE_CONFIRM_CANCEL");
    EasyTraceEvent REBIND_MOBILE_CONFIRM_OK = new EasyTraceEvent(30149, "账号", "点击", "REBIND_MOBILE_CONFIRM_OK");
    EasyTraceEvent SCAN_ALBUM_CLICK = new EasyTraceEvent(30150, "应用", "点击", "SCAN_ALBUM_CLICK");
    EasyTraceEvent SNOW_CRASH_BI = new EasyTraceEvent(30151, "应用", "统计", "SNOW_CRASH_BI");
    EasyTraceEvent SQL_MONITOR = new EasyTraceEvent(30152, "应用", "统计", "SQL_MONITOR");
    EasyTraceEvent STATS_EVENT = new EasyTraceEvent(30153, "应用", "统计", "STATS_EVENT");
    EasyTraceEvent Tm = new EasyTraceEvent(30154, "应用", "统计", "Tm");
    EasyTraceEvent accountStatusError = new EasyTraceEvent(30155, "账号", "统计", "accountStatusError");
    EasyTraceEvent accountStatusRequest = new EasyTraceEvent(30156, "账号", "统计", "accountStatusRequest");
    EasyTraceEvent accountStatusResult = new EasyTraceEvent(30157, "账号", "统计", "accountStatusResult");
    EasyTraceEvent sqlExecReport = new EasyTraceEvent(30158, "应用", "统计", "sqlExecReport");
    EasyTraceEvent ye = new EasyTraceEvent(30159, "应用", "统计", "ye");
}
