/*
 * Account trace task that reports an action code, a source name and a result code under keys a, b
 * and r, plus optional origin and trace values.
 */
package com.zaltatro.framework.statistics.easytrace.task;

import android.content.Context;

import com.zaltatro.common.statistics.easytrace.task.AccountEasyTraceTask;
import com.zaltatro.common.utils.ImageUrlUtils;

public class ReportTask extends AccountEasyTraceTask {

    private int actionType;
    private String sourceName;
    private String resultCode;
    private String fromOrigin;
    private String fromTrace;

    /**
     * This constructor leaves fromOrigin null, so tasks built with it omit fo.
     */
    public ReportTask(Context context, int actionType, String sourceName, String resultCode) {
        super(context);
        this.actionType = actionType;
        this.sourceName = sourceName;
        this.resultCode = resultCode;
    }

    public ReportTask(Context context, int actionType, String sourceName, String resultCode, String fromOrigin) {
        super(context);
        this.actionType = actionType;
        this.sourceName = sourceName;
        this.resultCode = resultCode;
        this.fromOrigin = fromOrigin;
    }

    /**
     * Must be called before the key list is assembled, or ft is not included.
     */
    public void setFromTrace(String fromTrace) {
        this.fromTrace = fromTrace;
    }

    @Override
    protected void assembleKeyValueList() {
        // Does not call the superclass version, so this method adds only its own keys; fo and ft
        // are added only when they are not blank.
        mKeyValueList.addInt("a", actionType);
        mKeyValueList.addString("b", sourceName);
        mKeyValueList.addString("r", resultCode);
        if (!ImageUrlUtils.isBlank(fromOrigin)) {
            mKeyValueList.addString("fo", fromOrigin);
        }
        if (!ImageUrlUtils.isBlank(fromTrace)) {
            mKeyValueList.addString("ft", fromTrace);
        }
    }
}
