/*
 * Holds three long values filled by the constructor and returns each through a getter. Each getter
 * first calls SwordProxy when SwordSwitches.switches2 is non-null and, if the proxy reports
 * support, returns its result unboxed from Long instead of the field.
 */
package app.report4;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class SampleRecord {
    long firstValue;
    long secondValue;
    long thirdValue;

    public SampleRecord(long firstValue, long secondValue, long thirdValue) {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
    }

    public long getSecondValue() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 103096394973203L);
            if (result.isSupported) {
                // The proxy result is cast to Long and unboxed, so a supported but null result
                // would throw NullPointerException.
                return (Long) result.result;
            }
        }
        return secondValue;
    }

    public long getThirdValue() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 103104984907797L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        return thirdValue;
    }

    public long getFirstValue() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 103087805038609L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        return this.firstValue;
    }
}
