/*
 * Checked exception that carries only a message and no extra state.
 */
package app.exception;

public class AuthException extends Exception {

    public AuthException(String message) {
        super(message);
    }
}
