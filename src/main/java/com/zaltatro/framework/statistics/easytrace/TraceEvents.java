package com.zaltatro.framework.statistics.easytrace;

/**
 * Events that the app reports under a name of their own rather than their id.
 */
public class TraceEvents {
    /** A sword patch fetched (ivar2: its key) or in force (ivar1: the patch versions); the tree holds no id for it. */
    public static final EasyTraceEvent SWORD_PATCH = new EasyTraceEvent(10004, "Sword补丁", "统计", "补丁下发与生效");
}
