/*
 * Adapts the smtt WebView SDK's client callbacks to the app's FAWebViewClient. Every override
 * follows the same order. First comes a SwordProxy check: when it reports support, its result is
 * returned, or the callback simply ends. Next, if a callback is set, the call is forwarded with
 * the stored ICoreWebView in place of the SDK's WebView, and SDK request, error, response and
 * handler objects are wrapped in the app's adapter types. Otherwise the WebViewClient superclass
 * handles it. The constructor sets the two fields, which nothing here reassigns.
 */
package webview;

import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.RequiresApi;

import com.zaltatro.fanxing.allinone.base.fawebview.widget.adapter.ICoreWebView;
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

import response.BundleResponse;
import webclient.FAWebViewClient;
import webclient.ResourceErrorInfo;

// Forwards X5 WebViewClient callbacks to the app's own client, or to the default behaviour when none is set.
public class WebViewClientAdapter extends WebViewClient {

    /**
     * Handed to the app client in every forwarded callback in place of the SDK WebView argument,
     * so the client never sees the SDK view.
     */
    private ICoreWebView webView;

    /**
     * May be null; every callback then takes its superclass default instead.
     */
    private FAWebViewClient callback;

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        // The && short-circuits, so proxy4Arg runs only when switches3 is non-null. When it
        // reports support, neither the client nor super receives the error.
        if (SwordSwitches.switches3 != null && SwordProxy.proxy4Arg(webView, errorCode, description, failingUrl, this, 258595686706200L).isSupported) {
            return;
        }
        if (this.callback != null) {
            // Older overload: the int code, description and failing URL are passed through
            // unchanged.
            this.callback.onReceivedError(this.webView, errorCode, description, failingUrl);
        } else {
            super.onReceivedError(webView, errorCode, description, failingUrl);
        }
    }

    @Override
    public void onReceivedError(WebView webView, final WebResourceRequest webResourceRequest, final WebResourceError webResourceError) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy3Arg(webView, webResourceRequest, webResourceError, this, 258599981673497L).isSupported) {
            return;
        }
        if (this.callback != null) {
            // The anonymous request wrapper holds the captured SDK request and reads it on every
            // call rather than copying values up front. A null request yields a null URL and false
            // for main frame.
            this.callback.onReceivedResourceError(this.webView, new com.zaltatro.fanxing.allinone.base.fawebview.widget.adapter.WebResourceRequest() {
                @Override
                @RequiresApi(api = 21)
                public Uri getUrl() {
                    if (SwordSwitches.switches3 != null) {
                        SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 258475427619868L);
                        if (proxyResult.isSupported) {
                            return (Uri) proxyResult.result;
                        }
                    }
                    return webResourceRequest == null ? null : webResourceRequest.getUrl();
                }

                @Override
                @RequiresApi(api = 21)
                public boolean isForMainFrame() {
                    if (SwordSwitches.switches3 != null) {
                        SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 258479722587165L);
                        if (proxyResult.isSupported) {
                            return ((Boolean) proxyResult.result).booleanValue();
                        }
                    }
                    return webResourceRequest != null && webResourceRequest.isForMainFrame();
                }
            }, new ResourceErrorInfo() {
                @Override
                @RequiresApi(api = 23)
                public int getErrorCode() {
                    if (SwordSwitches.switches3 != null) {
                        SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 258501197424154L);
                        if (proxyResult.isSupported) {
                            return ((Integer) proxyResult.result).intValue();
                        }
                    }
                    // A null SDK error reports code 0 and, below, a null description, so the
                    // client gets a value instead of an exception.
                    return webResourceError == null ? 0 : webResourceError.getErrorCode();
                }

                @Override
                @RequiresApi(api = 23)
                public CharSequence getDescription() {
                    if (SwordSwitches.switches3 != null) {
                        SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 258505492391451L);
                        if (proxyResult.isSupported) {
                            return (CharSequence) proxyResult.result;
                        }
                    }
                    return webResourceError == null ? null : webResourceError.getDescription();
                }
            });
        } else {
            // Without a client the SDK request and error go to the default handling untouched.
            super.onReceivedError(webView, webResourceRequest, webResourceError);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(webView, url, this, 258565621934617L);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }
        // The boolean decides, per the WebViewClient contract, whether the host takes over the URL
        // (true) or the WebView loads it (false). Without a client, super's default decides.
        return this.callback != null ? this.callback.shouldOverrideUrl(this.webView, url) : super.shouldOverrideUrlLoading(webView, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, final WebResourceRequest webResourceRequest) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(webView, webResourceRequest, this, 258569916901914L);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }
        // A fresh request wrapper is built for each call, with the same null-safe URL and
        // main-frame reads as in the error path.
        return this.callback != null ? this.callback.shouldOverrideRequest(this.webView, new com.zaltatro.fanxing.allinone.base.fawebview.widget.adapter.WebResourceRequest() {
            @Override
            @RequiresApi(api = 21)
            public Uri getUrl() {
                if (SwordSwitches.switches3 != null) {
                    SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 258423888011800L);
                    if (proxyResult.isSupported) {
                        return (Uri) proxyResult.result;
                    }
                }
                return webResourceRequest == null ? null : webResourceRequest.getUrl();
            }

            @Override
            @RequiresApi(api = 21)
            public boolean isForMainFrame() {
                if (SwordSwitches.switches3 != null) {
                    SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 258428182979097L);
                    if (proxyResult.isSupported) {
                        return ((Boolean) proxyResult.result).booleanValue();
                    }
                }
                return webResourceRequest != null && webResourceRequest.isForMainFrame();
            }
        }) : super.shouldOverrideUrlLoading(webView, webResourceRequest);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, final WebResourceRequest webResourceRequest) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(webView, webResourceRequest, this, 258587096771102L);
            if (proxyResult.isSupported) {
                return (WebResourceResponse) proxyResult.result;
            }
        }
        // The client answers with a BundleResponse, which toWebResourceResponse converts. A null
        // answer stays null, which per the WebViewClient contract lets the WebView load the
        // request itself. The trailing third argument is passed as null.
        return this.callback != null ? toWebResourceResponse(this.callback.shouldInterceptRequest(this.webView, new com.zaltatro.fanxing.allinone.base.fawebview.widget.adapter.WebResourceRequest() {
            @Override
            @RequiresApi(api = 21)
            public Uri getUrl() {
                if (SwordSwitches.switches3 != null) {
                    SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 258449657815582L);
                    if (proxyResult.isSupported) {
                        return (Uri) proxyResult.result;
                    }
                }
                return webResourceRequest == null ? null : webResourceRequest.getUrl();
            }

            @Override
            @RequiresApi(api = 21)
            public boolean isForMainFrame() {
                if (SwordSwitches.switches3 != null) {
                    SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 258453952782879L);
                    if (proxyResult.isSupported) {
                        return ((Boolean) proxyResult.result).booleanValue();
                    }
                }
                return webResourceRequest != null && webResourceRequest.isForMainFrame();
            }
        }, null)) : super.shouldInterceptRequest(webView, webResourceRequest);
    }

    /**
     * Either argument may be null. A null client switches every callback to the superclass
     * default, while a null coreWebView is still passed on to the client as is.
     */
    public WebViewClientAdapter(ICoreWebView coreWebView, FAWebViewClient client) {
        this.webView = coreWebView;
        this.callback = client;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(webView, url, this, 258582801803805L);
            if (proxyResult.isSupported) {
                return (WebResourceResponse) proxyResult.result;
            }
        }
        // URL-only variant: the same conversion and null handling as the request variant, also
        // with a null third argument.
        return this.callback != null ? toWebResourceResponse(this.callback.shouldInterceptUrl(this.webView, url, null)) : super.shouldInterceptRequest(webView, url);
    }

    /**
     * Converts the app's response type into the SDK's. Example: a BundleResponse with mime
     * "text/html", encoding "utf-8", a data stream and a header map becomes a WebResourceResponse
     * carrying those same four values.
     */
    private WebResourceResponse toWebResourceResponse(BundleResponse bundleResponse) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(bundleResponse, this, 258591391738399L);
            if (proxyResult.isSupported) {
                return (WebResourceResponse) proxyResult.result;
            }
        }
        // A null input maps to null, so a client that declines to intercept needs no special case
        // in the callers above.
        if (bundleResponse == null) {
            return null;
        }
        WebResourceResponse webResourceResponse = new WebResourceResponse(bundleResponse.getMimeType(), bundleResponse.getEncoding(), bundleResponse.getData());
        // The constructor used takes only mime type, encoding and data, so the headers are copied
        // in a separate step afterwards.
        webResourceResponse.setResponseHeaders(bundleResponse.getResponseHeaders());
        return webResourceResponse;
    }

    @Override
    public void doUpdateVisitedHistory(WebView webView, String url, boolean isReload) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy3Arg(webView, url, isReload, this, 258612866575388L).isSupported) {
            return;
        }
        if (this.callback != null) {
            // isReload is forwarded unchanged, so the client can tell a reload of the same URL
            // from a new history entry.
            this.callback.doUpdateVisitedHistory(this.webView, url, isReload);
        } else {
            super.doUpdateVisitedHistory(webView, url, isReload);
        }
    }

    @Override
    public void onLoadResource(WebView webView, String url) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(webView, url, this, 258578506836508L).isSupported) {
            return;
        }
        if (this.callback != null) {
            // Runs for each resource the page loads, so anything the client does here repeats many
            // times per page.
            this.callback.onLoadResource(this.webView, url);
        } else {
            super.onLoadResource(webView, url);
        }
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(webView, url, this, 258561326967320L).isSupported) {
            return;
        }
        if (this.callback != null) {
            // With a client set, the superclass default for the finished page is not run; any
            // default behaviour the client needs must be invoked by the client itself.
            this.callback.onPageFinished(this.webView, url);
        } else {
            super.onPageFinished(webView, url);
        }
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy3Arg(webView, url, bitmap, this, 258574211869211L).isSupported) {
            return;
        }
        if (this.callback != null) {
            // The page favicon bitmap, which may be null, is passed to the client as given.
            this.callback.onPageStarted(this.webView, url, bitmap);
        } else {
            super.onPageStarted(webView, url, bitmap);
        }
    }

    @Override
    public void onReceivedHttpError(WebView webView, final WebResourceRequest webResourceRequest, final WebResourceResponse webResourceResponse) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy3Arg(webView, webResourceRequest, webResourceResponse, this, 258604276640794L).isSupported) {
            return;
        }
        if (this.callback != null) {
            // The request side is wrapped lazily like the other callbacks, and a null request
            // gives a null URL and false for main frame.
            this.callback.onReceivedHttpError(this.webView, new com.zaltatro.fanxing.allinone.base.fawebview.widget.adapter.WebResourceRequest() {
                @Override
                @RequiresApi(api = 21)
                public Uri getUrl() {
                    if (SwordSwitches.switches3 != null) {
                        SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 258509787358748L);
                        if (proxyResult.isSupported) {
                            return (Uri) proxyResult.result;
                        }
                    }
                    return webResourceRequest == null ? null : webResourceRequest.getUrl();
                }

                @Override
                @RequiresApi(api = 21)
                public boolean isForMainFrame() {
                    if (SwordSwitches.switches3 != null) {
                        SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 258514082326045L);
                        if (proxyResult.isSupported) {
                            return ((Boolean) proxyResult.result).booleanValue();
                        }
                    }
                    return webResourceRequest != null && webResourceRequest.isForMainFrame();
                }
            }, webResourceResponse == null ? null : new BundleResponse(webResourceResponse.getMimeType(), webResourceResponse.getEncoding(), webResourceResponse.getData()));
        } else {
            super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
        }
    }

    @Override
    public void onReceivedSslError(WebView webView, final SslErrorHandler sslErrorHandler, final SslError sslError) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy3Arg(webView, sslErrorHandler, sslError, this, 258608571608091L).isSupported) {
            return;
        }
        if (this.callback != null) {
            // The handler wrapper overrides only cancel, which forwards to the SDK handler when
            // one exists, so the client can abort the load that hit the certificate error.
            this.callback.onReceivedSslError(this.webView, new com.zaltatro.fanxing.allinone.base.fawebview.widget.adapter.SslErrorHandler() {
                @Override
                public void cancel() {
                    // When the proxy takes over, the SDK handler's cancel is not called from here.
                    if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 258539852130331L).isSupported) {
                        return;
                    }
                    if (sslErrorHandler != null) {
                        sslErrorHandler.cancel();
                    }
                }
            }, new com.zaltatro.fanxing.allinone.base.fawebview.widget.adapter.SslError() {
            });
        } else {
            // Without a client the SDK's own default SSL error handling runs.
            super.onReceivedSslError(webView, sslErrorHandler, sslError);
        }
    }

    @Override
    public boolean onRenderProcessGone(WebView webView, WebViewClient.RenderProcessGoneDetail renderProcessGoneDetail) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(webView, renderProcessGoneDetail, this, 258617161542685L);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }
        // The SDK detail is wrapped in RenderGoneDetail for the client, and the client's boolean
        // goes back to the SDK unchanged as the answer to whether the lost render process was
        // handled.
        return this.callback != null ? this.callback.onRenderProcessGone(this.webView, new FAWebViewClient.RenderGoneDetail(renderProcessGoneDetail)) : super.onRenderProcessGone(webView, renderProcessGoneDetail);
    }
}
