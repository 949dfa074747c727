/*
 * Handles web command 1456 by sampling: a ratio read as a float from config key
 * listen.tmesec_report_flag decides, through SystemUtils.isPickUp, whether the page's JSON goes to
 * TmeSecReport, whose result is returned; unsampled calls return an empty string after a debug
 * log.
 */
package com.zaltatro.android.app.flexowebview.jsbridge.webcallhandlers.tmesec;

import com.zaltatro.android.app.flexowebview.jsbridge.WebBridgeManager;
import com.zaltatro.android.app.flexowebview.jsbridge.BaseJsBridgeHandler;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.common.config.ConfigKey;
import com.zaltatro.common.datacollect.senter.TmeSecReport;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.web.IKugouBaseWebCallback;
import com.zaltatro.common.webbridge.WebBridgeSupport;
import com.zaltatro.common.webbridge.WebCallCmd;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import config3.ConfigManager2;

@WebBridgeSupport
public class TmeSecBridgeHandler extends BaseJsBridgeHandler {
    public TmeSecBridgeHandler(int delegateFragmentTag, String tag, IKugouBaseWebCallback mWebCase, DelegateFragment delegateFragment, WebBridgeManager.WebBridgeContext webBridgeContext) {
        super(delegateFragmentTag, tag, mWebCase, delegateFragment, webBridgeContext);
    }

    /**
     * 按配置的采样比例决定是否交给上报模块处理
     *
     * @param json H5传入的参数
     * @return 上报模块的返回结果，未命中采样时返回空串
     */
    @WebCallCmd(
            cmdCode = 1456
    )
    public String notifyReport(String json) {
        // A supported proxy result replaces both the sampling and the report.
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(json, this, 15917149036041L);
            if (result.isSupported) {
                return ((String) result.result);
            }
        }

        // A missing config entry falls back to 0f, and the ratio is read again on every call, so a
        // config change applies to the next report.
        float percent = ConfigManager2.getInstance().getConfigAsFloat(new ConfigKey("listen.tmesec_report_flag"), 0f);
        if (!SystemUtils.isPickUp(percent)) {
            KGLog.logDebugWithPrefix("tmesec_dev", "UpdateDeviceIdModel notifyReport isPickUp false percent=" + percent);
            // A rejected sample drops this report; nothing is kept for later.
            return "";
        }
        return TmeSecReport.getInstance().notifyReport(json);
    }
}
