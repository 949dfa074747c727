/*
 * Decides which web URLs get extra identity headers and builds those headers. A static prefix list
 * starts with two built-in entries. On the first check of a non-empty URL, it gains any prefixes
 * listed under the key list in a JSON remote config. A URL qualifies when it starts with any
 * prefix, and the headers carry a token built from the URL and the user's name, plus the user id.
 */
package com.zaltatro.common.web.ssr;

import android.text.TextUtils;

import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.web.BaseWebLogicCallback;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import user.EnvManager;

import config3.ConfigManager2;

public class WebUrlHeader {

    private static final List<String> prefixes = new ArrayList<String>() {
        {
            this.add("https://gateway.music.example/vip");
            this.add("https://gatewayretry.music.example/vip");
        }
    };

    /**
     * Set before the config is read, so a failed or empty load is never retried and each config
     * prefix is appended at most once.
     */
    private static boolean prefixLoaded;

    public static Map<String, String> buildHeaders(String url) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(url, null, 185594128024083L);
            if (result.isSupported) {
                return (Map) result.result;
            }
        }
        Map<String, String> headers = new HashMap<>();
        // The token depends on both the URL and the current user's name, so it changes whenever
        // either of them does.
        String token = BaseWebLogicCallback.buildCacheKey(url, EnvManager.getUserInfo().name);
        headers.put("token", token);
        headers.put("userid", String.valueOf(EnvManager.getUserId()));
        return headers;
    }

    public static boolean hasAllowedPrefix(String url) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(url, null, 185589833056786L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        if (!TextUtils.isEmpty(url) && WebUrlHeader.prefixes != null && WebUrlHeader.prefixes.size() > 0) {
            if (!prefixLoaded) {
                try {
                    prefixLoaded = true;
                    String configJson = ConfigManager2.getInstance().getString(CommonConfigKeys.webHeaderPrefixConfig);

                    if (KGLog.isDebugEnabled()) {
                        KGLog.logDebugWithPrefix("WebUrlHeader", "listen_otherparam_web_header_prefix_config: " + configJson);
                    }

                    JSONObject jsonObject = new JSONObject(configJson);
                    // A missing or non-array list leaves only the built-in prefixes; malformed or
                    // null JSON throws, and the empty catch below swallows it.
                    JSONArray jsonArray = jsonObject.optJSONArray("list");
                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            WebUrlHeader.prefixes.add(jsonArray.getString(i));
                        }
                    }
                } catch (Exception e) {
                }
            }

            for (int i = 0; i < WebUrlHeader.prefixes.size(); i++) {

                if (KGLog.isDebugEnabled()) {
                    KGLog.logDebugWithPrefix("WebUrlHeader", "loop prefix: " + WebUrlHeader.prefixes.get(i));
                }

                // A plain, case-sensitive string prefix match, so a URL whose scheme or host is
                // written in upper case does not match.
                if (url.startsWith(WebUrlHeader.prefixes.get(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    public interface WebHeaderAction {

    }
}
