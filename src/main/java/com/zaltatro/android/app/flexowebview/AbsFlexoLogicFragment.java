/*
 * Drives a Flexo web page on top of its base web fragment. It decides how each URL reaches the
 * WebView: as a direct load, as a reload, or as an offline package load through the presenter.
 * Most page callbacks are forwarded to presenter.getCallback(). onAttach writes route-based
 * display flags into the arguments, onCreate registers a broadcast receiver that onDestroy
 * unregisters, and onViewCreated installs the page-finished listener. Purchase and login
 * broadcasts reach the page as javascript: calls, the loading view is shown or hidden through a
 * main-thread handler, and an offline package update is announced only once the page has finished
 * loading.
 */
package com.zaltatro.android.app.flexowebview;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.AppContext;
import com.zaltatro.android.app.flexowebview.utils.WebViewUtils;
import com.zaltatro.android.common.activity.AbsBaseActivity;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.common.musicfees.MusicFeesInterface;
import com.zaltatro.common.player.manager.Initiator;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.ThreadUtils2;
import com.zaltatro.common.web.ssr.WebUrlHeader;
import com.zaltatro.common.widget.KG11MessageLoadingView;
import app.obririo.ObriRioViewManager;
import event.OfflinePackageUpdatedEvent;
import offline.OfflineUrlParser;
import app.util.PlayerUtils;
import app.throttle.RequestThrottler;
import app.web.SafeWebChromeClient;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbsFlexoLogicFragment extends AbsBaseFlexoWebFragment {
    /**
     * Lets loadUrlChecked skip exactly one non-empty load: the first that arrives while
     * loadPresenter reports ready. Once set it is never cleared here, so later loads go through.
     */
    private boolean urlLoadIgnored = false;
    /**
     * Set by PayActionReceiver on a login broadcast that carries a non-empty token; nothing here
     * clears it.
     */
    private boolean realNameVerified;
    /**
     * Set by the page listener on onPageFinished; together with offlineUpdatePending it gates the
     * offline-update call to the page.
     */
    protected boolean pageFinished = false;
    /**
     * Set by an OfflinePackageUpdatedEvent and cleared once the page is told, so each event yields
     * at most one call.
     */
    private boolean offlineUpdatePending = false;
    protected WebCommandDispatcher.ShowProgressCallback progressCallback =
            new WebCommandDispatcher.ShowProgressCallback() {};

    protected KugouLogicWebLogicProxy webLogicProxy;
    /**
     * Keeps only a weak reference to the fragment, so a delayed loading message does not hold on
     * to it.
     */
    private Handler handler = new WeakFragmentHandler(this);
    private PayActionReceiver payActionReceiver;

    /**
     * Each view is checked separately, so either may be missing without stopping the other from
     * showing.
     */
    private void showLoadingViews2()
    {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
        if (containerLayout != null) {
            containerLayout.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Reaches the WebView directly. An http URL is dropped while the network is down, the current
     * URL is reloaded rather than loaded again, and URLs with an allowed prefix get the headers
     * WebUrlHeader builds for them. Non-http URLs such as javascript: calls skip the network
     * check.
     */
    private void loadUrlNow(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        verifyCurrentUrl(13);
        if (!SystemUtils.isNetworkAvailable(getContext()) && url.startsWith("http")) {
            return;
        }
        if (webView != null) {
            verifyCurrentUrl(1);
            String currentUrl = webView.getUrl();
            if (url != null && url.equals(currentUrl)) {
                webView.reload();
            } else {
                if (WebUrlHeader.hasAllowedPrefix(url)) {
                    webView.loadUrl(url, WebUrlHeader.buildHeaders(url));
                } else {
                    webView.loadUrl(url);
                }
            }
        }
    }

    /**
     * Every load through here first removes the JavaScript interface, then picks a path: the
     * one-time skip, loadUrlNow for http and plain local URLs, or a direct webView.loadUrl for
     * URLs marked supportOffline=1. Those marked URLs thereby avoid the network check and the
     * same-URL reload. Afterwards the WebView's current URL, stripped of its first-load flag, is
     * cached in the arguments.
     */
    private void loadUrlChecked(String url) {
        Runnable thread2 = () -> {
            SafeWebChromeClient.removeJavascriptInterface(webView);
            try {
                if (isNonEmptyUrl(url)) {
                    // Example: with the presenter ready, the first call logs "ignore loadUrl" and
                    // loads nothing; a second call with the same URL takes the else branch and
                    // loads.
                    if (loadPresenter.isReady() && !urlLoadIgnored) {
                        urlLoadIgnored = true;
                        KGLog.d("zlx_t", "ignore loadUrl: " + url);
                    } else {
                        KGLog.d("zlx_t", "final loadUrl: " + url);
                        if (url.startsWith("http")) {
                            // http的新网页或者是相同网页, 直接刷新
                            loadUrlNow(url);
                        } else {
                            if (url.contains("supportOffline=1")) {
                                webView.loadUrl(url);
                            } else {
                                loadUrlNow(url);
                            }
                        }
                    }
                } else {
                    webView.loadUrl(url);
                }
                removeFirstLoadingFlag(webView.getUrl());
            } catch (NullPointerException e) {
                if (KGLog.DEBUG) {
                    KGLog.logError(Log.getStackTraceString(e));
                }
            }
        };

        // The load must run on the main thread: called there it runs at once, otherwise it is
        // posted through runOnUITread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            thread2.run();
        } else {
            runOnUITread(thread2);
        }
    }
    /**
     * Stores the current URL, minus its isFirstLoading=1 flag, in the arguments through
     * FlexWebCache. A URL without the flag, or with it at index 0, stores nothing.
     */
    private void removeFirstLoadingFlag(String currentUrl) {

        if (TextUtils.isEmpty(currentUrl)) {
            return;
        }
        if (!currentUrl.contains("isFirstLoading=1")) {
            return;
        }
        int index = currentUrl.indexOf("isFirstLoading=1");
        if (index <= 0) {
            return;
        }
        char lastCh = currentUrl.charAt(index - 1);
        StringBuilder select = new StringBuilder();
        // Picks the separator removed with the flag: '&' always, '?' only when the flag ends the
        // URL, so the query mark stays if other parameters follow. Examples:
        // p?a=1&isFirstLoading=1 becomes p?a=1, p?isFirstLoading=1 becomes p, and
        // p?isFirstLoading=1&a=1 becomes p?&a=1. Any other preceding character removes just the
        // flag.
        switch (lastCh) {
            case '&':
                select.append(lastCh);
                break;
            case '?':
                if (currentUrl.endsWith("isFirstLoading=1")) {
                    select.append(lastCh);
                }
                break;
        }
        select.append("isFirstLoading=1");
        // replace removes every occurrence of the built string, not only the first.
        FlexWebCache.putCachedUrl(getArguments(), currentUrl.replace(select.toString(), ""));
    }

    /**
     * Installed by onViewCreated. Marking the page finished may release an offline update notice
     * that arrived earlier.
     */
    private AbsBaseFlexoWebFragment.OnWebViewListener createPageListener() {
        return new AbsBaseFlexoWebFragment.OnWebViewListener() {
            @Override
            public void onPageFinished() {
                pageFinished = true;
                notifyOfflinePackageIfReady();
            }
        };
    }

    /**
     * Writes display flags into the arguments from the route. An unsafe package path hides the
     * title bar and back arrow and asks for a full page; an offline page whose package path is
     * safe hides the progress bar. getArguments() must not be null.
     */
    private void applyRouteArguments() {
        FlexoWebArgsParser.WebUrlInfo webInfo = barController.getWebInfo();
        boolean localOffline = OfflineUrlParser.isOfflineUrl(barController.getWebUrl())
                || !TextUtils.isEmpty(webInfo.getPkgPid());
        boolean unsafeUrl = WebViewUtils.isUnsafeUrl(webInfo.getPkgPath());
        if (unsafeUrl) {
            getArguments().putBoolean("is_hide_titlebar", true);
            getArguments().putBoolean("is_show_title_back_arrow", false);
            getArguments().putBoolean("extra_full_page", true);
        }
        if (localOffline && WebViewUtils.isSafeUrl(webInfo.getPkgPath())) {
            getArguments().putBoolean("felxo_webview_hide_progress_bar", true);
        }
    }

    /**
     * Called once from onCreate. onDestroy unregisters the receiver held in payActionReceiver, so
     * that field must keep the registered instance.
     */
    private void registerPayReceiver() {
        this.payActionReceiver = new PayActionReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zaltatro.android.action.buy_vip_success");
        filter.addAction("com.zaltatro.android.action.buy_music_package_success");
        filter.addAction("com.zaltatro.android.action.user_pay_finished");
        filter.addAction("com.zaltatro.android.user_login_success");
        AppContext.registerReceiver(this.payActionReceiver, filter);
    }

    private boolean isNonEmptyUrl(String url) {
        return !TextUtils.isEmpty(url);
    }

    /**
     * Applies only once both the container and the loading view exist; otherwise the color is
     * dropped.
     */
    private void applyLoadingColor(int color) {
        if (containerLayout != null && loadingView != null) {
            loadingView.updateColor4H5(color);
        }
    }

    /**
     * Both URL getters read barController's web info and give an empty string before barController
     * is set.
     */
    @Override
    public String getBaseUrl() {
        return barController != null ? barController.getWebInfo().getUrl() : "";
    }

    @Override
    public String getCurrentUrl() {
        return barController != null ? barController.getWebInfo().getBaseUrl() : "";
    }

    /** A page of an offline package, as applyRouteArguments tells it: an offline url, or a route that names a package. */
    @Override
    public boolean isOfflinePackage() {
        return barController != null && (OfflineUrlParser.isOfflineUrl(barController.getWebUrl())
                || !TextUtils.isEmpty(barController.getWebInfo().getPkgPid()));
    }

    /**
     * The handler's message 2 lands here.
     */
    public void hideLoadingIndicator() {
        resetWebState();
    }
    public void checkUrlScheme(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (url.startsWith("http")) return;

    }
    /**
     * Runs showLoadingViews2 through runOnUITread; the handler's message 1 calls it.
     */
    public void runShowLoading() {
        runOnUITread(this::showLoadingViews2);
    }

    /**
     * This and the other plain overrides below forward to presenter.getCallback(), so presenter
     * must be set and hold a callback before the page calls them.
     */
    @Override
    public void setReferer(String referer) {
        presenter.getCallback().setReferer(referer);
    }

    @Override
    public void setUserAgent(String userAgent) {
        presenter.getCallback().setUserAgent(userAgent);
    }

    @Override
    public String getCookie() {
        return presenter.getCallback().getCookie();
    }

    @Override
    public void setCookie(String cookie) {
        presenter.getCallback().setCookie(cookie);
    }

    @Override
    public void openFragment(DelegateFragment fragment, String title) {
        presenter.getCallback().openFragment(fragment, title);
    }

    @Override
    public void showMessage(String message) {
        presenter.getCallback().showMessage(message);
    }

    @Override
    public String getResourceString(int id) {
        return presenter.getCallback().getResourceString(id);
    }

    /** A title the page sends is shown in the page's title bar. */
    @Override
    public void setTitle(String title) {
        if (getTitleDelegate() != null) {
            getTitleDelegate().setTitle(title);
        }
    }

    @Override
    public boolean isFullScreen2() {
        return presenter.getCallback().isFullScreen2();
    }

    /** The page's load progress goes to the page's progress bar. */
    @Override
    public void setProgress(int progress) {
        setProgress2(progress);
    }

    @Override
    public String getSessionId() {
        return presenter.getCallback().getSessionId();
    }

    @Override
    public void openFragmentWithTitle(DelegateFragment fragment, String title) {
        presenter.getCallback().openFragmentWithTitle(fragment, title);
    }

    /**
     * The package id serves as the source tag; it is empty before barController is set.
     */
    @Override
    public String getSourceTag() {
        return barController != null ? barController.getWebInfo().getPkgPid() : "";
    }

    @Override
    public String getPageName() {
        return presenter.getCallback().getPageName();
    }

    @Override
    public void runScript(String script) {
        presenter.getCallback().runScript(script);
    }

    /**
     * Unlike loadUrl, skips loadLocalUrl's cookie sync, request recording and offline route
     * handling, and goes straight to loadUrlChecked.
     */
    @Override
    public void loadUrl2(String url) {
        loadUrlChecked(url);
    }

    @Override
    public void shareContent(String content) {
        presenter.getCallback().shareContent(content);
    }

    /**
     * Requires barController to be set.
     */
    public boolean canShowLoading() {
        return barController.getShowLoadingView();
    }

    @Override
    public void callJs(String content) {
        presenter.getCallback().callJs(content);
    }

    @Override
    public String getUrlHost() {
        return presenter.getCallback().getUrlHost();
    }

    @Override
    public String getLocalPath() {
        return presenter.getCallback().getLocalPath();
    }

    @Override
    public void startFragmentForResult(DelegateFragment fragment, String result) {
        presenter.getCallback().startFragmentForResult(fragment, result);
    }

    @Override
    public String getPageTitle() {
        return presenter.getCallback().getPageTitle();
    }

    /**
     * Entry point for page loads. An empty URL from a scheme loads the route's own package, if it
     * names one. Otherwise cookies are synced for the URL and http(s) requests are recorded with
     * RequestThrottler. An offline URL from a scheme is loaded as a package only when its route
     * has supportOffline equal to "1"; anything else goes through loadUrlChecked.
     */
    @Override
    public void loadLocalUrl(String url, boolean isfromSchame) {
        KGLog.d("h5_pkg", "execLoadUrl" + url);
        if (webView == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            if (!TextUtils.isEmpty(barController.getWebInfo().getPkgPid()) && isfromSchame) {
                presenter.loadPackage(barController.getWebInfo().getPkgPid(),
                        barController.getWebInfo().getPkgPath());
            }
        } else {
            FlexoWebViewHelper.syncCookies(getWebView2(), url);
            if (url.startsWith("http")
                    || url.startsWith("https")) {
                RequestThrottler.getInstance()
                        .recordRequest(url, getSourcePath());
            }
            // Example: an offline URL whose route parses with supportOffline "0" loads nothing,
            // since this branch has no fallback.
            if (isfromSchame && OfflineUrlParser.isOfflineUrl(url)) {
                OfflineUrlParser.OfflineRoute route = OfflineUrlParser.parse(url);
                if (route != null) {
                    String supportOffline = route.getSupportOffline();
                    if (supportOffline.equals("1")) {
                        presenter.loadPackage(route.getPkgPid(), route.getPkgPath());
                    }
                }
            } else {
                checkUrlScheme(url);
                loadUrlChecked(url);
            }
        }
    }

    /**
     * Every loadUrl counts as coming from a scheme. The javascript: calls below also travel this
     * path.
     */
    @Override
    public void loadUrl(String url) {
        loadLocalUrl(url, true);
    }

    @Override
    public void launchPurchase(AbsBaseActivity context, String param1, Initiator param2, String param3,
                               MusicFeesInterface param4) {
        presenter.getCallback().launchPurchase(context, param1, param2, param3, param4);
    }

    @Override
    public String getLastUrl() {
        return presenter.getCallback().getLastUrl();
    }

    /**
     * Example: ptype "vip" sends
     * javascript:KgWebMobileCall.userPrivilegeStatus({"status":1,"type":"vip"}) to the page.
     */
    public void notifyPrivilegeStatus(String ptype) {
        try {
            JSONObject jParam = new JSONObject();
            jParam.put("status", 1);
            jParam.put("type", ptype);
            loadUrl("javascript:KgWebMobileCall.userPrivilegeStatus(" + jParam.toString() + ")");
        } catch (Exception e) {
            KGLog.logException(e);
        }
    }

    @Override
    public void onPrepareWebView() {
    }

    /**
     * sendMsg picks rechargeType: true gives 2 and false gives 1. A VIP purchase therefore sends
     * {"status":1,"renewType":1,"rechargeType":1}, and a finished payment sends rechargeType 2. If
     * the JSON build fails, result stays empty and the page gets rechargeStatus() with no
     * argument.
     */
    public void notifyRechargeStatus(boolean sendMsg) {
        String result = "";
        JSONObject param = new JSONObject();
        try {
            param.put("status", 1);
            param.put("renewType", 1);
            if (sendMsg) {
                param.put("rechargeType", 2);
            } else {
                param.put("rechargeType", 1);
            }
            result = param.toString();
        } catch (JSONException e1) {
            KGLog.reportError(e1);
        }
        // Unlike notifyPrivilegeStatus, this passes the script through resolveUrl first.
        loadUrl(resolveUrl("javascript:KgWebMobileCall.rechargeStatus(" + result + ")"));
        if (KGLog.DEBUG)
            KGLog.logInfoWithTag("AbsFlexoLogicFragment", "AbsFlexoLogicFragment callRechargeSuccessed!, resultStr@" + result);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        applyRouteArguments();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy.
        registerPayReceiver();
        enableRxLifeDelegate();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Tells the page its status with the fixed code 204 and getResourceString(0) inserted as-is
     * into the script. It then drops the receiver, so no later broadcast reaches the fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        String resultStr = "javascript:KgWebMobileCall.pageStatus(" + 204 + "," + getResourceString(0) + ")";
        loadUrl(resultStr);
        AppContext.unregisterReceiver(payActionReceiver);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Saves the updated route under app_route_entity in the arguments and marks an update pending.
     * The page is told now if it has already finished loading, otherwise when onPageFinished
     * fires.
     */
    public void onEventMainThread(OfflinePackageUpdatedEvent offlinePackageUpdatedEvent) {
        offlineUpdatePending = true;
        getArguments().putParcelable("app_route_entity", offlinePackageUpdatedEvent.routeEntity);
        notifyOfflinePackageIfReady();
    }

    /** Takes the back key before the page's own back handling. */
    public interface PageBackIntercept {
        boolean handleBackPressed();
    }

    /** No page of the tree sets one, so back goes on to the page's own handling. */
    private PageBackIntercept pageBackIntercept;

    public PageBackIntercept getPageBackIntercept() {
        return pageBackIntercept;
    }

    /**
     * The back key is handled in this order: leave custom full screen, swallow the key when page
     * cache is off, let an intercept take it, jump to the ObriRio target when this fragment
     * carries its callup tag, and finally run the title bar's back callback. If that callback
     * throws, the error is reported and the key falls through to the base class, as every other
     * key does.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (chromeClient != null
                        && chromeClient.isFullScreen()) {
                    chromeClient.exitFullScreen();
                    return true;
                } else if (!isPageCacheEnabled()) {
                    return true;
                } else if (getPageBackIntercept() != null && getPageBackIntercept().handleBackPressed()) {
                    return true;
                } else if(ObriRioViewManager.shouldHandleBack() && ObriRioViewManager.getInstance().hasCallupTag(this)){
                    ObriRioViewManager.getInstance().jump2Target(getActivity());
                    return true;
                } else {
                    try {
                        getTitleDelegate().getBackClickCallback().onBackClick(getView());
                        return true;
                    } catch (Exception e) {
                        KGLog.reportError(e);
                    }
                }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // notifyPaused is an empty public hook here, so subclasses can override it to react to a
        // pause.
        notifyPaused();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set after super.onViewCreated returns.
        webViewListener = createPageListener();
    }

    public void notifyPaused() {
    }

    /**
     * The mode value is used directly as the loading color and is applied on the UI thread.
     */
    public void changeLoadingMode(final int loadingMode) {
        KGLog.logInfo("changeLoadingMode loadingMode " + loadingMode);
        ThreadUtils2.runOnUiThread(() -> {
            applyLoadingColor(loadingMode);
        });
    }

    /**
     * Only the newest request counts, since pending show and hide messages are removed first. A
     * delayed start waits 1000 ms, so a stop within that second cancels the show and the loading
     * view never appears; a stop always hides at once. Does nothing without a container, or when
     * the route turns the loading view off.
     */
    public void changeLoadingState(boolean isStart, boolean immediately) {
        KGLog.logInfo("changeLoadingState " + isStart + " immediately " + immediately);
        if (containerLayout == null) {
            return;
        }
        if (!canShowLoading()) {
            return;
        }
        // message 1 shows the loading views, message 2 hides them
        handler.removeMessages(1);
        handler.removeMessages(2);
        if (isStart) {
            if (immediately) {
                handler.sendEmptyMessage(1);
            } else {
                handler.sendEmptyMessageDelayed(1, 1000);
            }
        } else {
            handler.sendEmptyMessage(2);
        }
    }

    /**
     * Fires only when an update is pending and the page has finished, whichever comes last.
     * Clearing the flag first keeps it to one call per event. webView must not be null here.
     */
    public void notifyOfflinePackageIfReady() {
        if (offlineUpdatePending && pageFinished) {
            offlineUpdatePending = false;
            webView.loadUrl(resolveUrl("javascript:KgWebMobileCall.onOfflinePackageUpdateReady()"));
        }
    }

    @Override
    public void showDialog(String popData) {
        presenter.getCallback().showDialog(popData);
    }

    @Override
    public void setCallbackUrl(String callbacks) {
        presenter.getCallback().setCallbackUrl(callbacks);
    }

    public boolean isRealNameVerified() {
        return realNameVerified;
    }

    /**
     * With an activity present, a route that hides the status bar hides it. Otherwise the bar is
     * shown only if AgreementPageLauncher reports this fragment as current, so a fragment in the
     * background leaves the bar alone.
     */
    public void exitToHostPage() {
        if (getActivity() != null) {
            if (this.barController.getHideStatusBar()) {
                PlayerUtils.hideStatusBar(getActivity());
            } else if (com.zaltatro.common.base.AgreementPageLauncher.getCurrentFragment() == this) {
                PlayerUtils.showStatusBar(getActivity());
            }

        }
    }

    /**
     * Bound to the main looper, so messages run on the UI thread whatever thread sends them. A
     * message that arrives after the fragment is collected is dropped.
     */
    private static class WeakFragmentHandler extends Handler {
        private WeakReference<AbsFlexoLogicFragment> fragmentRef;

        WeakFragmentHandler(AbsFlexoLogicFragment fragment) {
            super(Looper.getMainLooper());
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            AbsFlexoLogicFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    fragment.runShowLoading();
                    break;
                case 2:
                    fragment.hideLoadingIndicator();
                    break;
            }
        }
    }

    /**
     * Inner class, so it calls straight into this fragment. A VIP purchase reports recharge type 1
     * and privilege "vip", and a music package purchase reports privilege "musicPackage". A
     * finished payment reports recharge type 2, and a login records real-name verification when
     * its token is present.
     */
    class PayActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.zaltatro.android.action.buy_vip_success".equals(action)) {
                notifyRechargeStatus(false);
                notifyPrivilegeStatus("vip");
            } else if ("com.zaltatro.android.action.buy_music_package_success".equals(action)) {
                notifyPrivilegeStatus("musicPackage");
            } else if ("com.zaltatro.android.action.user_pay_finished".equals(action)) {
                notifyRechargeStatus(true);
            } else if ("com.zaltatro.android.user_login_success".equals(action)) {
                String realNameToken = intent.getStringExtra("key_real_name_verity_token");
                if (!TextUtils.isEmpty(realNameToken)) {
                    realNameVerified = true;
                }
            }
        }
    }
}
