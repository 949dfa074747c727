package webclient;

import android.graphics.Bitmap;

import com.zaltatro.fanxing.allinone.base.fawebview.widget.adapter.ICoreWebView;
import com.zaltatro.fanxing.allinone.base.fawebview.widget.adapter.SslError;
import com.zaltatro.fanxing.allinone.base.fawebview.widget.adapter.SslErrorHandler;
import com.zaltatro.fanxing.allinone.base.fawebview.widget.adapter.WebResourceRequest;

import response.BundleResponse;

/**
 * The web view client of the fanxing web view: the core adapters (system and X5) hand it each
 * callback with the core view in place of the engine's own. By default nothing is overridden or
 * intercepted; a page start without the fail flag is a normal start.
 */
public class FAWebViewClient {

    /** The chain of interceptors a request passes; the cores pass none. */
    public interface InterceptChain {
    }

    /** Why the renderer process went away, from the system or the X5 core. */
    public static class RenderGoneDetail {
        private final boolean crashed;

        public RenderGoneDetail(android.webkit.RenderProcessGoneDetail detail) {
            // A null detail counts as not crashed.
            this.crashed = detail != null && detail.didCrash();
        }

        /**
         * Same rule for the X5 core's detail: null is not a crash.
         */
        public RenderGoneDetail(com.tencent.smtt.sdk.WebViewClient.RenderProcessGoneDetail detail) {
            this.crashed = detail != null && detail.didCrash();
        }

        public boolean didCrash() {
            return crashed;
        }
    }

    public void onPageStarted(ICoreWebView view, String url, Bitmap favicon) {
        // The favicon is dropped and this start is never a fail-URL start, so subclasses need only
        // override the boolean overload.
        onPageStarted(view, url, false);
    }

    public void onPageStarted(ICoreWebView view, String url, boolean failUrl) {
    }

    public void onPageFinished(ICoreWebView view, String url) {
    }

    public void onPageCommitVisible(ICoreWebView view, String url) {
    }

    public void onPageLoaded(ICoreWebView view, String url) {
    }

    public void onPageFaviconReceived(ICoreWebView view, String url, Bitmap icon) {
    }

    public void onLoadResource(ICoreWebView view, String url) {
    }

    public void doUpdateVisitedHistory(ICoreWebView view, String url, boolean isReload) {
    }

    public void onDestroyed() {
    }

    public void onReceivedError(ICoreWebView view, int errorCode, String description, String failingUrl) {
    }

    public void onReceivedResourceError(ICoreWebView view, WebResourceRequest request, ResourceErrorInfo errorInfo) {
    }

    public void onReceivedHttpError(ICoreWebView view, WebResourceRequest request, BundleResponse errorResponse) {
    }

    /**
     * The error-info form of the HTTP error callback; like the response form, it does nothing by
     * default.
     */
    public void onReceivedHttpError(ICoreWebView view, WebResourceRequest request, ResourceErrorInfo errorInfo) {
    }

    public void onInterceptRequest(ICoreWebView view, WebResourceRequest request, BundleResponse response) {
    }

    public void onReceivedSslError(ICoreWebView view, SslErrorHandler handler, SslError error) {
    }

    /**
     * False: this client does not handle the loss of the renderer itself.
     */
    public boolean onRenderProcessGone(ICoreWebView view, RenderGoneDetail detail) {
        return false;
    }

    /**
     * False leaves the URL for the core to load as usual.
     */
    public boolean shouldOverrideUrl(ICoreWebView view, String url) {
        return false;
    }

    /**
     * False leaves the request for the core to load as usual.
     */
    public boolean shouldOverrideRequest(ICoreWebView view, WebResourceRequest request) {
        return false;
    }

    /**
     * Null supplies no response of its own; the chain is not used.
     */
    public BundleResponse shouldInterceptUrl(ICoreWebView view, String url, InterceptChain chain) {
        return null;
    }

    /**
     * Null supplies no response of its own, as for the URL form.
     */
    public BundleResponse shouldInterceptRequest(ICoreWebView view, WebResourceRequest request, InterceptChain chain) {
        return null;
    }
}
