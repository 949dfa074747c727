/*
 * Two mutable static int fields holding consecutive fixed values.
 */
package app.resources;

public final class ColorRes2 {
	public static int colorA = 2131100053;
	public static int colorB = 2131100054;
}
