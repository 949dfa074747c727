/*
 * Mutable holder for a single public text string that is set at construction.
 */
package app.model4;

public class TextBox {

	public String text;

	public TextBox(String t) {
		text = t;
	}
}
