/*
 * Builds the key-value list for the registration event EVENT_12169 from an ErrorInfo record, using
 * the same inherited list as the login task. The record's error code selects the "r" label, and a
 * non-empty message goes under "fo". A retry count of -1 marks success; any other value marks
 * failure and is reported under "ehc".
 */
package ee;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.common.statistics.easytrace.task.AccountEasyTraceTask;
import com.zaltatro.common.utils.DebugLog;

import app.stats2.StatEvent;
import login.ErrorInfo;

public class RegisterTraceTask extends AccountEasyTraceTask {
    private ErrorInfo registerInfo;

    public RegisterTraceTask(Context context, ErrorInfo errorInfo) {
        super(context);
        this.registerInfo = errorInfo;
    }

    @Override // com.zaltatro.common.statistics.easytrace.task.AccountEasyTraceTask
    protected void assembleKeyValueList() {
        if (DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix("demo_login_bi", "key value line : a=8 register path : " + this.registerInfo.getErrorMessage());
        }
        this.mKeyValueList.addInt("a", StatEvent.EVENT_12169.getErrorCode());
        this.mKeyValueList.addString("b", StatEvent.EVENT_12169.getShortName());
        this.mKeyValueList.addString("ft", StatEvent.EVENT_12169.getFormat());
        this.mKeyValueList.addString("svar2", "全网");
        // Only codes 1 and 2 add an "r" label; other codes add none.
        if (this.registerInfo.getErrorCode() == 1) {
            this.mKeyValueList.addString("r", "示例账号");
        } else if (this.registerInfo.getErrorCode() == 2) {
            this.mKeyValueList.addString("r", "手机号码");
        }
        if (!TextUtils.isEmpty(this.registerInfo.getErrorMessage())) {
            this.mKeyValueList.addString("fo", this.registerInfo.getErrorMessage());
        }
        // On success the method returns early, so "ehc" is added only on failure. For example, a
        // count of 3 adds the failure label and "ehc" = 3.
        if (this.registerInfo.getRetryCount() == -1) {
            this.mKeyValueList.addString("fs", "成功");
            return;
        }
        this.mKeyValueList.addString("fs", "失败");
        this.mKeyValueList.addInt("ehc", this.registerInfo.getRetryCount());
    }
}
