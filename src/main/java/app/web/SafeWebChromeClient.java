/*
 * Web chrome client whose JavaScript alert, prompt and progress callbacks first offer the call to
 * a Sword proxy hook, and fall back to the base client only when no supported result comes back. A
 * static helper strips named JavaScript bridges from a WebView, subject to the same hook. The
 * constructors ignore their arguments, so every instance behaves alike.
 */
package app.web;

import android.annotation.TargetApi;

import logging2.AppLog;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public class SafeWebChromeClient extends WebChromeClient {
    // Removes the JavaScript interfaces that older WebViews expose by default.
    @TargetApi(11)
    public static void removeJavascriptInterface(WebView webView) {
        // Returns early only when switches2 is set and the hook reports support; in every other
        // case the removal below runs.
        if (!(SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(webView, null, 185800286457363L).isSupported)) {
            return;
        }
        // A null WebView is skipped rather than dereferenced.
        if (webView != null) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }
    }

    public SafeWebChromeClient(AppLog appLog) {
    }

    public SafeWebChromeClient(String str, Class cls) {
    }

    public SafeWebChromeClient(String str, Class cls, Object obj) {
    }

    @Override
    public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
        if (SwordSwitches.switches2 != null) {
            // The hook receives all four callback arguments plus this client, and a supported
            // result is returned as the handled flag in place of the default.
            SwordProxyResult proxy4Arg = SwordProxy.proxy4Arg(webView, url, message, jsResult, this, 185787401555472L);
            if (proxy4Arg.isSupported) {
                return (Boolean) proxy4Arg.result;
            }
        }
        return super.onJsAlert(webView, url, message, jsResult);
    }

    @Override
    public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult jsPromptResult) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy5Arg = SwordProxy.proxy5Arg(webView, url, message, defaultValue, jsPromptResult, this, 185795991490066L);
            if (proxy5Arg.isSupported) {
                return (Boolean) proxy5Arg.result;
            }
        }
        return super.onJsPrompt(webView, url, message, defaultValue, jsPromptResult);
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        // The progress value is boxed for the hook; a supported result suppresses the base
        // handler, which otherwise runs.
        if (!(SwordSwitches.switches2 == null || !SwordProxy.proxy2Arg(webView, Integer.valueOf(newProgress), this, 185791696522769L).isSupported)) {
            return;
        }
        super.onProgressChanged(webView, newProgress);
    }
}
