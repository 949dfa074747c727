/*
 * FriendlyError subtype holding a private int code that is exposed only through getCode.
 */
package app.net.response;

public class ServerException extends FriendlyError {

    private int code;

    public int getCode() {
        return code;
    }
}
