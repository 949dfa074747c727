package pritalia.State;

/**
 * What the effect manager's render and encode thread is doing now.
 */
public enum SVAERunningState {
    /**
     * The thread does one of these at a time: idle, rendering or encoding.
     */
    IDLEING,
    RENDERING,
    ENCODING
}
