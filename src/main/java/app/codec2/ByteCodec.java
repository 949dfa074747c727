/*
 * Converts a dotted IPv4 string into four bytes in text order, or returns null when the text does
 * not parse. One left-to-right pass writes one byte at each dot, and the final part fills all the
 * bytes that remain.
 */
package app.codec2;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * 字节相关编码
 *
 */
public class ByteCodec {

    private static final char[] CONFUSABLE_CHARS = {'\u2047', '\u2048', '\u2049', '\u2100', '\u2101', '\u2105', '\u2106', '\u2a74',
            '\ufe55', '\ufe56', '\ufe5f', '\ufe6b', '\uff03', '\uff0f', '\uff1a', '\uff1f', '\uff20'};

    /**
     * Accepts one to four decimal parts. For example, "10.1" ends with octets=1 and result=1,
     * which is below 1<<24, so it gives bytes 10,0,0,1. Empty input, input over 15 characters, an
     * empty part, a non-digit or an oversized part gives null.
     */
    public static byte[]        parseIpv4(String argString) {
        // When SwordSwitches.switches2 is set and the proxy marks the call as supported, its
        // result replaces the parsing below.
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult res = SwordProxy.proxy1Arg(argString, null, 200025218353683L);
            if (res.isSupported) return (byte[]) res.result;
        }
        byte[] ret = new byte[4];
        int length = argString.length();
        // The 15-character cap also limits result to 15 digits, so result*10 cannot overflow a
        // long.
        if (length != 0 && length <= 15 /* "xxx.xxx.xxx.xxx" */) {
            long    result = 0;
            // 当前数字段是否已读到数字
            boolean    saw_digit = false;
            int    octets = 0;

            for (int i = 0; i < length; i++) {
                char c = argString.charAt(i);
                if (c == '.') {
                    // Each dotted part must hold a digit and fit in one byte, and octets == 3
                    // rejects a fifth part.
                    if (!saw_digit || result < 0 || result > 0xff || octets == 3) {
                        return null;
                    }
                    ret[octets] = (byte) ((result) & 0xff);
                    octets += 1;
                    result = 0;
                    saw_digit = false;
                } else {
                    // Character.digit accepts any Unicode decimal digit, not only ASCII 0-9.
                    int digit = Character.digit(c, 10);
                    if (digit < 0) {
                        return null;
                    }
                    result = result * 10 + digit;
                    saw_digit = true;
                }
            }
            // 最后一段可以包含剩余所有字节
            if (saw_digit
                    && result >= 0
                    && result < (1L << (8 * (4 - octets)))) {
                // The last part covers 4-octets bytes. For example, "3232235777" with no dots
                // stays in case 0 and splits into 192,168,1,1, while after three dots the last
                // part must be below 256.
                switch (octets) {
                    case 0:
                        ret[0] = (byte) ((result >> 24) & 0xff);
                        ret[1] = (byte) ((result >> 16) & 0xff);
                        ret[2] = (byte) ((result >> 8) & 0xff);
                        break;
                    case 1:
                        ret[1] = (byte) ((result >> 16) & 0xff);
                        ret[2] = (byte) ((result >> 8) & 0xff);
                        break;
                    case 2:
                        ret[2] = (byte) ((result >> 8) & 0xff);
                        break;
                    case 3:
                        break;
                    default:
                        return ret;
                }
                ret[3] = (byte) ((result) & 0xff);
                return ret;
            }
        }
        return null;
    }
}
