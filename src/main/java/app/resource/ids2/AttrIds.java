/*
 * Holds mode values and an array of attribute resource ids as mutable static fields.
 */
package app.resource.ids2;

public final class AttrIds {

    /**
     * It has no initializer, so it holds 0.
     */
    public static int modeZero;

    public static int modeTwo = 0x02;

    public static int modeThree = 0x03;

    public static int modeFour = 0x04;

    public static int[] attrs = {
            2130904006,
            2130904007,
            2130904062,
            2130904117,
            2130904152,
            2130904246,
    };
}
