/*
 * Parses a hex string two characters at a time into bytes.
 */
package com.zaltatro.common.datacollect.util;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class HexStringCodec {

    /**
     * 十六进制字符串转字节数组
     */
    public static byte[] hexToBytes(String hexStr) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult localSwordProxyResult = SwordProxy.proxy1Arg(hexStr, null, 103066331737612L);
            if (localSwordProxyResult.isSupported) {
                return (byte[]) localSwordProxyResult.result;
            }
        }
        // A null string or one shorter than 2 characters gives an empty array.
        if (hexStr == null || hexStr.length() < 2) {
            return new byte[0];
        } else {
            hexStr = hexStr.toLowerCase();
            // An odd trailing character is dropped; for example, "abc" yields one byte.
            byte[] out = new byte[hexStr.length() / 2];

            for (int n = 0; n < out.length; ++n) {
                // For example, "ff" parses to 255, and the cast gives the byte -1; a non-hex pair
                // makes Integer.parseInt throw NumberFormatException.
                out[n] = (byte) (Integer.parseInt(hexStr.substring(2 * n, 2 * n + 2), 16) & 255);
            }

            return out;
        }
    }
}
