package event;

/**
 * Posted (sticky) on the EventBus after a login when the VIP gift was granted; result tells how
 * the gift request ended (SUCCESS).
 */
public class VipGiftEvent {
    public static final int SUCCESS = 1;

    /**
     * Compare with SUCCESS; no other value has a constant here.
     */
    public final int result;

    public VipGiftEvent(int result) {
        this.result = result;
    }
}
