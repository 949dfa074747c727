package app.exception;

/**
 * The push server refused the user's token.
 */
public class InvalidTokenException extends Exception {

    public InvalidTokenException(String message) {
        super(message);
    }
}
