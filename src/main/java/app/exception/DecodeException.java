/*
 * Checked exception with a message only, a distinct type to catch.
 */
package app.exception;

public class DecodeException extends Exception {

    public DecodeException(String message) {
        super(message);
    }
}
