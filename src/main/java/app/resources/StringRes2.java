/*
 * stringA to stringG hold fixed literal values, while the expandable_text fields copy
 * com.zaltatro.common.R.string values once when the class is initialized; none is final, so any
 * code may reassign them.
 */
package app.resources;

public final class StringRes2 {
	public static int stringA = 2131690776;
	public static int stringB = 2131690777;
	public static int stringC = 2131690778;
	public static int stringD = 2131691152;
	public static int stringE = 2131691153;
	public static int stringF = 2131691154;
	public static int stringG = 2131691155;
	/** The expandable text view's labels, by the names it reads. */
	public static int expandable_text_ellipsis = com.zaltatro.common.R.string.expandable_text_ellipsis;
	public static int expandable_text_expand = com.zaltatro.common.R.string.expandable_text_expand;
	public static int expandable_text_collapse = com.zaltatro.common.R.string.expandable_text_collapse;
}
