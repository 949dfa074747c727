/*
 * Serves network, signing and page-report commands from a web page's JS bridge; each public method
 * takes the page's raw string argument and returns a string to it. Every method first checks
 * SwordSwitches.switches1 and, when SwordProxy reports the call as supported, returns the proxy's
 * result instead of running its own body. callGetSigns hands off to getSigns, which hashes sorted
 * parameters together with app identifiers read from ConfigManager2 and SystemUtils. The H5 report
 * commands forward to mWebCallback only when it is an IKugouTingWebCallback. The class keeps no
 * fields of its own and reads mWebCallback, mContext and mOriginUrl from the base class.
 */
package com.zaltatro.android.app.flexowebview.jsbridge.webcallhandlers.network;

import android.os.SystemClock;
import android.text.TextUtils;

import com.zaltatro.android.app.flexowebview.IKugouTingWebCallback;
import com.zaltatro.android.app.flexowebview.KugouWebUtils;
import com.zaltatro.android.app.flexowebview.jsbridge.BaseJsBridgeHandler;
import com.zaltatro.android.app.flexowebview.jsbridge.WebBridgeManager;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.network.ParamGenerator;
import com.zaltatro.svapm.core.ack.entity.RetryConfigInfo;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.FileNameSanitizer;
import com.zaltatro.common.utils.EncryptUtils;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.web.IKugouBaseWebCallback;
import com.zaltatro.common.webbridge.WebBridgeSupport;
import com.zaltatro.common.webbridge.WebCallCmd;
import com.zaltatro.framework.service.ipc.iservice.elrezo.ElrezoClient;
import com.zaltatro.framework.tasksys.CouponTaskRequester;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.webcache.CacheReport;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model6.NameHolder;

import config3.ConfigManager2;

@WebBridgeSupport
public class NetworkBridgeHandler extends BaseJsBridgeHandler {
	public NetworkBridgeHandler(int moduleId, String moduleName, IKugouBaseWebCallback iWebCallback, DelegateFragment currentFragment, WebBridgeManager.WebBridgeContext webBridgeContext) {
		super(moduleId, moduleName, iWebCallback, currentFragment, webBridgeContext);
	}

	@WebCallCmd(cmdCode = 186)
	public String nativeNetCall(String json){
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(json, this, 15878494329864L);
			if (result.isSupported) {
				return (String) result.result;
			}
		}
		// The page always gets the fixed marker string back, whatever handleRequest does with the
		// request.
		KugouWebUtils.handleRequest(json, mWebCallback, false, mOriginUrl);
		return "AndroidCallback";
	}

	@WebCallCmd(cmdCode = 764)
	public String getSignature(String json){
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(json, this, 15899969166349L);
			if (result.isSupported) {
				return (String) result.result;
			}
		}
		// Returns whatever string postSignedRequest produces for the raw JSON.
		return CouponTaskRequester.postSignedRequest(json);
	}

	@WebCallCmd(cmdCode = 295)
	public String callSendBIStatistic(String json ){
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(json, this, 15891379231755L);
			if (result.isSupported) {
				return (String) result.result;
			}
		}
		sendBIStatistic(json);
		return "";
	}

	@WebCallCmd(cmdCode = 267)
	public String callEncrypt(String data){
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(data, this, 15887084264458L);
			if (result.isSupported) {
				return (String) result.result;
			}
		}
		return "wrong params（参数错误）";
	}


	private void sendBIStatistic(String data){
		// In this void variant, a supported proxy call simply ends the method early.
		if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(data, this, 15912854068744L).isSupported) {
			return;
		}
		DebugLog.e("cleancode", "sendBIStatistic: " + data);
	}

	@WebCallCmd(cmdCode = 173)
	public String callGetSigns(String json) {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(json, this, 15852724525578L);
			if (result.isSupported) {
				return (String) result.result;
			}
		}
		// Public entry for command 173; the signing work is all in getSigns.
		return getSigns(json);
	}

	public String getSigns(String json) {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(json, this, 15908559100943L);
			if (result.isSupported) {
				return (String) result.result;
			}
		}
		if (DebugLog.loggingActive) {
			DebugLog.e("david", json);
		}
		JSONObject jsonObject;
		// Stays empty if anything in the try block throws, so callers get "" on any failure.
		String resultStr = "";
		try {
			jsonObject = new JSONObject(json);
			int type = jsonObject.optInt("type");
			String appid = ConfigManager2.getInstance().getConfig(CommonConfigKeys.puluAppId);
			if (TextUtils.isEmpty(appid)) {
				// A missing or empty configured appid falls back to SystemUtils.defaultAppId.
				appid = String.valueOf(SystemUtils.defaultAppId);
			}
			String key = ConfigManager2.getInstance().getConfig(CommonConfigKeys.puluAppKey);
			String clientver = String.valueOf(SystemUtils.getVersionCode(mContext));
			String mid = SystemUtils.getMid(mContext);
			// Seconds, not milliseconds: for example, 12345678 ms becomes "12345".
			String clienttime = String.valueOf(System.currentTimeMillis() / 1000L);
			String signature = "";
			// Type 2 concatenates appid, key, clientver and clienttime with no separators before
			// hashing. A missing or unknown type leaves signature empty, but the other fields are
			// still returned.
			if (type == 2) {
				String waitSignature = appid + key + clientver + clienttime;
				signature = EncryptUtils.hash(waitSignature);
			} else if (type == 1) {
				// For type 1, the four local identifiers are merged with every key of the input
				// except "type". If the input also has a key such as "appid", that name appears
				// twice and both times takes the local value.
				List<String> paraNameList = new ArrayList<String>();
				paraNameList.add("appid");
				paraNameList.add("clientver");
				paraNameList.add("mid");
				paraNameList.add("clienttime");
				Iterator<String> keyIt = jsonObject.keys();
				while (keyIt.hasNext()) {
					String keyIt_ = keyIt.next();
					if (!keyIt_.equals("type")) {
						paraNameList.add(keyIt_);
					}
				}
				// Natural string order. For example, input {"type":1,"b":"x","a":""} sorts to a,
				// appid, b, clienttime, clientver, mid, and because "a" is empty it yields
				// "appid=..&b=x&clienttime=..&clientver=..&mid=..".
				Collections.sort(paraNameList);
				StringBuilder sb = new StringBuilder();
				for (String name : paraNameList) {
					String value = "";
					if (name.equals("appid")) {
						value = appid;
					} else if (name.equals("clientver")) {
						value = clientver;
					} else if (name.equals("mid")) {
						value = mid;
					} else if (name.equals("clienttime")) {
						value = clienttime;
					} else {
						value = jsonObject.optString(name);
					}
					// Empty values are dropped entirely, so neither their name nor their "=" is
					// appended.
					if (!TextUtils.isEmpty(value)) {
						sb.append(name);
						sb.append("=");
						sb.append(value);
						sb.append("&");
					}
				}
				// If no pair was appended, charAt(-1) throws and the outer catch returns "". Type
				// 1 always has a non-empty clientver, so that only happens in type 3.
				if (sb.charAt(sb.length() - 1) == '&') {
					sb.deleteCharAt(sb.length() - 1);
				}
				if (DebugLog.loggingActive) {
					DebugLog.e("david", "type 1: " + sb);
				}
				// The key is appended straight after the last pair, with no separator.
				String waitSignature = sb.toString() + key;
				signature = EncryptUtils.hash(waitSignature);
			} else if (type == 3) {
				// Type 3 signs only the keys of the nested "data" object. A missing "data" object
				// makes keys() throw, and the result is "".
				List<String> paraNameList = new ArrayList<String>();
				JSONObject dataJsonObject = jsonObject.optJSONObject("data");
				Iterator<String> keyIt = dataJsonObject.keys();
				while (keyIt.hasNext()) {
					String keyIt_ = keyIt.next();
					paraNameList.add(keyIt_);
				}
				Collections.sort(paraNameList);
				StringBuilder sb = new StringBuilder();
				for (String name : paraNameList) {
					String value = dataJsonObject.optString(name);
					if (!TextUtils.isEmpty(value)) {
						sb.append(name);
						sb.append("=");
						sb.append(value);
						sb.append("&");
					}
				}
				if (sb.charAt(sb.length() - 1) == '&') {
					sb.deleteCharAt(sb.length() - 1);
				}
				if (DebugLog.loggingActive) {
					DebugLog.e("david", "type 1: " + sb);
				}
				String waitSignature = sb.toString() + key;
				signature = EncryptUtils.hash(waitSignature);
			}
			// The response carries the same appid, clientver, mid and clienttime that went into
			// the hash, so the page can send them alongside the sign.
			JSONObject resultJsonObj = new JSONObject();
			resultJsonObj.put("sign", signature);
			resultJsonObj.put("appid", appid);
			resultJsonObj.put("clientver", clientver);
			resultJsonObj.put("mid", mid);
			resultJsonObj.put("clienttime", clienttime);
			resultStr = resultJsonObj.toString();
		} catch (Exception e) {
			DebugLog.reportError(e);
		}
		if (DebugLog.loggingActive) {
			DebugLog.e("david", "resultStr: " + resultStr);
		}
		return resultStr;
	}

	@WebCallCmd(cmdCode = 1092)
	public String getAntiCrawlerParams(String json) {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult proxyResult = SwordProxy.proxy1Arg(json, this, 15882789297161L);
			if (proxyResult.isSupported) {
				return (String) proxyResult.result;
			}
		}
		// Copies every common request parameter into a flat JSON object. A pair that put rejects
		// is skipped, and the rest are still copied.
		Map<String, String> param = ParamGenerator.create().withCommonParams().build();
		JSONObject result = new JSONObject();

		for (Map.Entry<String, String> entry : param.entrySet()) {
			try {
				result.put(entry.getKey(), entry.getValue());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result.toString();
	}

	@WebCallCmd(cmdCode = 757)
	public String singerQAMessageListener(String json){
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(json, this, 15895674199052L);
			if (result.isSupported) {
				return (String) result.result;
			}
		}
		try {
			JSONObject jsonObject = new JSONObject(json);
			String callback = jsonObject.optString("callback");
			// A callback name is posted on the default EventBus as a NameHolder only when it is
			// non-empty. Malformed JSON posts nothing, and the method returns "" in both cases.
			if(!FileNameSanitizer.isEmpty(callback)){
				EventBus.getDefault().post(new NameHolder(callback));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return "";
	}

	// Returns, for each requested domain, the list of route URLs
	@WebCallCmd(cmdCode = 1472)
	public String getAckHost(String jsonString) {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(jsonString, this, 15904264133646L);
			if (result.isSupported) {
				return (String) result.result;
			}
		}
		JSONObject response = new JSONObject();
		JSONArray pathArray = new JSONArray();
		try {
			// Empty input or a missing "domains" key gives {"status":0}. If "domains" is not an
			// array, optJSONArray returns null, the loop throws, and the method returns ""
			// instead.
			if (TextUtils.isEmpty(jsonString)) {
				response.put("status", 0);
				return response.toString();
			}
			JSONObject pathObj = new JSONObject(jsonString);
			if (!pathObj.has("domains")) {
				response.put("status", 0);
				return response.toString();
			}
			JSONArray domainsArray = pathObj.optJSONArray("domains");
			// Output entries keep the order of the requested domains, with one inner array of URLs
			// each.
			for (int i = 0; i < domainsArray.length(); i++) {
				String domains = domainsArray.optString(i);
				RetryConfigInfo retryInfo = ElrezoClient.getRetryConfig(domains);
				JSONArray urlArray = new JSONArray();
				for (RetryConfigInfo.RetryRecord record : retryInfo.records) {
					String url;
					if (record.protocol == 1 || record.protocol == 2) {
						url = "https://" + record.domain;
					} else {
						url = "http://" + record.domain;
					}
					urlArray.put(url);
				}
				pathArray.put(urlArray);
			}
			response.put("data", pathArray);
			response.put("status", 1);
			return response.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return "";
	}

	@WebCallCmd(cmdCode = 1267)
	public String callH5ApiReport(String json) {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(json, this, 15869904394766L);
			if (result.isSupported) {
				return (String) result.result;
			}
		}
		// The raw JSON is passed through unparsed; other callback types only log.
		if (mWebCallback instanceof IKugouTingWebCallback) {
			((IKugouTingWebCallback) mWebCallback).onH5ApiReport(json);
		} else {
			DebugLog.i("H5StatisticsEvent", "调用1267 mWebCallback instanceof IKugouTingWebCallback: false");
		}
		return "";
	}

	@WebCallCmd(cmdCode = 1246)
	public String callH5RedWarn(String json) {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(json, this, 15861314460172L);
			if (result.isSupported) {
				return (String) result.result;
			}
		}
		// These defaults (0, "", "") are what the callback receives when parsing fails, because
		// the callback is still invoked after a JSON error.
		int status = 0;
		String desc = "";
		String extra;
		try {
			JSONObject jsonObject = new JSONObject(json);
			status = jsonObject.optInt("status", 0);
			desc = jsonObject.optString("desc");
			extra = jsonObject.optString("extra");
		} catch (JSONException e) {
			DebugLog.reportError(e);
			if (DebugLog.loggingActive)
				DebugLog.i("callH5RedWarn", "调用1246 json error");
			extra = "";
		}
		if (mWebCallback instanceof IKugouTingWebCallback) {
			((IKugouTingWebCallback) mWebCallback).onH5RedWarn(status, desc, extra);
		} else {
			if (DebugLog.loggingActive)
				DebugLog.i("callH5RedWarn", "调用1246 mWebCallback instanceof IKugouTingWebCallback: false");
		}
		return "";
	}

	// 白屏测试 1254
	@WebCallCmd(cmdCode = 1254)
	public String callH5WhiteScreenTest( String json) {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(json, this, 15865609427469L);
			if (result.isSupported) {
				return (String) result.result;
			}
		}
		// Command 1254 maps to the callback's onStop and ignores the JSON argument.
		if (mWebCallback instanceof IKugouTingWebCallback) {
			((IKugouTingWebCallback) mWebCallback).onStop();
		} else {
			if (DebugLog.loggingActive)
				DebugLog.i("callH5WhiteScreenTest", "调用1254 mWebCallback instanceof callH5WhiteScreenTest: false");
		}

		return "";
	}

	// 1203 页面加载结束，传入加载结束时间戳
	@WebCallCmd(cmdCode = 1203)
	public String callH5EndTime(String json) {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(json, this, 15857019492875L);
			if (result.isSupported) {
				return (String) result.result;
			}
		}
		if (mWebCallback instanceof IKugouTingWebCallback) {
			// elapsedRealtime counts from device boot, not wall-clock time, so the callback gets a
			// monotonic timestamp along with the raw JSON.
			long current = SystemClock.elapsedRealtime();
			DebugLog.v("H5StatisticsEvent", "调用1203 时间戳 " + current);
			((IKugouTingWebCallback) mWebCallback).onSeekTo(current,json);
		} else {
			DebugLog.i("H5StatisticsEvent", "调用1203 mWebCallback instanceof IKugouTingWebCallback: false");
		}
        // Runs whatever the callback type is, so the cache report is reset on every 1203 call.
        CacheReport.getInstance().reset();
		return "";
	}

	@WebCallCmd(cmdCode = 1337)
	public String callH5YellowTimeStamp(String json ) {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(json, this, 15874199362063L);
			if (result.isSupported) {
				return (String) result.result;
			}
		}
		if (mWebCallback instanceof IKugouTingWebCallback) {
			// Returns the callback's current title; other callback types get "".
			return ((IKugouTingWebCallback) mWebCallback).getCurrentTitle();
		}
		return "";
	}
}
