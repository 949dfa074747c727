/*
 * Fetches a page's HTML with the Apache HTTP client, using the WebView's request headers, so that
 * shouldInterceptRequest can rewrite it before the WebView sees it. Redirects are not followed
 * here. On a 3xx reply to a new address, Set-Cookie values are synced into the WebView cookie
 * store, the new URL is handed to the client on the main thread, and the caller gets an empty
 * body. Failures are logged and give an empty string.
 */
package com.zaltatro.common.datacollect.view.web;

import android.os.Build;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.zaltatro.android.app.config.KGConfigKeys;
import com.zaltatro.common.utils.KGLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;

import app.AppState;
import config3.ConfigManager2;
import com.zaltatro.framework.common.utils.stacktrace.SafeHandler;
import stream.StreamUtil;

public class WebViewContentLoader {

    /**
     * Returns false unless SwordProxy supplies a result.
     */
    private static boolean isBlockedUrl(String url){
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult __r = SwordProxy.proxy1Arg(url, null, 106772887033363L);
            if (__r.isSupported) {
                return (Boolean)__r.result;
            }
        }

        return false;
    }


    /**
     * 读输入流 获取Html正文
     */
    public static String readStream(InputStream inputStream) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult __r = SwordProxy.proxy1Arg(inputStream, null, 106781476967957L);
            if (__r.isSupported) {
                return (String)__r.result;
            }
        }


        // A null stream or a read error gives an empty string rather than null.
        if (inputStream == null)
            return "";
        String str = "";
        try {
            str= StreamUtil.readText(new InputStreamReader(inputStream, StreamUtil.CHARSET));
        }catch (Exception e) {
            KGLog.reportError(e);
        }
        return str;
    }


    /**
     * Hands the redirect target to the client's shouldOverrideUrlLoading; fetchContent posts this
     * call to the main looper.
     */
    private static void overrideUrlInView(WebViewClient webViewClient, WebView view, String url){
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy3Arg(webViewClient, view, url, null, 106798656837649L).isSupported) {
                return;
            }
        }

        webViewClient.shouldOverrideUrlLoading(view, url);
    }

    static class ExcludedUrlHandler {
        /**
         * throw null raises a NullPointerException, so fail never returns normally.
         */
        static String fail(ExcludedUrlHandler handler){
            throw null;
        }
    }

    /**
     * Blocks the calling thread for the whole request and returns the body text or an empty
     * string.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @NonNull
    public static String fetchContent(Map<String, String> requestHeaders, String url, WebView view, WebViewClient webViewClient ){
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult __r = SwordProxy.proxy4Arg(requestHeaders, url, view, webViewClient, null, 106768592066066L);
            if (__r.isSupported) {
                return (String)__r.result;
            }
        }

        InputStream is = null;
        String content = "";
        try {
            String htmlContent ;
            // For a blocked URL, the NullPointerException from fail lands in the catch below, and
            // the method returns an empty string.
            if(isBlockedUrl(url)){
                ExcludedUrlHandler.fail(null);
                throw null;
            }

            HttpClient httpClient = new DefaultHttpClient();
            HttpGet getRequest = new HttpGet(url);
            // A null header map is treated as empty.
            if (requestHeaders == null)
                requestHeaders = Collections.emptyMap();
            for (String key : requestHeaders.keySet()) {
                String value = requestHeaders.get(key);
                getRequest.addHeader(key, value);
            }
            HttpParams params = new BasicHttpParams();
            // Automatic redirect following is turned off so that a 3xx reply reaches the check
            // below.
            params.setParameter("http.protocol.handle-redirects", false);
            getRequest.setParams(params);
            HttpResponse response = httpClient.execute(getRequest);
            StatusLine status = response.getStatusLine();
            int statusCode = status.getStatusCode();
            if (statusCode >= 300 && statusCode < 400) {
                String newUrl = new URL(new URL(url), response.getFirstHeader("Location").getValue()).toString();
                // A redirect back to the same URL is not treated as a redirect, and its body is
                // read below like any other reply.
                if (!newUrl.equals(url)) {
                    is = new ByteArrayInputStream("".getBytes(StandardCharsets.UTF_8));
                    htmlContent = readStream(is);
                    if (webViewClient != null && view != null) {

                        //同步重定向响应中的Cookie
                        if(ConfigManager2.getInstance().getBoolean(KGConfigKeys.setCookieWhenRedirect, true)){
                            try {
                                CookieSyncManager.createInstance(AppState.getContext());
                                CookieManager instance = CookieManager.getInstance();
                                instance.setAcceptCookie(true);
                                Header[] cookieHeaders = response.getHeaders("set-cookie");
                                for (Header cookieHeader : cookieHeaders) {
                                    instance.setCookie(newUrl, cookieHeader.getValue());
                                }
                                instance.flush();
                                CookieSyncManager.getInstance().sync();
                            } catch (Throwable t) {
                                KGLog.logDebugWithPrefix("WebViewContentLoader", "load: ignored " + t.getMessage());
                            }
                        }
                        //切到主线程处理重定向url

                        Looper mainLooper = Looper.getMainLooper();
                        SafeHandler handler = new SafeHandler(mainLooper);
                        handler.post(()-> overrideUrlInView(webViewClient,view,newUrl));

                    }
                    // The caller receives the empty body. DataCollectWebViewClient finds no html
                    // in it and passes the original request on unmodified.
                    return htmlContent;
                }
            }
            is = response.getEntity().getContent();
            htmlContent = readStream(is);
            is.close();
            return htmlContent;
        } catch (Exception e) {
            KGLog.logException(e);
        }
        return content;
    }
}
