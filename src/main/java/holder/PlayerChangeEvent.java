package holder;

/**
 * Posted when the player in use changes, for the playing bar.
 */
public class PlayerChangeEvent {
}
