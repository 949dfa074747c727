package app.misc2;

/**
 * EventBus event that LyrAvatarOperation subscribes to; it carries no data.
 */
public class PackageMarker {
}
