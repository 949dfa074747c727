/*
 * Numeric helpers over lists and arrays: means, population standard deviations, a Van der Corput
 * sequence, clamped linear ramps, stride subsampling and a sum. Each standard deviation calls the
 * matching mean helper, then sums squared deviations. Sums accumulate in float, so long or large
 * inputs lose precision before the double square root.
 */
package stats;

import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class StatsUtil {

    /**
     * Calculates the standard deviation of a list of floats.
     *
     * @param nums List of floats.
     * @return The standard deviation of the floats.
     */
    public static double stdDevOfFloats(List<Float> nums) {
        // mean
        final float μ = meanOfFloats(nums);
        // standard deviation
        float σ2 = 0;
        // Dividing by the count, not count minus one, gives the population deviation. For [1, 2,
        // 3], the mean is 2, the squared deviations sum to 2, and the result is sqrt(2/3) ≈ 0.816.
        for (final float n : nums) {
            final float dx = n - μ;
            σ2 += dx * dx;
        }
        final double σ = Math.sqrt(σ2 / nums.size());
        return σ;
    }

    public static float meanOfIntegers(final List<Integer> nums) {
        float ret = 0;
        for (final int n : nums) {
            ret += n;
        }
        // An empty list makes this 0f / 0, which yields NaN instead of throwing, so the standard
        // deviation helpers then return NaN too.
        return ret / nums.size();
    }

    public static float meanOfFloats(final List<Float> nums) {
        float ret = 0;
        for (final float n : nums) {
            ret += n;
        }
        return ret / nums.size();
    }

    public static float meanOfFloatArray(@FloatRange(from = -Float.MAX_VALUE, to = Float.MAX_VALUE) final float[] nums) {
        float ret = 0;
        for (final float n : nums) {
            ret += n;
        }
        return ret / nums.length;
    }

    public static float meanOfIntArray(@IntRange(from = Integer.MIN_VALUE, to = Integer.MAX_VALUE) final int[] nums) {
        float ret = 0;
        for (final int n : nums) {
            ret += n;
        }
        return ret / nums.length;
    }

    public static double stdDevOfIntegers(List<Integer> nums) {
        // mean
        final float μ = meanOfIntegers(nums);
        // standard deviation
        float σ2 = 0;
        for (final int n : nums) {
            final float dx = n - μ;
            σ2 += dx * dx;
        }
        final double σ = Math.sqrt(σ2 / nums.size());
        return σ;
    }

    public static double stdDevOfFloatArray(@FloatRange(from = -Float.MAX_VALUE, to = Float.MAX_VALUE) final float[] nums) {
        // mean
        final float μ = meanOfFloatArray(nums);
        // standard deviation
        float σ2 = 0;
        for (final float n : nums) {
            final float dx = n - μ;
            σ2 += dx * dx;
        }
        final double σ = Math.sqrt(σ2 / nums.length);
        return σ;
    }

    public static double stdDevOfIntArray(@IntRange(from = Integer.MIN_VALUE, to = Integer.MAX_VALUE)  final int[] nums) {
        // mean
        final float μ = meanOfIntArray(nums);
        // standard deviation
        float σ2 = 0;
        for (final int n : nums) {
            final float dx = (n - μ);
            σ2 += dx * dx;
        }
        final double σ = Math.sqrt(σ2 / nums.length);
        return σ;
    }

    /**
     * Returns the n-th value of the Van der Corput sequence.
     *
     * @param n Index in the sequence.
     * @return Corresponding value in the Van der Corput sequence.
     */
    public static float vanDerCorput(@IntRange(from = Integer.MIN_VALUE, to = Integer.MAX_VALUE) final int n) {
        // Index 0 maps to 0 and index 1 to 1. From n = 2 on, m = n - 1 is placed in its
        // power-of-two block.
        if (n == 0) return 0;
        if (n == 1) return 1;
        final int m = (n - 1);
        final int v = Integer.numberOfLeadingZeros(m);
        final int two_v_ceil = 32 - v;
        final int two_v_floor = 31 - v;
        // a is the odd numerator within the block and 2^two_v_ceil is the denominator. Trace: n=2
        // gives m=1, a=1, r=1/2; n=3 gives a=1, r=1/4; n=4 gives a=3, r=3/4; n=5 gives a=1, r=1/8.
        final int a = ((m - ((int) Math.pow(2, two_v_floor) + 1) + 2) * 2) - 1;
        final float r = (float) (a * (1.0 / (Math.pow(2, two_v_ceil))));
        return r;
    }

    public static float linearStep(@FloatRange(from = -Float.MAX_VALUE, to = Float.MAX_VALUE) final float x,
                    @FloatRange(from = -Float.MAX_VALUE, to = Float.MAX_VALUE) final float b,
                    @FloatRange(from = -Float.MAX_VALUE, to = Float.MAX_VALUE) final float a)
    {
        // Arguments run x, b, a, with a the lower edge and b the upper. Below a or NaN gives 0 and
        // above b gives 1; otherwise the result is (x - a) / (b - a), so x=5, a=0, b=10 gives 0.5.
        // When x, a and b are all equal, the result is 0/0, which is NaN.
        if ((x < a) || (Float.isNaN(x))) {
            return 0;
        }
        else if (x > b) {
            return 1;
        }
        else {
            final float m = (b - a);
            final float y = (x - a) / m;
            return y;
        }
    }

    public static float linearStepInt(
                @IntRange(from = Integer.MIN_VALUE, to = Integer.MAX_VALUE) final int x,
                @IntRange(from = Integer.MIN_VALUE, to = Integer.MAX_VALUE) final int b,
                @IntRange(from = Integer.MIN_VALUE, to = Integer.MAX_VALUE) final int a)
    {
        if (x < a) {
            return 0;
        }
        else if (x > b) {
            return 1;
        }
        else {
            final float m = (b - a);
            // x - a is computed as an int and then divided by the float span, so x=3, a=2, b=4
            // gives 1 / 2f = 0.5.
            final float y = (x - a) / m;
            return y;
        }
    }

    public static List<int[]> subsampleIntArrays(List<int[]> a, @IntRange(from = Integer.MIN_VALUE, to = Integer.MAX_VALUE) final int c)
    {
        if (c < a.size()) {
            List<int[]> out = new ArrayList<>();
            // The integer step lets the result exceed c. Size 10 with c=3 gives step 3 and picks
            // indices 0, 3, 6 and 9, four arrays. c=0 with a non-empty list throws
            // ArithmeticException.
            final int step = (a.size() / c);
            for (int ii=0; ii < a.size(); ii += step) {
                final int[] v = a.get(ii);
                out.add(v);
            }
            return out;
        }
        else {
            // When c is at least the size, the input list itself is returned, not a copy.
            return a;
        }
    }

    public static List<float[]> subsampleFloatArrays(List<float[]> a, @IntRange(from = Integer.MIN_VALUE, to = Integer.MAX_VALUE) final int c)
    {
        if (c < a.size()) {
            List<float[]> out = new ArrayList<>();
            final int step = (a.size() / c);
            for (int ii=0; ii < a.size(); ii += step) {
                final float[] v = a.get(ii);
                out.add(v);
            }
            // Unlike the int version, the picked arrays go into a new CopyOnWriteArrayList. The
            // arrays themselves are still shared with the input.
            return new CopyOnWriteArrayList<>(out);
        }
        else {
            return a;
        }
    }

    public static float sumOfFloatArray(@FloatRange(from = -Float.MAX_VALUE, to = Float.MAX_VALUE) final float[] nums) {
        float ret = 0;
        for (final float n : nums) {
            ret += n;
        }
        return ret;
    }
}
