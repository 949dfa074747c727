/*
 * Adapts the platform android.webkit.WebView to ICoreWebView so callers drive it through the same
 * interface as the X5-based view. ICoreWebView methods not overridden here, such as loadUrl,
 * reload and setLayerType, come straight from the inherited WebView. Each override first offers
 * the call to SwordProxy when SwordSwitches.switches3 is non-null and returns the proxy's result,
 * skipping its own body, when that result reports isSupported.
 */
package com.zaltatro.fanxing.allinone.base.fawebview.widget.adapter.impl.original;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import app.webview.client.DelegatingWebViewClient;

import com.zaltatro.fanxing.allinone.base.fawebview.widget.adapter.FAWebChromeClient;
import com.zaltatro.fanxing.allinone.base.fawebview.widget.adapter.ICoreWebView;
import com.zaltatro.fanxing.allinone.base.fawebview.widget.adapter.IFAWebSettings;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;

import webclient.FAWebViewClient;

public class OriginalWebView extends WebView implements ICoreWebView {

    /**
     * Cached wrapper, null until the first local getFAWebSettings call builds it.
     */
    private IFAWebSettings settings;

    public OriginalWebView(Context context) {
        super(context);
    }

    public OriginalWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OriginalWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public IFAWebSettings getFAWebSettings() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 257887017091611L);
            if (result.isSupported) {
                return (IFAWebSettings) result.result;
            }
        }
        // Built only once, so every later call returns the same wrapper around
        // super.getSettings().
        if (settings == null) {
            settings = new OriginalWebSettings(super.getSettings());
        }
        return settings;
    }

    @Override
    public IX5WebViewExtension getX5WebViewExtension() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 257904196960799L);
            if (result.isSupported) {
                return (IX5WebViewExtension) result.result;
            }
        }
        // The local path offers no X5 extension, so callers get null unless the proxy supplies a
        // value.
        return null;
    }

    @Override
    public void setFAWebChromeClient(FAWebChromeClient faWebChromeClient) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(faWebChromeClient, this, 257899901993502L).isSupported) {
            return;
        }
        setWebChromeClient(null);
    }

    @Override
    public void setFAWebViewClient(FAWebViewClient faWebViewClient) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(faWebViewClient, this, 257895607026205L).isSupported) {
            return;
        }
        // Null clears the client; otherwise each call makes a fresh DelegatingWebViewClient
        // holding this view and the given client.
        setWebViewClient(faWebViewClient == null ? null : new DelegatingWebViewClient(this, faWebViewClient));
    }

    @Override
    public void setWebContentsDebugable(boolean debugModeEnable) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(debugModeEnable, this, 257891312058908L).isSupported) {
            return;
        }
        // Static call, so it is not tied to this instance but turns content debugging on or off
        // for the app's platform WebViews.
        WebView.setWebContentsDebuggingEnabled(debugModeEnable);
    }
}
