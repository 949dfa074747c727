/*
 * Carries one ranking result, a label, a score and a deprecated rank, all set by the constructor
 * and read through getters that may defer to SwordProxy.
 */
package media.sort;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

//排行结果
public class RankedItem {
    private String label;
    @Deprecated
    private int rank;
    /**
     * Stored boxed, but the constructor takes a primitive double, so a score set there is never
     * null.
     */
    private Double score;

    public RankedItem(String label, int rank, double score) {
        this.label = label;
        this.rank = rank;
        this.score = score;
    }

    public String getLabel() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 39440685266446L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return this.label;
    }

    /**
     * A proxy result is cast to Double and may be null, unlike the constructor's value.
     */
    public Double getScore() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 39449275201544L);
            if (result.isSupported) {
                return (Double) result.result;
            }
        }
        return this.score;
    }

    /**
     * Returns the constructor's rank unless the proxy answers; a null proxy result would fail on
     * Integer unboxing.
     */
    @Deprecated
    public int getRank() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 39444980233743L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return  this.rank;
    }
}
