/*
 * Answers JavaScript bridge commands about the device. Each public method carries a WebCallCmd
 * code, takes a JSON string from the page and returns a string reply. Every method first asks
 * SwordProxy when SwordSwitches.switches1 is set, and returns the proxy's result if it reports the
 * call supported; only otherwise does its own body run. Replies are built with org.json, and JSON
 * failures are reported and end in an empty or partial reply. switchShark keeps state across calls
 * in mSwingAccuracy.
 */
package com.zaltatro.android.app.flexowebview.jsbridge.webcallhandlers.device;

import android.text.TextUtils;
import android.util.Log;

import com.zaltatro.android.app.flexowebview.jsbridge.BaseJsBridgeHandler;
import com.zaltatro.android.app.flexowebview.jsbridge.WebBridgeManager;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.common.setting.DefaultPrefs;
import com.zaltatro.common.utils.AppInstallUtils;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.web.IKugouBaseWebCallback;
import com.zaltatro.common.webbridge.WebBridgeSupport;
import com.zaltatro.common.webbridge.WebCallCmd;
import com.zaltatro.framework.service.util.PlaybackServiceUtil;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.network.CarrierUtils;

@WebBridgeSupport
public class DeviceInfoBridgeHandler extends BaseJsBridgeHandler {

    /**
     * Swing accuracy read from DefaultPrefs by the last switchShark call whose type was not 1. It
     * stays 0 until such a call, so the sensor is registered or unregistered only after a positive
     * value has been read.
     */
    private int mSwingAccuracy;

    public DeviceInfoBridgeHandler(int hashcode, String callbackId, IKugouBaseWebCallback webCallback,DelegateFragment fragment,
                             WebBridgeManager.WebBridgeContext webBridgeContext) {
        super(hashcode, callbackId, webCallback,fragment, webBridgeContext);
    }

	/**
	 * Reports whether the package named by pkgName is installed, plus a download state and
	 * progress. The reply holds status (1 installed, 0 not), new_state (1 installed, 3 or 4 from a
	 * matching download record, else 0), curProgress as a string, and then every entry of
	 * AppInstallUtils.getAppInfo, which can overwrite those keys. Any exception yields an empty
	 * string.
	 */
	@WebCallCmd(cmdCode = 767)
	public String checkInstall(String jsonStr) {
		String newStrJson = "";
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(jsonStr, this, 16170552110092L);
			if (result.isSupported) {
				return (String) result.result;
			}
		}
		try {
			JSONObject obj = new JSONObject(jsonStr);
			JSONObject objRe = new JSONObject();
			final String downloadUrl = obj.optString("downloadUrl");
			int ret = 0;
			String pkgName = obj.optString("pkgName");
			boolean isInstalled = AppInstallUtils.isInstalled(mDelegateFragment.getActivity(), pkgName);
			if (isInstalled) {
				objRe.put("status",1);
				ret = 1;
			}else{
				objRe.put("status",0);
			}

			// 再读取apk信息
			int curProgress = 0;
			String url = "";
			String recordData = "";
			// The download record is consulted only when the app is not installed.
			if (ret != 2 && ret != 1) {
				Log.i(TAG, "getDownloadInfo, recordData = " + recordData);
				if (!TextUtils.isEmpty(downloadUrl)) {
					// Ampersands become commas so the URL can be compared with the record's first
					// comma-separated field; for example, a&b becomes a,b.
					url = downloadUrl.replace('&', ',');
				}
				try {
					// The record is expected as url,state,progress,taskId. Any other field count
					// skips it, and a parse failure is swallowed, leaving whatever was set before
					// it.
					String target[] = recordData.split(",");
					if (target.length == 4) {
						if (!TextUtils.isEmpty(url) && url.equals(target[0])) {
							@SuppressWarnings("unused")
							long taskId = Long.parseLong(target[3]);
							curProgress = Integer.parseInt(target[2]);
							int downloadState = Integer.parseInt(target[1]);
							// Example: record state -1 gives new_state 3, and state 0 or 2 gives
							// 4. Any other state keeps 0 while still reporting the record's
							// progress.
							if (downloadState == -1) {
								ret = 3;
							} else if (downloadState == 2 || downloadState == 0) {
								ret = 4;
							}
						}
					}
				} catch (Exception e) {}
			}
			// An installed app reports full progress, overriding any record value.
			if (ret == 2 || ret == 1) {
				curProgress = 100;
			}
			objRe.put("new_state", ret);
			objRe.put("curProgress", curProgress + "");
			Map<String, String> map = AppInstallUtils.getAppInfo(mDelegateFragment.getActivity(), obj.optString("pkgName"));
      for (Map.Entry<String, String> stringStringEntry : map.entrySet()) {
        objRe.put(stringStringEntry.getKey(), stringStringEntry.getValue());
      }
			newStrJson = objRe.toString();
			if (DebugLog.loggingActive) {
				DebugLog.v("FeeInterceptWebFragment", "checkInstall:" + newStrJson);
			}
		} catch (Exception e) {
			if (DebugLog.loggingActive) {
				DebugLog.reportError(e);
			}
		}
		return newStrJson;
	}

    /**
     * Type 1 registers the sensor listener; any other type re-reads the preference and then
     * unregisters it. Both act only when the accuracy is positive. Empty input does nothing, and
     * the reply is an empty string.
     */
    @WebCallCmd(cmdCode = 133)
    public String switchShark(String jsonStr){
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(jsonStr, this, 16161962175498L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONObject obj = new JSONObject(jsonStr);
                int sType = obj.optInt("type");
                if(sType == 1){
                    // Uses the value cached by an earlier non-1 call, not the current preference.
                    if(mSwingAccuracy > 0){
                        PlaybackServiceUtil.registerSensorEvent();
                    }
                }else{
                    mSwingAccuracy = DefaultPrefs.getInstance().getSwingAccuracy();
                    if(mSwingAccuracy > 0){
                        PlaybackServiceUtil.unRegisterSensorEvent();
                    }
                }
            } catch (JSONException e) {
                DebugLog.reportError(e);
            }
        }
        return "";
    }

    @WebCallCmd(cmdCode = 740)
    public String hasInstallTaobaoOrTmall(String jsonStr){
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(jsonStr, this, 16166257142795L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // Each of four fixed package names maps to 1 when installed and 0 otherwise. A put failure
        // leaves the earlier keys in the reply.
        JSONObject obj = new JSONObject();
        try {
            obj.put("tmall", SystemUtils.isAppInstalled("com.tmall.wireless")?1:0);
            obj.put("taobao",SystemUtils.isAppInstalled("com.taobao.taobao")?1:0);
            obj.put("jd",SystemUtils.isAppInstalled("com.jingdong.app.mall")?1:0);
            obj.put("pdd",SystemUtils.isAppInstalled("com.xunmeng.pinduoduo")?1:0);
        } catch (JSONException e) {
            DebugLog.reportError(e);
        }
        return obj.toString();
    }

    @WebCallCmd(cmdCode = 124)
	public String getSystemInfo(String jsonStr) {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(jsonStr, this, 16153372240904L);
			if (result.isSupported) {
				return (String) result.result;
			}
		}
		// The reply is the callback's local path; jsonStr is used only for the proxy call.
		return mWebCallback.getLocalPath();
	}

	@WebCallCmd(cmdCode = 129)
	public String getAccelerometerInfo(String jsonStr) {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(jsonStr, this, 16157667208201L);
			if (result.isSupported) {
				return (String) result.result;
			}
		}
		// The reply is the callback's page name; jsonStr is used only for the proxy call.
		return mWebCallback.getPageName();
	}



    /**
     * Maps a SIM identifier to a carrier code string by checking isMobile, then isTelecom, then
     * isUnicom, so the first match wins. The codes are 1, 3 and 2 respectively, or 0 when none
     * match.
     */
    private String getTag(String uniqueIMSI){
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(uniqueIMSI, this, 16174847077389L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        String tag = "0";
        if (CarrierUtils.isMobile(uniqueIMSI)) {
            tag = "1";
        } else if (CarrierUtils.isTelecom(uniqueIMSI)){
            tag = "3";
        } else if (CarrierUtils.isUnicom(uniqueIMSI)){
            tag = "2";
        } else {
            tag = "0";
        }
        return tag;
    }

}
