/*
 * Extends the base function trace with a fixed ehc of "-1", an optional kw keyword and an optional
 * ivar7 integer.
 */
package com.zaltatro.common.statistics.easytrace.task;

import android.content.Context;

import app.stats2.StatEvent;

public class KeywordEasyTraceTask extends FunctionTask {
    private String keyword;
    private int extraValue;

    /**
     * The -1 sentinel means ivar7 is left out of the list.
     */
    public KeywordEasyTraceTask(Context context, StatEvent instance) {
        super(context, instance);
        this.extraValue = -1;
    }

    public KeywordEasyTraceTask(Context context, StatEvent instance, int extraValue) {
        super(context, instance);
        this.extraValue = extraValue;
    }

    @Override
    protected void assembleKeyValueList() {
        super.assembleKeyValueList();
        mKeyValueList.addString("ehc", "-1");
        if (keyword != null) {
            mKeyValueList.addString("kw", keyword);
        }
        // Zero counts as a value to report; only negative values are skipped.
        if (extraValue >= 0) {
            mKeyValueList.addInt("ivar7", extraValue);
        }
    }

}
