/*
 * Holds process-wide byte-array tables in public static fields with no behaviour of its own, so
 * every reader and writer shares the same arrays directly. There are fifty individually named
 * fields plus a fifty-slot container array, and any instance created from the constructor adds
 * nothing beyond this static state.
 */
package com.tencent.qqmusic.sword;

public class SwordSwitches {
    public static byte[] switches10;
    public static byte[] switches11;
    public static byte[] switches12;
    public static byte[] switches13;
    public static byte[] switches14;
    public static byte[] switches15;
    public static byte[] switches16;
    public static byte[] switches17;
    public static byte[] switches18;
    public static byte[] switches19;
    public static byte[] switches20;
    public static byte[] switches21;
    public static byte[] switches22;
    public static byte[] switches23;
    public static byte[] switches24;
    public static byte[] switches25;
    public static byte[] switches26;
    public static byte[] switches27;
    public static byte[] switches28;
    public static byte[] switches29;
    public static byte[] switches3;
    public static byte[] switches30;
    public static byte[] switches31;
    public static byte[] switches32;
    public static byte[] switches33;
    public static byte[] switches34;
    public static byte[] switches35;
    public static byte[] switches36;
    public static byte[] switches37;
    public static byte[] switches38;
    public static byte[] switches39;
    public static byte[] switches4;
    public static byte[] switches40;
    public static byte[] switches41;
    public static byte[] switches42;
    public static byte[] switches43;
    public static byte[] switches44;
    public static byte[] switches45;
    public static byte[] switches46;
    public static byte[] switches47;
    public static byte[] switches48;
    public static byte[] switches49;
    public static byte[] switches5;
    public static byte[] switches50;
    public static byte[] switches6;
    public static byte[] switches7;
    public static byte[] switches8;
    public static byte[] switches9;
    /**
     * The individual fields are declared out of numeric order, so code reaches each one by its
     * name and never by its position in the declaration list.
     */
    public static byte[] switches1;
    public static byte[] switches2;
    /**
     * Allocated once at class load with fifty slots, one slot for each numbered field, but every
     * row starts as null. A caller must check a row for null before indexing it, and since the
     * reference is final only the rows can change.
     */
    public static final byte[][] switchesArray = new byte[50][];

    public SwordSwitches() {
    }
}
