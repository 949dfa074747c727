/*
 * Grows byte arrays by appending single bytes, whole arrays, big-endian ints, longs and shorts, or
 * UTF-8 strings. Each append allocates a new array of the combined length with Arrays.copyOf and
 * copies the new bytes after the old ones. The input array is left unchanged, so callers must use
 * the returned array. The three ...ToBytes methods supply the fixed-width big-endian encodings
 * that the append methods use.
 */
package app.util11;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public class ByteArrayUtil {
    public ByteArrayUtil() {
    }

    public static byte[] appendByte(byte[] data, byte b) {
        byte[] toAppend = new byte[]{b};
        // copyOf pads the one extra slot with zero, and arraycopy then overwrites it with b; a
        // null data throws NullPointerException.
        byte[] c = Arrays.copyOf(data, data.length + 1);
        System.arraycopy(toAppend, 0, c, data.length, 1);
        return c;
    }

    public static byte[] appendBytes(byte[] data, byte[] toAppend) {
        byte[] c = Arrays.copyOf(data, data.length + toAppend.length);
        System.arraycopy(toAppend, 0, c, data.length, toAppend.length);
        return c;
    }

    public static byte[] appendInt(byte[] data, int value) {
        byte[] toAppend = intToBytes(value);
        byte[] c = Arrays.copyOf(data, data.length + toAppend.length);
        System.arraycopy(toAppend, 0, c, data.length, toAppend.length);
        return c;
    }

    public static byte[] appendInts(byte[] data, int[] values) {
        for (int value : values) {
            // Each pass reallocates and copies the whole array; appending {1, 2} to an empty array
            // gives 00 00 00 01 00 00 00 02.
            data = appendInt(data, value);
        }

        return data;
    }

    public static byte[] appendLong(byte[] data, long value) {
        byte[] toAppend = longToBytes(value);
        byte[] c = Arrays.copyOf(data, data.length + toAppend.length);
        System.arraycopy(toAppend, 0, c, data.length, toAppend.length);
        return c;
    }

    public static byte[] appendShort(byte[] data, short value) {
        byte[] toAppend = shortToBytes(value);
        byte[] c = Arrays.copyOf(data, data.length + toAppend.length);
        System.arraycopy(toAppend, 0, c, data.length, toAppend.length);
        return c;
    }

    /**
     * If the encoding lookup fails, nothing is appended and a copy of data is returned. A null text
     * throws NullPointerException.
     */
    public static byte[] appendString(byte[] data, String text) {
        byte[] toAppend = new byte[0];

        try {
            toAppend = text.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        byte[] c = Arrays.copyOf(data, data.length + toAppend.length);
        System.arraycopy(toAppend, 0, c, data.length, toAppend.length);
        return c;
    }

    // 大端序
    public static byte[] intToBytes(int value) {
        byte[] b = new byte[4];

        for(int i = 0; i < 4; ++i) {
            // The offset runs from 24 down to 0, so the most significant byte comes first:
            // 0x01020304 becomes 01 02 03 04.
            int offset = (b.length - 1 - i) * 8;
            b[i] = (byte)(value >> offset & 255);
        }

        return b;
    }

    public static byte[] longToBytes(long value) {
        byte[] b = new byte[8];

        for(int i = 0; i < 8; ++i) {
            int offset = (b.length - 1 - i) * 8;
            // The offset runs from 56 down to 0 and the 255L mask keeps one byte per step, so -1L
            // gives eight 0xFF bytes.
            b[i] = (byte)((int)(value >> offset & 255L));
        }

        return b;
    }

    public static byte[] shortToBytes(short value) {
        byte[] b = new byte[2];

        for(int i = 0; i < 2; ++i) {
            int offset = (b.length - 1 - i) * 8;
            // The short is sign-extended to int before the shift, but the 255 mask keeps only the
            // wanted byte: (short) 0xABCD gives AB CD.
            b[i] = (byte)(value >> offset & 255);
        }

        return b;
    }
}
