/*
 * Sits between the page's JavaScript and the native handler. Both superCall overloads forward
 * every request to an EventBusWebLogic built in the constructor and return its answer. When
 * enabled is set and the request key is 1203, each overload also schedules a task that runs after
 * the configured delay. That task creates a print adapter from the WebView under jobName and
 * passes it to the print callback. The print path runs alongside the forwarded call rather than
 * replacing it.
 */
package com.zaltatro.android.app.flexowebview.jsbridge.webcallhandlers.musicalscore;

import android.content.Context;
import android.print.PrintDocumentAdapter;
import android.webkit.JavascriptInterface;

import com.zaltatro.android.app.flexowebview.EventBusWebLogic;
import com.zaltatro.android.app.flexowebview.WebCallbackHandler;
import com.zaltatro.android.app.flexowebview.jsbridge.JSBridge;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.common.utils.ThreadUtils2;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import com.tencent.smtt.sdk.WebView;

import rx.functions.Action1;

/**
 * 主要添加了打印对话框，作为打印模块和前端交互的中间件
 *
 */
public class PrintBridge implements JSBridge.JSBridgeExternal {
    private final EventBusWebLogic handler;

    private final Context context;
    // 用于生成打印内容的WebView
    private final WebView webView;
    // 延迟打开打印对话框的时长
    private final long delay;
    // 打开打印对话框
    private final Action1<PrintDocumentAdapter> callback;
    // 任务名
    private final String jobName;
    // 是否可用
    private final boolean enabled;

    public PrintBridge(DelegateFragment delegateFragment, String url, WebView webView, long printRequestDelayMS,
                       Action1<PrintDocumentAdapter> doPrint, String jobName, boolean enabled) {
        this.context = delegateFragment.getContext();
        this.webView = webView;
        this.delay = printRequestDelayMS;
        this.callback = doPrint;
        this.jobName = jobName;
        this.enabled = enabled;

        // The handler is given the url, the fragment's activity and a WebCallbackHandler;
        // superCall passes its results back unchanged.
        this.handler = new EventBusWebLogic(2, url, delegateFragment.getActivity(), new WebCallbackHandler(delegateFragment), delegateFragment);
    }

    /**
     * 打印请求延迟触发打印回调，其余交给handler处理
     */
    @Override
    @JavascriptInterface
    public String superCall(int storeKey, String json) {
        if (SwordSwitches.switches1 != null){
            SwordProxyResult proxyOneArg=SwordProxy.proxy2Arg(storeKey,json, this,15479062365195L);if (proxyOneArg.isSupported) return (String)proxyOneArg.result;
        }
        final int CODE_STORE_PRINT = 1203;
        if (enabled) {
            if (storeKey == CODE_STORE_PRINT) {
                // The adapter is created only when the delayed task runs, after delay
                // milliseconds, so it reflects the page as it is at that moment. A null callback
                // skips creating the adapter at all.
                ThreadUtils2.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.call((PrintDocumentAdapter) webView.createPrintDocumentAdapter(jobName));
                        }
                    }
                }, delay);
            }
        }

        // The handler's answer is returned whether or not a print was scheduled, so the page gets
        // the normal reply for key 1203 too.
        return handler.superCall(storeKey, json);
    }

    @Override
    @JavascriptInterface
    public String superCall(int storeKey) {
        if (SwordSwitches.switches1 != null){
            SwordProxyResult proxyOneArg=SwordProxy.proxy1Arg(storeKey, this, 15483357332492L);if (proxyOneArg.isSupported) return (String)proxyOneArg.result;
        }
        // Uses the same key and delayed print as the two-argument overload, for calls that carry
        // no JSON payload.
        final int CODE_STORE_PRINT = 1203;
        if (enabled) {
            if (storeKey == CODE_STORE_PRINT) {
                ThreadUtils2.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.call((PrintDocumentAdapter) webView.createPrintDocumentAdapter(jobName));
                        }
                    }
                }, delay);
            }
        }

        return handler.superCall(storeKey);
    }
}
