/*
 * Reports whether the web view feature is on, preferring a proxy result and otherwise asking a
 * configured provider.
 */
package app.webview;

import com.zaltatro.fanxing.allinone.base.fawebview.widget.adapter.config.IFAWebViewConfigProvider;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class WebViewSwitch {
    private static IFAWebViewConfigProvider configProvider;

    public static boolean isEnabled() {
        // a hotfix proxy may supply the result instead
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 257590664343582L);
            // Only a supported result is used; otherwise the code falls through to the provider.
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        IFAWebViewConfigProvider provider = configProvider;
        // Without a provider the feature counts as off.
        if (provider == null) {
            return false;
        }
        return provider.isEnabled();
    }
}
