/*
 * Holds two longs behind accessors that can be redirected. When SwordSwitches.switches1 is
 * non-null, each accessor first calls SwordProxy with its own constant. If the result isSupported,
 * the proxy's value is returned instead of the field, or for setSecond the assignment is skipped.
 */
package trace.values;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * A simple wrapper around two longs.
 */
public class LongPair {
    private long first;
    private long second;

    public LongPair(long first, long second) {
        this.first = first;
        this.second = second;
    }

    public long getFirst() {
        // an installed patch may take over this method
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 41085657765389L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        return first;
    }

    /**
     * Falls back to the field when switches1 is null or the proxy reports no support.
     */
    public long getSecond() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 41089952732686L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        return second;
    }

    public void setSecond(long newValue) {
        // proxy1Arg receives newValue; a supported result leaves second at its old value.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(newValue, this, 41081362798092L).isSupported) {
            return;
        }
        this.second = newValue;
    }
}
