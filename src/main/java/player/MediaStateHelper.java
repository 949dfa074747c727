package player;

/**
 * Per-manager media state of KGPlayerManager; the manager holds one from its construction.
 */
public class MediaStateHelper {
}
