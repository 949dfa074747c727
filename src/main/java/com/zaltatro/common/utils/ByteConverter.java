/*
 * Converts between primitive values and little-endian byte arrays. Each toBytes method writes the
 * lowest byte first by masking and shifting right 8 bits per step, and bytesToInt reads four bytes
 * back in that same order.
 */
package com.zaltatro.common.utils;

public class ByteConverter {
    public static int bytesToInt(byte[] bytes) {
        // Reads only bytes[0..3], least significant first: {0x01,0x02,0,0} gives 0x0201 = 513. An
        // array shorter than 4 throws ArrayIndexOutOfBoundsException.
        int byte0 = bytes[0] & 255;
        int byte1 = (bytes[1] & 255) << 8;
        return ((bytes[3] & 255) << 24) | byte0 | byte1 | ((bytes[2] & 255) << 16);
    }

    public static byte[] doubleToBytes(double d) {
        // Uses the raw IEEE-754 bit pattern, so the 8 bytes keep the exact double.
        long doubleToLongBits = Double.doubleToLongBits(d);
        byte[] bytes = new byte[8];
        for (int i = 0; i < 8; i++) {
            bytes[i] = new Long(doubleToLongBits).byteValue();
            doubleToLongBits >>= 8;
        }
        return bytes;
    }

    public static int floatToInt(float value) {
        // Returns the float's bit pattern, not a rounded value: 1.0f gives 0x3F800000.
        return Float.floatToIntBits(value);
    }

    public static byte[] intToBytes(int value) {
        byte[] bytes = new byte[4];
        for (int index = 0; index < 4; index++) {
            bytes[index] = new Integer(value & 255).byteValue();
            value >>= 8;
        }
        return bytes;
    }

    public static byte[] longToBytes(long value) {
        byte[] bytes = new byte[8];
        for (int i = 0; i < 8; i++) {
            bytes[i] = new Long(255 & value).byteValue();
            value >>= 8;
        }
        return bytes;
    }

    public static byte[] shortToBytes(short s) {
        byte[] bytes = new byte[2];
        for (int i = 0; i < 2; i++) {
            bytes[i] = new Integer(s & 255).byteValue();
            s = (short) (s >> 8);
        }
        return bytes;
    }
}
