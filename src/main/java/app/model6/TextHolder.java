/*
 * Wraps one String in a public field set at construction.
 */
package app.model6;

public class TextHolder {
    public String text;

    public TextHolder(String text) {
        this.text = text;
    }
}
