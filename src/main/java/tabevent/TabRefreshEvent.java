package tabevent;

/**
 * Asks the bottom tab bar to redraw its tabs.
 */
public class TabRefreshEvent {
}
