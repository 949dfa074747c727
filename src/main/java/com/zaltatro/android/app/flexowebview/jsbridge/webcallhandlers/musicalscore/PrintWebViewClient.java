/*
 * Drives a web view page load for printing. Navigations and loaded resources are first offered to
 * the JS bridge. Once the page commits as visible, a PrintAdapterRunnable is posted after `delay`
 * to hand a print adapter to `callback`, unless `waitFor` is set. Any load, SSL or HTTP error
 * cancels `subscription` and reports an Exception to `errorAction`. Every override first checks
 * the proxy hook, which can take over the call.
 */
package com.zaltatro.android.app.flexowebview.jsbridge.webcallhandlers.musicalscore;

import com.zaltatro.android.app.flexowebview.jsbridge.JSBridge;
import com.zaltatro.common.utils.ThreadUtils2;
import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import rx.Subscription;
import rx.functions.Action1;

import app.rx.SubscriptionHelper;

/**
 * 用于打印时对webView自动发起页面回调
 */
class PrintWebViewClient extends WebViewClient {

    /**
     * When true, onPageCommitVisible posts no runnable, so no adapter comes from this client.
     */
    final boolean waitFor;
    /**
     * Read by PrintAdapterRunnable; if it is null, the posted runnable creates no adapter.
     */
    final Action1 callback;
    final WebView webView;
    final String jobName;
    /**
     * The wait passed to ThreadUtils2.postDelayed between the page commit and adapter creation.
     */
    final long delay;
    final JSBridge bridge;
    /**
     * If this is null, the error callbacks neither cancel `subscription` nor report anything.
     */
    final OnceErrorAction errorAction;
    final Subscription subscription;
    /**
     * Fixed at construction. onLoadResource logs and dispatches this value rather than the
     * resource URL it receives.
     */
    final String url;

    PrintWebViewClient(boolean waitFor, Action1 callback, WebView webView, String jobName, long delay, JSBridge bridge, OnceErrorAction errorAction, Subscription subscription, final String url) {
        this.waitFor = waitFor;
        this.callback = callback;
        this.webView = webView;
        this.jobName = jobName;
        this.delay = delay;
        this.bridge = bridge;
        this.errorAction = errorAction;
        this.subscription = subscription;
        this.url = url;
    }

    @Override
    public void onLoadResource(WebView view, String s) {
        // If the proxy switch is set and the proxy marks the call as supported, this override does
        // none of its own work.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(view, s, this, 15522012038669L).isSupported) {
            return;
        }
        super.onLoadResource(view, s);
        if (DebugLog.isDebugEnabled()) {
            DebugLog.verbose("JSBridge", "onLoadResource=" + url);
        }

        // A true result means the bridge accepted the URL, so the second super call is skipped.
        if (bridge.dispatchAsync(url)) {
            return;
        }
        super.onLoadResource(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        if (SwordSwitches.switches1 != null) {
            // Here the proxy's own boolean result is returned, because this override must yield a
            // value.
            SwordProxyResult result = SwordProxy.proxy2Arg(view, url, this, 15496242234383L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Returning true for URLs the bridge accepts keeps the web view from loading them. Any
        // other URL loads normally.
        return bridge.dispatchAsync(url);
    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(view, url, this, 15491947267086L).isSupported) {
            return;
        }
        super.onPageCommitVisible(view, url);
        if (waitFor) {//等待外部命令
            return;
        }

        // Each commit callback posts its own runnable. Two commits would therefore give the
        // callback two adapters.
        ThreadUtils2.postDelayed(new PrintAdapterRunnable(this), delay);
    }

    @Override
    public void onPageFinished(WebView webView, String s) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(webView, s, this, 15500537202184L).isSupported) {
            return;
        }
        // Finish only defers to super. Printing is started from the commit callback instead.
        super.onPageFinished(webView, s);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy4Arg(view, errorCode, description, failingUrl, this, 15504832169481L).isSupported) {
            return;
        }
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (errorAction != null) {
            // The subscription is cancelled before errorAction receives the exception.
            SubscriptionHelper.unsubscribe(subscription);
            errorAction.call(new Exception("onReceivedError " + errorCode + " " + description + " " + failingUrl));
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(view, request, error, this, 15509127136778L).isSupported) {
            return;
        }
        super.onReceivedError(view, request, error);
        if (errorAction != null) {
            SubscriptionHelper.unsubscribe(subscription);
            // The message carries the description, then the code. The older overload puts the
            // code, the description and then the failing URL.
            errorAction.call(new Exception("onReceivedError " + error.getDescription() + " " + error.getErrorCode()));
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(view, handler, error, this, 15513422104075L).isSupported) {
            return;
        }
        super.onReceivedSslError(view, handler, error);
        if (errorAction != null) {
            SubscriptionHelper.unsubscribe(subscription);
            // Only the primary SSL error code goes into the message.
            errorAction.call(new Exception("onReceivedSslError " + error.getPrimaryError()));
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(view, request, errorResponse, this, 15517717071372L).isSupported) {
            return;
        }
        super.onReceivedHttpError(view, request, errorResponse);
        if (errorAction != null) {
            SubscriptionHelper.unsubscribe(subscription);
            // Only the HTTP status code is reported. The request and response body are not
            // included.
            errorAction.call(new Exception("onReceivedHttpError " + errorResponse.getStatusCode()));
        }
    }
}
