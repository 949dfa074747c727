/*
 * Shows a web page inside a WebView, taking its URL and title from the launching intent. The
 * screen has three states: a loading bar, a refresh bar and the page itself. onCreate runs
 * initData, initViews and initWebSettings in that order, because the settings need the view that
 * initViews finds and the first load needs the URL that initData reads. The WebView client moves
 * the screen between these states when a page finishes or fails. The shared loadError flag keeps
 * the page hidden after an error until the refresh button clears it. Page scripts can ask, through
 * the object named external, to open a link in an outside app, and back presses walk the WebView
 * history before the activity closes.
 */
package com.zaltatro.android.app.about;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.zaltatro.android.common.delegate.DelegateActivity;
import com.zaltatro.android.common.delegate.TitleDelegate;
import com.zaltatro.common.R;
import com.zaltatro.common.datacollect.view.web.DataCollectWebExternal;
import com.zaltatro.common.datacollect.view.web.DataCollectWebViewClient;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.ToastUtil;
import app.web.SafeWebChromeClient;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import app.launcher.PrivacyGuard;

import org.json.JSONException;
import org.json.JSONObject;

public class AbsCopyrightFragment extends DelegateActivity {
    private WebView webView = null;
    private View loadingBar = null;
    private View refreshBar = null;
    /**
     * Replaced in initData by the intent extra, which may be null; onCreate starts a load only
     * when it is non-empty.
     */
    private String url = "";
    private String title = "";

    /**
     * Retries only when the network is reported available; otherwise only a toast appears and the
     * refresh bar stays visible.
     */
    private View.OnClickListener refreshClickListener = new View.OnClickListener() {

        @TargetApi(value = 11)
        @Override
        public void onClick(View v) {
            if (SystemUtils.isNetworkAvailable(getApplicationContext())) {
                // Cleared before reloading so onPageFinished may reveal the page again;
                // onReceivedError sets it once more if this attempt also fails.
                loadError = false;
                showLoadingBar();
                webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                // Called before every loadUrl in this class: here, in onCreate and in
                // shouldOverrideUrlLoading.
                SafeWebChromeClient.removeJavascriptInterface(webView);
                webView.loadUrl(url);
            } else {
                ToastUtil.show(AbsCopyrightFragment.this, R.string.kg_no_network);
            }
        }
    };

    /**
     * Set by onReceivedError and cleared only by the refresh button; while it is true, back
     * presses close the screen instead of stepping back through history.
     */
    private boolean loadError = false;

    private void showLoadingBar() {
        // As in most methods here, when SwordSwitches.switches1 is set and SwordProxy reports the
        // call as supported, the body is skipped.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 10685878791183L).isSupported) {
            return;
        }
        loadingBar.setVisibility(View.VISIBLE);
        refreshBar.setVisibility(View.INVISIBLE);
        webView.setVisibility(View.INVISIBLE);
    }

    private void initData() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 10681583823886L).isSupported) {
            return;
        }
        // Either extra may be missing, leaving the field null; a null url makes onCreate skip the
        // initial load.
        url = this.getIntent().getStringExtra("url");
        title = this.getIntent().getStringExtra("title");

        getTitleDelegate().setTitle(title);

        getTitleDelegate().setSearchVisible(false);
        getTitleDelegate().setCustomButtonVisible(true);
    }

    private void initViews() {
        // Has no proxy check and must run before initWebSettings, which dereferences webView.
        webView = (WebView) findViewById(com.zaltatro.android.R.id.web_view);
        loadingBar = findViewById(com.zaltatro.android.R.id.loading_bar);

        refreshBar = findViewById(com.zaltatro.android.R.id.refresh_bar);
        refreshBar.findViewById(com.zaltatro.android.R.id.btn_refresh).setOnClickListener(refreshClickListener);
    }

    private void initWebSettings() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 10677288856589L).isSupported) {
            return;
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSavePassword(false);
        settings.setDefaultTextEncodingName("utf-8");

        // The bridge is registered under the name external, the same name passed to the chrome
        // client two lines below.
        webView.addJavascriptInterface(new JavaWebExternal(), "external");
        webView.setWebViewClient(new CopyrightWebViewClient());
        webView.setWebChromeClient(new CopyrightWebChromeClient("external", JavaWebExternal.class));
        // The cache path is set first to the plain cache directory and then replaced inside the
        // try by a private directory from getDir; if enabling the cache throws, the first path
        // remains.
        settings.setAppCachePath(getActivity().getCacheDir().getAbsolutePath());
        try {
            settings.setAppCacheEnabled(true);
            settings.setAppCachePath(getActivity().getDir("cache", 0).getAbsolutePath());
        } catch (Exception e) {
            KGLog.reportError(e);
        }
        // Each storage feature has its own try, so a failure in one is reported through KGLog
        // without stopping the rest of the setup.
        try {
            settings.setDatabaseEnabled(true);
            settings.setDatabasePath(getActivity().getDir("database", 0).getAbsolutePath());
        } catch (Exception e) {
            KGLog.reportError(e);
        }

        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        if (KGLog.loggingActive) {
            KGLog.logDebugWithPrefix("tester", "mode:"+webView.getSettings().getCacheMode()+"");
        }

    }

    private void showRefreshBar() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 10690173758984L).isSupported) {
            return;
        }
        refreshBar.setVisibility(View.VISIBLE);
        loadingBar.setVisibility(View.INVISIBLE);
        webView.setVisibility(View.INVISIBLE);
    }

    private void showWebView() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 10694468726281L).isSupported) {
            return;
        }
        webView.setVisibility(View.VISIBLE);
        refreshBar.setVisibility(View.INVISIBLE);
        loadingBar.setVisibility(View.INVISIBLE);
    }

    class JavaWebExternal extends DataCollectWebExternal {
        @Override
        @JavascriptInterface
        public String superCall(int what, String json) throws JSONException {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy2Arg(what, json, this, 10604274411532L);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
            }
            // Unless the call is proxied, the base handler runs first for any request code, then
            // the same JSON is treated as a link to open, and the page receives an empty string.
            super.superCall(what, json);

            openExternalUrl(json);
            return "";
        }

        @Override
        @JavascriptInterface
        public String superCall(int what) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(what, this, 10608569378829L);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
            }
            // Beyond the proxy check, the one-argument form does nothing and returns an empty
            // string.
            return "";
        }

    }

    public void openExternalUrl(String json) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(json, this, 10703058660875L).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(json)) {
            return;
        }
        // Malformed JSON, a missing url key, which makes getString throw, and any failure from
        // startActivity, such as no app able to view the URI, all end the call silently.
        try {
            JSONObject jsonData = new JSONObject(json);
            String url = jsonData.getString("url");
            if (TextUtils.isEmpty(url)) {
                return;
            }
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // With component and selector cleared, the system resolves the intent only by the VIEW
            // action, the BROWSABLE category and the data URI.
            intent.setComponent(null);
            intent.setSelector(null);
            Uri uri = Uri.parse(url);
            intent.setData(uri);
            startActivity(intent);
        } catch (Exception e) {

        }
    }

    /**
     * Passes the bridge name and class to SafeWebChromeClient; each override adds only the proxy
     * check before delegating to the base behavior.
     */
    class CopyrightWebChromeClient extends SafeWebChromeClient {

        public CopyrightWebChromeClient(String key1, @SuppressWarnings("rawtypes") Class class1) {
            super(key1, class1);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy4Arg(view, url, message, result, this, 10655814020104L);
                if (proxyResult.isSupported) {
                    return (Boolean) proxyResult.result;
                }
            }
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(view, newProgress, this, 10660108987401L).isSupported) {
                return;
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(view, title, this, 10664403954698L).isSupported) {
                return;
            }
            super.onReceivedTitle(view, title);
        }


    }

    private class CopyrightWebViewClient extends DataCollectWebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(view, url, this, 10488310293001L).isSupported) {
                return;
            }
            super.onPageFinished(view, url);
            // The flag check matters because onReceivedError loads a blank page, and that page's
            // own onPageFinished would otherwise show the web view over the refresh bar; the null
            // check skips callbacks arriving after onDestroy.
            if (!loadError && webView != null) {
                showWebView();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (SwordSwitches.switches1 != null
                    && SwordProxy.proxy4Arg(view, errorCode, description, failingUrl, this, 10484015325704L).isSupported) {
                return;
            }
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Replaces the failed page with an empty document; loadData completes later, so its
            // onPageFinished sees loadError already set by the line below.
            view.loadData("<html><p></p></html>", "text/html", "utf-8");
            showRefreshBar();
            loadError = true;
        }

        @TargetApi(value = 11)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy2Arg(view, url, this, 10479720357903L);
                if (proxyResult.isSupported) {
                    return (Boolean) proxyResult.result;
                }
            }
            // Every in-page navigation is reloaded in this same WebView, and returning true tells
            // the WebView not to load the URL on its own.
            SafeWebChromeClient.removeJavascriptInterface(webView);
            view.loadUrl(url);
            return true;
        }

    }

    /**
     * Steps back through history only when the view exists, no load error is flagged, there is
     * history, and PrivacyGuard.isUrlAllowed returns false for the current URL; in every other
     * case it finishes the activity and calls SystemUtils.onActivityExit.
     */
    private TitleDelegate.OnBackClickCallback backClickCallback = new TitleDelegate.OnBackClickCallback() {
        @Override
        public void onBackClick(View view) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(view, this, 10617159313423L).isSupported) {
                return;
            }
            boolean protectedUrl = PrivacyGuard.isUrlAllowed(webView.getUrl());

            if (webView != null && !loadError && webView.canGoBack() && !protectedUrl) {
                webView.goBack();
            } else {
                finish();
                SystemUtils.onActivityExit(AbsCopyrightFragment.this);
            }
        }
    };

    @Override
    public void setupTitleBar() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 10707353628172L).isSupported) {
            return;
        }
        getTitleDelegate().setLeftIcon(R.drawable.comm_titlebar_back_selector);
        // Installs the callback above so the title bar's back button follows the same history
        // rules as the hardware back key.
        getTitleDelegate().setBackClickCallback(backClickCallback);
    }

    @TargetApi(value = 11)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(savedInstanceState, this, 10672993889292L).isSupported) {
            return;
        }
        if (KGLog.loggingActive) {
            KGLog.logInfoWithTag("AbsCopyrightFragment", "onCreate!");
        }
        super.onCreate(savedInstanceState);
        this.setContentView(com.zaltatro.android.R.layout.copyright_fragment);

        // The title delegate is enabled and set up before initData, which already uses it to set
        // the title and button visibility.
        enableTitleDelegate();
        initDelegates();
        initData();
        initViews();
        initWebSettings();

        // With a missing or empty url, no load starts and the screen keeps the layout's initial
        // visibility.
        if (!TextUtils.isEmpty(url)) {
            showLoadingBar();
            SafeWebChromeClient.removeJavascriptInterface(webView);
            webView.loadUrl(url);
        }
    }

    @Override
    public void onDestroy() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 10698763693578L).isSupported) {
            return;
        }
        if (KGLog.loggingActive) {
            KGLog.logInfoWithTag("AbsCopyrightFragment", "onDestroy!");
        }
        super.onDestroy();
        // The WebView is destroyed after the superclass teardown and the field is set to null, so
        // late onPageFinished calls skip showWebView.
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean protectedUrl = PrivacyGuard.isUrlAllowed(webView.getUrl());

        // Applies the same conditions as the title bar's back callback to the hardware back key;
        // returning true consumes the key, otherwise the default handling runs and closes the
        // screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && !loadError && webView.canGoBack() && !protectedUrl) {
            webView.goBack();
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSkinAllChanged() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 10668698921995L).isSupported) {
            return;
        }
        super.onSkinAllChanged();

        // getTitleDelegate may return null here, so the theme refresh is guarded.
        if (getTitleDelegate() != null) {
            getTitleDelegate().refreshTheme();
        }
    }
}
