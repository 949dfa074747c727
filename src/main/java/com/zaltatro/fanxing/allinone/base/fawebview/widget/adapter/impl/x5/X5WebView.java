/*
 * Adapts the X5 SDK WebView to ICoreWebView, mirroring OriginalWebView so callers can switch
 * engines behind one interface. ICoreWebView methods not overridden here, including
 * getX5WebViewExtension and loadUrl, are inherited from the X5 WebView. Each override first hands
 * the call to SwordProxy when SwordSwitches.switches3 is non-null and returns early when the
 * result reports isSupported; only otherwise does the local body run.
 */
package com.zaltatro.fanxing.allinone.base.fawebview.widget.adapter.impl.x5;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.zaltatro.fanxing.allinone.base.fawebview.widget.adapter.FAWebChromeClient;
import com.zaltatro.fanxing.allinone.base.fawebview.widget.adapter.ICoreWebView;
import com.zaltatro.fanxing.allinone.base.fawebview.widget.adapter.IFAWebSettings;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import com.tencent.smtt.sdk.WebView;

import webview.WebViewClientAdapter;
import webclient.FAWebViewClient;

public class X5WebView extends WebView implements ICoreWebView {

    /**
     * Lazily created settings wrapper, reused once built.
     */
    private IFAWebSettings settings;

    public X5WebView(Context context) {
        super(context);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public X5WebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public IFAWebSettings getFAWebSettings() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 258402413174811L);
            if (result.isSupported) {
                return (IFAWebSettings) result.result;
            }
        }
        // Created on the first unproxied call, then returned unchanged on every later one.
        if (settings == null) {
            settings = new X5WebSettings(super.getSettings());
        }
        return settings;
    }

    @Override
    public void setFAWebChromeClient(FAWebChromeClient faWebChromeClient) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(faWebChromeClient, this, 258415298076702L).isSupported) {
            return;
        }
        setWebChromeClient(null);
    }

    @Override
    public void setFAWebViewClient(final FAWebViewClient faWebViewClient) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(faWebViewClient, this, 258411003109405L).isSupported) {
            return;
        }
        // A null client clears the X5 client; otherwise each call wraps the given client in a new
        // WebViewClientAdapter bound to this view.
        setWebViewClient(faWebViewClient == null ? null : new WebViewClientAdapter(this, faWebViewClient));
    }

    @Override
    public void setLayerType(int layerType, Paint paint) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(layerType, paint, this, 258419593043999L).isSupported) {
            return;
        }
        // Reached only when the proxy does not take the call; the X5 WebView's own layer handling
        // then applies.
        super.setLayerType(layerType, paint);
    }

    @Override
    public void setWebContentsDebugable(boolean debugModeEnable) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(debugModeEnable, this, 258406708142108L).isSupported) {
            return;
        }
        // Calls a static method on the X5 WebView class, so the switch is not scoped to this
        // instance.
        WebView.setWebContentsDebuggingEnabled(debugModeEnable);
    }
}
