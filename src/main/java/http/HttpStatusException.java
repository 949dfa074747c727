package http;

/**
 * A response whose HTTP status the caller does not accept; the status code is kept for the
 * network APM record (E3).
 */
public class HttpStatusException extends Exception {

    private final int statusCode;

    public HttpStatusException(int statusCode, String statusDetail) {
        // The message is the code then the detail, e.g. "404 Not Found".
        super(statusCode + " " + statusDetail);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    /** The kind of client error it is: 7, a response status the caller does not accept. */
    public int getErrorType() {
        // The same type for every status; the code itself comes from getStatusCode().
        return 7;
    }
}
