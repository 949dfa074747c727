/*
 * Sets up an optional proxy path for media downloads when the caller's free-flow switch is on.
 * createSVProxyWrapper() asks the callback registered with MediaDownload for a wrapper for the
 * URL. It builds a java.net.Proxy from the wrapper's host, starts an authorized connection through
 * the callback when needed, and may swap in a custom URL. connectionAddRequestProperty() copies
 * the wrapper's headers onto a connection. onProxyStatusCode() and connectEnd() forward to the
 * same callback, but only when the switch is on and a callback is registered.
 */
package com.zaltatro.svplayer.videocache.proxy;

import android.text.TextUtils;

import com.zaltatro.svplayer.api.MediaDownload;
import com.zaltatro.svplayer.log.PlayerLog;

import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.message.HeaderGroup;

public class SVProxyUtils {

    private static final String TAG = "test_proxy";

    /**
     * Uses addRequestProperty, so a header already on the connection gets a further value instead
     * of being replaced. The connection must not be connected yet. Returns silently when either
     * argument or the header list is null.
     */
    public static void connectionAddRequestProperty(HttpURLConnection connection, SVProxyWrapper proxyWrapper, String
            requestTag) {
        if (proxyWrapper == null || connection == null) {
            return;
        }
        HeaderGroup headerGroup = proxyWrapper.getHeaderGroup();
        if (headerGroup == null || headerGroup.getAllHeaders() == null) {
            PlayerLog.i(TAG, requestTag + "  headerGroup: is null");
            return;
        }
        Header[] allHeaders = headerGroup.getAllHeaders();
        for (int i = 0; i < allHeaders.length; i++) {
            connection.addRequestProperty(allHeaders[i].getName(), allHeaders[i].getValue());
            PlayerLog.i(TAG, requestTag + " getAllHeaders: i: " + i + " " + allHeaders[i].getName() + " "
                    + allHeaders[i].getValue());
        }
    }


    /**
     * Returns null for a null wrapper. SOCKS uses SVSocksProxy; any other type builds a plain
     * Proxy to the same host and port.
     */
    private static Proxy createProxy(SVProxyWrapper proxyWrapper, HttpHost httpHost) {
        if (null == proxyWrapper) {
            return null;
        }
        Proxy proxy = null;
        if (proxyWrapper.getProxyType() == Proxy.Type.SOCKS) {
            PlayerLog.i(TAG, "sdk createProxy  SVSocksProxy:" + httpHost.getHostName() + " " + httpHost.getPort());
            proxy = new SVSocksProxy(httpHost.getHostName(), httpHost.getPort());
        } else {
            PlayerLog.i(TAG, "sdk createProxy  Proxy:" + proxyWrapper.getProxyType() + " " + httpHost.getHostName() + " " + httpHost.getPort());
            proxy = new Proxy(proxyWrapper.getProxyType(), new InetSocketAddress(httpHost.getHostName(), httpHost.getPort()));
        }
        return proxy;
    }

    /**
     * Returns null when the switch is off, no callback is registered, or the callback has no
     * wrapper for url. A wrapper whose host is null is still returned, with no proxy set.
     */
    public static SVProxyWrapper createSVProxyWrapper(int moduleId, boolean userFreeSwitch, String url, String requestTag) {
        SVProxyWrapper proxyWrapper = null;
        if (userFreeSwitch) {
            PlayerLog.i(TAG, requestTag + "  moduleId:" + moduleId + "  useFreeFlow:" + userFreeSwitch);
            ISVProxyCallback proxySdk = MediaDownload.getProxyCallback();
            proxyWrapper = proxySdk == null ? null : MediaDownload.getProxyCallback().getSVProxyWrapper(url);
            if (proxySdk != null && proxyWrapper != null) {
                proxyWrapper.setUrl(url);
                HttpHost httpHost = proxyWrapper.getHttpHost();
                if (httpHost != null) {
                    Proxy createProxy4Free =  createProxy(proxyWrapper, httpHost);
                    proxyWrapper.setProxy(createProxy4Free);
                    // Credentials are passed to the callback only when the wrapper has a host.
                    if (proxyWrapper.isNeedAuthorization()) {
                        PlayerLog.i(TAG, requestTag + "  moduleId:" + moduleId + "  proxyWrapper" +
                                ".isNeedAuthorization():true");
                        SVProxyWrapper.SVProxyAuthorization svProxyAuthorization =
                                proxyWrapper.getSvProxyAuthorization();
                        proxySdk.connectStart(httpHost.getHostName(), httpHost.getPort(),
                                svProxyAuthorization.getUserName(), svProxyAuthorization.getPassWd());
                    }
                } else {
                    PlayerLog.i(TAG, requestTag + "  moduleId:" + moduleId + " error: httpHost is null:");
                }
                // A custom URL replaces the one stored in the wrapper. Callers must read the new
                // URL back from the wrapper, since the url parameter itself is unchanged for them.
                if (!TextUtils.isEmpty(proxyWrapper.getCustomURL())) {
                    PlayerLog.i(TAG, requestTag + " 大王卡 newUrl:" + proxyWrapper.getCustomURL() + " url:" + url);
                    url = proxyWrapper.getCustomURL();
                    proxyWrapper.setUrl(url);
                }
            } else {
                PlayerLog.e(TAG, requestTag + "  moduleId:" + moduleId + " user has not " +
                        "subscribed to the free flow service! url:" + url);
            }
        } else {
            PlayerLog.e(TAG, requestTag + "  moduleId:" + moduleId + " DataSource useFreeFlow is false" +
                    " url:" + url);
        }
        // Logs only; the wrapper is returned whether or not it holds a proxy.
        if (proxyWrapper != null && proxyWrapper.getProxy() != null) {
            PlayerLog.i(TAG, requestTag + " 免流代理可用 " + " url:" + url);
        }
        return proxyWrapper;
    }

    /**
     * Forwards an HTTP status to the callback; does nothing when the switch is off or no callback
     * is set.
     */
    public static void onProxyStatusCode(boolean userFreeSwitch, int statusCode, String requestTag) {
        if (userFreeSwitch && MediaDownload.getProxyCallback() != null) {
            PlayerLog.i(TAG, requestTag + " onProxyStatusCode" + statusCode);
            MediaDownload.getProxyCallback().onProxyStatusCode(statusCode);
        }
    }

    /**
     * Signals the end of a proxied connection under the same conditions as onProxyStatusCode().
     */
    public static void connectEnd(boolean userFreeSwitch, String requestTag) {
        if (userFreeSwitch && MediaDownload.getProxyCallback() != null) {
            PlayerLog.i(TAG, requestTag + " connectEnd");
            MediaDownload.getProxyCallback().connectEnd();
        }
    }
}
