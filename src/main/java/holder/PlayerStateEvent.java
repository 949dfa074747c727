package holder;

/**
 * Posted when the player's state changes, for the playing bar.
 */
public class PlayerStateEvent {
}
