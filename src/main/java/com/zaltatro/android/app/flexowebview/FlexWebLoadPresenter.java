/*
 * Decides whether a flex web page loads a locally available URL as soon as its WebView exists.
 * bindView, then restoreState, must run first: restoreState stores the argument Bundle, parses
 * page info into the view and starts FlexWebCache.preload. attachWebView then configures the
 * WebView, hands it to the view and runs a chain of checks (forced package update, Wi-Fi-only
 * pages, popup limits, local content) before calling loadUrl and setting the flag that isReady
 * reports. Each method first offers its call to SwordProxy when SwordSwitches.switches1 is
 * non-null, and uses the proxy's result instead when it reports support.
 */
package com.zaltatro.android.app.flexowebview;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.utils.CursorUtils;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.crash.CrashBean;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import com.tencent.smtt.sdk.WebView;

import java.io.IOException;
import java.io.InputStream;

import app.AppState;
import app.obderel.ObdeRelContentAdapter;
import app.popup.PopupRecordStore;

class FlexWebLoadPresenter<T> implements IFlexContract.IFlexWebLoadPresenter<IFlexContract.IView> {

    IFlexContract.IView view;
    /**
     * Becomes true only after loadUrl runs in attachWebView. It stays false when any check returns
     * early.
     */
    private boolean urlLoaded = false;
    /**
     * Set by restoreState. attachWebView reads from it without a null check, so restoreState must
     * come before attachWebView.
     */
    private Bundle bundle;

    @Override
    public void bindView(@NonNull IFlexContract.IView view) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(view, this, 12859132275721L).isSupported) {
            return;
        }
        this.view = view;
    }

    @Override
    public boolean isReady() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 12876312144909L);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }
        return urlLoaded;
    }

    @Override
    public void attachWebView(WebView webView) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(webView, this, 12867722210315L).isSupported) {
            return;
        }
        // A null WebView stops everything: nothing is configured and urlLoaded stays false.
        if (webView == null) {
            DebugLog.logError("webView is NULL while createView() finished");
            return;
        }
        FlexoWebViewHelper.configureWebView(webView);
        view.setWebView(webView);
        view.getFragment().onWebViewCreated();
        DebugLog.logInfo("xyz prepareLoad");
        // The package id may be absent, in which case isWillUpdate falls back to the app id parsed
        // from web_url.
        String childPid = bundle.getString("kg_flex_web_h5_pkg_pid");
        String weburl = bundle.getString("web_url");
        // A page whose offline package is being force-updated is not loaded here at all.
        boolean willUpgrade = isWillUpdate(childPid, weburl);
        if (willUpgrade) {
            DebugLog.logInfo("xyz isWillUpdate " + willUpgrade);
            return;
        }
        Context context = view.getFragment().getContext();
        boolean isWifi = SystemUtils.isWifiConnected(context);
        // supportLoad holds the page's Wi-Fi-only flag. Only the pair isWifi false and supportLoad
        // true returns early; every other combination continues.
        boolean supportLoad = view.getPageInfo().isWifiOnly();
        if (!isWifi && supportLoad) {
            return;
        }
        // A popup page is skipped when PopupRecordStore says no popup may be shown. Non-popup
        // pages pass this check regardless.
        if (!PopupRecordStore.canShowPopup() && view.getPageInfo().isPopupPage()) {
            return;
        }
        // The URL to load comes from FlexWebCache for these arguments, not from web_url. It is
        // loaded only if the ContentResolver can read content for it, or if ObdeRelContentAdapter
        // reports a local file.
        String url = FlexWebCache.getCachedUrl(bundle);
        if (!TextUtils.isEmpty(url) && (hasLocalContent(url) || ObdeRelContentAdapter.hasLocalFile(url))) {
            DebugLog.logInfo("xyz prepareLoad " + url);
            String pkgId = ObdeRelContentAdapter.parseAppId(url);
            //如果指定appid为需要强制更新的包，则不加载本地包
            boolean isInForceUpdate = !TextUtils.isEmpty(pkgId) && CommonSettingPrefs.getInstance().isH5OfflinePkgForceUpdating(pkgId);
            // This repeats the force-update test on the app id parsed from the cached URL, not on
            // the id taken from the arguments.
            if (!isInForceUpdate) {
                webView.loadUrl(url);
                this.urlLoaded = true;
            }
        }
    }

    /**
     * Treats the URL as a content Uri and returns true only if the resolver opens a stream whose
     * available() is above zero. An IOException, which includes a file that is not found, gives
     * false, and the stream is closed in finally either way.
     */
    private boolean hasLocalContent(String url) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(url, this, 12889197047304L);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }
        InputStream is = null;
        try {
            ContentResolver resolver = AppState.getContext().getContentResolver();
            Uri uri = Uri.parse(url);
            is = resolver.openInputStream(uri);
            return is != null && is.available() > 0;
        } catch (IOException e) {
            DebugLog.logException(e);
        } finally {
            CursorUtils.closeQuietly(is);
        }
        return false;
    }

    /**
     * Returns whether the page's package is being force-updated. pkg_id is used when non-empty,
     * otherwise the app id parsed from uri; with neither, the result is false. An exception from
     * the settings lookup is reported and also yields false.
     */
    private boolean isWillUpdate(String pkg_id, String uri) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(pkg_id, uri, this, 12872017177612L);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }
        DebugLog.logInfo("xyz isWillUpdate " + uri);
        String pid = pkg_id;
        boolean result = false;
        if (TextUtils.isEmpty(pid)) {
            // A package url names its package (app id) after the package prefix.
            pid = ObdeRelContentAdapter.parseAppId(uri);
            if (TextUtils.isEmpty(pid)) {
                return false;
            }
        }
        try {
            return CommonSettingPrefs.getInstance().isH5OfflinePkgForceUpdating(pid);
        } catch (Exception e) {
            DebugLog.reportError(e);
            return result;
        }
    }

    /**
     * Writes parsed page info into view, so bindView must have run first. The bundle kept here is
     * what attachWebView later reads.
     */
    @Override
    public void restoreState(Bundle bundle) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(bundle, this, 12863427243018L).isSupported) {
            return;
        }
        this.bundle = bundle;
        this.view.setPageInfo(FlexoWebArgsParser.parseArguments(bundle));
        // 预加载
        FlexWebCache.preload(this.view.getFragment(), bundle);
        // Only a non-empty page tag overwrites CrashBean.webPageTag; otherwise the previous value
        // is left in place.
        if (!TextUtils.isEmpty(this.view.getPageInfo().getPageTag())) {
            CrashBean.webPageTag = this.view.getPageInfo().getPageTag();
        }
    }

    /**
     * Apart from the proxy check this method does nothing, and the proxy's result is ignored.
     */
    @Override
    public void onCreate() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 12880607112206L);
            if (proxyResult.isSupported) {
            }
        }
    }

    /**
     * As with onCreate, only the proxy check runs, and nothing is released here.
     */
    @Override
    public void onDestroy() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 12884902079503L);
            if (proxyResult.isSupported) {
            }
        }
    }
}
