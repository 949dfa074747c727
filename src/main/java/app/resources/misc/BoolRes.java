/*
 * One mutable static int field holding a fixed value.
 */
package app.resources.misc;

public final class BoolRes {
	public static int boolA = 2131034555;
}
