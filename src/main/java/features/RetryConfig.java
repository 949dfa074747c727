/*
 * Holds retry settings, but only limit (default -1) and enabled (default false) have getters. Each
 * getter returns the SwordProxy result when switches3 is set and the proxy reports support;
 * otherwise it returns the field.
 */
package features;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * 重试配置
 */
public class RetryConfig {
    private int limit = -1;
    private int retryCount = 3;
    private boolean enabled = false;
    private boolean ready = false;
    private String tag = "";
    private int attempts = 0;
    private String name = "";
    private String host = "";
    private String token = "";
    private long timestamp = 0L;

    public int getLimit() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 238310555864605L);
            if (result.isSupported) {
                // The proxied value is unboxed as an Integer. Each getter passes its own id, so
                // the two getters are dispatched separately.
                return (Integer) result.result;
            }
        }
        return limit;
    }


    public boolean isEnabled() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 238327735734297L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return enabled;
    }
}
