package player;

/**
 * The player's state that a player event carries; its callers read no member of it.
 */
public class PlayerInfo {
}
