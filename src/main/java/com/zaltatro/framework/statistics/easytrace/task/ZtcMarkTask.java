/*
 * Trace task that, after the base keys, sets the r entry to rValue and appends a ztc_mark entry.
 */
package com.zaltatro.framework.statistics.easytrace.task;

import android.text.TextUtils;

import app.stats2.StatusInfo;
import com.zaltatro.common.statistics.easytrace.KeyValue;
import com.zaltatro.common.statistics.easytrace.task.FunctionTask;
import com.zaltatro.ktv.framework.common.utils.CollectionUtil;

public class ZtcMarkTask extends BaseTraceTask {

    private String rValue;

    public ZtcMarkTask(StatusInfo stats) {
        super(stats);
    }

    @Override
    protected void assembleKeyValueList() {
        super.assembleKeyValueList();
        // If rValue is empty, or there are no assembled items, the method returns early and
        // ztc_mark is not added either.
        if (TextUtils.isEmpty(rValue)) {
            return;
        }
        if (mKeyValueList == null || CollectionUtil.isEmpty(mKeyValueList.getItems())) {
            return;
        }
        boolean hasR = false;

        // Only the first non-null item keyed r is overwritten. If there is none, r is appended, so
        // this method never adds a second r.
        for (KeyValue keyValue : mKeyValueList.getItems()) {
            if (keyValue == null) {
                continue;
            }
            if (TextUtils.equals(keyValue.getKey(), "r")) {
                keyValue.setValue(rValue);
                hasR = true;
                break;
            }

        }
        if (!hasR) {
            mKeyValueList.addString("r", rValue);
        }

        mKeyValueList.addString("ztc_mark", ztcmark);
    }

    @Override
    public FunctionTask setZtcmark(String ztcmark) {
        // A null or empty mark is ignored and the previous value kept; the method returns this for
        // chaining.
        if (!TextUtils.isEmpty(ztcmark)) {
            this.ztcmark = ztcmark;
        }
        return this;
    }

}
