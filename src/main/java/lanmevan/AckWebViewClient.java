/*
 * Decorates an FAWebViewClient with ack handling, forwarding each callback through
 * ForwardingWebViewClient unless the strategy claims the event. A finished page load is reported
 * to the strategy, which cancels its retry timer when the URL matches the pending ack target, and
 * is then always forwarded. HTTP errors and intercepted requests for a URL the strategy still
 * wants to ack trigger an immediate retry instead of reaching the wrapped client.
 */
package lanmevan;

import androidx.annotation.Nullable;

import com.zaltatro.fanxing.allinone.base.fawebview.widget.ack.IFALanmeVanStrategy;
import com.zaltatro.fanxing.allinone.base.fawebview.widget.adapter.ICoreWebView;
import com.zaltatro.fanxing.allinone.base.fawebview.widget.adapter.WebResourceRequest;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.webview.forward.ForwardingWebViewClient;
import response.BundleResponse;
import webclient.FAWebViewClient;
import webclient.ResourceErrorInfo;

public class AckWebViewClient extends ForwardingWebViewClient {
    /**
     * May be null, in which case every callback goes straight to the wrapped client.
     */
    private IFALanmeVanStrategy ackStrategy;
    
    public AckWebViewClient(final FAWebViewClient webViewClient, @Nullable final IFALanmeVanStrategy ackStrategy) {
        super(webViewClient);
        this.ackStrategy = ackStrategy;
    }
    
    @Override
    public void onPageLoaded(final ICoreWebView view, final String url) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(view, url, this, 257238477020188L).isSupported) {
            return;
        }
        if (this.ackStrategy != null) {
            // recordAck runs before forwarding and only cancels the pending timeout when the URL
            // matches the current ack target.
            this.ackStrategy.recordAck(url);
        }
        super.onPageLoaded(view, url);
    }
    
    @Override
    public void onReceivedHttpError(final ICoreWebView view, final WebResourceRequest request, final ResourceErrorInfo errorInfo) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy3Arg(view, request, errorInfo, this, 257242771987485L).isSupported) {
            return;
        }
        if (this.ackStrategy != null && request != null && request.getUrl() != null && this.ackStrategy.shouldAck(request.getUrl().toString())) {
            // The return value is ignored; the call is made for its effect of raising retryCount
            // and resending the URL on the next alternate host. The error is swallowed, so the
            // wrapped client never sees it.
            this.ackStrategy.isPending();
        }
        else {
            super.onReceivedHttpError(view, request, errorInfo);
        }
    }
    
    @Override
    public void onInterceptRequest(final ICoreWebView view, final WebResourceRequest request, final BundleResponse bundleResponse) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy3Arg(view, request, bundleResponse, this, 257247066954782L).isSupported) {
            return;
        }
        if (this.ackStrategy != null && request != null && request.getUrl() != null && this.ackStrategy.shouldAck(request.getUrl().toString())) {
            // Same retry path as for HTTP errors; because super is skipped, bundleResponse never
            // reaches the wrapped client for this request.
            this.ackStrategy.isPending();
        }
        else {
            super.onInterceptRequest(view, request, bundleResponse);
        }
    }
}
