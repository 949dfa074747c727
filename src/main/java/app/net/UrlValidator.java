/*
 * Reports whether a string parses as a java.net.URI; null or empty input counts as valid. A parse
 * failure is reported through KGLog and gives false. When SwordSwitches.switches2 is set and
 * SwordProxy reports support, the proxy's result is returned instead.
 */
package app.net;

import android.text.TextUtils;

import com.zaltatro.common.utils.KGLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.net.URI;

public class UrlValidator {
    public static boolean isValidUrl(String url) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(url, null, 185349314884626L);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }
        if (!TextUtils.isEmpty(url)) {
            try {
                new URI(url);
            } catch (Throwable e) {
                KGLog.reportError(e);
                return false;
            }
        }
        return true;
    }
}
