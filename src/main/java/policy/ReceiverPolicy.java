package policy;

/**
 * A monitor's policy: its mode, "normal" or "ban", which the monitor configs (receivers, screenshots)
 * set from their state.
 */
public class ReceiverPolicy {
    /**
     * Public and mutable, and any string is kept; only "normal" and "ban" are meant.
     */
    public String mode;

    public ReceiverPolicy(String mode) {
        this.mode = mode;
    }
}
