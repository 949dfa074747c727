/*
 * Holds constant EasyTraceEvent definitions for one feature's tracking, each built once at class
 * initialisation from a numeric event id and three label strings in the same order as the Chinese
 * doc comments.
 */
package app.trace.events;

import com.zaltatro.framework.statistics.easytrace.EasyTraceEvent;

/**
 * The ids run consecutively from 17989 to 17994, so a new event needs an unused id. One field is
 * named after its action rather than its id.
 */
public class TraceEvents {
    /** 极速传歌--点击--蓝牙传歌按钮 */
    public static final EasyTraceEvent event17989 = new EasyTraceEvent(17989, "极速传歌", "点击", "蓝牙传歌按钮");
    /** 极速传歌--曝光--蓝牙传歌页面 */
    public static final EasyTraceEvent event17990 = new EasyTraceEvent(17990, "极速传歌", "曝光", "蓝牙传歌页面");
    /** 极速传歌--点击--扫码传歌按钮 */
    public static final EasyTraceEvent event17991 = new EasyTraceEvent(17991, "极速传歌", "点击", "扫码传歌按钮");
    /** 极速传歌--曝光--扫码传歌页面 */
    public static final EasyTraceEvent event17992 = new EasyTraceEvent(17992, "极速传歌", "曝光", "扫码传歌页面");
    /** 极速传歌--统计--扫码传歌结果 */
    public static final EasyTraceEvent event17993 = new EasyTraceEvent(17993, "极速传歌", "统计", "扫码传歌结果");
    /** 极速传歌--点击--WiFi面对面传歌按钮 (the transfer screen's Wi-Fi transfer entry) */
    public static final EasyTraceEvent PCFolderTransf_Click_Transfer = new EasyTraceEvent(17994, "极速传歌", "点击", "WiFi传歌按钮");
}
