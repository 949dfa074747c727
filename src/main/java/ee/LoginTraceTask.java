/*
 * Builds the key-value list for the login event EVENT_12168 from a LoginRecord and optional
 * network APM data. It overrides the base class's assembly hook, which fills the inherited
 * `mKeyValueList` with fixed event fields, the login type, the account, the result and extra
 * state. The login record must be non-null because every step reads it.
 */
package ee;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.common.datacollect.BeaconModel;
import com.zaltatro.common.statistics.easytrace.task.AccountEasyTraceTask;
import com.zaltatro.common.utils.DebugLog;

import app.stats2.ParamList;
import app.stats2.StatEvent;
import login.LoginRecord;
import app.apm2.NetApmData;

public class LoginTraceTask extends AccountEasyTraceTask {
    private LoginRecord loginInfo;
    private NetApmData reportInfo;
    /**
     * Defaults to 1 when the three-argument constructor is used; only the four-argument
     * constructor changes it.
     */
    int loginType = 1;

    public LoginTraceTask(Context context, LoginRecord loginRecord, NetApmData netApmData) {
        super(context);
        this.loginInfo = loginRecord;
        this.reportInfo = netApmData;
    }

    public LoginTraceTask(Context context, LoginRecord loginRecord, int loginType, NetApmData netApmData) {
        super(context);
        this.loginInfo = loginRecord;
        this.loginType = loginType;
        this.reportInfo = netApmData;
    }

    @Override // com.zaltatro.common.statistics.easytrace.task.AccountEasyTraceTask
    protected void assembleKeyValueList() {
        if (DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix("demo_login_bi", "key value line : a=8 logintask path : " + this.loginInfo.getAccount());
        }
        this.mKeyValueList.addInt("a", StatEvent.EVENT_12168.getErrorCode());
        this.mKeyValueList.addString("b", StatEvent.EVENT_12168.getShortName());
        this.mKeyValueList.addString("ft", StatEvent.EVENT_12168.getFormat());
        this.mKeyValueList.addString("svar1", "全网");
        this.mKeyValueList.addString("ivar2", BeaconModel.getInstance().getQimei());
        this.mKeyValueList.addInt("ivar1", this.loginType);
        // Only record login types 3, 4 and 5 add an "r" label; any other type leaves "r" out.
        if (this.loginInfo.getLoginType() == 5) {
            this.mKeyValueList.addString("r", "第三方账号");
        } else if (this.loginInfo.getLoginType() == 3) {
            this.mKeyValueList.addString("r", "示例账号");
        } else if (this.loginInfo.getLoginType() == 4) {
            this.mKeyValueList.addString("r", "手机号码");
        }
        if (!TextUtils.isEmpty(this.loginInfo.getAccount())) {
            this.mKeyValueList.addString("fo", this.loginInfo.getAccount());
        }
        // A parsed code of -1 marks success. Any other value is reported as a failure and also
        // added under "ehc".
        if (this.loginInfo.getParsedCode() == -1) {
            this.mKeyValueList.addString("fs", "成功");
        } else {
            this.mKeyValueList.addString("fs", "异常");
            this.mKeyValueList.addInt("ehc", this.loginInfo.getParsedCode());
        }
        String extraData = this.loginInfo.getExtraData();
        // `paramList` is the same list as `mKeyValueList`, so the add below writes to the shared
        // list.
        ParamList paramList = this.mKeyValueList;
        // Empty or null extra data is replaced with a fixed fallback label, so "svar3" is always
        // present.
        if (TextUtils.isEmpty(extraData)) {
            extraData = "其他";
        }
        paramList.addString("svar3", extraData);
        this.mKeyValueList.addString("ivar6", LoginRecord.getMediaActivityState());
        this.mKeyValueList.addString("ivar7", LoginRecord.getPlayServiceState());
        // Without APM data, "ivar8" is omitted and all other keys are still added.
        if (this.reportInfo != null) {
            this.mKeyValueList.addString("ivar8", this.reportInfo.getSource());
        }
    }
}
