/*
 * Builds a usage-time event whose "a", "b" and "r" entries come from StatEvent.USE_TIME. It adds a
 * fixed "ft" label and passes the constructor's usageType, spent time and interval through as
 * "fs", "spt" and "ivar2".
 */
package com.zaltatro.common.statistics.easytrace.task;

import android.content.Context;

import app.stats2.StatEvent;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 应用使用时长
 */
public class UseTimeTask extends AccountEasyTraceTask {
    private int usageType;
    private long spentTime;
    private long intervalTime;

    public UseTimeTask(Context context, int usageType, long spentTime, long intervalTime) {
        super(context);
        this.usageType = usageType;
        this.spentTime = spentTime;
        this.intervalTime = intervalTime;
    }

    /**
     * Kept only in source, so it is absent from the compiled class and cannot be read by
     * reflection.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface USETYPE {
    }

    @Override
    protected void assembleKeyValueList() {
        mKeyValueList.addInt("a", StatEvent.USE_TIME.getErrorCode());
        mKeyValueList.addString("b", StatEvent.USE_TIME.getShortName());
        mKeyValueList.addString("r", StatEvent.USE_TIME.getName());
        mKeyValueList.addString("ft", "整体示例音乐");
        // usageType is sent as an int, and both durations as longs with no unit conversion, so a
        // spentTime of 30000 is sent as 30000.
        mKeyValueList.addInt("fs", usageType);
        mKeyValueList.addLong("spt", spentTime);
        mKeyValueList.addLong("ivar2", intervalTime);
    }
}
