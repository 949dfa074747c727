/*
 * Wraps another FAWebViewClient and passes each web view callback on to it. When
 * SwordSwitches.switches3 is set, every override first offers the call to SwordProxy, and it
 * returns early if the result is supported. Methods with a return value then return the proxy's
 * result. Otherwise the call goes to the delegate if one is set. Without a delegate, void
 * callbacks do nothing and the others fall back to null, false or the superclass. The HTTP and SSL
 * error callbacks also run the superclass handler after the delegate.
 */
package app.webview.forward;

import android.graphics.Bitmap;

import com.zaltatro.fanxing.allinone.base.fawebview.widget.adapter.ICoreWebView;
import com.zaltatro.fanxing.allinone.base.fawebview.widget.adapter.SslError;
import com.zaltatro.fanxing.allinone.base.fawebview.widget.adapter.SslErrorHandler;
import com.zaltatro.fanxing.allinone.base.fawebview.widget.adapter.WebResourceRequest;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import response.BundleResponse;
import webclient.FAWebViewClient;
import webclient.ResourceErrorInfo;

public class ForwardingWebViewClient extends FAWebViewClient {

    /**
     * May be null, and every method checks it before forwarding. Because it is protected,
     * subclasses can read or replace it.
     */
    protected FAWebViewClient delegate;

    /**
     * The delegate is stored as given, including null.
     */
    public ForwardingWebViewClient(FAWebViewClient delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onPageStarted(ICoreWebView view, String url, boolean failUrl) {
        // a patch may take over the call; skip the normal body when it does
        if (SwordSwitches.switches3 != null && SwordProxy.proxy3Arg(view, url, failUrl, this, 257199822314011L).isSupported) {
            return;
        }
        if (delegate != null) {
            delegate.onPageStarted(view, url, failUrl);
        }
    }

    /**
     * Uses the zero-argument proxy form, which passes only this and a per-method constant.
     */
    @Override
    public void onDestroyed() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 257229887085594L).isSupported) {
            return;
        }
        if (delegate != null) {
            delegate.onDestroyed();
        }
    }

    @Override
    public void onPageFinished(ICoreWebView view, String url) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(view, url, this, 257212707215902L).isSupported) {
            return;
        }
        if (delegate != null) {
            delegate.onPageFinished(view, url);
        }
    }

    @Override
    public void onPageCommitVisible(ICoreWebView view, String url) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(view, url, this, 257178347477022L).isSupported) {
            return;
        }
        if (delegate != null) {
            delegate.onPageCommitVisible(view, url);
        }
    }

    @Override
    public void onPageLoaded(ICoreWebView view, String url) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(view, url, this, 257174052509725L).isSupported) {
            return;
        }
        if (delegate != null) {
            delegate.onPageLoaded(view, url);
        }
    }

    @Override
    public void onPageFaviconReceived(ICoreWebView view, String url, Bitmap icon) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy3Arg(view, url, icon, this, 257169757542428L).isSupported) {
            return;
        }
        if (delegate != null) {
            delegate.onPageFaviconReceived(view, url, icon);
        }
    }

    /**
     * Unlike the HTTP and SSL error callbacks below, this one does not call the superclass.
     */
    @Override
    public void onReceivedError(ICoreWebView view, int errorCode, String description, String failingUrl) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy4Arg(view, errorCode, description, failingUrl, this, 257208412248605L).isSupported) {
            return;
        }
        if (delegate != null) {
            delegate.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    @Override
    public void onReceivedHttpError(ICoreWebView view, WebResourceRequest request, ResourceErrorInfo errorInfo) {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy3Arg(view, request, errorInfo, this, 257204117281308L).isSupported) {
            return;
        }
        // The delegate sees the error first, then the superclass handler runs too.
        if (delegate != null) {
            delegate.onReceivedHttpError(view, request, errorInfo);
        }
        // Runs even when there is no delegate, but not when the proxy took over the call.
        super.onReceivedHttpError(view, request, errorInfo);
    }

    @Override
    public void onInterceptRequest(ICoreWebView view, WebResourceRequest request, BundleResponse response) {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy3Arg(view, request, response, this, 257217002183199L).isSupported) {
            return;
        }
        if (delegate != null) {
            delegate.onInterceptRequest(view, request, response);
        }
    }

    @Override
    public void onReceivedSslError(ICoreWebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy3Arg(webView, sslErrorHandler, sslError, this, 257221297151000L).isSupported) {
            return;
        }
        if (delegate != null) {
            delegate.onReceivedSslError(webView, sslErrorHandler, sslError);
        }
        // As with HTTP errors, the superclass receives the same handler and error after the
        // delegate, unless the proxy took over.
        super.onReceivedSslError(webView, sslErrorHandler, sslError);
    }

    @Override
    public boolean onRenderProcessGone(ICoreWebView view, RenderGoneDetail gone) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(view, gone, this, 257225592118297L);
            if (result.isSupported) {
                // The proxy's Object result is unboxed. A non-Boolean result throws
                // ClassCastException, and null throws NullPointerException.
                return (Boolean) result.result;
            }
        }
        if (delegate != null) {
            return delegate.onRenderProcessGone(view, gone);
        }
        // With no delegate, the superclass decides. The other boolean methods return false in that
        // case.
        return super.onRenderProcessGone(view, gone);
    }

    @Override
    public BundleResponse shouldInterceptRequest(ICoreWebView view, WebResourceRequest request, InterceptChain chain) {
        // Unlike the void callbacks, this one keeps the proxy result so its payload can be
        // returned.
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(view, request, chain, this, 257195527346714L);
            if (result.isSupported) {
                // A null proxy result passes this cast and is returned as is.
                return (BundleResponse) result.result;
            }
        }
        if (delegate != null) {
            return delegate.shouldInterceptRequest(view, request, chain);
        }
        // Without a delegate, no replacement response is supplied.
        return null;
    }

    @Override
    public BundleResponse shouldInterceptUrl(ICoreWebView view, String url, InterceptChain chain) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(view, url, chain, this, 257191232379417L);
            if (result.isSupported) {
                return (BundleResponse) result.result;
            }
        }
        if (delegate != null) {
            return delegate.shouldInterceptUrl(view, url, chain);
        }
        // Same fallback as shouldInterceptRequest: null when no delegate is set.
        return null;
    }

    @Override
    public boolean shouldOverrideRequest(ICoreWebView view, WebResourceRequest request) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(view, request, this, 257186937412120L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        if (delegate != null) {
            return delegate.shouldOverrideRequest(view, request);
        }
        // Without a delegate, the request is reported as not overridden.
        return false;
    }

    @Override
    public boolean shouldOverrideUrl(ICoreWebView view, String url) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(view, url, this, 257182642444319L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        if (delegate != null) {
            return delegate.shouldOverrideUrl(view, url);
        }
        // Same fallback as shouldOverrideRequest: false when no delegate is set.
        return false;
    }
}
