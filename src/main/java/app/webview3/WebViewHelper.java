/*
 * Returns the package info of the WebView implementation in current use, or null when the lookup
 * throws an Exception. When SwordSwitches.switches2 is non-null and the proxy result is supported,
 * that result is returned instead. The context parameter is used only as the proxy argument.
 */
package app.webview3;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class WebViewHelper {

    @Nullable
    public static PackageInfo getWebViewPackage(@NonNull Context context) {
        SwordProxyResult result;
        if (SwordSwitches.switches2 == null || !(result = SwordProxy.proxy1Arg(context, null, 185671437436437L)).isSupported) {
            try {
                return WebView.getCurrentWebViewPackage();
            } catch (Exception e) {
                // The exception is printed and swallowed, so callers must be ready for a null
                // return.
                e.printStackTrace();
                return null;
            }
        }
        return (PackageInfo) result.result;
    }
}
