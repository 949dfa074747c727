/*
 * Shows a web page named by the launching intent's "url" extra in a WebView, titled by its "title"
 * extra, and switches among a loading indicator, the page and a refresh bar. onCreate sets up the
 * title bar, reads the extras, binds the views, configures the WebView and starts the load. The
 * web view client then reveals the page when it finishes or shows the refresh bar on error. The
 * loadFailed flag is shared by the error callback, the finish callback and the refresh button.
 * Page script reaches a bridge object registered as "external", whose JSON call opens a URL in an
 * outside activity.
 */
package com.zaltatro.common.useraccount.app;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;

import app.web.SafeWebChromeClient;
import com.zaltatro.common.R;
import com.zaltatro.common.datacollect.view.web.DataCollectWebExternal;
import com.zaltatro.common.datacollect.view.web.DataCollectWebViewClient;
import com.zaltatro.common.module.swipeback.ModuleKGSwipeBackActivity;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.SystemUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONException;
import org.json.JSONObject;
import user.EnvManager;

public class RegUserAgreementFragment extends ModuleKGSwipeBackActivity {

    private WebView webView=null;
    private View loadingBar=null;
    private View refreshBar=null;

    private String url="";
    private String title="";

    /**
     * Acts only when the network is available and otherwise leaves the refresh bar up. It clears
     * loadFailed so the next onPageFinished can reveal the page. It also resets the cache mode to
     * LOAD_DEFAULT, replacing a cache-first or cache-only mode that initWebView may have chosen.
     */
    private View.OnClickListener refreshClickListener = new View.OnClickListener() {

        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        @Override
        public void onClick(View arg0) {

            if (SystemUtils.isNetworkAvailable(getActivity())) {
                loadFailed = false;
                showLoading();
                webView.getSettings()
                        .setCacheMode(WebSettings.LOAD_DEFAULT);
                SafeWebChromeClient.removeJavascriptInterface(webView);
                webView.loadUrl(url);
            }
        }
    };

    /**
     * Set in onReceivedError and cleared only by the refresh button. While true, onPageFinished
     * keeps the web view hidden, so finishing the blank error page does not replace the refresh
     * bar.
     */
    private boolean loadFailed=false;
    /**
     * Each of the three show methods makes exactly one of the loading bar, refresh bar and web
     * view visible. INVISIBLE is used rather than GONE.
     */
    private void showLoading(){
        loadingBar.setVisibility(View.VISIBLE);
        refreshBar.setVisibility(View.INVISIBLE);
        webView.setVisibility(View.INVISIBLE);
    }
    private void showWebView(){
        webView.setVisibility(View.VISIBLE);
        refreshBar.setVisibility(View.INVISIBLE);
        loadingBar.setVisibility(View.INVISIBLE);
    }
    private void showRefreshBar(){
        refreshBar.setVisibility(View.VISIBLE);
        loadingBar.setVisibility(View.INVISIBLE);
        webView.setVisibility(View.INVISIBLE);
    }
    private void initViews(){
        webView=(WebView)findViewById(R.id.web_view);
        loadingBar=findViewById(R.id.loading_bar);
        refreshBar=findViewById(R.id.refresh_bar);
        // The refresh button is looked up inside the refresh bar rather than in the whole layout.
        refreshBar.findViewById(R.id.btn_refresh).setOnClickListener(refreshClickListener);
    }
    private void initData(){
        // Either extra may be missing and come back null. onCreate's TextUtils.isEmpty check
        // treats a null url as empty.
        url=getActivity().getIntent().getStringExtra("url");
        title=getActivity().getIntent().getStringExtra("title");
        getTitleDelegate().setTitle(title);
        getTitleDelegate().setMenuVisible(false);
        getTitleDelegate().setBackVisible(true);
    }
    private class AgreementWebViewClient extends DataCollectWebViewClient {

        public AgreementWebViewClient() {
            super();

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The null check matters because onDestroy sets webView to null after destroying it.
            if (!loadFailed && webView != null) {
                showWebView();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Replaces the failed page with an empty document before the refresh bar is shown.
            view.loadData("<html><p></p></html>", "text/html", "utf-8");// load blank page.
            showRefreshBar();
            loadFailed = true;
        }

        @TargetApi(11)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            SafeWebChromeClient.removeJavascriptInterface(webView);
            view.loadUrl(url);
            return true;
        }

    }

    class ExternalWebChromeClient extends SafeWebChromeClient {

        public ExternalWebChromeClient(String name, @SuppressWarnings("rawtypes") Class clsObj) {
            super(name, clsObj);
        }


        @Override
        public void onProgressChanged(WebView arg0, int arg1) {
            super.onProgressChanged(arg0, arg1);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

    }

    public class JavaWebExternal extends DataCollectWebExternal {

        public JavaWebExternal() {
        }

        @Override
        @JavascriptInterface
        public String superCall(int calledMethodId, String strJson) throws JSONException {
            super.superCall(calledMethodId, strJson);
            openExternalUrl(strJson);
            return "";
        }

        @Override
        @JavascriptInterface
        public String superCall(int calledMethodId) {
            return "";
        }
    }


    /**
     * Returns without acting on empty input or an empty "url" value. A malformed JSON string or a
     * missing "url" key makes the JSONObject code throw, as can startActivity when no activity
     * handles the intent. Any such exception is swallowed, so a bad request from page script does
     * nothing.
     */
    public void openExternalUrl(String strJson){
        if(TextUtils.isEmpty(strJson)){
            return;
        }
        String openUrl=null;
        try{
            JSONObject jsonObject=new JSONObject(strJson);
            openUrl=jsonObject.getString("url");
            if(TextUtils.isEmpty(openUrl)){
                return;
            }
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setData(Uri.parse(openUrl));
            startActivity(intent);
        }catch (Exception e){

        }
    }
    @TargetApi(11)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (KGLog.loggingActive) {
            KGLog.logInfoWithTag("RegUserAgreementFragment", "onCreate!");
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kg_reg_user_agreement);
        initTitleDelegate();
        getTitleDelegate().initViews();
        // Order matters here. initData must run before the url check below, and initViews must run
        // before initWebView, which dereferences webView.
        initTitleBar();
        initData();
        initViews();
        initWebView();
        // A load starts only when a url was supplied. Otherwise the screen keeps its layout
        // defaults.
        if (!TextUtils.isEmpty(url)){
            showLoading();
            // SafeWebChromeClient.removeJavascriptInterface is called on webView before every
            // loadUrl in this class, and once right after the bridge is registered.
            SafeWebChromeClient.removeJavascriptInterface(webView);
            webView.loadUrl(url);
            return;
        }
    }

    @TargetApi(11)
    private void initWebView() {
        WebSettings setting = webView.getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setSavePassword(false);
        setting.setDefaultTextEncodingName("utf-8");
        // The bridge name "external" matches the name given to ExternalWebChromeClient below.
        webView.addJavascriptInterface(new JavaWebExternal(), "external");
        SafeWebChromeClient.removeJavascriptInterface(webView);

        webView.setWebViewClient(new AgreementWebViewClient());
        webView.setWebChromeClient(new ExternalWebChromeClient("external",
                JavaWebExternal.class));

        setting.setAppCachePath(getActivity().getCacheDir().getAbsolutePath());

        try {
            setting.setAppCacheEnabled(true);
            setting.setAppCachePath(getActivity()
                    .getDir("cache", Context.MODE_PRIVATE).getAbsolutePath());
        } catch (Exception e) {
            KGLog.reportError(e);
        }
        try {
            setting.setDatabaseEnabled(true);
            setting.setDatabasePath(getActivity()
                    .getDir("database", Context.MODE_PRIVATE).getAbsolutePath());
        } catch (Exception e) {
            KGLog.reportError(e);
        }
        setting.setDomStorageEnabled(true);

        // With no network, the cache is preferred and the network is used only on a miss. With a
        // network that EnvManager reports as not OK, only the cache is used. Otherwise the default
        // mode applies. Only the refresh button changes this choice later.
        if (!SystemUtils.isNetworkAvailable(getActivity())) {
            setting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        } else if (!EnvManager.isNetworkOk()) {
            setting.setCacheMode(WebSettings.LOAD_CACHE_ONLY);
        } else {
            setting.setCacheMode(WebSettings.LOAD_DEFAULT);
        }
        if(KGLog.loggingActive){
            KGLog.logDebugWithPrefix("agreement_web", "mode:"+webView.getSettings().getCacheMode());
        }
    }


    @Override
    public void onDestroy() {
        boolean check = KGLog.loggingActive;
        if (check)
            KGLog.logInfoWithTag("RegUserAgreementFragment", "onDestroy!");
        super.onDestroy();
        // The WebView is released only if initViews bound it. Setting the field to null lets late
        // callbacks see that it is gone.
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }
}
