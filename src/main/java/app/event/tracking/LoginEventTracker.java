/*
 * Turns login callbacks into statistics. On success or failure it builds a LoginRecord from the
 * stored referrer and loginType plus the current login-type setting, then sends it to both
 * TraceStatistics and EasyTraceReporter. Success also labels the login method, reports two
 * entry-point events, starts TokenUpdateManager and saves the time of a non-automatic login.
 * Failure attaches the error code and restarts token updating only for automatic flows.
 */
package app.event.tracking;

import account.MediaOption;
import account.TextInfo;

import android.content.Context;
import android.text.TextUtils;

import app.apm2.NetApmData;
import app.report3.StatsReporter;
import app.trace.TraceStatistics;

import com.zaltatro.common.event.IUserLoginEvent;
import com.zaltatro.common.network.DirectoryRegistry;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.statistics.easytrace.task.LoginEasyTraceTask;
import com.zaltatro.common.useraccount.TokenUpdateManager;
import com.zaltatro.common.setting.DefaultPrefs;
import com.zaltatro.framework.service.util.BackgroundServiceUtil;
import com.zaltatro.framework.statistics.easytrace.Function2Part1;
import com.zaltatro.framework.statistics.easytrace.FunctionPart1;
import com.zaltatro.framework.statistics.easytrace.task.BaseTraceTask;

import ee.LoginTraceTask;

import login.LoginRecord;

import statistics.EasyTraceReporter;

public class LoginEventTracker implements IUserLoginEvent {

    private Context context;
    private String loginType;
    /**
     * Defaults to an empty string, so records built through the two-argument constructor carry an
     * empty account rather than null.
     */
    private String referrer = "";

    public LoginEventTracker(Context context, String loginType) {
        this.context = context;
        this.loginType = loginType;
    }

    public LoginEventTracker(Context context, String referrer, String loginType) {
        this.context = context;
        this.referrer = referrer;
        this.loginType = loginType;
    }

    @Override
    public void onLoginSuccess(long userId, String s, int partnerId, DirectoryRegistry directoryRegistry, int loginMethod, boolean oneKey, boolean mediaActive, boolean playing, NetApmData netApmData) {
        final LoginRecord loginRecord = new LoginRecord();
        loginRecord.setAccount(referrer);
        loginRecord.setExtraData(loginType);
        // Maps the stored login type 1, 2 or 3 to record type 3, 4 or 5; for example, a stored 2
        // gives setLoginType(4). Any other value leaves the record's login type unset.
        switch (CommonSettingPrefs.getInstance().getCurrentLoginType()) {
            case 1:
                loginRecord.setLoginType(3);
                break;
            case 2:
                loginRecord.setLoginType(4);
                break;
            case 3:
                loginRecord.setLoginType(5);
                break;
            default:
                break;
        }
        // The token stays empty for unlisted cases. Method 4 picks one of two labels by oneKey.
        // Method 3 gets a label only for partnerId 97, 98 or 3. Method 1 gets a fixed label.
        // Method 2, or method 3 with partnerId 5, leaves it empty.
        String token = "";
        if (loginMethod == 4) {
            token = oneKey ? "一键登录" : "验证码登录";
        } else if (loginMethod == 3) {
            if (partnerId == 97) {
                token = "微信";
            } else if (partnerId == 98) {
                token = "QQ";
            } else if (partnerId == 3) {
                token = "微博";
            }
        } else if (loginMethod == 1) {
            token = "密码登录";
        }
        loginRecord.setToken(token);
        loginRecord.setMediaActive(mediaActive);
        loginRecord.setPlaying(playing);
        TraceStatistics.report(new LoginEasyTraceTask(context, loginRecord, netApmData));
        // Automatic login is recognised only by an exact match of loginType against one label, and
        // a null loginType counts as manual. The flag picks the reporter's login type and decides
        // below whether the manual-login time is saved.
        final boolean isAutoLogin = loginType != null && loginType.equals("自动登录");
        final int easyLoginType = StatsReporter.getInstance().getLoginType(isAutoLogin, loginMethod, partnerId);
        EasyTraceReporter.reportTask(new LoginTraceTask(context, loginRecord, easyLoginType, netApmData));

        if ("收藏".equals(loginType)) {
            EasyTraceReporter.reportLegacy(Function2Part1.LOGIN_FROM_FAVORITE);
        } else if ("个人中心客态".equals(loginType)) {
            EasyTraceReporter.reportLegacy(Function2Part1.LOGIN_FROM_GUEST_PROFILE);
        }
        TokenUpdateManager.getInstance().start();
        if (!isAutoLogin) {
            DefaultPrefs.getInstance().saveLong("last_manual_login_time", System.currentTimeMillis());
        }
    }

    @Override
    public void onLoginFinish(int i, TextInfo textInfo, MediaOption mediaOption) {
        // Only result code 1 reports anything. A non-null mediaOption takes priority, so the
        // description event fires only when mediaOption is null and textInfo has a non-empty
        // description.
        if (i == 1 && mediaOption != null) {
            BackgroundServiceUtil.trace(new BaseTraceTask(FunctionPart1.LOGIN_RESULT_OPTION));
        } else if (i == 1 && textInfo != null && !TextUtils.isEmpty(textInfo.description)) {
            BackgroundServiceUtil.trace(new BaseTraceTask(FunctionPart1.LOGIN_RESULT_DESCRIPTION));
        }
    }

    @Override
    public void onLoginFail(String userId, String userName, int partnerId, int errorCode, DirectoryRegistry directoryRegistry, NetApmData netApmData) {
        final LoginRecord loginRecord = new LoginRecord();
        loginRecord.setAccount(referrer);
        loginRecord.setExtraData(loginType);
        switch (CommonSettingPrefs.getInstance().getCurrentLoginType()) {
            case 1:
                loginRecord.setLoginType(3);
                break;
            case 2:
                loginRecord.setLoginType(4);
                break;
            case 3:
                loginRecord.setLoginType(5);
                break;
            default:
                break;
        }
        // Failure records carry the error code but no method token or media flags, and
        // LoginTraceTask is built without a reporter login type.
        loginRecord.setParsedCode(errorCode);
        TraceStatistics.report(new LoginEasyTraceTask(context, loginRecord, netApmData));
        EasyTraceReporter.reportTask(new LoginTraceTask(context, loginRecord, netApmData));
        // Token updating restarts only for the two automatic flows, and not for code 20018; a
        // manual login failure never restarts it here.
        if (errorCode != 20018 && ("自动登录".equals(loginType) || "自动更新令牌".equals(loginType))) {
            TokenUpdateManager.getInstance().start();
        }
    }
}
