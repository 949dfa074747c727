/*
 * Builds binary buffers by appending values to a byte array. Each append copies raw into a new
 * array sized for the added bytes, writes the value at the old end and returns the new array,
 * leaving raw as it was. Numbers go through intToBytes, longToBytes and shortToBytes, which write
 * big-endian. Strings are written as UTF-8. Callers must keep each returned array, and a chain of
 * n appends copies the buffer n times.
 */
package com.zaltatro.common.datacollect.util;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

/**
 * 写入字节数组的助手类
 *
 */

public class ByteArrayWriter {
    public static byte[] appendByte(byte[] raw,byte num)
    {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult localSwordProxyResult = SwordProxy.proxy2Arg(raw, num, null, 102967547488269L);
            if (localSwordProxyResult.isSupported) {
                return (byte[]) localSwordProxyResult.result;
            }
        }
        byte[] bNum = new byte[1];
        bNum[0]=(byte)num;

        // copyOf pads the new slot with zero, and arraycopy then overwrites it; for example, raw
        // {1,2} with num 7 gives {1,2,7}.
        byte[] result = Arrays.copyOf(raw, raw.length+1);
        System.arraycopy(bNum, 0, result, raw.length, 1);

        return result;
    }

    public static byte[] appendInt(byte[] raw,int num)
    {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult localSwordProxyResult = SwordProxy.proxy2Arg(raw, num, null, 102950367619081L);
            if (localSwordProxyResult.isSupported) {
                return (byte[]) localSwordProxyResult.result;
            }
        }
        // Always 4 bytes; for example, an empty raw with 258 gives {0,0,1,2}.
        byte[] bNum = intToBytes(num);

        byte[] result = Arrays.copyOf(raw, raw.length+bNum.length);
        System.arraycopy(bNum, 0, result, raw.length, bNum.length);

        return result;
    }

    public static byte[] appendLong(byte[] raw,long num)
    {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult localSwordProxyResult = SwordProxy.proxy2Arg(raw, num, null, 102954662586378L);
            if (localSwordProxyResult.isSupported) {
                return (byte[]) localSwordProxyResult.result;
            }
        }
        // Always 8 bytes, most significant first.
        byte[] bNum = longToBytes(num);

        byte[] result = Arrays.copyOf(raw, raw.length+bNum.length);
        System.arraycopy(bNum, 0, result, raw.length, bNum.length);

        return result;
    }

    public static byte[] appendString(byte[] raw,String str)
    {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult localSwordProxyResult = SwordProxy.proxy2Arg(raw, str, null, 102963252520972L);
            if (localSwordProxyResult.isSupported) {
                return (byte[]) localSwordProxyResult.result;
            }
        }
        // Starts empty so that, if the encoding lookup throws, nothing is appended and raw's
        // contents come back in a new array.
        byte[] bNum = new byte[0];
        try {
            // No length prefix is written, only the raw bytes, and a non-ASCII character can take
            // several bytes; a null str throws NullPointerException here.
            bNum = str.getBytes("utf-8");
        }catch(UnsupportedEncodingException ex)
        {
            ex.printStackTrace();
        }

        byte[] result = Arrays.copyOf(raw, raw.length+bNum.length);
        System.arraycopy(bNum, 0, result, raw.length, bNum.length);

        return result;
    }

    public static byte[] appendShort(byte[] raw,short num)
    {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult localSwordProxyResult = SwordProxy.proxy2Arg(raw, num, null, 102958957553675L);
            if (localSwordProxyResult.isSupported) {
                return (byte[]) localSwordProxyResult.result;
            }
        }
        // Always 2 bytes, high byte first.
        byte[] bNum = shortToBytes(num);

        byte[] result = Arrays.copyOf(raw, raw.length+bNum.length);
        System.arraycopy(bNum, 0, result, raw.length, bNum.length);

        return result;
    }

    public static byte[] appendBytes(byte[] raw,byte[] bNum)
    {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult localSwordProxyResult = SwordProxy.proxy2Arg(raw, bNum, null, 102971842455566L);
            if (localSwordProxyResult.isSupported) {
                return (byte[]) localSwordProxyResult.result;
            }
        }
        // The whole bNum is appended; an empty bNum yields a same-length copy of raw.
        byte[] result = Arrays.copyOf(raw, raw.length+bNum.length);
        System.arraycopy(bNum, 0, result, raw.length, bNum.length);

        return result;
    }

    public static byte[] appendInts(byte[] raw,int[] numbers)
    {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult localSwordProxyResult = SwordProxy.proxy2Arg(raw, numbers, null, 102976137422863L);
            if (localSwordProxyResult.isSupported) {
                return (byte[]) localSwordProxyResult.result;
            }
        }
        // Each int adds 4 bytes, so the result has raw.length + 4 * numbers.length bytes, with one
        // copy per element.
        for(int num : numbers)
        {
            raw = appendInt(raw, num);
        }

        return raw;
    }

    public static byte[] intToBytes( int value )
    {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult localSwordProxyResult = SwordProxy.proxy1Arg(value, null, 102937482716686L);
            if (localSwordProxyResult.isSupported) {
                return (byte[]) localSwordProxyResult.result;
            }
        }
        // 大端序
        byte[] intBuf = new byte[4];
        for (int i = 0; i < 4; i++) {
            // The shift falls from 24 to 0, and the cast keeps the low 8 bits; for example,
            // 0x01020304 becomes {01,02,03,04}.
            intBuf[i] = (byte) (value >> (8 * (4 - (i + 1))));
        }
        return intBuf;
    }



    public static byte[] longToBytes( long value )
    {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult localSwordProxyResult = SwordProxy.proxy1Arg(value, null, 102946072651784L);
            if (localSwordProxyResult.isSupported) {
                return (byte[]) localSwordProxyResult.result;
            }
        }
        byte[] intBuf = new byte[8];
        for (int i = 0; i < 8; i++) {
            // Same scheme over 8 bytes, with shifts from 56 down to 0.
            intBuf[i] = (byte) (value >> (8 * (8 - (i + 1))));
        }
        return intBuf;
    }


    public static byte[] shortToBytes( short value )
    {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult localSwordProxyResult = SwordProxy.proxy1Arg(value, null, 102933187749389L);
            if (localSwordProxyResult.isSupported) {
                return (byte[]) localSwordProxyResult.result;
            }
        }
        byte[] intBuf = new byte[2];
        for (int i = 0; i < 2; i++) {
            // The short is sign-extended to int before shifting, but only the low bytes are kept;
            // for example, -2 becomes {0xFF,0xFE}.
            intBuf[i] = (byte) (value >> (8 * (2 - (i + 1))));
        }
        return intBuf;
    }

}
