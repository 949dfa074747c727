/*
 * Handles two VIP web commands, and both reply to the page with an empty string. Command 154
 * passes the raw JSON to mExtraObjects.callLogic when one is set. Command 824, for a logged-in
 * user, reads the integer "type" and stores it as the VIP type in MemberStatusManager. Each
 * command first asks SwordProxy, and when the proxy reports support, its result is returned
 * instead.
 */
package com.zaltatro.android.app.flexowebview.jsbridge.webcallhandlers.vip;

import com.zaltatro.android.app.flexowebview.jsbridge.WebBridgeManager;
import com.zaltatro.android.app.flexowebview.jsbridge.BaseJsBridgeHandler;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.web.IKugouBaseWebCallback;
import com.zaltatro.common.webbridge.WebBridgeSupport;
import com.zaltatro.common.webbridge.WebCallCmd;
import com.zalnelor.common.useraccount.MemberStatusManager;
import user.EnvManager;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * VIP 会员相关指令的 JS-Bridge 处理器。
 */
@WebBridgeSupport
public class VipBridgeHandler extends BaseJsBridgeHandler {

    /**
     * Tag for the debug log lines below.
     */
    private static final String TAG = "VipBridgeHandlerLog";

    public VipBridgeHandler(int cmdToUI, String funcName, IKugouBaseWebCallback webCallback,
                            DelegateFragment activity, WebBridgeManager.WebBridgeContext webBridgeContext) {
        super(cmdToUI, funcName, webCallback, activity, webBridgeContext);
    }

    /**
     * 将 json 转发给原生逻辑处理。
     */
    @WebCallCmd(cmdCode = 154)
    public String checkCmd154(String json) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(json, this, 15732465439246L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // If mExtraObjects or its callLogic is null, the command is dropped and only the log line
        // below records it.
        if (mExtraObjects != null && mExtraObjects.callLogic != null) {
            mExtraObjects.callLogic.invokeWebLogic(154, json);
        }
        if (DebugLog.loggingActive) {
            DebugLog.logInfoWithTag(TAG, "checkCmd154 (not fully implemented in pulu) json=" + json);
        }
        // The reply is empty whether or not the JSON was forwarded.
        return "";
    }

    /**
     * 解析 json.type 后写入 MemberStatusManager.setVipType。
     */
    @WebCallCmd(cmdCode = 824)
    public String refreshVIPMusicInfo(String json) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(json, this, 15736760406543L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // For a logged-out user nothing is parsed or stored.
        if (!EnvManager.isLoggedIn()) {
            return "";
        }
        // Starting at 0 means JSON that fails to parse still leads to setVipType(0) below.
        int ctype = 0;
        try {
            JSONObject jObj = new JSONObject(json);
            // optInt gives 0 when "type" is missing; for example, "{}" stores VIP type 0.
            ctype = jObj.optInt("type");
            if (DebugLog.loggingActive) {
                DebugLog.logInfoWithTag(TAG, "refreshVIPMusicInfo type=" + ctype + " json=" + json);
            }
        } catch (JSONException e) {
            DebugLog.reportError(e);
        }
        // This runs even after a parse error, so a malformed payload resets the VIP type to 0
        // rather than leaving it unchanged.
        MemberStatusManager.INSTANCE.setVipType(ctype);
        return "";
    }
}
