/*
 * Keeps a WebView for each fragment and pushes native events into its JavaScript by evaluating
 * calls to kugouNativeEmit. Callers first register a WebView with setWebView under a fragment id.
 * Each emit helper then builds an action name such as onClick_<field> and passes it to callJs,
 * which looks up that WebView and evaluates the script on the UI thread. Ids with no registered
 * WebView are silently ignored. One shared instance comes from getInstance.
 */
package com.zaltatro.modulekux.ui;

import android.os.Build;
import android.webkit.WebView;

import androidx.annotation.RequiresApi;

import com.zaltatro.common.utils.ThreadUtils2;

import java.util.HashMap;

import org.json.JSONObject;

public class KuxWebViewStore {

    /**
     * Maps a fragment id to its WebView; the sourceId given to emit and callJs is looked up here.
     */
    private final HashMap<String, WebView> mWebViews = new HashMap<>();

    public void emit(String sourceId, String action) {
        callJs(sourceId, "kugouNativeEmit('" + action + "')");
    }

    public void emit(String sourceId, String action, String msg) {
        // The action is wrapped in single quotes, but msg is inserted as is, so it must already be
        // a JavaScript expression such as a JSON object string.
        callJs(sourceId, "kugouNativeEmit('" + action + "', " + msg + ")");
    }

    public static KuxWebViewStore getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The holder idiom creates INSTANCE lazily on the first getInstance call, and the JVM runs
     * that class initialization only once.
     */
    private static class Holder {
        static final KuxWebViewStore INSTANCE = new KuxWebViewStore();
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void callJs(String sourceId, String jsMethodString) {
        WebView webview = mWebViews.get(sourceId);
        // The lookup happens on the caller's thread, while evaluation is posted to the UI thread,
        // where WebView calls must run; the script's return value is discarded.
        if (webview != null) ThreadUtils2.runOnUiThread(() -> {
            webview.evaluateJavascript("javascript:" + jsMethodString, value -> {
                // nothing
            });
        });
    }

    public void emitOnClickEvent(String sourceId, String fieldName) {
        emit(sourceId, "onClick_" + fieldName);
    }

    public void emitOnDrawEvent(String sourceId, String fieldName, JSONObject arg) {
        emit(sourceId, "onDraw_" + fieldName, arg.toString());
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void emitOnLayoutEvent(String sourceId, String fieldName, JSONObject arg) {
        emit(sourceId, "onLayout_" + fieldName, arg.toString());
    }

    public void emitOnLoadEvent(String sourceId, String fieldName, JSONObject arg) {
        emit(sourceId, "onLoad_" + fieldName, arg.toString());
    }

    public void emitOnScrollEvent(String sourceId, String fieldName, JSONObject arg) {
        emit(sourceId, "onScroll_" + fieldName, arg.toString());
    }

    public void emitOnTouchEvent(String sourceId, String fieldName, JSONObject arg) {
        emit(sourceId, "onTouch_" + fieldName, arg.toString());
    }

    public void removeWebView(String fragmentId) {
        mWebViews.remove(fragmentId);
    }

    /**
     * Passing null unregisters the id instead of storing a null entry.
     */
    public void setWebView(String fragmentId, WebView webView) {
        if (webView != null) {
            mWebViews.put(fragmentId, webView);
        } else {
            removeWebView(fragmentId);
        }
    }
}
