/*
 * Fills the key-value list for a login trace event from a login record and optional network data.
 * The event id and short name come from StatEvent.EVENT_8, and the other keys describe the login
 * type, account, outcome, media state, device and beacon id. On success the ivar3 login way falls
 * back from the record's token to the stored third-party platform and then to the stored login
 * type, both read from CommonSettingPrefs.
 */
package com.zaltatro.common.statistics.easytrace.task;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.zaltatro.common.datacollect.BeaconModel;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.fanxing.pro.base.GsonUtil2;

import app.apm2.NetApmData;
import login.LoginRecord;
import app.stats2.StatEvent;
import user.EnvManager;

public class LoginEasyTraceTask extends AccountEasyTraceTask {
    private NetApmData userInfo;
    private LoginRecord loginInfo;


    /**
     * loginInfo is read on every assemble path and must be non-null; userInfo may be null, in
     * which case ivar8 is omitted.
     */
    public LoginEasyTraceTask(Context context, LoginRecord loginInfo, NetApmData userInfo) {
        super(context);
        this.loginInfo = loginInfo;
        this.userInfo = userInfo;
    }

    @Override
    protected void assembleKeyValueList() {
        if (KGLog.loggingActive) {
            KGLog.logDebugWithPrefix("trace_login_bi", "key value line : a=8 logintask path : " + loginInfo.getAccount());
        }
        mKeyValueList.addInt("a", StatEvent.EVENT_8.getErrorCode());
        mKeyValueList.addString("b", StatEvent.EVENT_8.getShortName());
        // Login types 5, 3 and 4 each map to a fixed label; any other type sets no r key.
        if (this.loginInfo.getLoginType() == 5) {
            this.mKeyValueList.addString("r", "第三方账号");
        } else if (this.loginInfo.getLoginType() == 3) {
            this.mKeyValueList.addString("r", "酷狗账号");
        } else if (this.loginInfo.getLoginType() == 4) {
            this.mKeyValueList.addString("r", "手机号码");
        }
        if (!TextUtils.isEmpty(this.loginInfo.getAccount())) {
            this.mKeyValueList.addString("fo", this.loginInfo.getAccount());
        }

        // A parsed code of 0xffffffff marks success; any other code is reported as a failure, with
        // the code sent in both ehc and ivar3.
        if (this.loginInfo.getParsedCode() == 0xffffffff) {
            this.mKeyValueList.addString("fs", "成功");
            String loginWay = loginInfo.getToken();
            int platform = 0;
            // A non-empty token is reported as the login way directly, and the stored preferences
            // are not consulted.
            if (loginWay != null && !loginWay.isEmpty()) {
                this.mKeyValueList.addString("ivar3", loginInfo.getToken());
            } else {
                // The third-party platform is read only while logged in; otherwise platform stays
                // 0 and the stored login type decides, where 1 and 2 have labels and other values
                // leave ivar3 unset.
                if (EnvManager.isLoggedIn()) {
                    platform = CommonSettingPrefs.getInstance().getUserThirdPlatform();
                }
                if (platform == 0) {
                    int loginType = CommonSettingPrefs.getInstance().getCurrentLoginType();
                    if (loginType == 1) {
                        this.mKeyValueList.addString("ivar3", "酷狗账号");
                    } else if (loginType == 2) {
                        this.mKeyValueList.addString("ivar3", "手机号");
                    }
                } else if (platform == 98) {
                    this.mKeyValueList.addString("ivar3", "QQ");
                } else if (platform == 3) {
                    this.mKeyValueList.addString("ivar3", "新浪微博");
                } else if (platform == 97) {
                    this.mKeyValueList.addString("ivar3", "微信");
                }
            }
            // Debug-only dump of every input that decides ivar3, including the login record
            // serialized to JSON.
            if (KGLog.isDebugEnabled()) {
                KGLog.logDebug("bug553627排查 LoginTask assembleKeyValueList, isLogin = " + EnvManager.isLoggedIn() + ", platform = " + platform + ", getLoginThirdPlatform = " + CommonSettingPrefs.getInstance().getUserThirdPlatform() + ", getCurrentLoginType = " + CommonSettingPrefs.getInstance().getCurrentLoginType() + ", loginWay = " + loginWay + ", mRecord = " + GsonUtil2.toJson(this.loginInfo));
            }
        } else {
            this.mKeyValueList.addString("fs", "异常");
            this.mKeyValueList.addInt("ehc", this.loginInfo.getParsedCode());
            this.mKeyValueList.addInt("ivar3", this.loginInfo.getParsedCode());
        }
        // svar1 is "0" when media is active and "1" otherwise; ivar1 is set only in the active
        // case, with its label chosen by isPlaying.
        this.mKeyValueList.addString("svar1", loginInfo.isMediaActive() ? "0" : "1");
        if (loginInfo.isMediaActive()) {
            this.mKeyValueList.addString("ivar1", loginInfo.isPlaying() ? "新注册入口登录" : "渠道自动登录");
        }
        String manufacturer = Build.MANUFACTURER;
        // Falls back to "unknown" when the build reports no manufacturer.
        this.mKeyValueList.addString("svar2", manufacturer == null ? "unknown" : manufacturer);
        this.mKeyValueList.addString("ivar2", BeaconModel.getInstance().getQimei());
        String extraData = loginInfo.getExtraData();
        // An empty or null extra data string is replaced by a fixed fallback label.
        this.mKeyValueList.addString("svar3", TextUtils.isEmpty(extraData) ? "其他" : extraData);
        this.mKeyValueList.addString("ivar6", LoginRecord.getMediaActivityState());
        this.mKeyValueList.addString("ivar7", LoginRecord.getPlayServiceState());
        if (userInfo != null) {
            mKeyValueList.addString("ivar8", userInfo.getSource());
        }
    }
}
