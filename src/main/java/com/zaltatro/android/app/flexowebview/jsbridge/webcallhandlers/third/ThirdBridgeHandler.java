/*
 * Answers web command 885 by building a ThirdLoginStatusReporter on the web callback and having it
 * push the third-party login status to the page, while the command itself returns an empty string.
 */
package com.zaltatro.android.app.flexowebview.jsbridge.webcallhandlers.third;

import com.zaltatro.android.app.flexowebview.jsbridge.WebBridgeManager;
import com.zaltatro.android.app.flexowebview.jsbridge.BaseJsBridgeHandler;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.common.web.IKugouBaseWebCallback;
import com.zaltatro.common.webbridge.WebBridgeSupport;
import com.zaltatro.common.webbridge.WebCallCmd;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.binding.ThirdLoginStatusReporter;

@WebBridgeSupport
public class ThirdBridgeHandler extends BaseJsBridgeHandler {
    public ThirdBridgeHandler(int delegateFragmentTag, String tag, IKugouBaseWebCallback mWebCase, DelegateFragment delegateFragment, WebBridgeManager.WebBridgeContext webBridgeContext) {
        super(delegateFragmentTag, tag, mWebCase, delegateFragment, webBridgeContext);
    }

    /**
     * 获取第三方登录类型
     */
    @WebCallCmd(
            cmdCode = 885
    )
    public String onCommonGetThirdInfo(String args) {
        // When the proxy switch table is set and the proxy reports the call as supported, its
        // string is returned and no status is pushed.
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(args, this, 15998753415692L);
            if (result.isSupported) {
                return ((String) result.result);
            }
        }

        // The status reaches the page through mWebCallback, not through the return value.
        ThirdLoginStatusReporter reporter = new ThirdLoginStatusReporter(mWebCallback);
        reporter.pushLoginStatus();
        return "";
    }



}
