/*
 * Carries the status, headers, raw body, typed result, success flag and error of one HTTP
 * exchange.
 */
package app.net2;

import org.apache.http.Header;

public class HttpResult<T> {

    public int statusCode;
    public Header[] headers;
    public byte[] body;
    public T result;

    public boolean success;
    public Throwable error;

    public HttpResult(int statusCode, Header[] headers, byte[] body, T result, boolean success, Throwable error) {
        this.statusCode = statusCode;
        this.headers = headers;
        this.body = body;
        this.result = result;
        this.error = error;
        this.success = success;
    }

    /**
     * The error form sets status -1, leaves headers, body and result null, and leaves success
     * false.
     */
    public HttpResult(Throwable error) {
        this.statusCode = -1;
        this.error = error;
    }
}
