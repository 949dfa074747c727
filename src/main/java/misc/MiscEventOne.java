package misc;

/**
 * EventBus event that LyrAvatarOperation subscribes to: an avatar is asked for. It carries no data.
 */
public class MiscEventOne {
}
