/*
 * Decides whether an H5 page may use phone dialing by matching its URL host against a whitelist
 * that ConfigManager2 supplies once, when the class loads. isAuthorized delegates to
 * isHostAllowed, which extracts the host with java.net.URL and accepts an exact match or any
 * subdomain of a listed entry. The list is never reloaded after class initialization. Each method
 * first defers to SwordProxy when SwordSwitches.switches1 is set and the proxy reports support.
 */
package com.zaltatro.android.app.flexowebview.utils;

import android.text.TextUtils;

import com.zaltatro.android.app.config.KGConfigKeys;
import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import config3.ConfigManager2;

import java.net.URL;
import java.util.Arrays;

/**
 * 唤起手机拨号权限给白名单域名使用
 *
 */

public class MobileCallAuthUtil {
    /**
     * When this is null, isHostAllowed rejects every URL.
     */
    private static String[] authWhiteList;

    static {

        authWhiteList = ConfigManager2.getInstance().getStringArray(KGConfigKeys.mobileCallWhitelist);

        if (DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix("MobileCallAuthUtil", "sAuthWhiteList: " + Arrays.toString(authWhiteList));
        }
    }

    private static String extractHost(String url) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(url, null, 11866994815498L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        String host = null;
        // A null or empty URL, or one java.net.URL cannot parse (such as one without a scheme),
        // gives a null host. The parse exception is printed, not thrown.
        if (!TextUtils.isEmpty(url)) {
            try {
                URL urlObj = new URL(url);
                host = urlObj.getHost();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return host;
    }

    /**
     * 判断当前H5是否可以使用拨号功能
     *
     * @param url     当前H5的url
     * @param fileUri 当前拨号发起的file uri
     */
    public static boolean isAuthorized(String url, String fileUri) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(url, fileUri, null, 11858404880904L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }

        return isHostAllowed(url);
    }

    private static boolean isHostAllowed(String url) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(url, null, 11862699848201L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }

        String host = extractHost(url);
        if (DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix("MobileCallAuthUtil", "host: " + host + ", url: " + url);
        }

        // A missing whitelist or a hostless URL is refused before any matching happens.
        if (authWhiteList == null || TextUtils.isEmpty(host)) {
            return false;
        }
        for (String addr : authWhiteList) {
            // Null entries in the configured array are skipped.
            if (addr == null) {
                continue;
            }

            // Matching respects a dot boundary. With the entry example.com, the hosts example.com
            // and a.example.com pass, but badexample.com fails because it lacks the leading dot.
            if (TextUtils.equals(addr, host) || host.endsWith("." + addr)) {
                return true;
            }
        }
        return false;
    }
}
