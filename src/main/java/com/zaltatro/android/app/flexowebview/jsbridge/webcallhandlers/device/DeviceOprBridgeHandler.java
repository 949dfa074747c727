/*
 * Handles JavaScript bridge commands that act on the device: keeping the host fragment's screen on
 * and responding to location requests. Each public method first offers its call to SwordProxy when
 * SwordSwitches.switches1 is set, and stops there if the proxy reports it supported. The public
 * getLocationInfo overload delegates to the private no-argument one when the page sends no
 * address.
 */
package com.zaltatro.android.app.flexowebview.jsbridge.webcallhandlers.device;

import android.text.TextUtils;

import com.zaltatro.android.app.flexowebview.jsbridge.BaseJsBridgeHandler;
import com.zaltatro.android.app.flexowebview.jsbridge.WebBridgeManager;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.web.IKugouBaseWebCallback;
import com.zaltatro.common.webbridge.WebBridgeSupport;
import com.zaltatro.common.webbridge.WebCallCmd;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import org.json.JSONException;
import org.json.JSONObject;

@WebBridgeSupport
public class DeviceOprBridgeHandler extends BaseJsBridgeHandler {
    private String mPhotoPath;

    public DeviceOprBridgeHandler(int hashcode, String callbackId, IKugouBaseWebCallback webCallback,DelegateFragment fragment,
                             WebBridgeManager.WebBridgeContext webBridgeContext) {
        super(hashcode, callbackId, webCallback,fragment, webBridgeContext);
    }

    /**
     * Sets or clears keep-screen-on on the fragment's root view from the boolean status field; a
     * missing field counts as false. The change is posted to the UI thread because view state must
     * be changed there, and it is skipped when the activity is gone or finishing. Malformed JSON
     * only prints a stack trace, and the reply is empty either way.
     */
    @WebCallCmd(cmdCode = 1176)
    public String setKeepLight(final String jsonStr) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(jsonStr, this, 16209206816269L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        try {
            JSONObject obj = new JSONObject(jsonStr);
            final boolean status = obj.optBoolean("status");
            if (mDelegateFragment.getActivity() != null && !mDelegateFragment.getActivity().isFinishing()) {
                mDelegateFragment.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (status) {
                            mDelegateFragment.getView().setKeepScreenOn(true);
                        } else {
                            mDelegateFragment.getView().setKeepScreenOn(false);
                        }
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The reply is an empty string for any input, including malformed JSON.
     */
    @WebCallCmd(cmdCode = 180)
    public String cheekLocationInfo(String jsonStr) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(jsonStr, this, 16196321914378L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        try {
            JSONObject obj = new JSONObject(jsonStr);
            String code = obj.optString("code");
            boolean manualReq = obj.optBoolean("manualReq", false);
        } catch (Exception e) {
        }

        return "";
    }

    private void getLocationInfo() {
        // Only the hotfix hook is run; no location lookup happens here.
        if (SwordSwitches.switches1 != null) {
            boolean isSupported = SwordProxy.proxy0Arg(this, 16204911848972L).isSupported;
        }
    }

    /**
     * Falls back to the no-argument lookup when address is missing or empty. It also falls back
     * when the input cannot be parsed, after reporting the error. A non-empty address ends the
     * call with no further action.
     */
    public void getLocationInfo(String jsonStr) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(jsonStr, this, 16200616881675L).isSupported) {
            return;
        }
        try {
            JSONObject obj = new JSONObject(jsonStr);
            if (TextUtils.isEmpty(obj.optString("address"))) {
                getLocationInfo();
            }
        } catch (Exception e) {
            DebugLog.reportError(e);
            getLocationInfo();
        }
    }
}
