/*
 * Pairs a String with an int count in public, mutable fields.
 */
package app.model6;

public class TextCountHolder {
    public String text;
    public int count;

    public TextCountHolder(String text, int count) {
        this.text = text;
        this.count = count;
    }
}
