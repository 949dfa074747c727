/*
 * A lazily created singleton that sends diagnostic and login telemetry. Most reports fill a
 * FunctionTask with an event kind and string slots and pass it to EasyTraceReporter. Login reports
 * instead build a key/value map for BeaconModel. reportEvent and reportError do nothing unless
 * enabled is true, so the fixed-name wrappers that call them are gated the same way. Config and
 * JSON reports depend on SystemUtils.isDiagnosticsEnabled instead. Every method first asks the
 * SwordProxy hook, and if it reports support, the method returns the hook's result instead.
 */
package app.report3;

import com.zaltatro.common.datacollect.BeaconModel;
import com.zaltatro.common.datacollect.DataCollector;
import com.zaltatro.common.datacollect.RemoteCallerForDataCollect;
import com.zaltatro.common.setting.DefaultPrefs;
import com.zaltatro.common.statistics.easytrace.task.FunctionTask;
import com.zaltatro.common.useraccount.entity.UserData;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.framework.statistics.easytrace.FunctionPart1;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.AppState;
import app.apm2.NetApmData;
import app.diagnostics.ConnectRecord;
import statistics.EasyTraceReporter;

import java.util.HashMap;
import java.util.Map;

public class StatsReporter {

	/**
	 * Starts false; while false, every report that passes through reportEvent or reportError is
	 * dropped.
	 */
	boolean enabled = false ;

	long lastReportTime = 0 ;

	boolean errorEnabled = false ;

	boolean dbEnabled = false ;

	boolean loginEnabled = false ;

	boolean configEnabled = false ;

	/**
	 * volatile, so another thread never sees a half-built instance through the unlocked check in
	 * getInstance.
	 */
	static volatile StatsReporter instance ;

	Map<String,Integer> counters = new HashMap<String, Integer>();

	long startTime = 0 , endTime = 0 ;

	public static StatsReporter getInstance() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(null, 107189498867220L);
			if (result.isSupported) {
				return (StatsReporter) result.result;
			}
		}
		// Double-checked locking: the outer check avoids taking the lock once the instance exists,
		// and the inner check stops two racing threads from each creating one.
		if (instance == null) {
			synchronized (StatsReporter.class) {
				if (instance == null) {
					instance = new StatsReporter() ;
				}
			}
		}

		return instance ;
	}


	/**
	 * 汇报 配置发送信息。
	 */
	public void reportConfigSent(String hostIp, String definedIp, String configStr) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(hostIp, definedIp, configStr, this, 107275398214672L).isSupported) {
			return;
		}
		// With diagnostics off, nothing is sent, whatever configEnabled says.
		if (SystemUtils.isDiagnosticsEnabled() == false) {
			return ;
		}

		// With configEnabled false, only a hostIp exactly equal to "update success in
		// mediaActivity" is reported; in that case hostIp must not be null, because equals is
		// called on it.
		if (configEnabled == false && hostIp.equals("update success in mediaActivity") == false) {
			return ;
		}

		FunctionTask task = new FunctionTask(AppState.getContext(), FunctionPart1.STATS_EVENT);

		task.setSvar1("addConfigSent") ;
		task.setSvar2(hostIp) ;
		task.setAbsSvar3(definedIp);
		task.setSvar4(configStr);

		// Stores "true" or "false" depending on whether this is the fore process.
		task.setAbsSvar5("" + AppState.isForeProcess());

		EasyTraceReporter.reportTask(task);

	}

	public void reportUploadInfo(ConnectRecord record) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(record, this, 107288283116563L).isSupported) {
			return;
		}
		//只统计ipv6
		if(!record.isIpv6()){
			return ;
		}
		DebugLog.logDebugWithPrefix("siganid-CheckDataForKpiStartUpModel", "message:" + record.toString());
		FunctionTask task = new FunctionTask(AppState.getContext(), FunctionPart1.IPV6_UPLOAD_INFO);
		task.setSvar1("Ipv6UPploadInfo");
		task.setSvar2(record.getException());
		task.setAbsSvar3(String.valueOf(record.isIpv6()));
		task.setAbsSvar5(String.valueOf(record.isSuccess()));
		task.setAbsSvar6(record.getHost());
		// DNS and connect times are sent as strings in ivar1 and ivar3; ivar2 is left unset.
		task.setIvar1(String.valueOf(record.getDnsTime()));
		task.setIvar3(String.valueOf(record.getConnectTime()));

		EasyTraceReporter.reportTask(task);
	}

	public void reportMoneyCache() {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 107198088801814L).isSupported) {
			return;
		}
		if (enabled == false) {
			return ;
		}

		this.reportEvent("addToMoneryCache");
	}

	/**
	 * 汇报 一条事件消息。
	 */
	public void reportEvent(String message) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(message, this, 107314052920849L).isSupported) {
			return;
		}
		if (enabled == false) {
			return ;
		}

		// The debug log is written only after the enabled check, so disabled events are not logged
		// either.
		DebugLog.logDebugWithPrefix("siganid-CheckDataForKpiStartUpModel", "message:" + message);

		FunctionTask task = new FunctionTask(AppState.getContext(), FunctionPart1.STATS_EVENT);

		task.setSvar1(message);

		EasyTraceReporter.reportTask(task);

	}

	/**
	 * 报告终端错误，比如GenKey错误。
	 */
	void reportError(String message, String detailMessage) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(message, detailMessage, this, 107326937822740L).isSupported) {
			return;
		}
		if (enabled == false) {
			return ;
		}

		// Both parts go into one debug line, and then into svar1 and svar2 of the task.
		DebugLog.logDebugWithPrefix("siganid-CheckDataForKpiStartUpModel", "message:" + message + " detailMessage:" + detailMessage);

		FunctionTask task = new FunctionTask(AppState.getContext(), FunctionPart1.STATS_EVENT);

		task.setSvar1(message);

		task.setSvar2(detailMessage);

		EasyTraceReporter.reportTask(task);

	}

	/**
	 * 根据登录方式、错误码以及上次登录的平台计算上报用的登录类型。
	 * @param isLoginESuccess 为true时按上次登录的平台取值
	 * @param type 登录方式
	 * @param errCode 错误码
	 * @return 登录类型
	 */
	public int getLoginType(boolean isLoginESuccess, int type, int errCode){
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy3Arg(isLoginESuccess, type, errCode, this, 107399952267797L);
			if (result.isSupported) {
				return (Integer) result.result;
			}
		}
		// Maps the action to a response type: 1 or 2 give 1, 4 gives 4, and 3 depends on errCode
		// (3→6, 97→2, 98→3, else 1). Any other action gives 0.
		int loginTypeOfResp = 0;
		switch(type){
			case 1:
				loginTypeOfResp = 1;
				break;
			case 2:
				loginTypeOfResp = 1;
				break;
			case 3:
				if (errCode == 3) {
					loginTypeOfResp = 6;
				} else if (errCode == 97) {
					loginTypeOfResp = 2;
				} else if (errCode == 98) {
					loginTypeOfResp = 3;
				} else {
					loginTypeOfResp = 1;
				}
				break;
			case 4:
				loginTypeOfResp = 4;
				break;
		}
		int loginType = loginTypeOfResp;
		// On success, the saved previous-login string overrides the action mapping. For example,
		// "PLATFORM_QQ" gives platform 1 and returns 3. An unknown string gives -1, which matches
		// no case, so the action-based type is used. A switch on a null String throws, so the
		// saved value must not be null here.
		if (isLoginESuccess) {
			String previousLoginType = DefaultPrefs.getInstance().getPreviousLoginType();
			int platform;
			switch (previousLoginType) {
				case "ACCOUND_PWD":
					platform = 0;
					break;
				case "PLATFORM_QQ":
					platform = 1;
					break;
				case "PLATFORM_SINA":
					platform = 2;
					break;
				case "PLATFORM_WECHAT":
					platform = 3;
					break;
				case "PHONE_PWD":
					platform = 4;
					break;
				default:
					platform = -1;
					break;
			}
			switch (platform) {
				case 0:
					return 1;
				case 1:
					return 3;
				case 2:
					return 6;
				case 3:
					return 2;
				case 4:
					return 4;
			}
		}
		return loginType;
	}

	/**
	 * 汇报登录事件
	 */
	public void reportLogin(int action, UserData userData, boolean loginSuccess, String openId, int errorCode) {
		if (SwordSwitches.switches2 != null
				&& SwordProxy.proxy5Arg(action, userData, loginSuccess, openId, errorCode, this, 107404247235094L).isSupported) {
			return;
		}
		// Mode is 1 for success and 2 for failure. The success flag is also what makes
		// getLoginType use the previous login platform.
		int mode = loginSuccess ? 1 : 2;
		int type = getLoginType(loginSuccess, action, errorCode);
		String accountid = "0";
		int result = 1;
		// Only a logged-in user (status 1) supplies a real account id and result 0; a null or
		// logged-out user gives account "0" and result 1.
		if (userData != null && userData.getLoginStatus() == 1) {
			accountid = userData.getUserid() + "";
			result = 0;
		}
		reportLoginEvent(mode, type, accountid, openId, result);
	}

	/**
	 * 汇报Login
	 *
	 * @param type 登录的类型，见getLoginType说明
	 */
	void reportLoginEvent(int mode, int type, String accountid, String openId, int result) {
		if (SwordSwitches.switches2 != null
				&& SwordProxy.proxy5Arg(mode, type, accountid, openId, result, this, 107408542202391L).isSupported) {
			return;
		}
		// Any exception while building or sending the map is passed to DebugLog.reportError and
		// not rethrown, so login flows are not interrupted.
		try {
			HashMap<String, String> hashMap = new HashMap<>();
			hashMap.put("event_name", "TME登录事件");
			hashMap.put("tme_login_mode", mode + "");
			hashMap.put("tme_login_type", type + "");
			hashMap.put("tme_login_accountid", accountid);
			hashMap.put("tme_openid", openId);
			hashMap.put("tme_login_result", result + "");
			BeaconModel.getInstance().reportEvent("tme_login", hashMap);
		} catch (Exception e) {
			DebugLog.reportError(e);
		}
	}

	public void reportJsonSent(String jsonType, String jsonStr, String cmdName, String cost) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy4Arg(jsonType, jsonStr, cmdName, cost, this, 107309757953552L).isSupported) {
			return;
		}
		// The debug line is written before the diagnostics check, so it appears even when nothing
		// is sent.
		DebugLog.logDebug("siganid-jsonMsgSent");
		if (!SystemUtils.isDiagnosticsEnabled()) {
			return;
		}
		FunctionTask functionTask = new FunctionTask(AppState.getContext(), FunctionPart1.STATS_EVENT);
		functionTask.setSvar1("jsonMsgSent");
		functionTask.setSvar2(jsonType);
		functionTask.setAbsSvar3(jsonStr);
		functionTask.setSvar4(cmdName);
		functionTask.setAbsSvar5(cost);
		// This report goes through reportDefault, unlike the other task reports, which use
		// reportTask.
		EasyTraceReporter.reportDefault(functionTask);
	}

	public void reportDbAddSuccess() {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 107215268671506L).isSupported) {
			return;
		}
		this.reportEvent("sentAtAddToDBSuccess");
		// After the event, the fore process asks the remote collector to send right away, and the
		// UI process flushes the support collector directly; any other process does neither.
		if (AppState.isForeProcess()) {
			RemoteCallerForDataCollect.getInstance().sendCollectAtOnce();
		} else if (AppState.isUiProcess()) {
			DataCollector.getSupportCollector().flushData();
		}
	}

	public void reportBeginAddToDb() {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 107210973704209L).isSupported) {
			return;
		}
		boolean isAppInstalled;
		try {
			// If the install check throws, the error is logged and the package counts as not
			// installed, so the event becomes "sentAtBeginAddToDBfalse".
			isAppInstalled = SystemUtils.isAppInstalled(AppState.getContext(), "com.zaltatro.pulu.support");
		} catch (Exception e) {
			DebugLog.reportError(e);
			isAppInstalled = false;
		}
		this.reportEvent("sentAtBeginAddToDB" + isAppInstalled);
	}

	public void reportGetFromDbNormal() {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 107219563638803L).isSupported) {
			return;
		}
		// Like the other fixed-name wrappers, this sends nothing unless enabled is true, because
		// reportEvent checks it.
		this.reportEvent("sentAtGetFromDBAtNormal");
	}

	public void reportGetFromDbResent() {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 107223858606100L).isSupported) {
			return;
		}
		this.reportEvent("sentAtGetFromDBAtResent");
	}

	public void reportMessage(String message) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(message, this, 107236743507991L).isSupported) {
			return;
		}
		// Passes the caller's string through unchanged as the event name in svar1.
		this.reportEvent(message);
	}

	public void reportSentSuccess() {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 107228153573397L).isSupported) {
			return;
		}
		this.reportEvent("sentAtSentSuccess");
	}

	public void reportGenKeyError(NetApmData netApmData) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(netApmData, this, 107352707627026L).isSupported) {
			return;
		}
		if (this.enabled) {
			// The detail is "status:message"; for example, status 403 with message "denied"
			// becomes "403:denied". netApmData must not be null when enabled is true.
			this.reportError("GenKeyError", netApmData.getHttpStatusCode() + ":" + netApmData.getErrMsg());
		}
	}

	public void reportSentDataError(NetApmData netApmData) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(netApmData, this, 107348412659729L).isSupported) {
			return;
		}
		if (this.enabled) {
			// Uses the same "status:message" detail format as reportGenKeyError, under a different
			// event name.
			this.reportError("SentDataError", netApmData.getHttpStatusCode() + ":" + netApmData.getErrMsg());
		}
	}




}
