/*
 * Provides float-vector distance helpers and float and double machine epsilons. The double epsilon
 * is not hard-coded: the static initializer builds a MachineConstants instance, which probes
 * double arithmetic at class load, and copies its results into the public constants.
 */
package math.vector;

public class VectorMath
{
	
	private static final MachineConstants constants;
	public static final double DOUBLE_EPSILON;
	public static final float FLOAT_EPSILON;
	private static final double LN_2 = Math.log(2.0D);

	public static double distance(float[] vector1, float[] vector2)
	{
		// Example: (0,0) and (3,4) give squared distance 25 and distance 5.0.
		return Math.sqrt(squaredDistance(vector1, vector2));
	}

	public static boolean isWithinTolerance(double value, double tolerance)
	{
		return Math.abs(value) < tolerance;
	}

	public static float squaredDistance(float[] vector1, float[] vector2)
	{
		if (vector1.length != vector2.length) {
			throw new IllegalArgumentException("Input vector sizes are different.");
		}

		float delta;
		float d1;
		// Lengths 2 to 4 are unrolled; lengths 0, 1 and 5 or more use the loop, and length 0 gives
		// 0.
		switch (vector1.length)
		{
		case 4:
			delta = vector1[0] - vector2[0];
			d1 = vector1[1] - vector2[1];
			float d2 = vector1[2] - vector2[2];
			float d3 = vector1[3] - vector2[3];
			return delta * delta + d1 * d1 + d2 * d2 + d3 * d3;
		case 3:
			delta = vector1[0] - vector2[0];
			d1 = vector1[1] - vector2[1];
			d2 = vector1[2] - vector2[2];
			return delta * delta + d1 * d1 + d2 * d2;
		case 2:
			delta = vector1[0] - vector2[0];
			d1 = vector1[1] - vector2[1];
			return delta * delta + d1 * d1;
		}

		float result = 0.0F;
		for (int i = 0; i < vector1.length; i++) {
			double d = vector1[i] - vector2[i];
			result = (float)(result + d * d);
		}
		return result;
	}

	static
	{
		constants = new MachineConstants();

		DOUBLE_EPSILON = constants.DOUBLE_EPSILON;
		FLOAT_EPSILON = constants.FLOAT_EPSILON;
	}

	private static class MachineConstants
	{
		int MANTISSA_BITS = 24;

		int EXPONENT_BITS = -23;

		int NORMALIZED_EXPONENT = -24;

		/**
		 * 2^-23, the gap between 1 and the next float.
		 */
		float FLOAT_EPSILON = (float)Math.pow(2.0D, -23.0D);
		int RADIX;
		int DOUBLE_MANTISSA_DIGITS;
		int ROUNDING_MODE;
		int preliminaryEpsilonExponent;
		int DOUBLE_EPSILON_EXPONENT;
		double DOUBLE_EPSILON;

		// Determines the radix, mantissa digits, rounding mode and machine epsilon of double arithmetic at run time.
		MachineConstants()
		{
			double a = 1.0D;
			// Doubles a until adding 1 is lost; with Java's IEEE 754 doubles this stops at 2^53.
			for (double c = 1.0D; c - 1.0D == 0.0D; c = a + 1.0D - a) {
				a += a;
			}

			double b = 1.0D;
			int beta;
			// 2^53 + 2 is exact, so RADIX is 2.
			for (beta = 0; beta == 0; beta = (int)(a + b - a)) {
				b += b;
			}
			this.RADIX = beta;
			double base = beta;

			this.DOUBLE_MANTISSA_DIGITS = 0;
			double power = 1.0D;
			for (double c = 1.0D; c - 1.0D == 0.0D; c = power + 1.0D - power) {
				this.DOUBLE_MANTISSA_DIGITS += 1;
				power *= base;
			}

			this.ROUNDING_MODE = 0;
			double half = base / 2.0D;
			// Under round-half-even, 2^53 + 1 ties back to 2^53, so mode 1 is skipped, while 1 +
			// (2^53 + 2) rounds to 2^53 + 4, giving mode 2.
			if (a + half - a != 0.0D) this.ROUNDING_MODE = 1;
			double t = a + base;
			if ((this.ROUNDING_MODE == 0) && (half + t - t != 0.0D)) {
				this.ROUNDING_MODE = 2;
			}

			this.preliminaryEpsilonExponent = this.DOUBLE_MANTISSA_DIGITS + 3;
			double inverse = 1.0D / base;
			double eps = 1.0D;
			for (int i = 0; i < this.preliminaryEpsilonExponent; i++) {
				eps *= inverse;
			}
			double negEps = eps;
			for (double c = 1.0D - eps; c - 1.0D == 0.0D; c = 1.0D - negEps) {
				negEps *= base;
				this.preliminaryEpsilonExponent -= 1;
			}
			this.preliminaryEpsilonExponent = (-this.preliminaryEpsilonExponent);

			this.DOUBLE_EPSILON_EXPONENT = -this.DOUBLE_MANTISSA_DIGITS - 3;
			// Starting from 2^-56, 1 + 2^-53 still ties to 1, so this ends at 2^-52 with exponent
			// -52.
			while (1.0D + eps - 1.0D == 0.0D) {
				eps *= base;
				this.DOUBLE_EPSILON_EXPONENT += 1;
			}
			this.DOUBLE_EPSILON = eps;
		}
	}
}
