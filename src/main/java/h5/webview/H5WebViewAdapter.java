/*
 * Exposes a WebView through the IH5BundleWebView interface by forwarding context, URL lookup and
 * URL loading to the wrapped view. Each method first consults SwordProxy when
 * SwordSwitches.switches1 is set, and a result marked isSupported replaces the normal path.
 * Otherwise a null wrapped view gives a null context, an empty URL, or a load that does nothing.
 */
package h5.webview;

import android.content.Context;

import com.zaltatro.android.app.flexowebview.browser.obratra.IH5BundleWebView;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import com.tencent.smtt.sdk.WebView;

public class H5WebViewAdapter implements IH5BundleWebView {

    private WebView webView;

    public H5WebViewAdapter(WebView webView) {
        this.webView = webView;
    }

    @Override
    public Context getContext() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 13181254827532L);
            if (result.isSupported) {
                return (Context) result.result;
            }
        }
        return webView != null ? webView.getContext() : null;
    }

    @Override
    public String getUrl() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 13172664892938L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return webView != null ? webView.getUrl() : "";
    }

    @Override
    public void loadUrl(String url) {
        // A supported proxy call means the URL is never passed to the wrapped view.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(url, this, 13176959860235L).isSupported) {
            return;
        }
        if (webView != null) {
            webView.loadUrl(url);
        }
    }
}
