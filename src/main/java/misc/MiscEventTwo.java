package misc;

/**
 * EventBus event that LyrAvatarOperation subscribes to: an avatar's result arrived. It carries no data.
 */
public class MiscEventTwo {
}
