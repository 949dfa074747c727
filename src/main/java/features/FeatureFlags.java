/*
 * Exposes one enabled flag, default false. Its getter first offers the call to SwordProxy when
 * switches3 is set, and falls back to the field only when no proxied result is supported.
 */
package features;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class FeatureFlags {

    private boolean enabled = false;
    private int level = 0;

    public boolean isEnabled() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 238409340113948L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return enabled;
    }
}
