/*
 * Four mutable static int fields holding fixed values.
 */
package app.resources;

public final class LayoutRes2 {
	public static int layoutA = 2131493107;
	public static int layoutB = 2131493177;
	public static int layoutC = 2131493178;
	public static int layoutD = 2131493495;
}
