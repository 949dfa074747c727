package event;

/** Posted on the EventBus when the user asks, from a load failure view, to turn the Wi-Fi-only networking off. */
public class CloseWifiOnlyEvent {
}
