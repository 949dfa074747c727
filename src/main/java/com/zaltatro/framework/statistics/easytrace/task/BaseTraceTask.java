/*
 * Base function trace task that adds an ehc entry, and an ivar1 entry when one is set, after the
 * keys FunctionTask assembles.
 */
package com.zaltatro.framework.statistics.easytrace.task;

import android.content.Context;

import app.AppState;
import app.stats2.StatusInfo;
import com.zaltatro.common.statistics.easytrace.Constants;
import com.zaltatro.common.statistics.easytrace.task.FunctionTask;

public class BaseTraceTask extends FunctionTask implements Constants {

    /**
     * ivar1 is sent only when this is zero or more; the starting value of -1 leaves it out.
     */
    private int ivarIndex = -1;

    public BaseTraceTask(StatusInfo stats) {
        // Takes its context from AppState, so callers need to supply only the stats.
        super(AppState.getContext(), stats);
    }

    public BaseTraceTask(Context context, StatusInfo stats) {
        super(context, stats);
    }

    public BaseTraceTask(Context context, StatusInfo stats, String wsicFrom) {
        super(context, stats, wsicFrom);
    }

    @Override
    protected void assembleKeyValueList() {
        super.assembleKeyValueList();
        mKeyValueList.addString("ehc", ehc);
        if (ivarIndex >= 0) {
            mKeyValueList.addInt("ivar1", ivarIndex);
        }
    }

}
