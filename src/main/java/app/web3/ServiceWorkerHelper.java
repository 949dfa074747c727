/*
 * Decides whether a WebView should get a service worker client, and if so installs one that
 * forwards intercepted requests to the WebView's own client. trySetServiceWorkerClient checks, in
 * order, that the WebView exists, that its client is a DataCollectWebViewClient, that
 * UnicomEnv.canUseKingCardProxy allows it, and that the URL's host is on a configured list. It
 * then registers the client with ServiceWorkerController and reports success or failure to
 * tracing. isUrlAllowed builds on parseUri; buildKey and isServiceWorkerEnabled stand alone.
 */
package app.web3;

import android.text.TextUtils;

import com.zaltatro.android.app.config.KGConfigKeysBase;
import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.datacollect.view.web.DataCollectWebViewClient;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.UrlEncodeUtils;
import com.zaltatro.framework.statistics.easytrace.EasyTraceEvents;
import com.zaltatro.framework.statistics.easytrace.task.BaseTraceTask;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import com.tencent.smtt.export.external.interfaces.ServiceWorkerClient;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ServiceWorkerController;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import config3.ConfigManager2;

import net.rallaro.UnicomEnv;

import statistics.EasyTraceReporter;

import java.net.URI;

public class ServiceWorkerHelper {

    public static String buildKey(String url, boolean disableCache, boolean isAlbumCover) {
        // When SwordSwitches.switches1 is set and SwordProxy supports the call, its result is
        // returned instead. The static methods pass null as the target, and each method here uses
        // this guard.
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(url, disableCache, isAlbumCover, null, 88944479057932L);
            if (result.isSupported)
                return (String) result.result;
        }

        StringBuilder b = new StringBuilder();
        b.append(url);
        b.append(disableCache);
        b.append(isAlbumCover);
        return b.toString();
    }


    /**
     * Returns null instead of throwing when the string is not a valid URI. A null url also ends
     * here, because the URI constructor throws for null and that is caught.
     */
    public static URI parseUri(String url) {

        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(url, null, 88940184090635L);
            if (result.isSupported)
                return (URI) result.result;
        }

        try {
            URI uri = new URI(url);
            return uri;
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * True only when the kingCardHeader config value is exactly 1.
     */
    public static boolean isServiceWorkerEnabled() {

        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 88948774025229L);
            if (result.isSupported)
                return (Boolean) result.result;
        }

        return ConfigManager2.getInstance().getInt(CommonConfigKeys.kingCardHeader) == 1;
    }

    private static boolean isUrlAllowed(String url) {

        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(url, null, 88957363959823L);
            if (result.isSupported)
                return (Boolean) result.result;
        }

        if ((TextUtils.isEmpty(url))) {
            return false;
        }
        URI uri = parseUri(url);
        if (uri == null || TextUtils.isEmpty(uri.getHost())) {
            return false;
        }
        String hostnames = ConfigManager2.getInstance().getString(KGConfigKeysBase.webviewSwClientDomain);
        if (TextUtils.isEmpty(hostnames)) {
            return false;
        }
        String[] hostnameArr = hostnames.split(",");
        for (String item : hostnameArr) {
            // TextUtils.equals is null-safe, and the comparison is case-sensitive.
            if (TextUtils.equals(uri.getHost(), item)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Returns quietly after any failed check, and logs the reason only when DebugLog logging is
     * active.
     */
    public static void trySetServiceWorkerClient(final WebView webView, String url) {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy2Arg(webView, url, null, 88953068992526L).isSupported)
                return;
        }

        if (webView == null) {
            return;
        }
        // The WebView's current client is captured so the service worker client can delegate to
        // it. WebViews with other client types are left untouched.
        final WebViewClient client = webView.getWebViewClient();
        if (!(client instanceof DataCollectWebViewClient)) {
            return;
        }
        if (!UnicomEnv.canUseKingCardProxy(false)) {
            if (DebugLog.loggingActive) {
                DebugLog.logInfoWithTag("chenwj", "trySetServiceWorkerClient: canUseKingCardProxy false");
            }
            return;
        }
        if (!isUrlAllowed(url)) {
            if (DebugLog.loggingActive) {
                DebugLog.logInfoWithTag("chenwj", "isServiceWorkerClientEnable false, url: " + url);
            }
            return;
        }
        try {
            ServiceWorkerController serviceWorkerController = ServiceWorkerController.getInstance(webView.getContext());
            if (serviceWorkerController != null) {
                // Each intercepted service worker request is handed to the captured client
                // together with this WebView, so the page's client decides the response.
                serviceWorkerController.setServiceWorkerClient(new ServiceWorkerClient() {
                    @Override
                    public WebResourceResponse shouldInterceptRequest(WebResourceRequest webResourceRequest) {
                        if (SwordSwitches.switches1 != null) {
                            SwordProxyResult result = SwordProxy.proxy1Arg(webResourceRequest, this, 88961658927624L);
                            if (result.isSupported)
                                return (WebResourceResponse) result.result;
                        }

                        if (DebugLog.loggingActive) {
                            DebugLog.logInfoWithTag("chenwj", "ServiceWorkerClient intercept: " + webResourceRequest.getUrl());
                        }
                        return client.shouldInterceptRequest(webView, webResourceRequest);
                    }
                });

                // When service worker settings are available, content access is enabled for
                // service worker loads.
                if (serviceWorkerController.getServiceWorkerWebSettings() != null) {
                    serviceWorkerController.getServiceWorkerWebSettings().setAllowContentAccess(true);
                }

                // The success event carries the URL-encoded page URL.
                EasyTraceReporter.reportDefault(new BaseTraceTask(EasyTraceEvents.SERVICE_WORKER_CLIENT)
                        .setSvar1("success")
                        .setSvar2(UrlEncodeUtils.urlEncode(url)));

            }
        } catch (Throwable e) {
            // Any Throwable during registration is logged and reported as a failure event with the
            // URL and the exception message. It is not rethrown.
            DebugLog.logException(e);
            EasyTraceReporter.reportDefault(new BaseTraceTask(EasyTraceEvents.SERVICE_WORKER_CLIENT)
                    .setSvar1("failed")
                    .setSvar2(UrlEncodeUtils.urlEncode(url))
                    .setAbsSvar3(e.getMessage()));
        }
    }
}
