/*
 * Wraps a web view core inside a FrameLayout. Construction picks an X5 core when the static
 * provider reports X5 ready with core type 2, and otherwise the built-in core, then adds that core
 * full size as the first child. Most setters forward to the core instead of this container, and
 * setWebViewClient wraps the caller's client in up to three layers before installing it. When a
 * load reports an error, a gray full-size text overlay is shown on the main thread and a tap on it
 * reloads if the network is up. The overlay is hidden again by a new sendAck load or when a
 * favicon arrives.
 */
package com.zaltatro.fanxing.allinone.base.fawebview.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zaltatro.fanxing.allinone.base.fawebview.widget.ack.IFAAckWebView;
import com.zaltatro.fanxing.allinone.base.fawebview.widget.adapter.FAWebChromeClient;
import com.zaltatro.fanxing.allinone.base.fawebview.widget.adapter.ICoreWebView;
import com.zaltatro.fanxing.allinone.base.fawebview.widget.adapter.IFAWebSettings;
import com.zaltatro.fanxing.allinone.base.fawebview.widget.adapter.impl.original.OriginalWebView;
import com.zaltatro.fanxing.allinone.base.fawebview.widget.adapter.impl.x5.X5WebView;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;

import java.util.Map;

import com.zaltatro.common.utils.NetworkUtils;
import lanmevan.AckConfig;
import lanmevan.AckWebViewClient;
import lanmevan.LanmeVanStrategy;
import webclient.FAWebViewClient;
import webviewclient.FAWebViewSwitchClient;
import app.webview.forward.ForwardingWebViewClient;
import app.webview.WebViewSwitch;
import app.webview2.WebViewTouchDelegate;

public class FAWebView extends FrameLayout implements IFAAckWebView {

    /**
     * Holds the X5 or built-in core chosen in initWebView; it stays null only when the proxy skips
     * initWebView's body, which the null checks below cover.
     */
    private ICoreWebView webView;

    /**
     * Created by the first showErrorView and reused after that; it is added after the core, so it
     * draws on top of it.
     */
    private TextView errorView;

    /**
     * Shared by every instance and read only during construction, so changing it later does not
     * change the core of views already built.
     */
    private static IWebViewCoreProvider provider;

    /**
     * Asked about every touch before the event reaches the children.
     */
    private WebViewTouchDelegate touchInterceptor;

    public FAWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWebView();
    }

    public FAWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initWebView();
    }

    /**
     * Exists only when ack was enabled at construction; when it is null, setWebViewClient adds no
     * ack layer.
     */
    private LanmeVanStrategy inspector;


    private void initWebView() {
        // As in every method here, when the switches are set and the proxy reports the call
        // supported, the method returns at once and none of its body runs.
        if(SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 257028023619611L).isSupported) return;;
        if (provider != null) {
            // A missing provider, a type other than 2, X5 not ready, or any exception leaves
            // webView null. Example: type 1 with X5 ready skips the X5 branch, so the built-in
            // core is created below.
            try {
                int type = provider.getCoreType();
                // core type 2 selects the X5 web view
                if (provider.isX5Ready() && type == 2) {
                    webView = new X5WebView(getContext());
                }
            } catch (Exception e) {
                // ignore
            }
        }
        if (webView == null) {
            webView = new OriginalWebView(getContext());
        }
        View view = (View) webView;
        // A view can have only one parent, so it is detached first or addView would throw.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        addView(view, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        if (AckConfig.isAckEnabled()) {
            inspector = new LanmeVanStrategy(this);
        }
        // dispatchTouchEvent relies on this being set by the time touches arrive.
        touchInterceptor = new WebViewTouchDelegate(this);
    }

    @Override
    public void setLayerType(int layerType, Paint paint) {
        if(SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(layerType, paint, this, 257122512901657L).isSupported) return;;
        if(webView != null) {
            webView.setLayerType(layerType, paint);
        }
    }

    /**
     * Forwards to the platform WebView, whose suffix applies to the whole process and must be set
     * before any web view is created in it.
     */
    public static void setDataDirectorySuffix(String suffix) {
        if(SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(suffix, null, 257113922966559L).isSupported) return;;
        WebView.setDataDirectorySuffix(suffix);
    }

    /**
     * Takes effect only for views built afterwards; null makes later instances use the built-in
     * core.
     */
    public static void setWebViewCoreProvider(IWebViewCoreProvider p) {
        if(SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(p, null, 257023728652314L).isSupported) return;;
        provider = p;
    }

    /**
     * The chrome client is installed on the core as given, with none of the wrapping that
     * setWebViewClient applies.
     */
    public void setWebChromeClient(FAWebChromeClient chromeClient) {
        if(SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(chromeClient, this, 257092448130074L).isSupported) return;;
        if(webView != null) {
            webView.setFAWebChromeClient(chromeClient);
        }
    }

    /**
     * Scrollbars belong to the core, so the flag is passed to it and this container's own flags
     * stay unchanged.
     */
    @Override
    public void setHorizontalScrollBarEnabled(boolean enabled) {
        if(SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(enabled, this, 257126807868954L).isSupported) return;;
        if(webView != null) {
            webView.setHorizontalScrollBarEnabled(enabled);
        }
    }

    @Override
    public void setVerticalScrollBarEnabled(boolean enabled) {
        if(SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(enabled, this, 257131102836251L).isSupported) return;;
        if(webView != null) {
            webView.setVerticalScrollBarEnabled(enabled);
        }
    }

    /**
     * The listener is registered on the core, so it gets the core's focus changes rather than this
     * layout's.
     */
    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        if(SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(l, this, 257135397803548L).isSupported) return;;
        if(webView != null) {
            webView.setOnFocusChangeListener(l);
        }
    }

    /**
     * Touch listeners also go to the core, but each touch must first pass the interceptor in
     * dispatchTouchEvent.
     */
    @Override
    public void setOnTouchListener(OnTouchListener l) {
        if(SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(l, this, 257139692770845L).isSupported) return;;
        if(webView != null) {
            webView.setOnTouchListener(l);
        }
    }

    /**
     * Unlike the other setters, this also calls super, so the container and the core both get the
     * color.
     */
    @Override
    public void setBackgroundColor(int color) {
        if(SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(color, this, 257118217934360L).isSupported) return;;
        super.setBackgroundColor(color);
        if (webView != null) {
            webView.setBackgroundColor(color);
        }
    }

    /**
     * Builds the chain from the inside out: InnerWebViewClient around the caller's client, then
     * AckWebViewClient if an inspector exists, then FAWebViewSwitchClient if the switch is on.
     * Example: ack enabled and switch on gives Switch(Ack(Inner(client))). A null client skips
     * only the inner layer; the outer layers are still built around null.
     */
    public void setWebViewClient(FAWebViewClient client) {
        if(SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(client, this, 257088153162777L).isSupported) return;;
        if (webView != null) {
            ForwardingWebViewClient webViewClient = client == null ? null : new InnerWebViewClient(client);
            if (inspector != null) {
                webViewClient = new AckWebViewClient(webViewClient, inspector);
            }

            // The switch is read on each call, so its state at the moment the client is set
            // decides this layer.
            if(WebViewSwitch.isEnabled()) {
                webViewClient = new FAWebViewSwitchClient(webViewClient);
            }

            webView.setFAWebViewClient(webViewClient);
        }
    }

    public IX5WebViewExtension getX5WebViewExtension() {
        if(SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 257105333031965L);
            if(proxyResult.isSupported) {
                return (IX5WebViewExtension) proxyResult.result;
            }
        }
        if(webView != null) {
            return webView.getX5WebViewExtension();
        }
        return null;
    }

    /**
     * Loads about:blank first, then the given URL and headers through loadUrlInternal, which also
     * hides the overlay; an empty URL leaves the core on about:blank.
     */
    @Override
    public void sendAck(String url, Map<String, String> extraHeaders) {
        if(SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(url, extraHeaders, this, 257156872640537L).isSupported) return;;
        if (webView != null) {
            webView.loadUrl("about:blank");
        }
        loadUrlInternal(url, extraHeaders);
    }

    public void setWebContentsDebugable(boolean debugable) {
        if(SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(debugable, this, 257109627999262L).isSupported) return;;
        if(webView != null) {
            webView.setWebContentsDebugable(debugable);
        }
    }

    private void loadUrlInternal(String url, Map<String, String> extraHeaders) {
        if(SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(url, extraHeaders, this, 257045203488799L).isSupported) return;;
        // A null or empty URL returns before anything changes, so any visible overlay stays.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // Hidden before loading so that an earlier failure's overlay does not cover the new page.
        hideErrorView();
        if (webView != null) {
            webView.loadUrl(url, extraHeaders);
        }
    }

    /**
     * Adds overlay handling to the wrapped client: each callback first runs the superclass
     * handling, then posts its view work to the main thread.
     */
    private class InnerWebViewClient extends ForwardingWebViewClient {

        /**
         * Main-thread handler created on first use by mainHandler and reused for later posts.
         */
        private Handler handler;

        public InnerWebViewClient(FAWebViewClient webViewClient) {
            super(webViewClient);
        }

        /**
         * Posting through the main looper lets the callbacks below change views even when the core
         * calls them on another thread.
         */
        private Handler mainHandler() {
            if(SwordSwitches.switches3 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 257019433685017L);
                if(proxyResult.isSupported) {
                    return (Handler) proxyResult.result;
                }
            }
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }

            return handler;
        }

        @Override
        public void onReceivedError(final ICoreWebView core, int errorCode, String description, String failingUrl) {
            if(SwordSwitches.switches3 != null && SwordProxy.proxy4Arg(core, errorCode, description, failingUrl, this, 257010843749919L).isSupported) return;;
            Log.d("FAWebView", "FAWebView InnerWebViewClient onReceivedError");
            super.onReceivedError(core, errorCode, description, failingUrl);
            // The view changes run later on the main thread, after this callback has returned.
            mainHandler().post(new Runnable() {
                public void run() {
                    if(core == null) return;
                    // Stops the failed load, then shows the overlay with a click handler that
                    // holds this same core.
                    core.stopLoading();
                    FAWebView.this.showErrorView(new OnClickListener() {
                        public void onClick(View view) {
                            // A tap reloads only when the network is connected; otherwise a short
                            // toast asks the user to connect, and the overlay stays visible.
                            if(NetworkUtils.isNetworkConnected(FAWebView.this.getContext())) {
                                core.reload();
                            } else {
                                Toast.makeText(FAWebView.this.getContext(), "网络未连接，请联网后再试", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            });
        }

        /**
         * A favicon arriving hides the overlay; this and loadUrlInternal are the only places that
         * hide it.
         */
        @Override
        public void onPageFaviconReceived(ICoreWebView core, String url, Bitmap icon) {
            if(SwordSwitches.switches3 != null && SwordProxy.proxy3Arg(core, url, icon, this, 257015138717720L).isSupported) return;;
            super.onPageFaviconReceived(core, url, icon);
            mainHandler().post(new Runnable() {
                public void run() {
                    FAWebView.this.hideErrorView();
                }
            });
        }
    }

    /**
     * The first call builds the overlay with a light gray background and centered text; later
     * calls only replace the click listener and make it visible again.
     */
    private void showErrorView(OnClickListener listener) {
        if(SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(listener, this, 257148282705439L).isSupported) return;;
        Log.d("FAWebView", "FAWebView showNetworkErrorView");
        if(errorView == null) {
            errorView = new TextView(getContext());
            errorView.setBackgroundColor(Color.parseColor("#dddddd"));
            errorView.setGravity(Gravity.CENTER);
            errorView.setText("网络异常, 请检查网络后重试");
            // Added after the core so it draws above it; -1 is MATCH_PARENT for both width and
            // height.
            addView(errorView, -1, -1);
        }
        errorView.setOnClickListener(listener);
        errorView.setVisibility(VISIBLE);
    }

    /**
     * GONE removes the overlay from layout, so the core beneath receives touches again.
     */
    private void hideErrorView() {
        if(SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 257152577673240L).isSupported) return;;
        if(errorView != null) {
            errorView.setVisibility(GONE);
        }
    }

    public IFAWebSettings getSettings() {
        if(SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 257083858195480L);
            if(proxyResult.isSupported) {
                return (IFAWebSettings) proxyResult.result;
            }
        }
        if(webView != null) {
            return webView.getFAWebSettings();
        }
        return null;
    }

    /**
     * Returns an empty string, not null, when there is no core.
     */
    public String getUrl() {
        if(SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 257079563227679L);
            if(proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        return webView != null ? webView.getUrl() : "";
    }

    /**
     * The && means super.dispatchTouchEvent runs only when the interceptor returns true; on false
     * the children never see the event and this layout reports it as not handled.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(ev, this, 257161167607834L);
            if(proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        return touchInterceptor.onInterceptTouchEvent(ev) && super.dispatchTouchEvent(ev);
    }
}
