package loginevent;

/**
 * Tells the open web pages that the carrier login flow is over, so they close.
 */
public class CarrierStateEvent {
}
