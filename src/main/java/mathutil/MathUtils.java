package mathutil;

/**
 * Number conversions.
 */
public class MathUtils {
    /** Drops the fraction, so 3.75 gives 3 and -0.5 gives 0. */
    public static int toInt(float value) {
        // Out-of-range values clamp to the int limits, and NaN gives 0.
        return (int) value;
    }
}
