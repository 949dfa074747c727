/*
 * Bridges the Android WebView callbacks to an FAWebViewClient that works with the library's own
 * types. Each callback runs in the same order: the hotfix hook check, then a debug log, then one
 * of two branches. If a listener is present, it receives the stored ICoreWebView wrapper, and
 * platform request, error and SSL objects are wrapped in anonymous adapter classes. If there is no
 * listener, the WebViewClient superclass handles the call. BundleResponse results from the
 * listener go back to the platform through toWebResourceResponse, which both
 * shouldInterceptRequest overloads use. Both fields are set only in the constructor, so a null
 * listener means default behaviour for the whole life of the client.
 */
package app.webview.client;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.util.Log;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.RequiresApi;

import com.zaltatro.fanxing.allinone.base.fawebview.widget.adapter.ICoreWebView;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import response.BundleResponse;
import webclient.FAWebViewClient;
import webclient.ResourceErrorInfo;

/**
 * Forwards the system WebView callbacks to a {@link FAWebViewClient}; without one the default
 * WebViewClient behaviour is used. Every method first lets the SwordProxy hotfix hook take over
 * the call when hotfix switches are loaded.
 */
public class DelegatingWebViewClient extends WebViewClient {
    /**
     * Decides the branch in every callback. When null, each method falls back to WebViewClient's
     * default. It is assigned only in the constructor, so the choice never changes after
     * construction.
     */
    private FAWebViewClient listener;
    /**
     * Handed to the listener in place of the platform WebView argument. The listener therefore
     * always sees this wrapper, whichever raw view the system passes in.
     */
    private ICoreWebView webView;

    /**
     * Neither argument is null-checked. A null listener selects the default path, and a null
     * webView is passed through to the listener as null.
     */
    public DelegatingWebViewClient(ICoreWebView webView, FAWebViewClient listener) {
        this.webView = webView;
        this.listener = listener;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view,
                                                      String url) {
        // The hook is consulted only once switches3 is loaded. If its result reports isSupported,
        // that result is returned as is and nothing below runs. Every method in this class, and
        // every adapter method, starts with this same guard.
        if(SwordSwitches.switches3 != null) {
            // The long constant tells the hook which method is being called. Each method and
            // adapter method here passes a distinct constant.
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(view, url, this, 258071700687902L);
            if(proxyResult.isSupported) {
                return (WebResourceResponse)proxyResult.result;
            }
        }
        // String.valueOf turns a null url into the text "null", because concat would throw on a
        // null argument.
        Log.d("OriginalWebViewClient", "OriginalWebViewClient shouldInterceptRequest url:".concat(String.valueOf(url)));
        WebResourceResponse response;
        if(this.listener != null) {
            // The listener receives null as its third argument. If it returns null,
            // toWebResourceResponse also returns null, which tells the WebView to load the URL
            // normally.
            response = this.toWebResourceResponse(this.listener.shouldInterceptUrl(this.webView, url, null));
        } else {
            response = super.shouldInterceptRequest(view, url);
        }

        return response;
    }

    /**
     * Converts a listener's BundleResponse into the platform response type. Null maps to null, so
     * "no interception" survives the conversion. Otherwise mime type, encoding and the data stream
     * are passed through, and headers are copied afterwards.
     */
    private WebResourceResponse toWebResourceResponse(BundleResponse bundleResponse) {
        if(SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(bundleResponse, this, 258080290623000L);
            if(proxyResult.isSupported) {
                return (WebResourceResponse)proxyResult.result;
            }
        }
        if(bundleResponse == null) {
            return null;
        } else {
            WebResourceResponse response = new WebResourceResponse(bundleResponse.getMimeType(), bundleResponse.getEncoding(), bundleResponse.getData());
            // The three-argument constructor accepts no headers, so they are set on the response
            // after it is built.
            response.setResponseHeaders(bundleResponse.getResponseHeaders());
            return response;
        }
    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        if(SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(view, detail, this, 258106060426782L);
            if(proxyResult.isSupported) {
                // For boolean callbacks, the hook's result must be a Boolean. It is unboxed here
                // and returned without further checks.
                return ((Boolean)proxyResult.result).booleanValue();
            }
        }
        boolean handled;
        if(this.listener != null) {
            // The platform detail is wrapped in RenderGoneDetail. The listener's boolean goes back
            // to the platform unchanged as the "handled" answer.
            handled = this.listener.onRenderProcessGone(this.webView, new FAWebViewClient.RenderGoneDetail(detail));
        } else {
            handled = super.onRenderProcessGone(view, detail);
        }

        return handled;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if(SwordSwitches.switches3 != null) {
            // Same hook guard as above. The WebView and the request object are forwarded to the
            // hook.
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(view, request, this, 258054520818714L);
            if(proxyResult.isSupported) {
                return ((Boolean)proxyResult.result).booleanValue();
            }
        }
        Log.d("OriginalWebViewClient", "OriginalWebViewClient shouldOverrideUrlLoading");
        boolean handled;
        if(this.listener != null) {
            ICoreWebView coreWebView = this.webView;
            // The adapter captures request and reads from it only when the listener calls its
            // methods. Each accessor falls back to a safe default when request is null.
            com.zaltatro.fanxing.allinone.base.fawebview.widget.adapter.WebResourceRequest requestAdapter = new com.zaltatro.fanxing.allinone.base.fawebview.widget.adapter.WebResourceRequest() {
                @Override
                @RequiresApi(api = 21)
                public Uri getUrl() {
                    if(SwordSwitches.switches3 != null) {
                        SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 257908491928600L);
                        if(proxyResult.isSupported) {
                            return (Uri)proxyResult.result;
                        }
                    }
                    // A null request yields a null URI rather than an exception.
                    return request == null?null:request.getUrl();
                }

                @Override
                @RequiresApi(api = 21)
                public boolean isForMainFrame() {
                    if(SwordSwitches.switches3 != null) {
                        SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 257912786895897L);
                        if(proxyResult.isSupported) {
                            return ((Boolean)proxyResult.result).booleanValue();
                        }
                    }
                    // Short-circuit evaluation makes a null request report false, meaning not the
                    // main frame.
                    return request != null && request.isForMainFrame();
                }
            };
            // The listener's answer is returned to the platform directly. Under the WebViewClient
            // contract, true stops the WebView from loading the URL itself.
            handled = this.listener.shouldOverrideRequest(coreWebView, requestAdapter);
        } else {
            handled = super.shouldOverrideUrlLoading(view, request);
        }

        return handled;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Hook guard for the String-based overload, which has its own constant.
        if(SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(view, url, this, 258050225851417L);
            if(proxyResult.isSupported) {
                return ((Boolean)proxyResult.result).booleanValue();
            }
        }
        Log.d("OriginalWebViewClient", "OriginalWebViewClient shouldOverrideUrlLoading url:".concat(String.valueOf(url)));
        boolean handled;
        if(this.listener != null) {
            // This overload goes to shouldOverrideUrl, a different listener method from the
            // request-based shouldOverrideRequest.
            handled = this.listener.shouldOverrideUrl(this.webView, url);
        } else {
            handled = super.shouldOverrideUrlLoading(view, url);
        }

        return handled;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Void callbacks only test isSupported. Any value the hook returns is ignored, and the
        // call simply ends.
        if(SwordSwitches.switches3 != null && SwordProxy.proxy3Arg(view, url, favicon, this, 258058815786011L).isSupported) {
            return;
        }
        Log.d("OriginalWebViewClient", "OriginalWebViewClient onPageStarted url:".concat(String.valueOf(url)));
        if(this.listener != null) {
            // The favicon bitmap is forwarded untouched, and may be null.
            this.listener.onPageStarted(this.webView, url, favicon);
        } else {
            super.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Same void-callback guard: a supported hook result ends the call before logging.
        if(SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(view, url, this, 258045930884120L).isSupported) {
            return;
        }
        Log.d("OriginalWebViewClient", "OriginalWebViewClient onPageFinished url:".concat(String.valueOf(url)));
        if(this.listener != null) {
            // The listener receives the wrapper and the url. The platform view argument is not
            // passed on.
            this.listener.onPageFinished(this.webView, url);
        } else {
            super.onPageFinished(view, url);
        }
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        // Same void-callback guard as onPageStarted.
        if(SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(view, url, this, 258063110753308L).isSupported) {
            return;
        }
        Log.d("OriginalWebViewClient", "OriginalWebViewClient onLoadResource url:".concat(String.valueOf(url)));
        if(this.listener != null) {
            // Forwarded unchanged for each subresource the WebView reports.
            this.listener.onLoadResource(this.webView, url);
        } else {
            super.onLoadResource(view, url);
        }
    }

    @Override
    @TargetApi(21)
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        // Three values go to the hook here: the view, the request and the error response.
        if(SwordSwitches.switches3 != null && SwordProxy.proxy3Arg(view, request, errorResponse, this, 258093175524891L).isSupported) {
            return;
        }
        Log.d("OriginalWebViewClient", "OriginalWebViewClient onReceivedHttpError request.url:" + request.getUrl().toString());
        if(this.listener != null) {
            ICoreWebView coreWebView = this.webView;
            // Same lazy, null-tolerant request adapter used in shouldOverrideUrlLoading, with its
            // own hook constants.
            com.zaltatro.fanxing.allinone.base.fawebview.widget.adapter.WebResourceRequest requestAdapter = new com.zaltatro.fanxing.allinone.base.fawebview.widget.adapter.WebResourceRequest() {
                @Override
                @RequiresApi(api = 21)
                public Uri getUrl() {
                    if(SwordSwitches.switches3 != null) {
                        SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 257994391275548L);
                        if(proxyResult.isSupported) {
                            return (Uri)proxyResult.result;
                        }
                    }
                    return request == null?null:request.getUrl();
                }

                @Override
                @RequiresApi(api = 21)
                public boolean isForMainFrame() {
                    if(SwordSwitches.switches3 != null) {
                        SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 257998686242845L);
                        if(proxyResult.isSupported) {
                            return ((Boolean)proxyResult.result).booleanValue();
                        }
                    }
                    return request != null && request.isForMainFrame();
                }
            };
            BundleResponse bundleResponse;
            // A null errorResponse becomes a null BundleResponse. Otherwise only mime type,
            // encoding and data stream are copied into the bundle.
            if(errorResponse == null) {
                bundleResponse = null;
            } else {
                bundleResponse = new BundleResponse(errorResponse.getMimeType(), errorResponse.getEncoding(), errorResponse.getData());
            }

            // Reported through the listener's own HTTP-error method, using the wrapper, the
            // adapter and the bundle.
            this.listener.onReceivedHttpError(coreWebView, requestAdapter, bundleResponse);
        } else {
            super.onReceivedHttpError(view, request, errorResponse);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // errorCode is autoboxed so the four-argument hook can take it alongside the other values.
        if(SwordSwitches.switches3 != null && SwordProxy.proxy4Arg(view, errorCode, description, failingUrl, this, 258084585590297L).isSupported) {
            return;
        }
        Log.d("OriginalWebViewClient", "OriginalWebViewClient onReceivedError 1");
        if(this.listener != null) {
            // The legacy integer-code overload is forwarded unchanged to the listener's
            // onReceivedError.
            this.listener.onReceivedError(this.webView, errorCode, description, failingUrl);
        } else {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Guard for the request-based error overload, separate from the legacy one above.
        if(SwordSwitches.switches3 != null && SwordProxy.proxy3Arg(view, request, error, this, 258088880557594L).isSupported) {
            return;
        }
        Log.d("OriginalWebViewClient", "OriginalWebViewClient onReceivedError 2");
        if(this.listener != null) {
            // Copied into locals before the adapters are built. The call at the end uses these
            // copies.
            FAWebViewClient client = this.listener;
            ICoreWebView coreWebView = this.webView;
            // Same lazy request adapter again; reads happen only when the listener asks.
            com.zaltatro.fanxing.allinone.base.fawebview.widget.adapter.WebResourceRequest requestAdapter = new com.zaltatro.fanxing.allinone.base.fawebview.widget.adapter.WebResourceRequest() {
                @Override
                @RequiresApi(api = 21)
                public Uri getUrl() {
                    if(SwordSwitches.switches3 != null) {
                        SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 257960031536668L);
                        if(proxyResult.isSupported) {
                            return (Uri)proxyResult.result;
                        }
                    }
                    return request == null?null:request.getUrl();
                }

                @Override
                @RequiresApi(api = 21)
                public boolean isForMainFrame() {
                    if(SwordSwitches.switches3 != null) {
                        SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 257964326503965L);
                        if(proxyResult.isSupported) {
                            return ((Boolean)proxyResult.result).booleanValue();
                        }
                    }
                    return request != null && request.isForMainFrame();
                }
            };
            // Wraps the platform WebResourceError. Like the request adapter, it reads error lazily
            // and tolerates null.
            ResourceErrorInfo errorInfo = new ResourceErrorInfo() {
                @Override
                @RequiresApi(api = 23)
                public CharSequence getDescription() {
                    if(SwordSwitches.switches3 != null) {
                        SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 257990096308251L);
                        if(proxyResult.isSupported) {
                            return (CharSequence)proxyResult.result;
                        }
                    }
                    // With a null error, the description is null rather than an exception.
                    return error == null?null:error.getDescription();
                }

                @Override
                @RequiresApi(api = 23)
                public int getErrorCode() {
                    if(SwordSwitches.switches3 != null) {
                        SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 257985801340954L);
                        if(proxyResult.isSupported) {
                            return ((Integer)proxyResult.result).intValue();
                        }
                    }
                    // A null error reports code 0. For example, a listener that checks
                    // getErrorCode() < 0 sees no error code in that case.
                    return error == null?0:error.getErrorCode();
                }
            };
            // Goes to onReceivedResourceError, a listener method distinct from the legacy
            // onReceivedError used by the integer overload.
            client.onReceivedResourceError(coreWebView, requestAdapter, errorInfo);
        } else {
            super.onReceivedError(view, request, error);
        }
    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {
        // Same void-callback hook guard.
        if(SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(view, url, this, 258067405720605L).isSupported) {
            return;
        }
        Log.d("OriginalWebViewClient", "OriginalWebViewClient onPageCommitVisible url:".concat(String.valueOf(url)));
        if(this.listener != null) {
            // Forwarded with the wrapper in place of the platform view.
            this.listener.onPageCommitVisible(this.webView, url);
        } else {
            super.onPageCommitVisible(view, url);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler errorHandler, SslError sslError) {
        // The platform SslErrorHandler is given to the hook as received, before any adapter is
        // created.
        if(SwordSwitches.switches3 != null && SwordProxy.proxy3Arg(view, errorHandler, sslError, this, 258097470492188L).isSupported) {
            return;
        }
        Log.d("OriginalWebViewClient", "OriginalWebViewClient onReceivedSslError");
        if(this.listener != null) {
            FAWebViewClient client = this.listener;
            ICoreWebView coreWebView = this.webView;
            // The adapter overrides only cancel. It forwards to the platform handler when one
            // exists; otherwise it does nothing.
            com.zaltatro.fanxing.allinone.base.fawebview.widget.adapter.SslErrorHandler handlerAdapter = new com.zaltatro.fanxing.allinone.base.fawebview.widget.adapter.SslErrorHandler() {
                @Override
                public void cancel() {
                    // Even cancel is routed through the hook first, using its own constant.
                    if(SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 258024456047131L).isSupported) {
                        return;
                    }
                    if(errorHandler != null) {
                        errorHandler.cancel();
                    }
                }
            };
            // This anonymous adapter overrides no members, so the listener receives no values
            // taken from sslError.
            com.zaltatro.fanxing.allinone.base.fawebview.widget.adapter.SslError errorAdapter = new com.zaltatro.fanxing.allinone.base.fawebview.widget.adapter.SslError() {
            };
            client.onReceivedSslError(coreWebView, handlerAdapter, errorAdapter);
        } else {
            // Without a listener, the WebViewClient default runs, which cancels the load.
            super.onReceivedSslError(view, errorHandler, sslError);
        }
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        // isReload is autoboxed for the three-argument hook call.
        if(SwordSwitches.switches3 != null && SwordProxy.proxy3Arg(view, url, isReload, this, 258101765459485L).isSupported) {
            return;
        }
        Log.d("OriginalWebViewClient", "OriginalWebViewClient doUpdateVisitedHistory url:".concat(String.valueOf(url)));
        if(this.listener != null) {
            // url and isReload are passed to the listener as received.
            this.listener.doUpdateVisitedHistory(this.webView, url, isReload);
        } else {
            super.doUpdateVisitedHistory(view, url, isReload);
        }
    }

    @Override
    @TargetApi(21)
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // Hook guard for the request-based interception overload.
        if(SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(view, request, this, 258075995655199L);
            if(proxyResult.isSupported) {
                return (WebResourceResponse)proxyResult.result;
            }
        }
        Log.d("OriginalWebViewClient", "OriginalWebViewClient shouldInterceptRequest request.url:" + request.getUrl().toString());
        WebResourceResponse response;
        if(this.listener != null) {
            ICoreWebView coreWebView = this.webView;
            // Same lazy, null-tolerant request adapter as in the other request callbacks.
            com.zaltatro.fanxing.allinone.base.fawebview.widget.adapter.WebResourceRequest requestAdapter = new com.zaltatro.fanxing.allinone.base.fawebview.widget.adapter.WebResourceRequest() {
                @Override
                @RequiresApi(api = 21)
                public Uri getUrl() {
                    if(SwordSwitches.switches3 != null) {
                        SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 257934261732382L);
                        if(proxyResult.isSupported) {
                            return (Uri)proxyResult.result;
                        }
                    }
                    return request == null?null:request.getUrl();
                }

                @Override
                @RequiresApi(api = 21)
                public boolean isForMainFrame() {
                    if(SwordSwitches.switches3 != null) {
                        SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 257938556699679L);
                        if(proxyResult.isSupported) {
                            return ((Boolean)proxyResult.result).booleanValue();
                        }
                    }
                    return request != null && request.isForMainFrame();
                }
            };
            // Passes null as the listener's third argument. The result goes through
            // toWebResourceResponse, the same conversion used by the String overload, so a null
            // result again means normal loading.
            response = this.toWebResourceResponse(this.listener.shouldInterceptRequest(coreWebView, requestAdapter, null));
        } else {
            // Without a listener, the platform default decides whether to intercept.
            response = super.shouldInterceptRequest(view, request);
        }

        return response;
    }
}
