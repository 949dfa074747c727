/*
 * A DataCollectWebView subclass built from XML attributes; its constructor calls super and then
 * init, whose body is empty. The loadUrl, reload and getTitle overrides never reach the
 * superclass: loadUrl and reload load nothing, and getTitle returns null. getMetaContents returns
 * null, and the static setWebViewClient ignores its argument.
 */
package net.jaltador.small.webkit;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import app.base.AbstractBase;

import com.zaltatro.common.datacollect.view.web.DataCollectWebView;

import java.util.HashMap;

public class WebView extends DataCollectWebView {

    private OnResultListener resultListener = null;
    private Boolean flagValue = false;

    private String pendingTitle = null;
    private String pendingUrl = null;
    private boolean metaReady = false;
    private ProgressDialog progressDialog = null;

    private HashMap<String, Boolean> loadedFlags = new HashMap<String, Boolean>();
    private HashMap<String, HashMap<String, String>> metaContents = null;

    private void init() {
    }

    /**
     * @param context A Context object used to access application assets.
     * @param attrs An AttributeSet passed to our parent constructor.
     */
    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    public String getTitle() {
        return null;
    }

    public interface OnResultListener {
    }

    @Override
    public void loadUrl(String url) {

    }

    public static void setWebViewClient(AbstractBase obj) {
    }

    public HashMap<String, HashMap<String, String>> getMetaContents() {
        return null;
    }
    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // Returning false without calling super marks every touch as unhandled. After an unhandled
        // ACTION_DOWN, Android delivers the rest of that gesture to other views, so this view
        // never scrolls or clicks.
        return false;
    }

    @Override
    public void reload() {

    }

}
