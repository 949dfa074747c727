/*
 * Event message with a short code plus an optional payload and tag; fields a constructor does not
 * take stay null.
 */
package galdetia;

public class EventMessage {
    public short code;
    public Object payload;
    public String tag;

    public EventMessage(short code) {
        this.code = code;
    }

    public EventMessage(short code, Object payload) {
        this.code = code;
        this.payload = payload;
    }

    public EventMessage(short code, Object payload, String tag) {
        this.code = code;
        this.payload = payload;
        this.tag = tag;
    }
}
