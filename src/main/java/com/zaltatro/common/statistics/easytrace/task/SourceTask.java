/*
 * Builds an app-source event whose "a", "b" and "r" entries come from StatEvent.EVENT_6, and adds
 * an "fo" label chosen by usageType.
 */
package com.zaltatro.common.statistics.easytrace.task;

import android.content.Context;

import app.stats2.StatEvent;

/**
 * 应用来源
 */
public class SourceTask extends AccountEasyTraceTask {

    private int usageType;

    public SourceTask(Context context, int usageType) {
        super(context);
        this.usageType = usageType;
    }

    @Override
    protected void assembleKeyValueList() {
        mKeyValueList.addInt("a", StatEvent.EVENT_6.getErrorCode());
        mKeyValueList.addString("b", StatEvent.EVENT_6.getShortName());
        mKeyValueList.addString("r", StatEvent.EVENT_6.getName());
        // Only usageType 1 and 2 map to a label; any other value sends the event with no "fo"
        // entry.
        if (usageType == 1) {
            mKeyValueList.addString("fo", "QQ");
        } else if (usageType == 2) {
            mKeyValueList.addString("fo", "新浪微博");
        }
    }
}
