/*
 * Holds proxy settings in public fields and picks the port to use for a plain or a secure
 * connection. `resolvePort` uses the configured ports only when both are set. If either is zero,
 * it falls back to `defaultPort`, which gives 8443 for https and 8080 otherwise. Like the other
 * classes, each method first defers to SwordProxy when the switch table is present and the call is
 * supported.
 */
package app.proxy;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import org.apache.http.message.HeaderGroup;

public class ProxyConfig2 {
    public String host;
    public HeaderGroup headers;
    public int httpPort;
    public int httpsPort;
    public String password;
    public String username;

    /**
     * Static fallback used by `resolvePort`; it ignores any instance fields.
     */
    public static int defaultPort(boolean https) {
        int port;
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy1Arg = SwordProxy.proxy1Arg(https, null, 203302278449174L);
            if (proxy1Arg.isSupported) {
                return ((Integer) proxy1Arg.result).intValue();
            }
        }
        if (https) {
            port = 8443;
        } else {
            port = 8080;
        }
        return port;
    }

    /**
     * Example: with httpPort 3128 and httpsPort 0, a call with https false returns 8080, not 3128,
     * because a single unset port makes both directions use the defaults.
     */
    public int resolvePort(boolean https) {
        int configuredPort;
        int port;
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy1Arg = SwordProxy.proxy1Arg(https, this, 203306573416471L);
            if (proxy1Arg.isSupported) {
                return ((Integer) proxy1Arg.result).intValue();
            }
        }
        // Both ports must be configured, otherwise the defaults apply
        if (this.httpPort == 0 || this.httpsPort == 0) {
            port = defaultPort(https);
        } else {
            if (https) {
                configuredPort = this.httpsPort;
            } else {
                configuredPort = this.httpPort;
            }
            port = configuredPort;
        }
        return port;
    }
}
