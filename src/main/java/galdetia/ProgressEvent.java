/*
 * Progress event with a short code and an optional payload, which stays null when omitted.
 */
package galdetia;

public class ProgressEvent {
    public short code;
    public Object payload;

    public ProgressEvent(short code) {
        this.code = code;
    }

    public ProgressEvent(short code, Object payload) {
        this.code = code;
        this.payload = payload;
    }
}
