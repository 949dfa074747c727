/*
 * Holds a domain key, an IP weight, an array of SortableDomainIp entries and Double weights keyed
 * by int type, and renders them as multi-line text. toString builds on the two describe helpers.
 * Each helper first returns a supported SwordProxy result when SwordSwitches.switches3 is
 * non-null.
 */
package app.weight;

import android.util.SparseArray;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.net3.SortableDomainIp;

public class CalWeightResult {
    public double ipWeight;
    public SortableDomainIp[] ips;
    public SparseArray<Double> typeWeights;
    public String domainKey;

    /**
     * Describes only the first element of ips, giving an empty string for a null or empty array.
     */
    private String describeIps() {
        SwordProxyResult result;
        if (SwordSwitches.switches3 != null && (result = SwordProxy.proxy0Arg(this, 261615048759839L)).isSupported) {
            return (String) result.result;
        }
        if (this.ips == null || this.ips.length <= 0) {
            return "";
        }
        SortableDomainIp sokectIp = this.ips[0];
        // String.valueOf turns a null element into the text "null" rather than throwing.
        return String.valueOf(sokectIp);
    }

    public String describeTypeWeights() {
        SwordProxyResult proxyResult;
        if (SwordSwitches.switches3 != null && (proxyResult = SwordProxy.proxy0Arg(this, 261619343727640L)).isSupported) {
            return (String) proxyResult.result;
        }
        // A null map gives an empty string, and an empty map gives the same because the loop never
        // runs.
        if (this.typeWeights == null) {
            return "";
        }
        StringBuffer result = new StringBuffer();
        // For keys 1 and 3 with weights 0.5 and 2.0, this loop yields "type:1  weight:0.5\ttype:3
        // weight:2.0\t", so the text always ends in a tab.
        for (int i = 0; i < this.typeWeights.size(); i++) {
            int type = this.typeWeights.keyAt(i);
            Double weight = this.typeWeights.get(type);
            result.append("type:")
                    .append(type)
                    .append("  ")
                    .append("weight:")
                    .append(weight)
                    .append("\t");
        }
        return result.toString();
    }

    @Override
    public String toString() {
        // Each field goes on its own line, and the typeWeights text appears under the
        // customDataWeight label.
        return new StringBuffer()
                .append("CalWeightResult{")
                .append("\n")
                .append("ip=").append(describeIps())
                .append("\n")
                .append("domainKey=").append(domainKey)
                .append("\n")
                .append("customDataWeight=").append(describeTypeWeights())
                .append("\n")
                .append("ipWeight=").append(ipWeight)
                .append("\n")
                .append("}")
                .append("\n")
                .toString();
    }
}
