/*
 * Turns js bridge URLs from a WebView into calls on a JSBridgeExternal and hands the result back
 * to the page as a JavaScript callback. dispatchAsync accepts only URLs that JsBridgeUrlHelper
 * recognises. It posts the work to a handler on a lazily started HandlerThread, or to a
 * main-looper handler if that thread is unavailable. On that thread parseQuery decodes the text
 * after '?', and executeCommand reads cmd, jsonStr and callback from it as JSON. executeCommand
 * then calls superCall and posts a javascript: URL back onto the main looper. release stops the
 * worker looper and clears both handlers' queues.
 */
package com.zaltatro.android.app.flexowebview.jsbridge;

import digest.UrlUtils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.UrlEncodeUtils;
import com.zaltatro.framework.common.utils.stacktrace.SafeHandler;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import com.tencent.smtt.sdk.WebView;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class JSBridge {
    /**
     * executeCommand calls the one-argument superCall when the request has no jsonStr and the
     * two-argument form otherwise. The returned string becomes the first argument of the page's
     * callback.
     */
    public interface JSBridgeExternal {
        public String superCall(int cmd, String jsonStr) throws JSONException;
        public String superCall(int cmd);
    }
    
    private JSBridgeExternal externalBridge;
    private WebView webView;
    
    public JSBridge(WebView webView,JSBridgeExternal external) {
        this.webView = webView;
        this.externalBridge = external;
        if(externalBridge == null || webView==null){
            throw new RuntimeException("mJsBridgeExternal or mWebView is null");
        }
    }

    private Handler workHandler, mainHandler;
    private Handler getMainHandler() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 16716012964875L);
            if (proxyResult.isSupported) {
                return (Handler) proxyResult.result;
            }
        }
        if (mainHandler == null) {
            mainHandler = new SafeHandler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    private Handler getWorkHandler() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 16711717997578L);
            if (proxyResult.isSupported) {
                return (Handler) proxyResult.result;
            }
        }
        // The worker thread is created once. If starting it throws OutOfMemoryError, or its looper
        // is null, workHandler stays null and this returns null. dispatchAsync then falls back to
        // the main handler, and creation is tried again on the next call.
        if (workHandler == null) {
            try {
                HandlerThread ht = new HandlerThread("jsbridge_thread");
                ht.start();
                if (ht.getLooper() != null) {
                    workHandler = new SafeHandler(ht.getLooper());
                }
            } catch (OutOfMemoryError e) {
            }

        }
        return workHandler;
    }

    public void release() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 16707423030281L).isSupported) {
            return;
        }
        if (workHandler != null) {
            // Quitting the looper ends jsbridge_thread, and clearing both queues drops commands
            // and callbacks that have not run yet.
            workHandler.getLooper().quit();
            workHandler.removeCallbacksAndMessages(null);
        }
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 异步执行command
     * <br/>
     * command的异步执行，目前通过handler处理，并没有通过线程池中的线程处理 command
     * @param url js://xxx
     * @return true 执行了，false 未执行
     */
    public boolean dispatchAsync(final String url) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(url, this, 16720307932172L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        if (!JsBridgeUrlHelper.isJsBridgeUrl(url)) {
               return false;
           }
        
        Handler handler = getWorkHandler();
        if (handler == null) {
            handler = getMainHandler();
        }
        // Returning true means the command was queued, not that it ran or succeeded; parsing and
        // execution happen later on the handler's thread.
        handler.post(new Runnable() {
            

            @Override
            public void run() {
                executeCommand(parseQuery(url));
            }
        });
        return true;
    }

    /**
     * 执行command，并将结果发送给前端回调
     * @param url
     */
    private void executeCommand(String url) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(url, this, 16728897866766L).isSupported) {
            return;
        }
        try {
            if (KGLog.loggingActive) KGLog.logInfoWithTag("JSBridge", "cmd = " + url);
            // An empty string from parseQuery, or a missing cmd, makes JSON parsing throw; the
            // catch below reports it and no callback is sent. Example:
            // {"cmd":3,"jsonStr":"{}","callback":"app.cb"} calls superCall(3, "{}"). It then loads
            // javascript:app.cb('<result encoded twice>','<encoded #>').
            JSONObject json = new JSONObject(url);
            int cmd = json.getInt("cmd");
            String jsonStr = json.optString("jsonStr");
            String result = null;
            if (TextUtils.isEmpty(jsonStr)) {
                result = externalBridge.superCall(cmd);//可能会报错
            } else {
                result = externalBridge.superCall(cmd, jsonStr);//可能会报错
            }
            if (KGLog.loggingActive) KGLog.logInfoWithTag("JSBridge", "result = " + result);
            String callback = json.optString("callback");
            // The name is spliced into the script text without quotes. It must therefore be
            // non-empty and hold only letters, digits, '_', '$' or '.'; any other name skips the
            // callback.
            if (!TextUtils.isEmpty(callback) && isCallbackName(callback)) {
                final String script = "javascript:" + callback + "('" + UrlUtils.urlEncode(UrlUtils.urlEncode(result))
                        + "','" + UrlEncodeUtils.urlEncode("#") + "')";
                // The script is loaded through the main-looper handler because this method may be
                // running on the worker thread.
                getMainHandler().post(new Runnable() {
                    
                    @Override
                    public void run() {
                        if(KGLog.loggingActive) KGLog.logInfoWithTag("JSBridge", "js = " + script);
                        webView.loadUrl(script);
                    }
                });
            }
        } catch (Exception e) {
            KGLog.reportError(e);
        }
    }

    private static boolean isCallbackName(String name) {
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (!Character.isLetterOrDigit(c) && c != '_' && c != '$' && c != '.') {
                return false;
            }
        }
        return true;
    }

    /**
     * 取出url中?之后的部分并解码
     * @param url
     * @return
     */
    private String parseQuery(String url) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(url, this, 16724602899469L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        int start = url.indexOf("?");

        if (start < 0) {
            return "";
        }
        String param = url.substring(start + 1);
        if (TextUtils.isEmpty(param)) {
            return "";
        }
        
       return URLDecoder.decode(param);
    }
    
}
