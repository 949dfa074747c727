/*
 * Restricts a WebView: hardenWebView turns off file and content access, geolocation and mixed
 * content, and removes three named JavaScript interfaces. applyNoChanges does nothing. Loading the
 * class calls SdkLoadIndicator_4.trigger once.
 */
package app.webview5;

import android.webkit.WebSettings;
import android.webkit.WebView;

import sdk.SdkLoadIndicator_4;
import sdk.SdkMark;

@SdkMark(code = 4)
public class WebViewSettingsHardener {

    static {
        // Runs once when the class is loaded, before the first use of any method here.
        SdkLoadIndicator_4.trigger();
    }

    public static void hardenWebView(WebView webView) {
        // Each step is a public method and can also be applied alone.
        WebSettings webSettings = webView.getSettings();
        disableFileAccess(webSettings);
        removeJavascriptBridges(webView);
        applyNoChanges(webSettings);
        disableGeolocation(webSettings);
        blockMixedContent(webSettings);
        disableContentAccess(webSettings);
    }

    public static void applyNoChanges(WebSettings webSettings) {
        // Leaves the settings as they are.
    }

    public static void disableContentAccess(WebSettings webSettings) {
        webSettings.setAllowContentAccess(false);
    }

    public static void disableFileAccess(WebSettings webSettings) {
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        // Also stops pages loaded from file URLs from reading other files or other origins.
        webSettings.setAllowUniversalAccessFromFileURLs(false);
    }

    public static void disableGeolocation(WebSettings webSettings) {
        webSettings.setGeolocationEnabled(false);
    }

    public static void blockMixedContent(WebSettings webSettings) {
        // An HTTPS page will not load HTTP subresources.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
    }

    public static void removeJavascriptBridges(WebView webView) {
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
    }

}
