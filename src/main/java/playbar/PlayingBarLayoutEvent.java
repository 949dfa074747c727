package playbar;

/**
 * Posted when the playing bar's layout changes, so pages re-apply its visibility and their
 * navigation-bar space.
 */
public class PlayingBarLayoutEvent {
}
