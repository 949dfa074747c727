/*
 * Holds a String in a package-private field, exposed through a getter.
 */
package app.model6;

public class TextWrapper {
    String text;

    public TextWrapper(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
