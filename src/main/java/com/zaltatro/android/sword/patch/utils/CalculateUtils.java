/*
 * Maps integer keys to single bits in up to 50 lazily created byte arrays kept in static
 * SwordSwitches fields, and sets or clears those bits. calculateSwitchesInfo turns a key into an
 * array number, byte index and bit number. getSwitches fetches or allocates the numbered array.
 * installSwitchs sets the bit for each chosen map entry, and uninstallSwitchs clears the bit for
 * one key. Each array holds SwordInit.switchElementCounts bits, so keys from 1 to 50 times that
 * count map to a bit; key 0 and keys past that range are skipped.
 */
package com.zaltatro.android.sword.patch.utils;

import android.util.Log;

import androidx.annotation.IntRange;

import com.zaltatro.android.sword.patch.SwordInit;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CalculateUtils {
    /**
     * 返回 {开关数组序号(从1开始), 字节下标, 位序号(1~8)}，超出范围时返回 {0, 0, 0}
     */
    public static int[] calculateSwitchesInfo(@IntRange(from = Integer.MIN_VALUE) int key) {
        // Bits per array. It must be nonzero or the division below throws ArithmeticException. The
        // byte and bit arithmetic matches the switchElementCounts / 8 byte arrays from getSwitches
        // only when it is a multiple of 8.
        final int switchElementCounts = SwordInit.switchElementCounts;
        // Keys are 1-based: key k lands at position ((k - 1) % count) + 1 of array ((k - 1) /
        // count) + 1, which the branches below reach without subtracting 1 first.
        int startIndex = key / switchElementCounts;
        // Java's % takes the sign of the dividend, so a negative key leaves a negative remainder
        // here.
        final int tempIndex = key % switchElementCounts;

        int endElementCounts = switchElementCounts / 8;
        int bitIndex;
        // An exact multiple of the count is the last bit of the previous array. With a count of
        // 64, key 64 gives {1, 7, 8}, and key 0 gives {0, 7, 8}, which callers skip because its
        // array number is 0.
        if (tempIndex == 0) {
            endElementCounts -= 1;
            bitIndex = 8;
        } else {
            // Worked case with a count of 64: key 70 leaves remainder 6, so byte 6 / 8 = 0 and bit
            // 6, and the array number below becomes 2.
            endElementCounts = tempIndex / 8;
            int temp = tempIndex % 8;
            // A remainder that fills whole bytes belongs to the last bit of the byte before; e.g.
            // key 72 with a count of 64 leaves 8 and gives {2, 0, 8}, not byte 1.
            if (temp == 0) {
                endElementCounts -= 1;
                bitIndex = 8;
            } else {
                bitIndex = temp;
            }
            startIndex += 1;
        }
        // A negative byte index, which a count below 8 produces, or an array past the 50 that
        // getSwitches knows gives the zero result. With a count of 64, key 3200 gives {50, 7, 8}
        // and key 3201 gives {0, 0, 0}.
        if (endElementCounts < 0 || startIndex > 50) {
            return new int[]{0, 0, 0};
        }
        return new int[]{startIndex, endElementCounts, bitIndex};
    }

    /**
     * Returns the SwordSwitches array for index 1 to 50. If the field is null, it first stores a
     * new zeroed array of switchElementCounts / 8 bytes in it, so later calls return that array
     * while the field stays set. Any other index returns null. The callers here pass only array
     * numbers above 0 from calculateSwitchesInfo, which caps them at 50, so they never get null.
     */
    public static byte[] getSwitches(@IntRange(from = Integer.MIN_VALUE) int index) {
        // Runs on every lookup, so each bit set or cleared below adds a log line.
        Log.i("FuncSamplingUtil", " index " + index);
        switch (index) {
            case 1:
                // The length is taken from switchElementCounts at the moment the field is first
                // filled.
                if (SwordSwitches.switches1 == null) {
                    SwordSwitches.switches1 = new byte[SwordInit.switchElementCounts / 8];
                }
                return SwordSwitches.switches1;

            case 2:
                if (SwordSwitches.switches2 == null) {
                    SwordSwitches.switches2 = new byte[SwordInit.switchElementCounts / 8];
                }
                return SwordSwitches.switches2;
            case 3:
                if (SwordSwitches.switches3 == null) {
                    SwordSwitches.switches3 = new byte[SwordInit.switchElementCounts / 8];
                }
                return SwordSwitches.switches3;
            case 4:
                if (SwordSwitches.switches4 == null) {
                    SwordSwitches.switches4 = new byte[SwordInit.switchElementCounts / 8];
                }
                return SwordSwitches.switches4;
            case 5:
                if (SwordSwitches.switches5 == null) {
                    SwordSwitches.switches5 = new byte[SwordInit.switchElementCounts / 8];
                }
                return SwordSwitches.switches5;
            case 6:
                if (SwordSwitches.switches6 == null) {
                    SwordSwitches.switches6 = new byte[SwordInit.switchElementCounts / 8];
                }
                return SwordSwitches.switches6;
            case 7:
                if (SwordSwitches.switches7 == null) {
                    SwordSwitches.switches7 = new byte[SwordInit.switchElementCounts / 8];
                }
                return SwordSwitches.switches7;
            case 8:
                if (SwordSwitches.switches8 == null) {
                    SwordSwitches.switches8 = new byte[SwordInit.switchElementCounts / 8];
                }
                return SwordSwitches.switches8;
            case 9:
                if (SwordSwitches.switches9 == null) {
                    SwordSwitches.switches9 = new byte[SwordInit.switchElementCounts / 8];
                }
                return SwordSwitches.switches9;
            case 10:
                if (SwordSwitches.switches10 == null) {
                    SwordSwitches.switches10 = new byte[SwordInit.switchElementCounts / 8];
                }
                return SwordSwitches.switches10;
            case 11:
                if (SwordSwitches.switches11 == null) {
                    SwordSwitches.switches11 = new byte[SwordInit.switchElementCounts / 8];
                }
                return SwordSwitches.switches11;
            case 12:
                if (SwordSwitches.switches12 == null) {
                    SwordSwitches.switches12 = new byte[SwordInit.switchElementCounts / 8];
                }
                return SwordSwitches.switches12;
            case 13:
                if (SwordSwitches.switches13 == null) {
                    SwordSwitches.switches13 = new byte[SwordInit.switchElementCounts / 8];
                }
                return SwordSwitches.switches13;
            case 14:
                if (SwordSwitches.switches14 == null) {
                    SwordSwitches.switches14 = new byte[SwordInit.switchElementCounts / 8];
                }
                return SwordSwitches.switches14;
            case 15:
                if (SwordSwitches.switches15 == null) {
                    SwordSwitches.switches15 = new byte[SwordInit.switchElementCounts / 8];
                }
                return SwordSwitches.switches15;
            case 16:
                if (SwordSwitches.switches16 == null) {
                    SwordSwitches.switches16 = new byte[SwordInit.switchElementCounts / 8];
                }
                return SwordSwitches.switches16;
            case 17:
                if (SwordSwitches.switches17 == null) {
                    SwordSwitches.switches17 = new byte[SwordInit.switchElementCounts / 8];
                }
                return SwordSwitches.switches17;
            case 18:
                if (SwordSwitches.switches18 == null) {
                    SwordSwitches.switches18 = new byte[SwordInit.switchElementCounts / 8];
                }
                return SwordSwitches.switches18;
            case 19:
                if (SwordSwitches.switches19 == null) {
                    SwordSwitches.switches19 = new byte[SwordInit.switchElementCounts / 8];
                }
                return SwordSwitches.switches19;
            case 20:
                if (SwordSwitches.switches20 == null) {
                    SwordSwitches.switches20 = new byte[SwordInit.switchElementCounts / 8];
                }
                return SwordSwitches.switches20;

            case 21:
                if (SwordSwitches.switches21 == null) {
                    SwordSwitches.switches21 = new byte[SwordInit.switchElementCounts / 8];
                }
                return SwordSwitches.switches21;

            case 22:
                if (SwordSwitches.switches22 == null) {
                    SwordSwitches.switches22 = new byte[SwordInit.switchElementCounts / 8];
                }
                return SwordSwitches.switches22;

            case 23:
                if (SwordSwitches.switches23 == null) {
                    SwordSwitches.switches23 = new byte[SwordInit.switchElementCounts / 8];
                }
                return SwordSwitches.switches23;

            case 24:
                if (SwordSwitches.switches24 == null) {
                    SwordSwitches.switches24 = new byte[SwordInit.switchElementCounts / 8];
                }
                return SwordSwitches.switches24;

            case 25:
                if (SwordSwitches.switches25 == null) {
                    SwordSwitches.switches25 = new byte[SwordInit.switchElementCounts / 8];
                }
                return SwordSwitches.switches25;

            case 26:
                if (SwordSwitches.switches26 == null) {
                    SwordSwitches.switches26 = new byte[SwordInit.switchElementCounts / 8];
                }
                return SwordSwitches.switches26;

            case 27:
                if (SwordSwitches.switches27 == null) {
                    SwordSwitches.switches27 = new byte[SwordInit.switchElementCounts / 8];
                }
                return SwordSwitches.switches27;

            case 28:
                if (SwordSwitches.switches28 == null) {
                    SwordSwitches.switches28 = new byte[SwordInit.switchElementCounts / 8];
                }
                return SwordSwitches.switches28;

            case 29:
                if (SwordSwitches.switches29 == null) {
                    SwordSwitches.switches29 = new byte[SwordInit.switchElementCounts / 8];
                }
                return SwordSwitches.switches29;

            case 30:
                if (SwordSwitches.switches30 == null) {
                    SwordSwitches.switches30 = new byte[SwordInit.switchElementCounts / 8];
                }
                return SwordSwitches.switches30;

            case 31:
                if (SwordSwitches.switches31 == null) {
                    SwordSwitches.switches31 = new byte[SwordInit.switchElementCounts / 8];
                }
                return SwordSwitches.switches31;

            case 32:
                if (SwordSwitches.switches32 == null) {
                    SwordSwitches.switches32 = new byte[SwordInit.switchElementCounts / 8];
                }
                return SwordSwitches.switches32;

            case 33:
                if (SwordSwitches.switches33 == null) {
                    SwordSwitches.switches33 = new byte[SwordInit.switchElementCounts / 8];
                }
                return SwordSwitches.switches33;

            case 34:
                if (SwordSwitches.switches34 == null) {
                    SwordSwitches.switches34 = new byte[SwordInit.switchElementCounts / 8];
                }
                return SwordSwitches.switches34;

            case 35:
                if (SwordSwitches.switches35 == null) {
                    SwordSwitches.switches35 = new byte[SwordInit.switchElementCounts / 8];
                }
                return SwordSwitches.switches35;

            case 36:
                if (SwordSwitches.switches36 == null) {
                    SwordSwitches.switches36 = new byte[SwordInit.switchElementCounts / 8];
                }
                return SwordSwitches.switches36;

            case 37:
                if (SwordSwitches.switches37 == null) {
                    SwordSwitches.switches37 = new byte[SwordInit.switchElementCounts / 8];
                }
                return SwordSwitches.switches37;

            case 38:
                if (SwordSwitches.switches38 == null) {
                    SwordSwitches.switches38 = new byte[SwordInit.switchElementCounts / 8];
                }
                return SwordSwitches.switches38;

            case 39:
                if (SwordSwitches.switches39 == null) {
                    SwordSwitches.switches39 = new byte[SwordInit.switchElementCounts / 8];
                }
                return SwordSwitches.switches39;

            case 40:
                if (SwordSwitches.switches40 == null) {
                    SwordSwitches.switches40 = new byte[SwordInit.switchElementCounts / 8];
                }
                return SwordSwitches.switches40;

            case 41:
                if (SwordSwitches.switches41 == null) {
                    SwordSwitches.switches41 = new byte[SwordInit.switchElementCounts / 8];
                }
                return SwordSwitches.switches41;

            case 42:
                if (SwordSwitches.switches42 == null) {
                    SwordSwitches.switches42 = new byte[SwordInit.switchElementCounts / 8];
                }
                return SwordSwitches.switches42;

            case 43:
                if (SwordSwitches.switches43 == null) {
                    SwordSwitches.switches43 = new byte[SwordInit.switchElementCounts / 8];
                }
                return SwordSwitches.switches43;

            case 44:
                if (SwordSwitches.switches44 == null) {
                    SwordSwitches.switches44 = new byte[SwordInit.switchElementCounts / 8];
                }
                return SwordSwitches.switches44;

            case 45:
                if (SwordSwitches.switches45 == null) {
                    SwordSwitches.switches45 = new byte[SwordInit.switchElementCounts / 8];
                }
                return SwordSwitches.switches45;

            case 46:
                if (SwordSwitches.switches46 == null) {
                    SwordSwitches.switches46 = new byte[SwordInit.switchElementCounts / 8];
                }
                return SwordSwitches.switches46;

            case 47:
                if (SwordSwitches.switches47 == null) {
                    SwordSwitches.switches47 = new byte[SwordInit.switchElementCounts / 8];
                }
                return SwordSwitches.switches47;

            case 48:
                if (SwordSwitches.switches48 == null) {
                    SwordSwitches.switches48 = new byte[SwordInit.switchElementCounts / 8];
                }
                return SwordSwitches.switches48;

            case 49:
                if (SwordSwitches.switches49 == null) {
                    SwordSwitches.switches49 = new byte[SwordInit.switchElementCounts / 8];
                }
                return SwordSwitches.switches49;

            case 50:
                if (SwordSwitches.switches50 == null) {
                    SwordSwitches.switches50 = new byte[SwordInit.switchElementCounts / 8];
                }
                return SwordSwitches.switches50;
        }
        // Index 0, negative indexes and those above 50 fall through to here.
        return null;
    }

    /**
     * Sets one bit for each entry of methodIds whose value is nonzero. When filter is true, keys
     * for which SwordInit.hasSampledMethodIds returns true are left alone. A bit already set stays
     * set, so installing a key twice changes nothing, and a null map does nothing.
     */
    public static void installSwitchs(ConcurrentHashMap<Integer, Integer> methodIds, boolean filter) {
        if (methodIds == null) {
            return;
        }
        // ConcurrentHashMap iteration does not throw if the map changes meanwhile; entries added
        // during the loop may or may not be visited.
        for (Map.Entry<Integer, Integer> entry : methodIds.entrySet()) {
            int key = entry.getKey();
            int value = entry.getValue();
            if (value != 0 && (!filter || !SwordInit.hasSampledMethodIds(key))) {
                int[] switchsInfo = CalculateUtils.calculateSwitchesInfo(key);
                // Array number 0 marks an out-of-range key, so nothing is written, but the log
                // line below still runs for it.
                if (switchsInfo[0] > 0) {
                    int endElementCounts = switchsInfo[1];
                    // Turns bit number 1 to 8 into shift 0 to 7. Bit 6 gives mask 0x20; bit 8
                    // gives 0x80, which as a byte is -128 but still sets only the top bit once the
                    // OR result is cast back.
                    int bitIndex = switchsInfo[2]-1;
                    byte[] switchs = getSwitches(switchsInfo[0]);
                    // Worked case with a count of 64: key 70 maps to {2, 0, 6}, so bit 0x20 of
                    // switches2[0] is set, e.g. 0x01 becomes 0x21.
                    switchs[endElementCounts] = (byte) (switchs[endElementCounts] | (byte)(0x01 << bitIndex));
                }
                Log.i("FuncSamplingUtil", " key " + key + " switchs[0] " + switchsInfo[0]);
            }
        }
    }

    /**
     * Clears the bit for one key, the reverse of installSwitchs. Returns true in every case,
     * including an out-of-range key, where nothing changes; a bit that is already clear stays
     * clear.
     */
    public static boolean uninstallSwitchs(int key) {
        final int[] switchsInfo = CalculateUtils.calculateSwitchesInfo(key);
        if (switchsInfo[0] <= 0) {
            return true;
        }
        int endElementCounts = switchsInfo[1];
        int bitIndex = switchsInfo[2]-1;
        // If the field was still null, this allocates a zeroed array, so the bit being cleared is
        // already zero.
        byte[] switchs = getSwitches(switchsInfo[0]);
        // The inverted mask keeps every other bit. For key 70 with a count of 64 the mask is 0xDF,
        // so switches2[0] goes from 0x21 to 0x01; for bit 8 the mask is 0x7F.
        switchs[endElementCounts] = (byte)(switchs[endElementCounts] & (byte) ~(0x01 << bitIndex));
        return true;
    }
}
