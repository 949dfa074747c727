/*
 * Checked exception type whose sole state is its message text.
 */
package app.exception;

public class ParseException extends Exception {

    public ParseException(String message) {
        super(message);
    }
}
