/*
 * Intercepts each resource request of a WebView and picks a response from a chain of sources:
 * stored page content, cached API and persisted responses, a copy of the main-frame HTML with a
 * hook script tag inserted before </head>, or a copy fetched through a reverse proxy host, falling
 * back to the WebView's own loading. The page lifecycle callbacks feed that chain: onPageStarted
 * records the URL that selects the hook script address and that serves as the page context for
 * cache lookups, while onPageFinished updates the DataCollectWebView and reports the load to the
 * collector. Each method first offers its call to SwordProxy and returns that result when the
 * proxy reports support.
 */
package com.zaltatro.common.datacollect.view.web;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;

import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.datacollect.DataCollector;
import com.zaltatro.common.datacollect.util.DataCollectConfig;
import com.zaltatro.common.datacollect.util.HookJsUtil;
import com.zaltatro.common.datacollect.util.WebPageReloadUtil;
import com.zaltatro.common.datacollect.util.WebViewCrashApm;
import com.zaltatro.common.network.proxy.KGHttpProxy;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.web.apicacher.ApiCacherMgr;
import com.zaltatro.common.web.entryChecker.RaceRequestManager;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.MimeTypeMap;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import app.proxy.ProxyConfig2;
import app.proxy2.ProxyHelper;
import app.obderel.ObdeRelContentAdapter;
import app.webcache.PersistCacheManager;
import config3.ConfigManager2;
import h5.H5EntryInfo;
import h5.H5ScriptInjector;
import net.rallaro.UnicomHttpProxy;
import ixvezo.DebugLogger;
import skin.WebSkinUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DataCollectWebViewClient extends WebViewClient {

    private static final String TAG = "DataCollectWebViewClientLog";

    /**
     * When false, handleInterceptResponse skips both the skin lookup and the proxy, and leaves
     * every request to default WebView loading. It starts on and is changed through setLoadProxy.
     */
    private boolean mIsLoadProxy = true;
    /**
     * URL of the page most recently started. It is passed as the page context to the
     * stored-content and API-cache lookups, and it stays null until the first onPageStarted.
     */
    private String mCurrentUrl;


    /**
     * webview 注入的JS代码中是否增加内容检测
     */
    private boolean mIsInjectJSCheck = false;

    /**
     * Also set in onPageStarted. insertHookJs reads its scheme to choose between the plain and
     * HTTPS hook script URLs, and it starts empty so startsWith works before any page has started.
     */
    String pageStartUrl = "";

    /**
     * Holds the time in milliseconds at which each URL last finished loading. onPageFinished uses
     * it to drop repeat finishes of the same URL within one second.
     */
    Map<String, Long> cache = new HashMap<String, Long>();
    boolean isloadjs = false;
    /**
     * Gets a chance to inject its script into every page as the page starts loading (see
     * onPageStarted).
     */
    private HookJsUtil hookJsUtil=new HookJsUtil();

    public String getCurrentUrl() {
        // As in every method here, a non-null switch lets SwordProxy take over the call. Its
        // result is returned as is when it reports the call supported, and the body below runs
        // only otherwise.
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult __r = SwordProxy.proxy0Arg(this, 106910325988883L);
            if (__r.isSupported) {
                return (String)__r.result;
            }
        }

        return mCurrentUrl;
    }

    /**
     * Requires API 21 for WebResourceRequest. Requests pass through several sources in order, the
     * first non-null response wins, and anything not served ends in handleInterceptResponse.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult __r = SwordProxy.proxy2Arg(view, request, this, 106931800825872L);
            if (__r.isSupported) {
                return (WebResourceResponse)__r.result;
            }
        }

        // The method is lowercased so the checks below match GET, Get and get alike.
        String uri = request.getUrl().toString();
        String method = request.getMethod().toLowerCase();

        // A GET for a page held by ObdeRelContentAdapter is served from that stored HTML, after
        // caching it for H5EntryInfo and letting ApiCacherMgr inject cached API data. Otherwise
        // the adapter may still return a stored resource for the URL.
        if ("get".equals(method)) {
            String entry = ObdeRelContentAdapter.readHtmlContent(uri);
            if (entry != null) {
                //缓存页面内容
                H5EntryInfo.cachePage(uri, entry);
                entry = ApiCacherMgr.getInstance().injectCache(uri,entry);
                return new WebResourceResponse("text/html", "utf-8", new ByteArrayInputStream(entry.getBytes(StandardCharsets.UTF_8)));
            }
            else {
                WebResourceResponse resource = ObdeRelContentAdapter.
                        shouldInterceptRequest(uri, mCurrentUrl);
                if (resource != null)
                    return resource;
            }
        }
        // Ajax GET and OPTIONS calls may be answered from the API cache, looked up with the
        // current page URL and the request headers.
        if (uri != null &&("get".equals(method) || "options".equals(method))) {
            WebResourceResponse wrr = ApiCacherMgr.getInstance().
                    interceptAjax(uri, mCurrentUrl, method, request.getRequestHeaders());
            if (wrr != null)
                return wrr;
        }
        // Persisted responses are tried for GETs only, after the two sources above.
        if("get".equals(method)){
            WebResourceResponse  webResourceResponse=PersistCacheManager.getInstance().handleRequest(request);
            if(webResourceResponse!=null){
                return webResourceResponse;
            }
        }
        if(request.isForMainFrame()){
            KGLog.logDebugWithPrefix("pagetraceweb", "shouldInterceptRequest:mainframe222：" + request.isForMainFrame() + " ： " + request.getUrl());
        }
        // With hooking turned off, no page is rewritten and the request only goes through the
        // proxy path.
        if(!DataCollectConfig.getInstance().isHookEnabled()){
           return handleInterceptResponse(view, request);
        }
        // Only main-frame requests whose URL contains tunebox are rewritten. A URL on
        // ida.webank.com, one matched by HookUrlFilter, or one sent with a Content-Type header of
        // exactly text/html is left unmodified and goes to the proxy path.
        if (uri.contains("tunebox") && request.isForMainFrame()) {
            if (uri.contains("ida.webank.com")) {
                return handleInterceptResponse(view,request);
            }
            if (HookUrlFilter.needsHook(uri)){
                //硬编码侦测
                return handleInterceptResponse(view,request);
            }
            if (request.getRequestHeaders().get("Content-Type") != null && request.getRequestHeaders().get("Content-Type").equals("text/html")) {
                if (KGLog.loggingActive) {
                    KGLog.logDebugWithPrefix("pagetrace", "不符合类型不hook ：" + request.getUrl());
                }
                return handleInterceptResponse(view, request);
            }
            try {
                // The HTML comes from RaceRequestManager when it already holds it, otherwise from
                // a blocking fetch. fetchContent returns an empty string on failure or on a
                // redirect; that string fails the html check below, so the request goes back to
                // the proxy path.
                String htmlContent = RaceRequestManager.getInstance().getCachedUrl(uri, view, this);
                if (htmlContent == null) {
                    htmlContent = WebViewContentLoader.fetchContent(request.getRequestHeaders(), uri, view, this);
                }
                // Any body without the substring html is served unmodified through the proxy path
                // instead of being rewritten.
                if (!htmlContent.contains("html")) {
                    return handleInterceptResponse(view, request);
                }
                //缓存页面内容
                H5EntryInfo.cachePage(uri, htmlContent);
                // The load checker (enabled by setmIsInjectJSCheck) and the hook script tag are
                // inserted before the API cache injection. The final string is served as UTF-8
                // text/html.
                if (mIsInjectJSCheck)
                    htmlContent = H5ScriptInjector.injectLoadChecker(uri, htmlContent);

                htmlContent = insertHookJs(uri, htmlContent);
                htmlContent = ApiCacherMgr.getInstance().injectCache(uri,htmlContent);
                return new WebResourceResponse("text/html", "utf-8", new ByteArrayInputStream(htmlContent.getBytes(StandardCharsets.UTF_8)));
            } catch (Exception e) {
                KGLog.logException(e);
                return handleInterceptResponse(view,request);
            }
        }
        return handleInterceptResponse(view, request);
    }

    /**
     * Serves a non-POST request either from a web skin file or through the reverse proxy host
     * given by UnicomHttpProxy. It returns the default WebView result in these cases: proxy
     * loading is off, there is no proxy or proxy config, ProxyHelper accepts the URL's extension,
     * or anything throws.
     */
    private WebResourceResponse handleInterceptResponse(WebView view, WebResourceRequest request) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult __r = SwordProxy.proxy2Arg(view, request, this, 106936095793169L);
            if (__r.isSupported) {
                return (WebResourceResponse)__r.result;
            }
        }

        if(mIsLoadProxy && view != null && request != null && !"post".equalsIgnoreCase(request.getMethod())){
            Uri uri = request.getUrl();
            String scheme = uri.getScheme();
            String host = uri.getHost();
            int port = uri.getPort();
            String originalUrl = uri.toString();
            try {
                // Skin files are matched by URL and returned directly, before any proxy lookup.
                if (WebSkinUtils.isMatchWebSkinFile(originalUrl)) {
                    return WebSkinUtils.getSkinResource(originalUrl);
                } else {
                    KGHttpProxy httpProxy = UnicomHttpProxy.createProxyFor(originalUrl);
                    if(httpProxy == null){
                        if (KGLog.loggingActive) {
                            KGLog.logDebugWithPrefix(TAG, "handleInterceptResponse no proxy:" + originalUrl);
                        }
                        return super.shouldInterceptRequest(view, request);
                    }
                    ProxyConfig2 proxyConfig2 = httpProxy.getProxyType();
                    if(proxyConfig2 == null){
                        if (KGLog.loggingActive) {
                            KGLog.logDebugWithPrefix(TAG, "handleInterceptResponse no reverse proxy:" + originalUrl);
                        }
                        return super.shouldInterceptRequest(view, request);
                    }

                    // URLs that ProxyHelper accepts by extension (logged as video or audio) are
                    // not relayed.
                    if(ProxyHelper.isAllowedExtension(originalUrl)){
                        if (KGLog.loggingActive) {
                            KGLog.logDebugWithPrefix(TAG, "handleInterceptResponse video or audio url:" + originalUrl);
                        }
                        return super.shouldInterceptRequest(view, request);
                    }
                    if (KGLog.loggingActive) {
                        KGLog.logDebugWithPrefix(TAG, "handleInterceptResponse proxy url:" + originalUrl);
                    }

                    URL originUrl = new URL(originalUrl);
                    URL url = new URL(scheme, proxyConfig2.host, ProxyConfig2.defaultPort("https".equalsIgnoreCase(scheme)), originUrl.getFile());

                    URLConnection urlConnection = url.openConnection();
                    // The original host is sent with its port. a.com with port 8080 gives
                    // a.com:8080, https a.com with no port gives a.com:443, and http a.com with no
                    // port stays a.com.
                    if(port != -1){
                        host = host + ":" + port;
                    }else{
                        //如果是https请求的且端口号为默认值
                        if ("https".equals(scheme)) {
                            host = host + ":443";
                        }
                    }
                    urlConnection.setRequestProperty("X-Host", host);
                    urlConnection.setRequestProperty("X-Real-Host", host);

                    // All WebView request headers are copied after the two set above, so a request
                    // header with either of those names would replace that value.
                    Map<String, String> requestHeaders = request.getRequestHeaders();
                    for (Map.Entry<String, String> stringStringEntry : requestHeaders.entrySet()) {
                        urlConnection.setRequestProperty(stringStringEntry.getKey(), stringStringEntry.getValue());
                    }
                    // The MIME type is guessed from the URL extension alone and is null when the
                    // extension is unknown.
                    String extName = MimeTypeMap.getFileExtensionFromUrl(originalUrl);
                    MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
                    String mimeType = mimeTypeMap.getMimeTypeFromExtension(extName);

                    // Reading the header fields makes the connection perform the request.
                    Map<String, List<String>> headerFields = urlConnection.getHeaderFields();

                    Map<String, String> filterHeaderFields = new HashMap<String,String>();
                    if (headerFields != null ){
                        Set<Map.Entry<String,List<String>>> entrys = headerFields.entrySet();
                        StringBuilder headerValue = null;
                        // Multi-valued headers are joined with commas, so values a and b give a,b,
                        // because WebResourceResponse takes one string per header name.
                        for (Map.Entry<String,List<String>> entry : entrys){
                            headerValue = new StringBuilder();
                            List<String> value = entry.getValue();
                            int size = value.size();
                            int lastSize = size-1;
                            for (int i=0;i<=lastSize;i++){
                                String extendValue = value.get(i);
                                headerValue.append(extendValue);
                                if (i<lastSize){
                                    headerValue.append(",");
                                }
                            }
                            filterHeaderFields.put(entry.getKey(),headerValue.toString());
                        }
                    }

                    // The open body stream is handed to the WebView, which reads it after this
                    // method returns.
                    WebResourceResponse webResourceResponse = new WebResourceResponse(mimeType, "UTF-8", urlConnection.getInputStream());
                    webResourceResponse.setResponseHeaders(filterHeaderFields);
                    return webResourceResponse;
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return super.shouldInterceptRequest(view, request);
    }



    /**
     * Inserts a script tag, whose src is the hook script URL from ConfigManager2, right before the
     * first </head>. The HTTPS URL is used when pageStartUrl starts with https. Without </head>,
     * indexOf gives -1 and substring throws; the error is reported and the content comes back
     * unchanged.
     */
    public String insertHookJs(String url, String content){
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult __r = SwordProxy.proxy2Arg(url, content, this, 106940390760466L);
            if (__r.isSupported) {
                return (String)__r.result;
            }
        }

        try {
            String js= ConfigManager2.getInstance().getString(CommonConfigKeys.hookJsUrl);
            if(pageStartUrl.startsWith("https")){
                js= ConfigManager2.getInstance().getString(CommonConfigKeys.hookJsHttpsUrl);
            }

            String hookJs="<script src=\""+js+"\"></script>";

            int headPos=content.indexOf("</head>");
            String start=content.substring(0,headPos);
            String end=content.substring(headPos,content.length());
            content=start+hookJs+end;
            KGLog.logDebugWithPrefix("pagetrace", "insertHookJs pageStartUrl:" + pageStartUrl);
        }catch(Exception e){
            KGLog.reportError(e);
        }

        return content;

    }

    /**
     * Returns false only for URLs containing the report page address, and true for all others.
     */
    boolean checkExclude(String url) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult __r = SwordProxy.proxy1Arg(url, this, 106944685727763L);
            if (__r.isSupported) {
                return (Boolean)__r.result;
            }
        }

        if (url.contains("http://static.example/html/report.html"))
            return false;
        return true;
    }

    /**
     * Turns the proxy path in handleInterceptResponse on or off.
     */
    public void setLoadProxy(boolean loadProxy) {
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy1Arg(loadProxy, this, 106961865596951L).isSupported) {
                return;
            }
        }

        this.mIsLoadProxy = loadProxy;
    }

    /**
     * Enables the load checker insertion for pages rewritten in shouldInterceptRequest; it starts
     * off.
     */
    public void setmIsInjectJSCheck(boolean mIsInjectJSCheck) {
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy1Arg(mIsInjectJSCheck, this, 106906031021586L).isSupported) {
                return;
            }
        }


        this.mIsInjectJSCheck = mIsInjectJSCheck;
    }


    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult __r = SwordProxy.proxy2Arg(view, url, this, 106914620956180L);
            if (__r.isSupported) {
                return (Boolean)__r.result;
            }
        }

        // Only logs the URL and keeps the default handling.
        KGLog.logDebugWithPrefix("pagetraceweb", "1shouldOverrideUrlLoading:" + url);
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy2Arg(view, url, this, 106957570629654L).isSupported) {
                return;
            }
        }


        super.onLoadResource(view, url);

    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy2Arg(view, url, this, 106953275662357L).isSupported) {
                return;
            }
        }



        // The cast requires this client to be set on a DataCollectWebView; any other WebView
        // throws ClassCastException here.
        DataCollectWebView wv = (DataCollectWebView) view;
        KGLog.logDebugWithPrefix("pagetrace", "onPageFinished:" + url);
        super.onPageFinished(view, url);
        // Records the finished URL on the view and resets its hook count, then reports the load to
        // the foreground collector.
        wv.setUrl(url);
        wv.setHookTimes(0);
        KGLog.logDebugWithPrefix("pagetraceweb", "onPageFinished设置url:" + url);
        DataCollector.getForeCollector().onWebPageLoad(url);
        // A repeat finish of the same URL within 1000 ms of the stored time returns early without
        // refreshing that time, so the window is measured from the first finish. The load above is
        // still reported for it.
        if (cache.get(url) != null && System.currentTimeMillis() - cache.get(url).longValue() < 1000) {
            return;
        }
        cache.put(url, System.currentTimeMillis());
        if (!checkExclude(url))
            return;

    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy3Arg(view, url, favicon, this, 106918915923477L).isSupported) {
                return;
            }
        }

        KGLog.logDebugWithPrefix("pagetraceweb", "onPageStarted:" + url);

        // Both URL fields are set here because the intercept path and insertHookJs read them for
        // the requests of this page.
        mCurrentUrl=url;
        pageStartUrl = url;
        super.onPageStarted(view, url, favicon);

        if(hookJsUtil!=null){
            hookJsUtil. injectHookJs(view,url);
        }



        // With reload enabled, each page start is recorded for crash monitoring with the page URL
        // and the marker 1, while onRenderProcessGone records an empty URL with 0.
        if (WebPageReloadUtil.INSTANCE.isReloadEnabled()) {
            WebViewCrashApm.getInstance().recordApm(pageStartUrl, "1");
        }
        if (!checkExclude((url)))
            return;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy4Arg(view, errorCode, description, failingUrl, this, 106948980695060L).isSupported) {
                return;
            }
        }

        super.onReceivedError(view, errorCode, description, failingUrl);
        KGLog.logDebugWithPrefix("pagetraceweb", "descrption:" + description);
    }

    public void onRedirectCallback(String url, String httpUrl){
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult __r = SwordProxy.proxy2Arg(url, httpUrl, this, 106923210890774L);
            if (__r.isSupported) {
                return  ;
            }
        }
    }

    /**
     * Logs whether the render process crashed, records the event when reload is enabled, and saves
     * the web fragment through WebPageReloadUtil. It returns true so the WebView treats the loss
     * as handled by the app rather than ending the process.
     */
    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail crash) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult __r = SwordProxy.proxy2Arg(view, crash, this, 106927505858071L);
            if (__r.isSupported) {
                return (Boolean)__r.result;
            }
        }

        // crash may be null, so the log text falls back to a fixed note.
        String crashIsNull = " crash is null";
        if(crash != null){
            crashIsNull = crash.didCrash() + "";
        }
        DebugLogger.log(TAG, "onRenderProcessGone:" + crashIsNull);

        WebPageReloadUtil reloadUtil = WebPageReloadUtil.INSTANCE;
        if (reloadUtil.isReloadEnabled()) {
            WebViewCrashApm.getInstance().recordApm("", "0");

        }

        reloadUtil.saveWebFragment();

        return true;
    }
}
