package trace.values;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * A simple wrapper around a long.
 */
public class LongHolder {
    private long value;

    public LongHolder(long value) {
        this.value = value;
    }

    /**
     * When the proxy reports support, its result is unboxed and returned in place of the stored
     * value.
     */
    public long getValue() {
        // an installed patch may take over this method
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 40888089266703L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        return value;
    }
}
