/*
 * Checked exception holding only a message, with no further fields.
 */
package app.exception;

public class NetworkException extends Exception {

    public NetworkException(String message) {
        super(message);
    }
}
