/*
 * Returns a fixed OkHttp-style user-agent string unless the SwordProxy hook supplies a different
 * one first; being static, it passes null as the proxied instance.
 */
package app.net4;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public final class UserAgent {
    public static String getUserAgent() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 208404698137114L);
            if (result.isSupported) return (String) result.result;
        }

        return "okhttp/3.12.1";
    }
}
