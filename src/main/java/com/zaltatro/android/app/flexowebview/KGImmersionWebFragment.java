/*
 * Loads a configured URL into a WebView, lays out the title bar for immersive or normal mode, and
 * lets the page show or hide the playing bar. Loads and reloads go through handler2 on the work
 * looper: finishPage and resetLoadState post message 1, and its handler loads the URL, makes a
 * blocking HEAD request for the status code and stores an error flag in preferences.
 * showErrorView, onPageReady and the trace op switch between the web view and a refresh layout
 * that is built once, when first needed. Lifecycle order matters: onAttach builds the logic proxy
 * that onCreate uses, onViewCreated sets up the title and the web view, and onActivityCreated
 * creates the handler before the first load. onDestroy tears down the web view, resets shared
 * preferences and the shared URL history, and shows the playing bar again if this page hid it.
 */
package com.zaltatro.android.app.flexowebview;

import app.webstat.WebViewStats;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zaltatro.common.R;
import com.zaltatro.common.base.AbsFrameworkActivity;
import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.common.skinpro.widget.SkinCommonProgressBar;
import com.zaltatro.common.utils.PreferenceUtils;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.ImageUrlUtils;
import com.zaltatro.common.utils.ThreadUtils2;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.statusbar.StatusBarUtils;
import com.zaltatro.framework.common.utils.stacktrace.SafeHandler;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Stack;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

@PageInfoAnnotation(id = 389854165)
@Deprecated
public class KGImmersionWebFragment extends AbsFlexoLogicFragment {

    /**
     * Read from the "miniapptype" argument in readFragmentArguments; it is -1 when the key is
     * absent.
     */
    private int miniAppType;
    /**
     * Value returned by hasPlayingBar. setTitle and setBarVisible change it. It starts true, so
     * initWebView reserves the bottom margin for the bar unless the page is a web activity.
     */
    private boolean playingBarEnabled = true;
    /**
     * Whether the delegate showed the playing bar when the fragment attached. onDestroy compares
     * it with playingBarEnabled to restore the bar.
     */
    private boolean barVisibleOnStart = true;
    /**
     * Every use in prepareLoad, showErrorPage and onPageReady checks it for null first.
     */
    private LinearLayout headerLayout;
    /**
     * Set in initWebView. initRefreshView adds the error layout to it, so it must run after
     * initWebView.
     */
    private FrameLayout webContainer;
    private Button refreshButton;
    /**
     * Created on the first call to fetchHttpStatusCode and reused for every later HEAD request.
     */
    private HttpClient httpClient;
    /**
     * Inflated once by initRefreshView. prepareLoad, showErrorPage and onPageReady then only
     * toggle its visibility.
     */
    private LinearLayout errorLayout;
    /**
     * Created in onActivityCreated on the work looper. finishPage and resetLoadState post to it,
     * so they must not run before onActivityCreated.
     */
    private ImmersionHandler handler2;
    private volatile boolean pageReady = false;
    /**
     * Set by the trace op's error callback and by onRenderStatusChanged, and read on the work
     * thread after the HEAD check. Volatile because it is written and read on different threads.
     */
    private volatile boolean errorApmSent = false;
    /**
     * Stays 0 until the handler's HEAD check stores a result, which is -1 when the request failed.
     * onRenderStatusChanged sends the end report only once this is nonzero.
     */
    private volatile int urlHttpCode;

    /**
     * Called first in onViewCreated. It wires the back button, shows the configured title and
     * applies the layout for the current immersive mode.
     */
    private void initPageState() {
        // When SwordSwitches.switches1 is set and SwordProxy reports the call as supported, the
        // method returns without running its body. The same guard opens most methods below, and
        // returns the proxy's result where the method has one.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 16883516691978L).isSupported) {
            return;
        }
        initTitleDelegates();
        if (KGLog.loggingActive) {
            KGLog.logDebugWithPrefix("BLUE", "mUrl is " + this.barController.getWebUrl());
        }
        // The back button goes through onBackClick2 to onRealNameCancel, which finishes either the
        // hosting activity or this page.
        getTitleDelegate().setBackClickCallback(v -> { this.onBackClick2(v); });
        getTitleDelegate().setTitle(this.barController.getWebTitle());
        updateTitleLayout(this.barController.getImmersiveMode());
    }

    private void initTitleDelegates() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 16904991528463L).isSupported) {
            return;
        }
        // The title delegate is enabled before the delegates are set up, and its style is set only
        // after that.
        enableTitleDelegate();
        initDelegates();
        getTitleDelegate().setDefaultStyle(false);
    }

    private void readFragmentArguments() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 16874926757384L).isSupported) {
            return;
        }
        // getArguments() must be non-null here. The call throws before any delegate check if the
        // fragment was added without arguments.
        this.miniAppType = getArguments().getInt("miniapptype", -1);
        // Without a delegate, barVisibleOnStart keeps its default of true.
        if (getDelegate() != null) {
            this.barVisibleOnStart = getDelegate().isPlayingBarShown();
        }
    }

    /**
     * The first matching flag wins. High song gives 101, tag page gives 102 and music game gives
     * 116, so a controller with both high song and tag page set gives 101. onViewCreated installs
     * the custom chrome client only for 102.
     */
    @Override
    public int getThisPage() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 17063905320972L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        if (this.barController.getHighSong()) {
            return 101;
        } else if (this.barController.getTagPage()) {
            return 102;
        } else if (this.barController.getMusicGamePage()) {
            return 116;
        }
        return super.getThisPage();
    }

    /**
     * Builds the refresh layout once and adds it to webContainer. Its button does nothing while
     * the network is unavailable, and otherwise calls finishPage to reload.
     */
    private void initRefreshView() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 17059610353675L).isSupported) {
            return;
        }
        if (this.errorLayout == null) {
            this.errorLayout = (LinearLayout) View.inflate(getActivity(), com.zaltatro.common.R.layout.refresh_layout_web, null);
            this.webContainer.addView(this.errorLayout);

            // The button is found through the container, so the error layout must already have
            // been added on the line above.
            this.refreshButton = (Button) this.webContainer.findViewById(com.zaltatro.android.R.id.btn_refresh);
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!SystemUtils.isNetworkAvailable(KGImmersionWebFragment.this.getActivity())) {
                        return;
                    }
                    KGImmersionWebFragment.this.finishPage();
                }
            };
            this.refreshButton.setOnClickListener(listener);
        }
    }

    /**
     * The menu items come from the stored int, which defaults to 7. onDestroy and onDestroyView
     * write 7 back, so the next page starts from the default.
     */
    public void initMenu() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 16943646235144L).isSupported) {
            return;
        }
        List<WebViewMenuFactory.MenuItemData> menuItemData = WebViewMenuBuilder.buildMenuItems(PreferenceUtils.getInt(getActivity(), "kg_immersion_web_fragment_show_hide_fun", 7));
        getTitleDelegate().setMenuCallback(new WebViewMenuFactory().createMenu(this, this, menuItemData));
    }

    /**
     * Runs in onViewCreated after initPageState, once the layout exists. It sets up the web view
     * and also assigns webContainer, which initRefreshView and the status-bar flags need.
     */
    private void initWebView() {
        this.webView = (WebView) findViewById(com.zaltatro.android.R.id.web_view);
        // Makes the web view fully transparent, so the container background shows until the page
        // paints.
        this.webView.setBackgroundColor(Color.parseColor("#00000000"));
        if (!this.barController.getImmersiveMode()) {
            this.progressBar = (SkinCommonProgressBar) findViewById(com.zaltatro.android.R.id.kg_web_progress_bar);
            this.progressBar.setVisibility(adjustProgressVisibility(0));
        }
        // Leaves room for the playing bar below the web view. This applies only while the bar is
        // enabled and the page is not a web activity.
        if (hasPlayingBar() && !this.barController.getWebActivity()) {
            FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) this.webView.getLayoutParams();
            flp.bottomMargin = (int) getResources().getDimension(com.zaltatro.common.R.dimen.playing_bar_height_without_shadow);
            this.webView.setLayoutParams(flp);
        }
        // High song pages get a hardware layer. Message 1 switches web-activity pages to a
        // software layer.
        if (this.barController.getHighSong()) {
            setWebLayerType(this.webView, View.LAYER_TYPE_HARDWARE);
        }
        this.webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        int cacheMode = this.barController.getCacheMode();
        // Only the four WebSettings cache constants are accepted. Any other configured value, such
        // as -5, falls back to LOAD_DEFAULT.
        if (cacheMode == WebSettings.LOAD_DEFAULT || cacheMode == WebSettings.LOAD_CACHE_ELSE_NETWORK || cacheMode == WebSettings.LOAD_NO_CACHE || cacheMode == WebSettings.LOAD_CACHE_ONLY) {
            this.webView.getSettings().setCacheMode(this.barController.getCacheMode());
        } else {
            this.webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        }
        // 100 percent keeps page text at its own size regardless of the system font scale.
        this.webView.getSettings().setTextZoom(100);
        this.webContainer = (FrameLayout) findViewById(com.zaltatro.android.R.id.webview_comtainer);
        if (this.barController.getHideTitleDelegate()) {
            getTitleDelegate().setTitleBarVisible(false);
        } else {
            getTitleDelegate().setTitleBarVisible(true);
        }
        if (this.barController.getHideStatusBar()) {
            // The fullscreen and layout-fullscreen system UI flags together hide the
            // status bar over the web container.
            this.webContainer.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    /**
     * Back-button target set in initPageState.
     */
    private void onBackClick2(View mBack) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(mBack, this, 17115444929544L).isSupported) {
            return;
        }
        onRealNameCancel();
    }

    /**
     * Runs load requests on the looper passed in, which is the fragment's work looper. It holds
     * the fragment through a weak reference, so queued messages do not keep a destroyed fragment
     * alive.
     */
    private static class ImmersionHandler extends SafeHandler {
        private WeakReference<KGImmersionWebFragment> fragmentRef;

        public ImmersionHandler(Looper looper, KGImmersionWebFragment fragment) {
            super(looper);
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final KGImmersionWebFragment host = this.fragmentRef.get();
            // Messages that arrive after the fragment is collected or no longer alive are dropped.
            if (host == null || !host.isAlive()) {
                return;
            }
            switch (msg.what) {
                case 1:
                    host.waitForFragmentFirstStart();
                    host.runOnUITread(new Runnable() {
                        @Override
                        public void run() {
                            // The runnable runs later on the UI thread, so liveness is checked
                            // again there.
                            if (host.isAlive()) {
                                if (host.barController.getImmersiveMode()) {
                                    host.updateTitleLayout(true);
                                }
                                if (host.barController.getWebActivity()) {
                                    host.setWebLayerType(host.webView, View.LAYER_TYPE_SOFTWARE);
                                }
                            }
                        }
                    });
                    // resetLoadState sends message 1 with no object, and encodeUrl can return
                    // null. In both cases the configured URL is loaded instead.
                    String mUrl = (String) msg.obj;
                    if (ImageUrlUtils.isEmpty(mUrl)) {
                        mUrl = host.barController.getWebUrl();
                    }
                    // setProgress2 raises this 0 to 5.
                    host.setProgress2(0);
                    host.loadUrl(mUrl);
                    // blocking HEAD request; this handler runs on the work looper
                    int httpCode = host.fetchHttpStatusCode(mUrl);
                    // Stored so onRenderStatusChanged knows the check has finished.
                    host.urlHttpCode = httpCode;
                    KGLog.logInfoWithTag("42116", "hasOnReceivedErrorSendApm =  " + host.errorApmSent);
                    // If an error report arrived before the HEAD check finished, the end report is
                    // sent from here.
                    if (host.errorApmSent) {
                        host.reportEndApm();
                    }
                    // A failed request (-1) or a 4xx/5xx status stores sp_web_error as true. For
                    // example, 404 stores true, while 200 or 302 store false.
                    if (httpCode < 0 || httpCode >= 400) {
                        host.persistWebError(false);
                        return;
                    } else {
                        host.persistWebError(true);
                        return;
                    }
                default:
                    return;
            }
        }
    }

    /**
     * Touches views, so it must run on the UI thread; showErrorView posts it there. It drops the
     * immersive layout, builds the refresh view if needed and shows it in place of the web view,
     * header and progress bar.
     */
    private void showErrorPage() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 17111149961743L).isSupported) {
            return;
        }
        hidePageViews();
        if (KGLog.isDebugEnabled()) {
            KGLog.logDebugWithPrefix("H5LoadingMgr", "显示错误页, 是否是主线程：" + ThreadUtils2.isMainThread());
        }
        updateTitleLayout(false);
        initRefreshView();
        if (this.errorLayout != null) {
            this.errorLayout.setVisibility(View.VISIBLE);
        }
        if (this.headerLayout != null) {
            this.headerLayout.setVisibility(View.INVISIBLE);
        }
        if (this.webView != null) {
            this.webView.setVisibility(View.INVISIBLE);
        }
        if (this.progressBar != null) {
            this.progressBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The argument is inverted into the stored flag: false, meaning the load failed, stores
     * sp_web_error as true.
     */
    private void persistWebError(boolean isSuccess) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(isSuccess, this, 17025250614795L).isSupported) {
            return;
        }
        if (isSuccess) {
            PreferenceUtils.putBoolean(getActivity(), "sp_web_error", false);
        } else {
            PreferenceUtils.putBoolean(getActivity(), "sp_web_error", true);
        }
    }

    /**
     * Does nothing for a null web view or on SDK versions below Honeycomb.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void setWebLayerType(WebView web, int layerType) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(web, layerType, this, 16896401593869L).isSupported) {
            return;
        }
        if (web != null && SystemUtils.getSdkVersion() >= Build.VERSION_CODES.HONEYCOMB) {
            web.setLayerType(layerType, null);
        }
    }

    /**
     * In immersive mode the web container sits at the top under a translucent bar. Otherwise it is
     * pushed down by the title bar height, plus the status bar height on KitKat and later. For
     * example, a 144px title bar and a 72px status bar give a top margin of 216px. The progress
     * bar container gets the same top margin.
     */
    private void updateTitleLayout(boolean isImmersion) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(isImmersion, this, 17020955647498L).isSupported) {
            return;
        }
        // The container is looked up by id rather than taken from webContainer. This lets the
        // method work from initPageState, which runs before initWebView sets that field.
        View webViewContainer = findViewById(com.zaltatro.android.R.id.webview_comtainer);
        RelativeLayout.LayoutParams flp = (RelativeLayout.LayoutParams) webViewContainer.getLayoutParams();
        if (isImmersion) {
            flp.topMargin = 0;
            webViewContainer.setLayoutParams(flp);
            getTitleDelegate().setBackgroundResource(com.zaltatro.common.R.drawable.common_title_bar_translucent_bg);
            getTitleDelegate().setSkipRefresh(true);
        } else {
            if (SystemUtils.getSdkVersion() >= Build.VERSION_CODES.KITKAT) {
                flp.topMargin = getResources().getDimensionPixelOffset(com.zaltatro.common.R.dimen.common_title_bar_height) + SystemUtils.getStatusBarHeight(getActivity());
            } else {
                flp.topMargin = getResources().getDimensionPixelOffset(com.zaltatro.common.R.dimen.common_title_bar_height);
            }
            getTitleDelegate().resetBackgroundLock();
            getTitleDelegate().setSkipRefresh(false);
            View progressBarContainer = findViewById(com.zaltatro.android.R.id.kg_progress_bar_container);
            RelativeLayout.LayoutParams progressLp = (RelativeLayout.LayoutParams) webViewContainer.getLayoutParams();
            progressLp.topMargin = flp.topMargin;
            progressBarContainer.setLayoutParams(progressLp);
        }
        webViewContainer.setLayoutParams(flp);
    }

    /**
     * Treats the argument as JSON, not as title text. A "state" of 1 shows the playing bar and any
     * other integer hides it. Empty input, a dead fragment, a missing key or unparsable text
     * leaves everything unchanged, and parse errors are swallowed.
     */
    @Override
    public void setTitle(String mTitle) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(mTitle, this, 16995185843212L).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(mTitle) && isAlive()) {
            try {
                JSONObject object = new JSONObject(mTitle);
                if (object.has("state")) {
                    int state = object.getInt("state");
                    if (state == 1) {
                        // setBarVisible updates the flag only when its runnable runs on the UI
                        // thread. Setting it here makes hasPlayingBar reflect the change at once.
                        setBarVisible(true);
                        this.playingBarEnabled = true;
                    } else {
                        setBarVisible(false);
                        this.playingBarEnabled = false;
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Trims the URL and replaces each '|' with %7C; for example " a|b " becomes "a%7Cb". A null
     * URL throws inside the try, so the error is reported and null is returned.
     */
    public String encodeUrl(String url) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(url, this, 17033840549389L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        try {
            String url1 = url.trim();
            return url1.replace("|", "%7C");
        } catch (Exception e) {
            KGLog.reportError(e);
            return null;
        }
    }

    @Override
    public void setProgress2(int progress) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(progress, this, 16887811659275L).isSupported) {
            return;
        }
        // Progress never goes below 5. For example, 0 becomes 5 and 30 stays 30.
        super.setProgress2(Math.max(progress, 5));
    }

    /**
     * Posts to the UI thread. The bar and web margin change only if a delegate exists, but
     * playingBarEnabled is updated either way.
     */
    private void setBarVisible(final boolean visible) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(visible, this, 17008070745103L).isSupported) {
            return;
        }
        runOnUITread(new Runnable() {
            @Override
            public void run() {
                if (KGImmersionWebFragment.this.getDelegate() != null) {
                    KGImmersionWebFragment.this.getDelegate().setPlayingBarVisible(visible, false);
                    KGImmersionWebFragment.this.updateWebMargin(visible);
                }
                KGImmersionWebFragment.this.playingBarEnabled = visible;
            }
        });
    }

    /**
     * Replaces the web view's layout params with fresh MATCH_PARENT params, so no other margin
     * survives. The bottom margin is the playing bar height when visible and 0 otherwise.
     */
    void updateWebMargin(boolean visible) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(visible, this, 17012365712904L).isSupported) {
            return;
        }
        FrameLayout.LayoutParams flp;
        if (visible) {
            flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            flp.bottomMargin = (int) getResources().getDimension(com.zaltatro.common.R.dimen.playing_bar_height_without_shadow);
            if (this.webView != null) {
                this.webView.setLayoutParams(flp);
                this.webView.requestLayout();
            }
        } else {
            flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            flp.bottomMargin = 0;
            if (this.webView != null) {
                this.webView.setLayoutParams(flp);
                this.webView.requestLayout();
            }
        }
    }

    /**
     * Returns 200 for a local URL without touching the network. Otherwise it runs a synchronous
     * HEAD request with the shared client and returns the status code. Any exception, such as a
     * malformed or null URL or no connection, yields -1. It blocks, so it runs only from the
     * work-looper handler.
     */
    private int fetchHttpStatusCode(String url) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(url, this, 17016660680201L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        if (filemanager.FileManagerClient.isLocalUrl(url)) {
            return 200;
        }
        if (this.httpClient == null) {
            this.httpClient = new DefaultHttpClient();
        }
        try {
            HttpHead head = new HttpHead(url);
            String httpCode = String.valueOf(this.httpClient.execute(head).getStatusLine().getStatusCode());
            if (httpCode.startsWith("4") || httpCode.startsWith("5")) {
                return Integer.valueOf(httpCode).intValue();
            }
            return Integer.valueOf(httpCode).intValue();
        } catch (Exception e) {
            if (KGLog.loggingActive) {
                KGLog.logErrorWithTag("cwt log", e.getMessage());
            }
            return -1;
        }
    }

    /**
     * Reports the page-controlled flag rather than the delegate's current bar state.
     */
    @Override
    public boolean hasPlayingBar() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 17003775777806L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return this.playingBarEnabled;
    }

    /**
     * Hides the error layout and the web view before a reload. The loading header is shown only in
     * immersive mode.
     */
    @Override
    public void prepareLoad() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 16947941202441L).isSupported) {
            return;
        }
        if (this.headerLayout != null && this.headerLayout.getVisibility() != View.VISIBLE && this.barController.getImmersiveMode()) {
            this.headerLayout.setVisibility(View.VISIBLE);
        }
        if (this.errorLayout != null) {
            this.errorLayout.setVisibility(View.INVISIBLE);
        }
        if (this.webView != null) {
            this.webView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Builds the logic proxy for the configured URL, with this fragment as both callbacks.
     * onAttach calls it so the proxy exists before onCreate, onResume and callNative use it.
     */
    public void initLogicProxy(AbsFrameworkActivity activity) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(activity, this, 16986595908618L).isSupported) {
            return;
        }
        this.webLogicProxy = new KugouLogicWebLogicProxy(this.barController.getWebUrl(), getActivity(), this, this);
    }

    /**
     * Callable from any thread, for example from onActivityCreated when offline or from the trace
     * op after a failed load. The view work itself runs on the UI thread.
     */
    @Override
    public void showErrorView() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 16960826104332L).isSupported) {
            return;
        }
        runOnUITread(new Runnable() {
            @Override
            public void run() {
                KGImmersionWebFragment.this.showErrorPage();
            }
        });
    }

    /**
     * Reverses prepareLoad: the web view becomes visible, and the error layout and header are
     * hidden.
     */
    @Override
    public void onPageReady() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 16965121071629L).isSupported) {
            return;
        }
        if (this.webView != null) {
            this.webView.setVisibility(View.VISIBLE);
        }
        if (this.errorLayout != null) {
            this.errorLayout.setVisibility(View.INVISIBLE);
        }
        if (this.headerLayout != null) {
            this.headerLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * True only for this exact class, so any subclass turns the entry check off.
     */
    @Override
    public boolean isEntryCheckEnabled() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 16956531137035L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return getClass().equals(KGImmersionWebFragment.class);
    }

    /**
     * Reloads only when the network is connected, and otherwise shows a no-network toast. It
     * clears the current URL and trace, hides the page views, marks an error page and posts
     * message 1 with the encoded current URL. It then restarts the progress bar's timer and clears
     * the entry check.
     */
    @Override
    public void finishPage() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 16969416038926L).isSupported) {
            return;
        }
        if (SystemUtils.isNetworkConnected(getApplicationContext())) {
            this.currentUrl2 = null;
            releaseTrace();
            prepareLoad();
            this.hasErrorPage = true;
            Message msg = this.handler2.obtainMessage();
            msg.what = 1;
            msg.obj = encodeUrl(this.webView.getUrl());
            this.handler2.sendMessage(msg);
            if (this.progressBar != null) {
                if (this.webView != null) {
                    // An empty current URL falls back to defaultUrl as the progress bar's start
                    // URL.
                    this.progressBar.setStartUrlForce(TextUtils.isEmpty(this.webView.getUrl()) ? this.defaultUrl : this.webView.getUrl());
                }
                this.progressBar.clearTimerPaused();
                this.progressBar.stopTimer(true);
            }
            clearEntryCheck();
            return;
        }
        showToast(R.string.no_network);
    }

    @Override
    public void onStartPlay() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 17076790222863L).isSupported) {
            return;
        }
        setDisplayMode(0);
    }

    /**
     * Native calls from the page are answered by the logic proxy.
     */
    @Override
    public String callNative(int cmd, String params) throws JSONException {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(cmd, params, this, 16935056300046L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return this.webLogicProxy.superCall(cmd, params);
    }

    @Override
    public void setPlaying(boolean isPlaying) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(isPlaying, this, 17102560027149L).isSupported) {
            return;
        }
    }

    /**
     * Posts message 1 with no URL, so the handler reloads the configured URL.
     */
    @Override
    public void resetLoadState() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 16879221724681L).isSupported) {
            return;
        }
        this.handler2.sendEmptyMessage(1);
    }

    @Override
    public boolean hasMenu() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 16900696561166L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return false;
    }

    /**
     * Passed as the class argument when onViewCreated builds the chrome client for tag pages.
     */
    @Override
    public Class<?> getFragmentClass() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 16952236169738L);
            if (result.isSupported) {
                return (Class) result.result;
            }
        }
        return AbsBaseFlexoWebFragment.JavaWebExternal.class;
    }

    @Override
    public void onJsEvent(String param) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(param, this, 17106854994446L).isSupported) {
            return;
        }
    }

    @Override
    public void onProgressChanged2(int progress, int state) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(progress, state, this, 17093970092555L).isSupported) {
            return;
        }
    }

    /**
     * Returns the configured URL, not a title, and "" when there is no bar controller.
     */
    @Override
    public String getPageTitle2() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 17029545582092L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return this.barController != null ? this.barController.getWebUrl() : "";
    }

    /**
     * The handler is created before any load, because finishPage and resetLoadState post to it.
     * With no network the error page is shown instead of starting a load.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.handler2 = new ImmersionHandler(getWorkLooper(), this);
        if (!SystemUtils.isNetworkAvailable(getActivity())) {
            showErrorView();
        } else {
            loadUrlWithEntryChecker();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are forwarded to the logic proxy after the base class handles them.
        this.webLogicProxy.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Arguments are read before the logic proxy is built. The order also matters because onCreate
     * calls webLogicProxy.onCreate right after this.
     */
    @Override
    public void onAttach(Activity activity) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(activity, this, 16870631789583L).isSupported) {
            return;
        }
        super.onAttach(activity);
        readFragmentArguments();
        initLogicProxy(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(savedInstanceState, this, 16909286496264L).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        this.webLogicProxy.onCreate();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(inflater, container, savedInstanceState, this, 16866336822286L);
            if (result.isSupported) {
                return (View) result.result;
            }
        }
        View root = inflater.inflate(com.zaltatro.android.R.layout.kg_immersion_web_fragment, container, false);
        // contentView points at the layout's empty_view, not at the root.
        this.contentView = root.findViewById(com.zaltatro.android.R.id.empty_view);
        return root;
    }

    /**
     * The web view is destroyed and cleared before super.onDestroy. The shared preferences are
     * reset to their defaults (7 and "") and the shared URL history is emptied, so the next page
     * starts fresh.
     */
    @Override
    public void onDestroy() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 16982300941321L).isSupported) {
            return;
        }
        if (this.webView != null) {
            this.webView.removeAllViews();
            this.webView.clearCache(true);
            this.webView.destroy();
            this.webView = null;
        }
        super.onDestroy();
        this.webLogicProxy.onDestroy();
        PreferenceUtils.putInt(getActivity(), "kg_immersion_web_fragment_show_hide_fun", 7);
        PreferenceUtils.putString(getActivity(), "kg_felxo_web_fragment_show_hide_share", "");
        KugouTingWebLogicOld.getHistory().clear();
        // Shows the bar again only if this page changed it and left it hidden. For example,
        // starting with true and receiving state 0 gives false, so the bar is shown. A bar that
        // was already hidden at start stays hidden.
        if (this.barVisibleOnStart != this.playingBarEnabled && !this.playingBarEnabled) {
            if (KGLog.loggingActive) {
                KGLog.logInfo("cwt 网页 bar 显示");
            }
            setBarVisible(true);
        }
    }

    @Override
    public void onDestroyView() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 16930761332749L).isSupported) {
            return;
        }
        super.onDestroyView();
        removeIgnoredView(this.webView);
        // Switches soft input back to adjust-pan when the view goes away. Resume, restart and
        // onViewCreated set adjust-resize.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        PreferenceUtils.putInt(getActivity(), "kg_immersion_web_fragment_show_hide_fun", 7);
        PreferenceUtils.putString(getActivity(), "kg_felxo_web_fragment_show_hide_share", "");
    }

    @Override
    public void onDetach() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 16990890875915L).isSupported) {
            return;
        }
        super.onDetach();
    }

    @Override
    public void onFragmentPause() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 16917876430858L).isSupported) {
            return;
        }
        super.onFragmentPause();
    }

    @Override
    public void onFragmentRestart() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 16922171398155L).isSupported) {
            return;
        }
        super.onFragmentRestart();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void onFragmentResume() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 16926466365452L).isSupported) {
            return;
        }
        super.onFragmentResume();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        if (this.webLogicProxy != null) {
            this.webLogicProxy.onFragmentResume();
        }
    }

    /**
     * While page caching is off, every key is consumed. Back pops the last URL from the shared
     * history and loads it, and falls through to the base class only when the history is null or
     * empty.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (!isPageCacheEnabled()) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Stack<String> mUrlQueue = KugouTingWebLogicOld.getHistory();
            if (mUrlQueue == null || mUrlQueue.size() <= 0) {
                return super.onKeyDown(keyCode, event);
            }
            String mUrl = mUrlQueue.pop();
            this.currentUrl = mUrl;
            setProgress2(0);
            loadUrl(mUrl);
            if (KGLog.loggingActive) {
                KGLog.logInfo("cwt log 分类读取网址：" + mUrl);
                return true;
            }
            // The back press is consumed whether or not logging is active.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * WebView.onPause is called by reflection. Any failure, including a null web view after
     * onDestroy, is reported instead of thrown.
     */
    @Override
    public void onPause() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 16913581463561L).isSupported) {
            return;
        }
        super.onPause();
        try {
            this.webView.getClass().getMethod("onPause", new Class[0]).invoke(this.webView, new Object[0]);
        } catch (Exception e) {
            KGLog.reportError(e);
        }
    }

    /**
     * Unlike the other lifecycle methods, this one has no proxy guard. The reflective resume and
     * the logic proxy's resume always run after super.onResume.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            this.webView.getClass().getMethod("onResume", new Class[0]).invoke(this.webView, new Object[0]);
        } catch (Exception e) {
            KGLog.reportError(e);
        }
        if (this.webLogicProxy != null) {
            this.webLogicProxy.onResume();
        }
    }

    @Override
    public void onSkinAllChanged() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 17068200288269L).isSupported) {
            return;
        }
        super.onSkinAllChanged();
        // Reapplies the title layout for the current immersive mode after the base class handles
        // the skin change.
        updateTitleLayout(this.barController.getImmersiveMode());
    }

    /**
     * Sets up the title and the web view before the base onViewCreated runs, then applies
     * ignore-view and soft-input settings and builds the menu.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initPageState();
        initWebView();
        super.onViewCreated(view, savedInstanceState);
        if (this.barController.getIgnoreWebview()) {
            addIgnoredView(this.webView);
        }
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        initMenu();
        getTitleDelegate().setMenuVisible(this.barController.getHasTitleMenu());
        // This second setMenuVisible call overrides the first, so getHasMenu decides whether the
        // menu shows.
        getTitleDelegate().setMenuVisible(this.barController.getHasMenu());
        // Only tag pages (page 102) get the chrome client below.
        if (getThisPage() == 102) {
            this.webView.setWebChromeClient(new ImmersionWebChromeClient("external", getFragmentClass()));
        }
    }

    /**
     * Adopts a received title only when isNativeUrl accepts it, storing it in the bar controller
     * and showing it in the title bar.
     */
    class ImmersionWebChromeClient extends AbsBaseFlexoWebFragment.FlexoWebChromeClient {
        public ImmersionWebChromeClient(String sub, Class clz) {
            super(sub, clz);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(view, title, this, 12270721747464L).isSupported) {
                return;
            }
            super.onReceivedTitle(view, title);
            if (KGImmersionWebFragment.this.isNativeUrl(title)) {
                KGImmersionWebFragment.this.barController.setWebTitleText(title);
                KGImmersionWebFragment.this.getTitleDelegate().setTitle(title);
            }
        }
    }

    @Override
    public String getParam(int cmd) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(cmd, this, 16939351267343L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // Parameter requests from the page are answered by the logic proxy.
        return this.webLogicProxy.superCall(cmd);
    }

    @Override
    public void prepareWebViewDetach() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 17051020419081L).isSupported) {
            return;
        }
        super.prepareWebViewDetach();
        // Passes -1 so a web-activity page still goes through the end-report path when its web
        // view is detached.
        onRenderStatusChanged(-1);
    }

    /**
     * Mode 0 removes the web view from the ignored views and mode 1 adds it. Any other mode
     * changes nothing.
     */
    @Override
    public void setMode(int mode) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(mode, this, 17072495255566L).isSupported) {
            return;
        }
        if (mode == 0) {
            removeIgnoredView(this.webView);
        } else if (mode == 1) {
            addIgnoredView(this.webView);
        }
    }

    @Override
    public void onPageCleanup() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 17042430483983L).isSupported) {
            return;
        }
    }

    /**
     * Records the time in the page timing stats. When a progress bar exists, it also hands it the
     * time, fills it to 100 and makes it visible.
     */
    @Override
    public void onSeekTo(long millis, String url) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(millis, url, this, 17089675125258L).isSupported) {
            return;
        }
        if (this.pageTimingStats != null) {
            this.pageTimingStats.recordPage1203Time(millis);
        }
        if (KGLog.isDebugEnabled()) {
            KGLog.logInfoWithTag(WebViewStats.tag, "H5StatisticsEvent mProgressBar exist: " + (this.progressBar != null));
        }
        if (this.progressBar != null) {
            this.progressBar.onPage1203Time(millis);
            setProgress2(100);
            setProgressVisible(true);
        }
    }

    /**
     * Acts only for web-activity pages. It marks errorApmSent and sends the end report if the HEAD
     * check has already stored a code; otherwise the handler sends it after the check, since it
     * sees errorApmSent set.
     */
    @Override
    public void onRenderStatusChanged(int status) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(status, this, 17046725451784L).isSupported) {
            return;
        }
        if (this.barController.getWebActivity()) {
            this.errorApmSent = true;
            KGLog.logInfoWithTag("42116", "urlHttpCode =  " + this.urlHttpCode);
            if (this.urlHttpCode != 0) {
                reportEndApm();
            }
        }
    }

    /**
     * Only logs the end request.
     */
    public void reportEndApm() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 17055315386378L).isSupported) {
            return;
        }
        KGLog.logInfoWithTag("42116", "endApmRequest: ");
    }

    /** The page's bar-state call (its "state" sets the playing bar) is this page's setTitle. */
    @Override
    public void setTitle2(String json) {
        setTitle(json);
    }

    /** A reload asked for after an error is this page's refresh. */
    @Override
    public void reloadPage() {
        finishPage();
    }

    /** A failed load shows the refresh page; an error's code goes into the load report, and the end report follows. */
    @Override
    public IFlexContract.IFlexWebTraceOp getTraceOp() {
        return new IFlexContract.IFlexWebTraceOp() {
            @Override
            public void onPageFinishWithError() {
                showErrorView();
            }

            @Override
            public void onReceivedErrorSendApm(int code) {
                errorApmSent = true;
                reportLoadState(false, String.valueOf(code), "");
            }
        };
    }

    /** The page's title-style commands, as KGFelxoWebFragment answers them: the title colour. */
    @Override
    public void setOrientation(final int color) {
        runOnUITread(() -> getTitleDelegate().setTitleColor(color));
    }

    /** The tint of the title bar's back icon. */
    @Override
    public void setFontSize(final int color) {
        runOnUITread(() -> getTitleDelegate().tintLeftIcon(color));
    }

    /** Dark or light status bar text. */
    @Override
    public void setRefreshEnabled(final boolean dark) {
        runOnUITread(() -> StatusBarUtils.applyStatusBarStyle(getActivity(), dark));
    }

    /** Hides or shows the title bar; this page's bar always keeps its back button. */
    @Override
    public void setLoadingState(final boolean hideTitleBar, boolean showBackArrow) {
        runOnUITread(() -> getTitleDelegate().setTitleBarVisible(!hideTitleBar));
    }

    /**
     * Posted to the UI thread, with a null check because onDestroy clears webView.
     */
    @Override
    public void reload() {
        runOnUITread(() -> {
            if (this.webView != null) {
                this.webView.reload();
            }
        });
    }

    /** The title the page shows, as its logic callback reports it (as KGFelxoWebFragment's). */
    @Override
    public String getCurrentTitle() {
        return getPageTitle();
    }

    /** The page shows no favourite state and no status text: both hooks have nothing to update. */
    @Override
    public void onFavoriteChanged(int state, String id, String data) {
    }

    @Override
    public void setStatusText(String text) {
    }

    /**
     * For a web activity, the menu is hidden and the hosting activity finishes. Otherwise only
     * this page is finished.
     */
    @Override
    public void onRealNameCancel() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 16892106626572L).isSupported) {
            return;
        }
        if (this.barController.getWebActivity()) {
            getTitleDelegate().setMenuVisible(false);
            getActivity().finish();
            return;
        }
        finish();
    }
}
