/*
 * Tells whether a URL is a bridge call from a web page: only a non-empty string starting with the
 * fixed scheme-and-host prefix qualifies.
 */
package com.zaltatro.android.app.flexowebview.jsbridge;

import android.text.TextUtils;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class JsBridgeUrlHelper {
    /**
     * 判断是否为kugoujsbridge地址
     */
    public static boolean isJsBridgeUrl(String url) {
        // A supported proxy result is returned as is, bypassing the prefix test.
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(url, null, 16801912311823L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        if (TextUtils.isEmpty(url))
            return false;
        if (url.startsWith("kugoujsbridge://start.kugou_jsbridge"))
            return true;
        return false;
    }
}
