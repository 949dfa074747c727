/*
 * Single process-wide SwitchCache whose config key is produced by ByteCipher.decode when it is
 * constructed. getInstance builds it lazily with double-checked locking on the volatile field,
 * unless SwordProxy supplies the instance.
 */
package settings;

import com.zaltatro.common.player.kugouplayer.ByteCipher;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class SecureConfig extends SwitchCache {

    private static volatile SecureConfig instance;

    private SecureConfig() {
        super(new String(ByteCipher.decode(1919185269, "null".getBytes())));
    }

    public static SecureConfig getInstance() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 176003465909266L);
            if (result.isSupported) {
                return (SecureConfig) result.result;
            }
        }
        // The volatile field and the second null check inside the lock make concurrent first calls
        // share one instance.
        if (instance == null) {
            synchronized (SecureConfig.class) {
                if (instance == null) {
                    instance = new SecureConfig();
                }
            }
        }
        return instance;
    }
}
