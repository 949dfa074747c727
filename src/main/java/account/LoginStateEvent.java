package account;

/**
 * Posted on the event bus when the logged-in user's state changes; the code tells what changed
 * (5: the profile was synced from the server).
 */
public class LoginStateEvent {
    /**
     * Final, so every subscriber reads the code it was posted with.
     */
    public final int code;

    public LoginStateEvent(int code) {
        this.code = code;
    }
}
