/*
 * Checked exception that carries only a message, for decode failures.
 */
package app.decode.error;

public class DecodeException extends Exception {
    public DecodeException(String message) {
        super(message);
    }
}
