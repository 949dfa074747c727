/*
 * Three mutable static int fields; dimenB and dimenC are consecutive.
 */
package app.resources.misc;

public final class DimenRes {
	public static int dimenA = 2131166466;
	public static int dimenB = 2131166508;
	public static int dimenC = 2131166509;
}
