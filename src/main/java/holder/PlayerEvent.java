package holder;

/**
 * Posted on an event of the player, for the playing bar.
 */
public class PlayerEvent {
}
