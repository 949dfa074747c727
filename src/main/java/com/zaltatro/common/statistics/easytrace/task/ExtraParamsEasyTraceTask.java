/*
 * Collects extra string parameters in a Bundle and appends them to the trace's key-value list
 * after the base task has filled it. setContentExp stores the content_exp key, which
 * assembleKeyValueList later copies out.
 */
package com.zaltatro.common.statistics.easytrace.task;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.zaltatro.framework.statistics.easytrace.task.BaseTraceTask;

import app.stats2.StatusInfo;

import java.util.Iterator;
import java.util.Set;

public class ExtraParamsEasyTraceTask extends BaseTraceTask {
    private Bundle extras;

    public ExtraParamsEasyTraceTask(Context context, StatusInfo instance) {
        super(context, instance);
        this.extras = new Bundle();
    }

    @Override
    public ExtraParamsEasyTraceTask setContentExp(String contentExp) {
        if (!TextUtils.isEmpty(contentExp)) {
            extras.putString("content_exp", contentExp);
        }
        return this;
    }

    @Override
    protected void assembleKeyValueList() {
        // Base entries go first and the extras are appended after them; nothing is added if the
        // base left the list null.
        super.assembleKeyValueList();
        if (mKeyValueList == null) {
            return;
        }
        Set<String> keySet = this.extras.keySet();
        if (keySet == null) {
            return;
        }
        Iterator<String> it = keySet.iterator();
        if (it == null) {
            return;
        }
        while (it.hasNext()) {
            String key = it.next();
            if (!TextUtils.isEmpty(key)) {
                // getString yields null for a key whose value is not a String, so such entries are
                // dropped along with empty ones.
                String value = this.extras.getString(key);
                if (!TextUtils.isEmpty(value)) {
                    mKeyValueList.addString(key, value);
                }
            }
        }
    }

}
