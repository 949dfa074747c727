package com.zaltatro.common.datacollect.util;

import android.text.TextUtils;

import com.tencent.smtt.sdk.WebView;
import com.zaltatro.common.config.CommonConfigKeys;

import config3.ConfigManager2;

/**
 * Adds the configured hook script to the pages a DataCollectWebViewClient starts loading, the
 * way insertHookJs puts it into the pages it intercepts: the https script for an https page.
 * Without a configured script nothing is added.
 */
public class HookJsUtil {

    public void injectHookJs(WebView view, String url) {
        // Only web URLs qualify; the "http" prefix also admits https.
        if (view == null || url == null || !url.startsWith("http")) {
            return;
        }
        String js = ConfigManager2.getInstance().getString(url.startsWith("https")
                ? CommonConfigKeys.hookJsHttpsUrl : CommonConfigKeys.hookJsUrl);
        if (TextUtils.isEmpty(js)) {
            return;
        }
        // The script is loaded by a script element added to head, or to the document element when
        // there is no head. The result callback is null.
        view.evaluateJavascript("(function(){var s=document.createElement('script');s.src='" + js
                + "';(document.head||document.documentElement).appendChild(s);})()", null);
    }
}
