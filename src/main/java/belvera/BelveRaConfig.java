package belvera;

/**
 * Settings of BelveRa's crash guard: the callback that crashes go through.
 */
public class BelveRaConfig {
    /**
     * Each config makes one callback, and init installs that same instance.
     */
    private final FireEyeCallback callback = new FireEyeCallback();

    public FireEyeCallback getCallback() {
        return callback;
    }
}
