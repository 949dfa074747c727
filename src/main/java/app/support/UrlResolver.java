/*
 * Provides two URL helpers. stripQuery drops everything from the first '?'. resolveFirstUrl picks
 * one URL for a request: a ConfigUrlRequest draws its URLs from ConfigManager2 for its ConfigKey,
 * dropping empty and repeated entries while keeping their order, and any other request uses its
 * own getUrl. When no URL is found or anything throws, it returns the constant "KNOWN".
 */
package app.support;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import net.ConfigUrlRequest;

import com.zaltatro.common.config.ConfigKey;
import com.zaltatro.common.network.protocol.RequestPackage;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import config3.ConfigManager2;

import java.util.ArrayList;
import java.util.List;

public class UrlResolver {
    @NonNull
    public static String stripQuery(@NonNull String url) {
        if(SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(url, null, 161495066167312L);
            if(result.isSupported) {
                return (String)result.result;
            }
        }

        // Examples: "a/b?x=1" gives "a/b", "?x" gives "", and a URL without '?' comes back
        // unchanged.
        int q = url.indexOf('?');
        if (q >= 0) return url.substring(0, q);
        return url;
    }

    @NonNull
    public static String resolveFirstUrl(RequestPackage requestPackage) {
        if(SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(requestPackage, null, 161490771199511L);
            if(result.isSupported) {
                return (String)result.result;
            }
        }

        try {
            String[] urls = null;
            if (requestPackage instanceof ConfigUrlRequest) {
                ConfigKey configKey = ((ConfigUrlRequest) requestPackage).getConfigKey();
                urls = ConfigManager2.getInstance().getUrls(configKey);

                if (urls != null) {
                    // Example: {"", "u1", "u1", "u2"} becomes {"u1", "u2"}, so "u1" is returned.
                    List<String> list = new ArrayList<>();
                    for (String url : urls) {
                        if (!TextUtils.isEmpty(url) && !list.contains(url)) {
                            list.add(url);

                        }
                    }

                    // If every entry is empty, for example {"", ""}, the list stays empty and urls
                    // keeps the original array, so urls[0] ("") is returned.
                    if (list.size() > 0) {
                        urls = new String[list.size()];
                        for (int i = 0; i < list.size(); i++) {
                            urls[i] = list.get(i);
                        }
                    }
                }
            }
            else {
                urls = new String[]{requestPackage.getUrl()};
            }

            if (urls != null && urls.length > 0) {
                return urls[0];
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        // Reached when no URL array was obtained, when it has no entries, or after any throwable.
        return "KNOWN";
    }
}
