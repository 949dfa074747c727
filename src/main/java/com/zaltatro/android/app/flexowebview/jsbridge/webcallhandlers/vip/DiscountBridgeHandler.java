/*
 * Serves two web commands backed by FirstChargeDiscountManager's singleton: 1120022 returns the
 * cached discount data, and 1120023 tells the manager to hide its dialog. Both ignore their JSON
 * argument and always return a string, using a fixed {"status":0} reply when something fails. Each
 * command first asks SwordProxy, and when the proxy reports support, its result is returned
 * instead.
 */
package com.zaltatro.android.app.flexowebview.jsbridge.webcallhandlers.vip;

import app.firstcharge.FirstChargeDiscountManager;

import com.zaltatro.android.app.flexowebview.jsbridge.WebBridgeManager;
import com.zaltatro.android.app.flexowebview.jsbridge.BaseJsBridgeHandler;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.web.IKugouBaseWebCallback;
import com.zaltatro.common.webbridge.WebBridgeSupport;
import com.zaltatro.common.webbridge.WebCallCmd;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * 折扣信息的 JS-Bridge 处理器
 */
@WebBridgeSupport
public class DiscountBridgeHandler extends BaseJsBridgeHandler {
    /**
     * Tag for the debug log lines below.
     */
    private static final String TAG = "DiscountBridgeHandler";

    public DiscountBridgeHandler(int cmdToUI, String funcName, IKugouBaseWebCallback webCallback, DelegateFragment activity, WebBridgeManager.WebBridgeContext webBridgeContext) {
        super(cmdToUI, funcName, webCallback, activity, webBridgeContext);
    }

    @WebCallCmd(cmdCode = 1120022)
    public String getDiscountData(String jsonObjectStr) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(jsonObjectStr, this, 15741055374344L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        try {
            String dataStr = FirstChargeDiscountManager.Companion.getInstance().getCachedData();
            // A null cache and an empty cache both count as having no data.
            boolean hasData = dataStr != null && !dataStr.isEmpty();
            if (DebugLog.loggingActive) {
                DebugLog.logInfoWithTag(TAG, "getDiscountData hasData=" + hasData);
            }
            // The cached string goes back to the page exactly as stored, not wrapped; having no
            // data gives the same {"status":0} as an exception, so the page cannot tell the two
            // apart.
            return hasData ? dataStr : "{\"status\":0}";
        } catch (Exception e) {
            // The exception is reported and not rethrown, so the page still gets a reply.
            DebugLog.reportError(e);
            return "{\"status\":0}";
        }
    }

    @WebCallCmd(cmdCode = 1120023)
    public String hideDiscountDialog(String jsonObjectStr) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(jsonObjectStr, this, 15745350341641L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        try {
            // Status 1 below means only that hideDialog returned without throwing.
            FirstChargeDiscountManager.Companion.getInstance().hideDialog();
            if (DebugLog.loggingActive) {
                DebugLog.logInfoWithTag(TAG, "hideDiscountDialog");
            }
            return "{\"status\":1}";
        } catch (Exception e) {
            DebugLog.reportError(e);
        }
        // Reached only when the try block threw.
        return "{\"status\":0}";
    }
}
