/*
 * Fills the key-value list for a register trace event from an ErrorInfo and tags it with
 * StatEvent.EVENT_17. Error code 1 or 2 picks the r label, the error message becomes fo, and the
 * retry count decides the outcome.
 */
package com.zaltatro.common.statistics.easytrace.task;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.common.utils.KGLog;

import login.ErrorInfo;
import app.stats2.StatEvent;

public class RegisterEasyTraceTask extends AccountEasyTraceTask {
    private ErrorInfo registerInfo;

    public RegisterEasyTraceTask(Context context, ErrorInfo registerInfo) {
        super(context);
        this.registerInfo = registerInfo;
    }

    @Override
    protected void assembleKeyValueList() {
        if (KGLog.loggingActive) {
            KGLog.logDebugWithPrefix("trace_login_bi", "key value line : a=8 register path : " + registerInfo.getErrorMessage());
        }
        mKeyValueList.addInt("a", StatEvent.EVENT_17.getErrorCode());
        mKeyValueList.addString("b", StatEvent.EVENT_17.getShortName());
        if (this.registerInfo.getErrorCode() == 1) {
            this.mKeyValueList.addString("r", "酷狗账号");
        } else if (this.registerInfo.getErrorCode() == 2) {
            this.mKeyValueList.addString("r", "手机号码");
        }
        if (!TextUtils.isEmpty(this.registerInfo.getErrorMessage())) {
            this.mKeyValueList.addString("fo", this.registerInfo.getErrorMessage());
        }
        // A retry count of 0xffffffff is reported as success; any other value is a failure and is
        // also sent as ehc.
        if (this.registerInfo.getRetryCount() == 0xffffffff) {
            this.mKeyValueList.addString("fs", "成功");
        } else {
            this.mKeyValueList.addString("fs", "失败");
            this.mKeyValueList.addInt("ehc", this.registerInfo.getRetryCount());
        }
    }
}
