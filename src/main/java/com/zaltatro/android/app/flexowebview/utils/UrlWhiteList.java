/*
 * Lazily created singleton that tells whether a URL starts with any prefix from the
 * CommonConfigKeys.alertedUrlWhiteList config array. The prefixes load from ConfigManager2 on the
 * first non-empty lookup that misses the memo, and they are kept for the instance's lifetime. Each
 * URL's answer is memoised in a ConcurrentHashMap, so config changes after loading have no effect.
 * SwordProxy is consulted first when SwordSwitches.switches1 is set.
 */
package com.zaltatro.android.app.flexowebview.utils;

import android.text.TextUtils;

import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import config3.ConfigManager2;

public class UrlWhiteList {
    private String[] prefixes;
    /**
     * Grows by one entry for every distinct URL answered in the loop below.
     */
    private Map<String, Boolean> resultCache = new ConcurrentHashMap<>();

    private static volatile UrlWhiteList instance;

    public static UrlWhiteList getInstance() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 11940009260555L);
            if (proxyResult.isSupported) {
                return (UrlWhiteList) proxyResult.result;
            }
        }
        // Double-checked creation: the volatile field lets the unlocked read skip the lock once an
        // instance exists.
        if (instance == null) {
            synchronized (UrlWhiteList.class) {
                if (instance == null) {
                    instance = new UrlWhiteList();
                }
            }
        }
        return instance;

    }

    public boolean isWhiteListed(String url) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(url, this, 11944304227852L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }


        if (TextUtils.isEmpty(url)) {
            return false;
        }

        try {

            Boolean result = resultCache.get(url);
            if (result != null) {
                return result;
            }


            // A missing or empty config array is replaced by an empty one, so ConfigManager2 is
            // not queried again. Every URL then returns false before reaching the memo.
            if (prefixes == null) {

                prefixes =
                        ConfigManager2.getInstance()
                                .getStringArray(CommonConfigKeys.alertedUrlWhiteList);

                if (prefixes == null || prefixes.length < 1) {
                    prefixes = new String[0];
                }
            }


            if (prefixes == null || prefixes.length < 1) {
                return false;
            }


            for (String prefix : prefixes) {
                if (TextUtils.isEmpty(prefix)) {
                    continue;
                }

                if (url.startsWith(prefix)) {


                    resultCache.put(url, true);
                    return true;
                }
            }

            resultCache.put(url, false);

        } catch (Exception e) {
            // After an exception the URL is reported and answered false, and the answer is not
            // memoised.
            DebugLog.reportError(e);
        }


        return false;
    }
}
