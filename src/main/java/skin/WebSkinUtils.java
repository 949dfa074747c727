/*
 * Skin lookups for web URLs. Unless SwordProxy supplies a result, getSkinResource returns null and
 * isMatchWebSkinFile returns false, each after writing a "cleancode" tagged log line.
 */
package skin;

import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

public class WebSkinUtils {

    public static WebResourceResponse getSkinResource(String url) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(url, null, 180401512485906L);
            if (proxyResult.isSupported) {
                return (WebResourceResponse) proxyResult.result;
            }
        }
        DebugLog.logWithTag("cleancode", "WebSkinUtils#getSkinResource");
        // Callers get null for every url, so they must handle a missing response.
        return null;
    }

    public static boolean isMatchWebSkinFile(String url) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(url, null, 180397217518609L);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
        }
        DebugLog.logWithTag("cleancode", "WebSkinUtils#isMatchWebSkinFile");
        // Returns false for every url, so no URL is treated as a web skin file.
        return false;
    }
}
