package tabevent;

/**
 * Posted when the bottom tabs' configuration (titles, icons) changes.
 */
public class TabConfigChangedEvent {
}
