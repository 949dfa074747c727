/*
 * Decides what a WebView does after an SSL error. If the current page URL starts with an entry in
 * a server-configured list, the load proceeds. Otherwise the error is traced, the load is
 * cancelled and, when main is true, an error view is shown. Every path then builds a JSON report
 * of the error and hands it to a background task. Each method first asks the proxy hook and, when
 * the hook reports the call as supported, returns early and skips its own body.
 */
package com.zaltatro.android.app.flexowebview;


import app.AppState;
import app.zalvorix.EmptyChecks;
import com.zaltatro.android.app.config.KGConfigKeys;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.framework.service.util.BackgroundServiceUtil;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebView;

import config3.ConfigManager2;

import org.json.JSONException;
import org.json.JSONObject;


/**
 * webview onReceivedSslError的辅助类
 * 1.决定继续加载（proceed）或取消（cancel）；
 * 2.上报ssl错误统计；
 * 3.主页面出错时显示错误。
 */

final class SslErrorHelper {

    static void handleSslError(boolean main, IFlexContract.IView view,
                               SslErrorHandler handler, SslError error) {
        if (SwordSwitches.switches1 != null) {
            // When the hook takes the call, all handling is skipped, including the title reset at
            // the end.
            if (SwordProxy.proxy4Arg(Boolean.valueOf(main), view, handler, error, null, 19451907173384L).isSupported) {
                return;
            }
        }
        // Any exception thrown inside this block is reported and swallowed, so the title reset
        // below still runs.
        try {
            boolean betaUrl = isAllowedSslUrl(view);

            if (betaUrl) {
                handler.proceed();
            } else {
                // The traced code is the primary error plus 110000; for example, SSL_UNTRUSTED (3)
                // is sent as 110003.
                view.getTraceOp().onReceivedErrorSendApm(error.getPrimaryError() + 110000);
                view.getTraceOp().onPageFinishWithError();
                //取消本次加载
                handler.cancel();

                // The error page is shown only when main is true, and it uses the URL the WebView
                // currently holds.
                if (main) {
                    view.showSslError(view.getWebView().getUrl(), error);
                }

            }
            //上报ssl错误统计
            sendSslErrorApm(main, view, view.getWebView(), error);
        } catch (Exception e) {
            DebugLog.reportError(e);
        }
        // This runs after either branch and after a caught exception, and clears the title.
        view.setTitle2(null);
    }

    /**
     * url命中后台配置的放行列表时，允许继续加载
     */
    private static boolean isAllowedSslUrl(IFlexContract.IView view) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(view, null, 19456202140681L);
            if (swordProxyResult.isSupported) {
                return ((Boolean) swordProxyResult.result).booleanValue();
            }
        }
        boolean betaUrl = false;
        // Returns false when the view, its fragment, its WebView or its URL is null, or when the
        // configured array is empty.
        if (view != null && view.getFragment() != null && view.getWebView() != null && view.getWebView().getUrl() != null) {
            String[] urlsArray = ConfigManager2.getInstance().getStringArray(KGConfigKeys.albumWebProceedUrls);

            if (EmptyChecks.isNotEmpty(urlsArray)) {
                String mUrl = view.getWebView().getUrl();
                for (String url : urlsArray) {
                    // Prefix match against each configured entry; the first hit stops the loop, so
                    // later entries are never checked.
                    if (mUrl.startsWith(url)) {
                        if (DebugLog.loggingActive) {
                            DebugLog.logInfoWithTag("tester_web_ssl", "ssl 错误 url:" + mUrl);
                        }
                        betaUrl = true;
                        // This side effect happens on every matching call, including the second
                        // check made while the report is built.
                        view.getFragment().setRefreshEnabled(true);
                        break;
                    }
                }

            }
        }
        return betaUrl;
    }

    /**
     * 上报ssl错误信息
     */
    private static void sendSslErrorApm(boolean main,
                                        IFlexContract.IView view, WebView webView,
                                        SslError error) {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy4Arg(Boolean.valueOf(main), view, webView, error, null, 19464792075275L).isSupported) {
                return;
            }
        }
        try {
            String userAgentString = webView.getSettings().getUserAgentString();
            String primaryError;
            // Known Android primary-error codes get a short text after the number, so SSL_EXPIRED
            // (1) becomes "1 cer has expired"; any other code is sent as the bare number.
            switch (error.getPrimaryError()) {
                case android.net.http.SslError.SSL_NOTYETVALID:
                    primaryError = error.getPrimaryError() + " cer is not yet valid";
                    break;
                case android.net.http.SslError.SSL_EXPIRED:
                    primaryError = error.getPrimaryError() + " cer has expired";
                    break;
                case android.net.http.SslError.SSL_IDMISMATCH:
                    primaryError = error.getPrimaryError() + " hostname dismatch";
                    break;
                case android.net.http.SslError.SSL_UNTRUSTED:
                    primaryError = error.getPrimaryError() + " cer is untrusted";
                    break;
                case android.net.http.SslError.SSL_DATE_INVALID:
                    primaryError = error.getPrimaryError() + " ssl date invalid";
                    break;
                case android.net.http.SslError.SSL_INVALID:
                    primaryError = error.getPrimaryError() + " cer is invalid";
                    break;
                default:
                    primaryError = String.valueOf(error.getPrimaryError());
                    break;
            }

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("primaryError", primaryError);

            // Runs the list check again: a matching page URL is written to "url" and refresh is
            // enabled once more, while a non-matching page gets an empty string.
            boolean betaUrl = isAllowedSslUrl(view);
            String url = betaUrl ? webView.getUrl() : "";

            jsonObject.put("url", url);
            jsonObject.put("userAgent", userAgentString);
            jsonObject.put("webUrl", webView.getUrl());
            jsonObject.put("sslUrl", error.getUrl());
            // The ignoreHttpsDate field carries the main flag as the string "true" or "false".
            jsonObject.put("ignoreHttpsDate", String.valueOf(main));


            String jsonObject1 = jsonObject.toString();
            // The JSON is turned into a string before it is handed to the task, which goes through
            // the background service with the app context.
            BackgroundServiceUtil.trace(new SslErrorReportTask(AppState.getContext(),
                    jsonObject1));
            DebugLog.d("FlexWebSSLErrorHandler", "sendFunctionTask jsonObject:" + jsonObject);

        } catch (JSONException e) {
            DebugLog.reportError(e);
        }
    }

    /**
     * url是否命中后台配置的列表，命中时关闭弹窗后保留页面
     */
    public static boolean isStayAfterCloseUrl(String url) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(url, null, 19460497107978L);
            if (swordProxyResult.isSupported) {
                return ((Boolean) swordProxyResult.result).booleanValue();
            }
        }
        // A null URL never matches, so the method returns false before it reads config.
        if (url == null) {
            return false;
        }

        String[] urlsArray = ConfigManager2.getInstance().getStringArray(KGConfigKeys.albumSslStayUrl);

        if (EmptyChecks.isNotEmpty(urlsArray)) {
            if (DebugLog.loggingActive) {
                DebugLog.logInfoWithTag("TAG", " stayAfterCloseDialog: url :" + url);
            }

            for (String albumUrl : urlsArray) {
                // Unlike the proceed list, this is a substring test: an entry may match anywhere
                // in the URL, and the first hit returns true.
                if (url.contains(albumUrl)) {
                    return true;
                }
            }
        }

        return false;
    }
}
