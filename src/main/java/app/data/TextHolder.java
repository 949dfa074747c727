/*
 * Mutable wrapper that holds one text value in a public field.
 */
package app.data;

public class TextHolder {
    public String text;

    public TextHolder(String text) {
        this.text = text;
    }
}
