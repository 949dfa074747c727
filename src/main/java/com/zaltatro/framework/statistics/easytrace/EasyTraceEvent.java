package com.zaltatro.framework.statistics.easytrace;

import app.stats2.StatusInfo;

/**
 * One traced event: its numeric id, the feature group (sent as "ft"), the action (曝光, 点击, 统计 ...,
 * sent as "b") and the label (sent as "r"). FunctionTask and its subclasses take it as their StatusInfo.
 */
public class EasyTraceEvent extends StatusInfo {

    /**
     * Ids here run from 10001, while FunctionPart1 takes its ids from 30000 on.
     */
    public static final EasyTraceEvent FRAGMENT_EXIT = new EasyTraceEvent(10001, "页面退出", "统计", "页面退出方式");

    public static final EasyTraceEvent OPEN_SEARCH = new EasyTraceEvent(10002, "搜索", "点击", "打开搜索");

    /** A click on one of the app's notifications (NotificationStatistics). */
    public static final EasyTraceEvent NOTIFICATION_CLICK = new EasyTraceEvent(10003, "通知栏", "点击", "通知点击");

    /** The result of a login step, reported by LoginRecordReporter. */
    public static final EasyTraceEvent v20 = new EasyTraceEvent(20, "账号", "统计", "登录结果记录");

    /** The transfer modes screen (ScanAndWifiFragment) opened, and clicks on its PC and Wi-Fi entries. */
    public static final EasyTraceEvent ENTER_SCAN_WIFI_PAGE = new EasyTraceEvent(10004, "传歌", "曝光", "传歌页面");
    public static final EasyTraceEvent CLICK_PC_TRANSFER = new EasyTraceEvent(10005, "传歌", "点击", "电脑传歌");
    public static final EasyTraceEvent CLICK_WIFI_TRANSFER = new EasyTraceEvent(10006, "传歌", "点击", "WiFi传歌");

    /**
     * Arguments come as id, group, action, label, but StatusInfo takes id, label, action, group.
     * Keep this order when adding events.
     */
    public EasyTraceEvent(int id, String group, String action, String label) {
        super(id, label, action, group);
    }

    /** An event without an action kind: the group and the label. */
    public EasyTraceEvent(int id, String group, String label) {
        // The action is null for events made this way.
        super(id, label, null, group);
    }
}
