package misc;

/**
 * EventBus event that LyrAvatarOperation subscribes to: the avatar is cleared. It carries no data.
 */
public class MiscEventThree {
}
