package tabevent;

/**
 * Posted when the list of bottom tabs changes.
 */
public class TabListChangedEvent {
}
