package features;

/**
 * The P2P engine's session statistics record, handed to the download engine's stat listeners
 * (IP2PStatEvent, IStatInterface); they read no member of it.
 */
public class P2pSessionStat {
}
