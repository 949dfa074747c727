package events;

/**
 * A bare signal to the bottom tab bar, carrying nothing.
 */
public class SimpleEvent {
}
