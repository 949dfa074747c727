/*
 * Holds an enabled flag, a millisecond time and a text, filled by the constructor and read back
 * through three getters. Each getter asks SwordProxy first when SwordSwitches.switches2 is
 * non-null, and uses its result when the proxy reports support.
 */
package app.report4;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class StatusRecord {
    boolean enabled;
    long timeMillis;
    String text;

    public StatusRecord(boolean enabled, long timeMillis, String text) {
        this.enabled = enabled;
        this.timeMillis = timeMillis;
        this.text = text;
    }

    public String getText() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 103384157786134L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return text;
    }

    public long getTimeMillis() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 103401337655826L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        return timeMillis;
    }

    public boolean isEnabled() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 103392747721232L);
            if (result.isSupported) {
                // A supported proxy result is unboxed from Boolean, so a null result would throw
                // NullPointerException.
                return (Boolean) result.result;
            }
        }
        return enabled;
    }
}
