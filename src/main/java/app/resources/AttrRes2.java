/*
 * Four mutable static int fields holding consecutive fixed values.
 */
package app.resources;

public final class AttrRes2 {
	public static int attrA = 2130772033;
	public static int attrB = 2130772034;
	public static int attrC = 2130772035;
	public static int attrD = 2130772036;
}
