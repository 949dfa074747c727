/*
 * Provides static bit-masking helpers that keep the low 8 or 16 bits of an int as a non-negative
 * value.
 */
package com.zaltatro.common.widget.loading;

import androidx.annotation.IntRange;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class TimeSpec {

    public static int toUnsignedByte(int n) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(n, null, 83635899401224L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // For example, -1 becomes 255 and 0x1234 becomes 0x34.
        return n & 0xff;
    }

    public static int toShort(int n) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(n, null, 83631604433423L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // Splits n into its low byte and n >> 8, then recombines them, giving the low 16 bits. For
        // example, 0x12345 yields 0x2345 and -1 yields 65535.
        return packShort(n, n >> 8);
    }

    public static int packShort(@IntRange(from=0,to=0xff) int n1, @IntRange(from=0,to=0xff) int n2) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(n1, n2, null, 83627309466126L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // Both arguments are masked, so packShort(0x34, 0x12) returns 0x1234 even when larger
        // values are passed.
        return (n1 & 0xff) + ((n2 << 8) & 0xff00);
    }
}
