/*
 * Reads the installed version code of the com.tencent.mm package and turns a JSON pay string into
 * a PayReq. Each method first checks SwordSwitches.switches2; when it is non-null and SwordProxy
 * reports the call supported, the proxy's result is returned and the local body is skipped.
 */
package app.patch;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.SystemUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import org.json.JSONException;
import org.json.JSONObject;

public class WeChatPayUtils {
	/**
	 * Returns 0 instead of throwing, so a positive code means the package was found; any exception
	 * is reported and swallowed.
	 */
	private static int getWeChatVersionCode(Context context) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult proxyOneArg = SwordProxy.proxy1Arg(context, null, 187883345627152L);
			if (proxyOneArg.isSupported) {
				return ((Integer) proxyOneArg.result).intValue();
			}
		}
		try {
			if (!SystemUtils.isAppInstalled(context, "com.tencent.mm")) {
				return 0;
			}
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
			if (DebugLog.loggingActive) {
				DebugLog.logInfoWithTag("jdoe", "versionCode@" + packageInfo.versionCode);
			}
			return packageInfo.versionCode;
		} catch (Exception e) {
			DebugLog.reportError(e);
			return 0;
		}
	}

	public static boolean isWeChatVersionSupported(Context context) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult proxyOneArg = SwordProxy.proxy1Arg(context, null, 187879050659351L);
			if (proxyOneArg.isSupported) {
				return ((Boolean) proxyOneArg.result).booleanValue();
			}
		}
		// Strictly greater than: 351 gives false, 352 gives true, and the 0 from a missing app
		// gives false.
		if (getWeChatVersionCode(context) > 351) {
			return true;
		}
		return false;
	}

	public static PayReq buildPayRequest(String payInfo) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult proxyOneArg = SwordProxy.proxy1Arg(payInfo, null, 187874755692054L);
			if (proxyOneArg.isSupported) {
				return (PayReq) proxyOneArg.result;
			}
		}
		PayReq payReq = new PayReq();
		// Null or empty input yields a PayReq with no fields set, never null.
		if (TextUtils.isEmpty(payInfo)) {
			return payReq;
		}
		try {
			JSONObject jsonObject = new JSONObject(payInfo);
			// getString throws when a key is absent, so this fallback covers only a present but
			// empty appid; a missing key jumps to the catch, which returns the request with just
			// the fields set before it.
			if (TextUtils.isEmpty(payReq.appId = jsonObject.getString("appid"))) {
				payReq.appId = "WECHAT_APP_ID";
			}
			payReq.nonceStr = jsonObject.getString("noncestr");
			payReq.packageValue = jsonObject.getString("package");
			payReq.partnerId = jsonObject.getString("partnerid");
			payReq.prepayId = jsonObject.getString("prepayid");
			payReq.timeStamp = jsonObject.getString("timestamp");
			payReq.sign = jsonObject.getString("sign");
			return payReq;
		} catch (JSONException e) {
			DebugLog.reportError(e);
			return payReq;
		}
	}
}
