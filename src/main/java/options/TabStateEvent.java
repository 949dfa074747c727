package options;

/**
 * Posted when the bottom tabs' state changes.
 */
public class TabStateEvent {
}
